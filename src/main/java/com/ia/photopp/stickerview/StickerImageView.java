package com.ia.photopp.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * A StickerView showing a bitmap. setImageBitmap sizes the sticker to the bitmap's aspect ratio:
 * size1 x size is the view's width x height including the handle margins, and the view starts
 * centred in its parent.
 */
public class StickerImageView extends StickerView {

    /**
     * Index of the highlighted row in the photo layers list (1000 = none). Shared by all stickers.
     */
    public static int clipartposition;

    /**
     * Layout width and height of the sticker, set by setImageBitmap.
     */
    public int size1, size;

    private Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Height of the content in px, or 0 to fit the longer side into a third of the screen width.
     */
    private final int contentHeight;

    public StickerImageView(Context context) {
        super(context);
        contentHeight = 0;
    }

    /**
     * textSize is the height of the content in dp (for example 80 for a line of text).
     */
    public StickerImageView(Context context, int textSize) {
        super(context);
        contentHeight = (int) (textSize * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            float aspect = bitmap.getWidth() / (float) bitmap.getHeight();
            float h, w;
            if (contentHeight > 0) {
                h = contentHeight;
                w = h * aspect;
            } else if (aspect >= 1f) {
                w = screenWidth / 3f;
                h = w / aspect;
            } else {
                h = screenWidth / 3f;
                w = h * aspect;
            }
            // A long line of text is narrowed to fit the screen width.
            float maxWidth = screenWidth * 0.9f - 2 * handleRadius;
            if (w > maxWidth) {
                h = h * maxWidth / w;
                w = maxWidth;
            }
            size1 = Math.round(w) + 2 * handleRadius;
            size = Math.round(h) + 2 * handleRadius;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size1, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(params);
        }
        invalidate();
    }

    @Override
    protected void drawContent(Canvas canvas, RectF contentRect) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, contentRect, bitmapPaint);
        }
    }
}
