package com.ia.photopp.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal row holding the day toggles (CircularToggle) of a reminder. Each toggle keeps its
 * own checked state, so any number of them can be checked at once.
 */
public class MultiSelectToggleGroup extends LinearLayout {

    public MultiSelectToggleGroup(Context context) {
        this(context, null);
    }

    public MultiSelectToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
