package com.ia.photopp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width: height = width x heightRatio. setWidth fixes the
 * width in px; otherwise the width given by the parent is used. A ratio of 0 leaves normal
 * ImageView measuring.
 */
public class DynamicHeightImageView extends ImageView {

    private double heightRatio;
    private int fixedWidth;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(double ratio) {
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    public void setWidth(int width) {
        if (width != fixedWidth) {
            fixedWidth = width;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (fixedWidth > 0 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || fixedWidth < width)) {
            width = fixedWidth;
        }
        setMeasuredDimension(width, (int) (width * heightRatio));
    }
}
