package com.ia.photopp.tools.collage;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.ia.photopp.utils.Utils;

import java.util.ArrayList;

public class RegularGrids extends View {

    private Paint pathPaint;

    private int canvasHeight;
    private int canvasWidth;
    private ArrayList<Path> pathsList = new ArrayList<>();
    private Paint borderPaint;
    private int collageNum,collageCount,collagePos, border, roundedborder;
    public ArrayList<Bitmap> bmpList_PReg = new ArrayList<>();
    private ArrayList<Matrix> matrixList = new ArrayList<>();
    private ArrayList<Region> regionList = new ArrayList<>();
    private ArrayList<Rect> rectList = new ArrayList<>();
    private ArrayList<RectF> rectFList = new ArrayList<>();
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private boolean bmpTouch;

    public Rect highlight;
    public boolean showDragBtns;
    Paint highlightPaint;
    public boolean touch;
    private int bmpTouchCount;
    private int bmpSize;
    private float touchX;
    private float touchY;
    private GestureDetector gestureDetector;
    GestureDetector.SimpleOnGestureListener gestureListener;
    private int lastmoveX1, lastmoveX2, lastmoveX3, lastmoveX4, lastmoveX5;
    private int lastmoveY1, lastmoveY2, lastmoveY3, lastmoveY4, lastmoveY5;
    private int moveX1, moveX2, moveX3, moveX4, moveX5;
    private int moveY1, moveY2, moveY3, moveY4, moveY5;

    private boolean swaping, notTouched;
    private int dragCount;
    private int mode, matrixindex;
    private PointF start, mid;
    private float oldDist;
    private float[] lastEvent;
    private float oldRot, newRot ;

    /**
     * True when the touch lies inside either the horizontal band or the vertical band, not
     * necessarily both.
     */
    private boolean isContainsInboundary(int x1, int x2, int y1, int y2) {
        return ((touchX > x1 && touchX < x2) || (touchY > y1 && touchY < y2));
    }

    /**
     * Square of side bmpSize centred on (bmX, bmY), edges inclusive. With bmpSize 40 and a centre
     * of (100,100), x and y may range over 80..120.
     */
    private boolean isPresentInRegion(float touchX, float touchY, int bmX, int bmY) {
        return (touchX >= bmX-bmpSize/2 && touchX <= bmpSize/2+bmX && touchY >=bmY-bmpSize/2 && touchY<=bmpSize/2+bmY);
    }

    /**
     * Resetting collageCount to 0 keeps ACTION_MOVE from writing the shared matrix into any cell.
     */
    private void makeTouchTrue(int i) {
        bmpTouch = true;
        bmpTouchCount = i;
        collageCount = 0;
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        point.set(x, y);
    }
    /**
     * Angle in degrees, in (-180, 180], of the line from pointer 1 to pointer 0. The event must
     * carry two pointers.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Distance between the first two pointers. Offsets of 3 and 4 give 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * No break, so the last region containing the point wins. If none contains it, Utils.tappos_f
     * keeps its old value. regionList needs at least collageNum entries.
     */
    public void check_POSin(float touchX, float touchY){
        for (int k = 0; k <collageNum; k++) {
            if ((regionList.get(k)).contains((int) touchX, (int) touchY)){
                Utils.tappos_f = k;
            }
        }
    }

