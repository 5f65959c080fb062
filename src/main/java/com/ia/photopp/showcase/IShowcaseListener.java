package com.ia.photopp.showcase;

/**
 * Interface definition for a callback to be invoked when the MaterialShowcaseView's state changes.
 */
public interface IShowcaseListener {
    /**
     * Called when a {@link com.ia.photopp.showcase.MaterialShowcaseView} is displayed to the user.
     *
     * @param materialShowcaseView the showcase view that was displayed to the user
     */
    void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView);

    /**
     * Called when a {@link com.ia.photopp.showcase.MaterialShowcaseView} is dismissed by the user.
     *
     * @param materialShowcaseView the showcase view that was dismissed by the user
     */
    void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView);
}
