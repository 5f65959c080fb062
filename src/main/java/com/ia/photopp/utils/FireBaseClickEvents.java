package com.ia.photopp.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Records the app's analytics click events. No analytics service is available, so each event is
 * written to the log with its name and parameters.
 */
public class FireBaseClickEvents {

    private static final String TAG = "FireBaseClickEvents";

    Context context;

    public FireBaseClickEvents(Context context) {
        this.context = context;
    }

    /**
     * Logs one event. eventName is the category and sub-category names run together, and
     * params holds them under "category name" and "sub category name".
     */
    public void putArguments(String eventName, Bundle params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                if (builder.length() > 0)
                    builder.append(", ");
                builder.append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, eventName + " {" + builder + "}");
    }
}