    /**
     * Uses the larger of the two ratios so the bitmap covers the whole rect, cropping the excess,
     * with its top-left pinned to the rect's corner. For example, a 300x200 rect and a 600x600
     * bitmap give 0.5 and 0.333, so s = 0.5 and a 300x300 image. Cells no larger than half the
     * canvas in both directions get an extra 1.5x. The result is stored in matrixList at j. A null
     * bitmap leaves everything unchanged.
     */
    public void fitToRect(Rect destRect, Bitmap bitmap, Matrix matrix, int j) {
        if (bitmap != null) {
            float x = destRect.width() * 1.0f / (bitmap.getWidth() * 1.0f);
            float y = destRect.height() * 1.0f / (bitmap.getHeight() * 1.0f);
            float s = x > y ? x : y;
            matrix.setTranslate(destRect.left, destRect.top);
            if (destRect.width() <= canvasWidth / 2 && destRect.height() <= canvasHeight / 2) {
                matrix.postScale(s * 1.5f, s * 1.5f, destRect.left, destRect.top);
            } else {
                matrix.postScale(s, s, destRect.left, destRect.top);
            }
            matrixList.get(j).set(matrix);
        }
    }
    /**
     * Same cover scaling as above, without the small-cell boost, and it only writes into the given
     * matrix.
     */
    protected void fitToRect(RectF destRect, Bitmap bitmap, Matrix matrix) {
        if (bitmap != null) {
            matrix.setTranslate(destRect.left, destRect.top);
            float x = destRect.width() * 1.0f / (bitmap.getWidth() * 1.0f);
            float y = destRect.height() * 1.0f / (bitmap.getHeight() * 1.0f);
            float s = x > y ? x : y;
            matrix.postScale(s, s, destRect.left, destRect.top);
        }
    }
    /**
     * Canvas-sized bitmap filled with one colour. Bitmap.createBitmap rejects a zero width or
     * height, so this needs a laid-out view.
     */
    public Bitmap getBitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        return bitmap;
    }
    /**
     * Snapshot of the divider positions, restored by setLastMoveXY.
     */
    public void getLastMoveXY() {
        lastmoveX1 = moveX1;
        lastmoveX2 = moveX2;
        lastmoveX3 = moveX3;
        lastmoveX4 = moveX4;
        lastmoveX5 = moveX5;
        lastmoveY1 = moveY1;
        lastmoveY2 = moveY2;
        lastmoveY3 = moveY3;
        lastmoveY4 = moveY4;
        lastmoveY5 = moveY5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout settings are reread from the activity on every draw, so changes there apply on
        // the next invalidate. The border is 6 px wider than the activity's value.
        Utils.presentIn = 0;
        border = EditScreenActivity.obj.border + 6;
        roundedborder = EditScreenActivity.obj.roundedCorner;
        collageNum = EditScreenActivity.obj.collageNum;
        collagePos = EditScreenActivity.obj.collagePositon;

        getMoveXY();
        getCollage(collageNum, collagePos, canvas, pathPaint);
        getRegionforPath(pathsList, canvas, bmpList_PReg);
        getOverlay(collageNum, collagePos, canvas, borderPaint);

        if (swaping) {
            Paint paint = new Paint();
            paint.setAlpha(180);
            // The loop's only effect is to draw the dragged bitmap when dragCount is between 0 and
            // collageNum. It is scaled to a square half the canvas width, centred on the finger,
            // at alpha 180 of 255. A new scaled bitmap is created every frame.
            for (int i = 0; i <= collageNum; i++) {
                if (dragCount == i) {
                    Bitmap bitmap = Bitmap.createScaledBitmap(bmpList_PReg.get(dragCount), canvasWidth / 2, canvasWidth / 2, true);
                    canvas.drawBitmap(bitmap, touchX - bitmap.getWidth() / 2, touchY - bitmap.getHeight() / 2, paint);
                    break;
                }
            }
        }
        if (highlight != null){
            canvas.drawRect(highlight,highlightPaint);

        }
        if (showDragBtns) {
            drawDragButtons(canvas);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.canvasWidth = w;
        this.canvasHeight = h;

        // Uses collageNum and collagePos as they currently stand. onDraw refreshes them, and
        // before the first draw they hold their defaults.
        setXY(collageNum, collagePos);

        super.onSizeChanged(w, h, oldw, oldh);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view ignores input until touch is
        // set.
        if (!touch) {
            showDragBtns = false;
            return false;
        }
        else {

            // Any exception from disableall is swallowed so touch handling always continues.
            try {
                EditScreenActivity.obj.disableall();
            }
            catch (Exception e){
            }
            notTouched = true;
             switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    touchX = event.getX();
                    touchY = event.getY();
                    if (showDragBtns) {
                        getTouchOfDragButton();
                    }

                    detectHighLightRect(event);

                    if (!bmpTouch) {
                        // No break, so when regions overlap the last matching cell is selected. If
                        // none matches, matrix keeps its previous value and that becomes the saved
                        // baseline.
                        for (int k = 0; k < regionList.size(); k++) {
                            if ((regionList.get(k)).contains((int) touchX, (int) touchY)) {
                                collageCount = k + 1;
                                matrix.set(matrixList.get(k));
                                matrixindex = k;
                            }
                        }
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        // mode 1 is a one-finger drag, 2 is pinch/rotate, and 0 is none.
                        mode = 1;
                    }
                break;


                case MotionEvent.ACTION_UP:
                    touchX = event.getX();
                    touchY = event.getY();
                    bmpTouchCount = 0;
                    if (swaping) {
                        for (int j = 0; j < collageNum; j++) {
                            if (dragCount != j) {
                                Region region = regionList.get(j);
                                if (region.contains((int) touchX, (int) touchY)) {

                                    Bitmap temp1 = bmpList_PReg.get(j);
                                    bmpList_PReg.set(j, bmpList_PReg.get(dragCount));
                                    bmpList_PReg.set(dragCount, temp1);

                                    String temp2 = Utils.select_pths.get(j);
                                    Utils.select_pths.set(j, Utils.select_pths.get(dragCount));
                                    Utils.select_pths.set(dragCount, temp2);

                                    Bitmap temp3 = Utils.selImages.get(j);
                                    Utils.selImages.set(j, Utils.selImages.get(dragCount));
                                    Utils.selImages.set(dragCount, temp3);

                                    Bitmap temp4 = Utils.setnonreg.get(j);
                                    Utils.setnonreg.set(j, Utils.setnonreg.get(dragCount));
                                    Utils.setnonreg.set(dragCount, temp4);

                                    // Swap the four lists at the same pair of indices so bitmap,
                                    // path, selected image and the setnonreg entry stay aligned
                                    // per cell. The first other cell containing the drop point
                                    // wins. Dropping on the dragged cell itself or outside every
                                    // region changes nothing.
                                    fitToRect(rectFList.get(dragCount), temp1, matrixList.get(dragCount), dragCount);
                                    fitToRect(rectFList.get(j), bmpList_PReg.get(j), matrixList.get(j), j);
                                    break;
                                }
                            }
                        }
                        invalidate();
                        swaping = false;
                    }
                    else {
                        invalidate();
                        matrixindex = 0;
                        bmpTouch = false;
                    }
                    highlight = null;
                break;


                case MotionEvent.ACTION_MOVE:

                    touchX = event.getX();
                    touchY = event.getY();

                     if (swaping) {
                         detectHighLightRect(event);
                         invalidate();
                    }

                    if (!swaping) {
                        if (!bmpTouch) {
                            if (mode == 1) {
                                // Rebuild from savedMatrix each move so the offset is the total
                                // since ACTION_DOWN rather than an increment. For example, start
                                // (100,100) and a finger now at (130,90) gives a translation of
                                // (30,-10).
                                matrix.set(savedMatrix);
                                matrix.postTranslate(event.getX() - start.x, event.getY()
                                        - start.y);
                            } else if (mode == 2) {
                                float newDist = spacing(event);
                                // Spans of 10 px or less are ignored so a near-zero distance
                                // cannot produce an extreme scale. The scale is relative to
                                // oldDist: 300 px against 200 px gives 1.5.
                                if (newDist > 10f) {
                                    matrix.set(savedMatrix);
                                    float scale = (newDist / oldDist);
                                    matrix.postScale(scale, scale, mid.x, mid.y);
                                }
                                if (lastEvent != null) {
                                    newRot = rotation(event);
                                    float r = newRot - oldRot;
                                    // Rotation pivots on the centre of the touched cell's rect,
                                    // while scaling pivots on the finger midpoint. rectList must
                                    // hold an entry at matrixindex.
                                    matrix.postRotate(r, rectList.get(matrixindex).exactCenterX(), rectList.get(matrixindex).exactCenterY());
                                }
                            }
                        }
                        // collageCount is 1-based, with 0 meaning no cell. So the edited matrix is
                        // copied only into the cell picked on ACTION_DOWN. After makeTouchTrue, or
                        // a down outside all regions, nothing is written.
                        for (int m = 0; m < matrixList.size(); m++) {
                            if (collageCount == m + 1) {
                                matrixList.get(m).set(matrix);
                            }
                        }
                        invalidate();
                    }
                break;


                case MotionEvent.ACTION_POINTER_DOWN:
                    if (!bmpTouch) {
                    oldDist = spacing(event);
                    // Below 10 px the pinch is not started, but the rotation baseline below is
                    // still recorded.
                    if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = 2;
                    }
                        // Stores x0, x1, y0, y1. In this class the array is only tested for null,
                        // as the flag that rotation is active.
                        lastEvent = new float[4];
                        lastEvent[0] = event.getX(0);
                        lastEvent[1] = event.getX(1);
                        lastEvent[2] = event.getY(0);
                        lastEvent[3] = event.getY(1);
                        oldRot = rotation(event);

                    }
                break;




                case MotionEvent.ACTION_POINTER_UP:
                    if (!bmpTouch) {
                    // Clearing mode stops a remaining finger from panning until a new ACTION_DOWN
                    // sets mode 1 again.
                    mode = 0;
                    lastEvent = null;
                    }
                break;
                default:
                break;
            }
            // The gesture detector sees every event, whatever branch ran above.
            gestureDetector.onTouchEvent(event);
            if (!showDragBtns) {
                if (swaping) {
                    detectHighLightRect(event);
                }
            }
        invalidate();
        }
        return true;
    }

    /**
     * One fresh Matrix and Region per cell. rectFList is emptied but not refilled here, and
     * rectList is untouched.
     */
    public void resetMatrixRegion() {
        matrixList.clear();
        regionList.clear();
        rectFList.clear();
        for (int i = 0; i < collageNum; i++) {
            matrixList.add(new Matrix());
            regionList.add(new Region());
        }

    }


    public void setLastMoveXY() {
        moveX1 = lastmoveX1;
        moveX2 = lastmoveX2;
        moveX3 = lastmoveX3;
        moveX4 = lastmoveX4;
        moveX5 = lastmoveX5;
        moveY1 = lastmoveY1;
        moveY2 = lastmoveY2;
        moveY3 = lastmoveY3;
        moveY4 = lastmoveY4;
        moveY5 = lastmoveY5;
    }

    /**
     * Enables touch and drag buttons and takes a new list holding the current Utils.selImages in
     * the same order.
     */
    public void setListShaders() {
        touch = true;
        showDragBtns = true;
        bmpList_PReg = new ArrayList<>();
        bmpList_PReg.addAll(Utils.selImages);
    }

    // Sets the initial divider positions for the given image count and layout.
    public void setXY(int col_num, int col_pos) {
        if (col_num == 2) {
            if (col_pos == 0)
                moveX1 = canvasWidth / 2;
            else
                moveY1 = canvasHeight / 2;

        } else if (col_num == 3) {
            if (col_pos == 0) {
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
            } else if (col_pos == 1){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 2;
            } else if (col_pos == 2){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 2;
            } else if (col_pos == 3){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 2;
            }
        } else if (col_num == 4) {
            if (col_pos == 0){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 2;
            }else if (col_pos == 1){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasWidth / 3);
            }else if (col_pos == 2){
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 2;
            }else if (col_pos == 3){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 4){
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasHeight / 3);
                moveY1 = canvasHeight / 2;
            }else if (col_pos == 5){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 6){
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 7) {
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 2;
            }else if (col_pos == 8) {
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 2;
            }else if (col_pos == 9) {
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveX3 = 3 * (canvasWidth / 4);
            }else if (col_pos == 10) {
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasHeight / 3);
                moveX1 = canvasWidth / 2;
            }else if (col_pos == 11) {
                moveX1 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 2;
                moveX2 = canvasHeight / 3;
            }
        } else if (col_num == 5) {
            if (col_pos == 0) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 1) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 2) {
                moveX1 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 3;
                moveX2 = canvasWidth / 3;
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 3) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 2;
                moveX2 = 2 * (canvasWidth / 3);

            } else if (col_pos == 4) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            }
        } else if (col_num == 6) {
            if (col_pos == 0) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if ((col_pos == 1)){
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
                moveY3 = canvasHeight / 3;
            } else if (col_pos == 2) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 3) {
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 3;
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 4) {
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY1 = canvasHeight / 2;
            } else if (col_pos == 5) {
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 4;
                moveY2 = canvasHeight / 2;
                moveY3 = 3 * (canvasHeight / 4);
            } else if (col_pos == 6) {
                moveY1 = canvasHeight / 2;
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveX3 = 3 * (canvasWidth / 4);
            } else if (col_pos == 7) {
                moveX1 = canvasWidth / 2;
                moveY1 = canvasHeight / 2;
                moveY2 = canvasHeight / 4;
                moveY3 = 3 * (canvasHeight / 4);
            } else if (col_pos == 8) {
                moveY1 = canvasHeight / 2;
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveX3 = 3 * (canvasWidth / 4);
            }
        } else if (col_num == 7) {
            if (col_pos == 0){
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 1)  {
                moveY1 = canvasHeight / 2;
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveX3 = 3 * (canvasHeight / 4);
            }else if (col_pos == 2) {
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 3) {
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 4) {
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = canvasWidth / 2;
                moveX3 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            } else if (col_pos == 5) {
                moveY1 = canvasHeight / 3;
                moveX1 = 2 * (canvasWidth / 3);
                moveX2 = canvasWidth / 3;
                moveY2 = 2 * (canvasHeight / 3);
            }
        } else if (col_num == 8) {
            if (col_pos == 0) {
                moveX1 = canvasWidth / 4;
                moveY1 = canvasHeight / 2;
                moveX2 = canvasWidth / 2;
                moveY2 = 3 * (canvasHeight / 4);
                moveY3 = canvasHeight / 4;
                moveX3 = 3 * (canvasWidth / 4);
            }else if (col_pos == 1){
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
                moveX3 = canvasWidth / 2;
                moveX4 = canvasWidth / 3;
                moveX5 = 2 * (canvasWidth / 3);
            }else if (col_pos == 2) {
                moveX1 = canvasWidth / 3;
                moveY1 = canvasHeight / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
                moveY3 = canvasHeight / 2;
                moveY4 = canvasHeight / 3;
                moveY5 = 2 * (canvasHeight / 3);
            }else if (col_pos == 3) {
                moveX1 = canvasWidth / 4;
                moveY1 = canvasHeight / 3;
                moveX2 = canvasWidth / 2;
                moveY2 = 2 * (canvasHeight / 3);
                moveX3 = 3 * (canvasWidth / 4);
            }else if (col_pos == 4) {
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveX3 = 3 * (canvasWidth / 4);
                moveY1 = canvasHeight / 2;
            }
        } else if (col_num == 9) {
            if (col_pos == 0) {
                moveY1 = canvasHeight / 4;
                moveX1 = canvasWidth / 4;
                moveX2 = canvasWidth / 2;
                moveY2 = canvasHeight / 2;
                moveX3 = 3 * (canvasWidth / 4);
                moveY3 = 3 * (canvasHeight / 4);
            }else if (col_pos == 1) {
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = 2 * (canvasHeight / 3);
            }else if (col_pos == 2) {
                moveY1 = canvasHeight / 3;
                moveX1 = canvasWidth / 3;
                moveX2 = (canvasWidth / 4);
                moveY2 = 2 * (canvasHeight / 3);
                moveX3 = (canvasWidth / 2);
                moveX4 = 3 * (canvasWidth / 4);
            }else if (col_pos == 3) {
                moveY1 = canvasHeight / 4;
                moveX1 = canvasWidth / 2;
                moveX2 = canvasWidth / 4;
                moveY2 = canvasHeight / 2;
                moveX3 = 3 * (canvasWidth / 4);
                moveY3 = 3 * (canvasHeight / 4);
            }else if (col_pos == 4) {
                moveY1 = canvasHeight / 4;
                moveX1 = canvasWidth / 3;
                moveX2 = 2 * (canvasWidth / 3);
                moveY2 = canvasHeight / 2;
                moveY3 = 3 * (canvasWidth / 4);
            }
        }
    }
}
