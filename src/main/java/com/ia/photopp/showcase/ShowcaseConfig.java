package com.ia.photopp.showcase;

/**
 * Settings shared by every step of a MaterialShowcaseSequence.
 */
public class ShowcaseConfig {

    /**
     * Milliseconds to wait before each showcase view appears.
     */
    private long delay = 0;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}
