// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (the SDK is served by no registry
// here). Crash reporting that records nothing.
package com.crashlytics.android;

/**
 * The crash-reporting kit handed to Fabric.with.
 */
public class Crashlytics {

    public Crashlytics() {
    }
}
