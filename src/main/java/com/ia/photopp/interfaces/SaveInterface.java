package com.ia.photopp.interfaces;

/**
 * Implemented by a screen that saves its result behind an interstitial ad. Utils calls adclosed
 * when that ad is closed, and the screen then goes on to share its result.
 */
public interface SaveInterface {
    void adclosed();
}
