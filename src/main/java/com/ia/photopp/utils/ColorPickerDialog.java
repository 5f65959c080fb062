/*
 * Lets the user pick a colour with three views that share the hsv array. Touches on the square set
 * saturation and value, and touches on the hue bar set hue. Every touch calls updatePreview, which
 * repaints the swatch and both views from hsv. The constructor fills hsv from initialColor before
 * onCreate builds the views, so the first frame already shows that colour. OK turns hsv into a
 * colour only when it is clicked.
 */
package com.ia.photopp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Modal colour picker. A saturation/brightness square and a hue bar choose the colour, shown in
 * a preview swatch. OK closes the dialog and hands the colour (opaque ARGB) to the listener:
 * first onColorSelected(color, true), then onColorSelected(color). Cancel closes it without a
 * call. The dialog opens on initialColor.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        /**
         * Called right after the two-argument form, with the same colour.
         */
        void onColorSelected(int color);

        /**
         * proceed is true when the colour was confirmed with OK.
         */
        void onColorSelected(int color, Boolean proceed);
    }

    /**
     * May be null, in which case OK only closes the dialog.
     */
    private final OnColorSelectedListener listener;
    /**
     * Current hue (0-360), saturation and value (0-1).
     */
    private final float[] hsv = new float[3];
    /**
     * These views are created in onCreate, and updatePreview uses them, so updatePreview must not
     * run before onCreate.
     */
    private SaturationValueView saturationValueView;
    private HueView hueView;
    private View preview;

    public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) {
        super(context);
        this.listener = listener;
        // Any alpha in initialColor is lost here, because HSVToColor later builds an opaque colour
        // from these three values.
        Color.colorToHSV(initialColor, hsv);
    }

    /**
     * Same as the three-argument form; the dialog belongs to the given activity.
     */
    public ColorPickerDialog(Context context, int initialColor, Activity activity, OnColorSelectedListener listener) {
        this(context, initialColor, listener);
        // Sets the owning activity after the shared constructor has stored the listener and
        // colour.
        setOwnerActivity(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView below, or the window rejects the feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // The shorter screen side is used so the dialog fits in either orientation. For example, a
        // 1080x1920 screen gives screen 1080, side 756 and pad 36.
        int screen = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        int side = screen * 7 / 10;
        int pad = screen / 30;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        saturationValueView = new SaturationValueView(context);
        root.addView(saturationValueView, new LinearLayout.LayoutParams(side, side));

        hueView = new HueView(context);
        // The hue bar is one eighth as tall as the square, so 94 px when side is 756.
        LinearLayout.LayoutParams hueParams = new LinearLayout.LayoutParams(side, side / 8);
        hueParams.topMargin = pad;
        root.addView(hueView, hueParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(side, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = pad;
        root.addView(buttons, rowParams);

        preview = new View(context);
        // With zero width and weight 1 each, the swatch, Cancel and OK share the row's width
        // equally, a third each.
        buttons.addView(preview, new LinearLayout.LayoutParams(0, side / 8, 1f));

        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour is read before dismiss, from hsv as it is at the moment of the click.
                int color = Color.HSVToColor(hsv);
                dismiss();
                if (listener != null) {
                    listener.onColorSelected(color, Boolean.TRUE);
                    listener.onColorSelected(color);
                }
            }
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        setContentView(root);
        // Paints the swatch with the initial colour once the views exist.
        updatePreview();
    }

    private void updatePreview() {
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        saturationValueView.invalidate();
        hueView.invalidate();
    }

    /**
     * Limits a touch fraction to 0..1, so a drag outside a view pins the colour at the edge.
     */
    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /**
     * Saturation grows to the right and brightness upwards, for the current hue.
     */
    private class SaturationValueView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SaturationValueView(Context context) {
            super(context);
            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setStrokeWidth(3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight();
            // Gives the pure hue at full saturation and value, which forms the right edge of the
            // square.
            int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
            paint.setShader(new LinearGradient(0, 0, w, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            // This second pass lays transparent-to-black over white-to-hue, so the pixel at (x, y)
            // shows saturation x/w and value 1 - y/h.
            paint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            // Uses a black ring on bright areas and a white ring on dark ones, so the marker stays
            // visible.
            markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
            // The radius is at least 6 px. With w = 756 it is 25.2.
            canvas.drawCircle(hsv[1] * w, (1f - hsv[2]) * h, Math.max(6, w / 30f), markerPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Math.max(1, ...) avoids dividing by zero before layout. A touch at x = 378, y = 189
            // in a 756 square gives s = 0.5 and v = 0.75.
            hsv[1] = clamp(event.getX() / Math.max(1, getWidth()));
            hsv[2] = 1f - clamp(event.getY() / Math.max(1, getHeight()));
            updatePreview();
            // Handles down, move and up alike, and returns true so that the move events of the
            // drag keep arriving.
            return true;
        }
    }

    /**
     * Hue from 0 at the left to 360 at the right.
     */
    private class HueView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HueView(Context context) {
            super(context);
            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setStrokeWidth(4);
            markerPaint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight();
            // With null positions the seven colours are spread evenly, one every 60 degrees of
            // hue, so red appears at both ends.
            paint.setShader(new LinearGradient(0, 0, w, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                    Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            // Maps the hue to a position on the bar. Hue 180 on a 756 px bar gives x = 378.
            float x = hsv[0] / 360f * w;
            canvas.drawRect(x - 3, 1, x + 3, h - 1, markerPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            hsv[0] = clamp(event.getX() / Math.max(1, getWidth())) * 360f;
            // A touch at or past the right edge gives 360, which is kept just below the 0..360
            // range that Color.colorToHSV produces.
            if (hsv[0] >= 360f) {
                hsv[0] = 359.9f;
            }
            updatePreview();
            return true;
        }
    }
}
