// Stand-in for Fabric's io.fabric.sdk.android.Fabric (the SDK is served by no registry here).
// Starting the kits records nothing and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Sets up the given kits once per process.
 */
public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    /**
     * Starts the kits; later calls return the same instance.
     */
    public static synchronized Fabric with(Context context, Crashlytics... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
