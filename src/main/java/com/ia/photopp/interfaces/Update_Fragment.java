package com.ia.photopp.interfaces;

/**
 * Implemented by a pager fragment that reloads its content in place when its adapter's data
 * changes.
 */
public interface Update_Fragment {
    void update();
}
