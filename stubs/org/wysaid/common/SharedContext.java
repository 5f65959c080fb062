// Stand-in for android-gpuimage-plus' org.wysaid.common.SharedContext (the library is served by
// no registry here). An off-screen GL context for CGEImageHandler; the stand-in filters need none,
// so it only keeps whether it is current.
package org.wysaid.common;

/**
 * Off-screen drawing context.
 */
public class SharedContext {

    private boolean mCurrent;

    private SharedContext() {
    }

    public static SharedContext create() {
        return new SharedContext();
    }

    public void makeCurrent() {
        mCurrent = true;
    }

    public void release() {
        mCurrent = false;
    }
}
