package com.ia.photopp.showcase;

/**
 * Interface definition for a callback to be invoked when
 * a {@link MaterialShowcaseView} is detached.
 */
public interface IDetachedListener {
    /**
     * Called when a MaterialShowcaseView is detached.
     *
     * @param materialShowcaseView the showcase view that detached
     * @param released             flag reported along with the detach
     */
    void onShowcaseDetached(MaterialShowcaseView materialShowcaseView, boolean released);
}
