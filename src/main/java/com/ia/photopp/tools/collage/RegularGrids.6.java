package com.ia.photopp.tools.collage;

import android.view.View;

/**
 * Custom View that keeps the last touch point, the canvas size, and up to five x and five y
 * positions. These feed the drag-handle hit test for the collage layout picked by collageNum and
 * collagePos.
 */
public class RegularGrids extends View {

    /**
     * getTouchOfDragButton takes no arguments and reads this pair directly, so it must be set
     * before that method runs.
     */
    private float touchX, touchY;

    /**
     * Not every layout reads every field. moveX4 is read only by collageNum 8 pos 1 and collageNum
     * 9 pos 2, and moveX5 only by collageNum 8 pos 1.
     */
    private int moveX1, moveX2, moveX3, moveX4, moveX5;
    /**
     * moveY4 and moveY5 are read only by collageNum 8 pos 2. A value left in an unused field has
     * no effect on the hit test for other layouts.
     */
    private int moveY1, moveY2, moveY3, moveY4, moveY5;
    /**
     * Only the values 2 to 9 are handled here. Any other count leaves getTouchOfDragButton without
     * calling makeTouchTrue.
     */
    private int collageNum;
    /**
     * Index of the layout within the current collageNum. The ranges handled are 2: 0-1, 3: 0-3, 4:
     * 0-11, 5: 0-4, 6: 0-8, 7: 0-5, 8: 0-4 and 9: 0-4. A position outside its range marks no
     * handle.
     */
    private int collagePos;
    /**
     * Used as the far edge when a handle point is halved or midpointed toward the bottom. With
     * integer division a height of 1921 gives canvasHeight / 2 = 960.
     */
    private int canvasHeight;
    private int canvasWidth;

    // Works out which drag handle the touch falls on for the current collage layout
    // and position, and marks that handle as touched.
    private void getTouchOfDragButton()
    {
        // Each layout tests its handle points in a fixed else-if order, so the first region
        // containing the touch wins. Where two regions overlap, reordering the tests changes which
        // handle is picked. A touch inside none of them calls nothing.
        if(collageNum == 2)
        {
            // One handle, at the point x = moveX1, halfway down the canvas.
            if(collagePos == 0) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        canvasHeight / 2)) {
                    // The number passed is the handle's rank within the current layout, not a
                    // global id. 1 here and 1 in another layout can name different points.
                    makeTouchTrue(1);
                }
            }
            else if(collagePos == 1) {
                // One handle, halfway across the canvas at y = moveY1.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        canvasWidth / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
            }
        } else if(collageNum == 3) {
            // Both points share y = canvasHeight / 2 and differ only in x. If moveX1 and moveX2
            // come close enough for their regions to overlap, handle 1 takes the touch.
            if(collagePos == 0) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        canvasHeight / 2)) {
                    makeTouchTrue(1);
                } else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        canvasHeight / 2
                )) {
                    // Handle 2 here is (moveX2, canvasHeight / 2). In collageNum 4 pos 0 the same
                    // number means (moveX1, moveY1 / 2).
                    makeTouchTrue(2);
                }
            }
            else if(collagePos == 1) {
                // moveX1 / 2 is the middle of the span from 0 to moveX1, truncated. For example,
                // moveX1 = 501 gives 250. The second point halves 0 to moveY1 the same way.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
            }
            else if(collagePos == 2) {
                // moveX1 + (canvasWidth - moveX1) / 2 is the middle between moveX1 and the right
                // edge. For example, 400 + (1080 - 400) / 2 = 740. Other layouts write this as (a
                // + b) / 2, and the two forms agree while moveX1 is between 0 and canvasWidth.
                // They can differ by one if moveX1 exceeds canvasWidth.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(1);
                }else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 + (canvasWidth - moveX1)/2,
                        moveY1)) {
                    makeTouchTrue(2);
                }
            }
            else if(collagePos == 3) {
                // Same two points as pos 2's first test and pos 1's first test, but tested in the
                // opposite order from pos 1. On overlap the winner therefore differs between the
                // two layouts.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(1);
                }else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(2);
                }
            }
        } else if(collageNum == 4) {
            // Twelve layouts with two or three handles each. Several start with the same (moveX1 /
            // 2, moveY1) and (moveX1, moveY1 / 2) pair, so those positions must keep the same
            // meaning across them.
            if(collagePos == 0) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
            }
            else if(collagePos == 1) {
                // (moveY1 + moveY2) / 2 is the midpoint between two y positions. For example, (600
                // + 1200) / 2 = 900. Handles 1 and 3 share x = moveX1 / 2 and differ only in y.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY1 + moveY2) / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 2) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        canvasHeight / 2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 3) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        canvasWidth / 2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 4) {
                // Handle 3 sits midway between moveX2 and the right edge at y = moveY1. For
                // example, moveX2 = 700 and canvasWidth = 1080 give 700 + 190 = 890.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        canvasHeight / 2)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 /2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2 + (canvasWidth - moveX2)/2,
                        moveY1)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 5) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 6) {
                // Handles 2 and 3 share the same x, midway between moveX1 and the right edge, and
                // differ only in y (moveY1 against moveY2).
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 + (canvasWidth - moveX1)/2,
                        moveY1)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 + (canvasWidth - moveX1)/2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 7) {
                // Handles 2 and 3 share y, midway between moveY1 and the bottom. For example, 800
                // + (1920 - 800) / 2 = 1360.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 + (canvasHeight - moveY1)/2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 + (canvasHeight - moveY1)/2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 8) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 / 2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 9) {
                // Three points on y = canvasHeight / 2, tested as moveX1, then moveX2, then
                // moveX3. On overlap the lower number wins.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        canvasHeight / 2)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        canvasHeight / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        canvasHeight / 2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 10) {
                // Handle 3's y is midway between moveY2 and the bottom. For example, 1200 + (1920
                // - 1200) / 2 = 1560.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        canvasWidth / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 /2,
                        moveY2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY2 + (canvasHeight - moveY2) /2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 11) {
                // Handle 2 halves moveX2, not moveX1, so it spans 0 to moveX2 at y = moveY1.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2 / 2,
                        moveY1)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 + (canvasHeight - moveY1) /2)) {
                    makeTouchTrue(3);
                }
            }
        } else if(collageNum == 5) {
            if(collagePos == 0) {
                // Four handles. Handle 4's x is midway between moveX2 and the right edge, at y =
                // moveY2.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1 / 2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY2 + moveY1) / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 / 2)) {
                    makeTouchTrue(3);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2 + (canvasWidth - moveX2) / 2,
                        moveY2)) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 1) {
                // Handle 3's x is the midpoint of moveX1 and moveX2. For example, (300 + 700) / 2
                // = 500.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY2 + moveY1) / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + moveY2)/2)) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 2) {
                // Handle 4's y is (moveY2 + canvasHeight) / 2, the middle between moveY2 and the
                // bottom, written in the (a + b) / 2 form.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2 / 2,
                        moveY2)) {
                    makeTouchTrue(3);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY2 + canvasHeight) / 2)) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 3) {
                // This layout has three handles, not four, so the handle count is set per layout
                // and not per collageNum.
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY1)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 / 2)) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 4) {
                if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1)) {
                    makeTouchTrue(1);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 / 2)) {
                    makeTouchTrue(2);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + moveY2) / 2)) {
                    makeTouchTrue(3);
                }
                else if (isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth) / 2,
                        moveY2)) {
                    makeTouchTrue(4);
                }
            }
        } else if(collageNum == 6) {
            // Handle 4's x is (canvasWidth + moveX1) / 2, midway between moveX1 and the right
            // edge.
            if(collagePos == 0){
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 /2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1 /2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (canvasWidth + moveX1) /2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 1){
                // Five handles. Handle 4 halves moveY3, so it spans 0 to moveY3 on x = moveX2.
                // Handle 5 sits at y = moveY3, midway between moveX2 and the right edge.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1 /2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY3 /2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY3
                )) {
                    makeTouchTrue(5);
                }
            }
            else if(collagePos == 2){
                // Handles 1 and 2 share x = moveX1 / 2 and differ only in y (moveY1 against
                // moveY2). Overlap between them goes to handle 1.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY1 + moveY2)/ 2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 3){
                // Same first two points as pos 2, but a different third handle and no fourth.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 4){
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
            }
            else if(collagePos == 5){
                // Handle 2 reads moveY3 while handle 4 reads moveY2, so both fields must be kept
                // current for this layout.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY3
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + canvasWidth)/2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 6){
                // Handles 2 and 4 share y = (moveY1 + canvasHeight) / 2 on x = moveX1 and x =
                // moveX3.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY1+ canvasHeight)/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (canvasHeight + moveY1)/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 7){
                // Handle 2 halves moveY2, not moveY1. Handles 3 and 4 share x = (moveX1 +
                // canvasWidth) / 2 and differ only in y.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY2/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + canvasWidth)/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + canvasWidth)/2,
                        moveY3
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 8){
                // Handle 3 is the only point here that sits below moveY1. Handles 2 and 4 are at
                // moveY1 / 2 on x = moveX1 and x = moveX3.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + canvasHeight)/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        moveY1/2
                )) {
                    makeTouchTrue(4);
                }
            }
        } else if(collageNum == 7) {
            if(collagePos == 0) {
                // Four handles. Handle 3 uses the moveX1-moveX2 midpoint at y = moveY2, and handle
                // 4 uses the moveY1-moveY2 midpoint on x = moveX2.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 1) {
                // Handles 1, 3 and 4 share y = moveY1 / 2 on x = moveX1, moveX2 and moveX3.
                // Overlap goes to the lowest number.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        moveY1/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 2) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 3) {
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 4) {
                // Five handles, the most for collageNum 7. Handle 3 halves moveX2, spanning 0 to
                // moveX2 at y = moveY2.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY2 + moveY1)/2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        moveY1/2
                )) {
                    makeTouchTrue(5);
                }
            }
            else if(collagePos == 5) {
                // The first four points are the same as pos 4's, with no fifth handle.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY2 + moveY1)/2
                )) {
                    makeTouchTrue(4);
                }
            }
        } else if(collageNum == 8) {
            if(collagePos == 0) {
                // Six handles. Handle 3 halves moveY3, and handle 5 sits at y = moveY3, midway
                // between moveX2 and the right edge.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY3/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2/2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY3
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY1 + canvasHeight)/2
                )) {
                    makeTouchTrue(6);
                }
            }
            // The pos 1 to 4 blocks below are separate ifs, not else-if, so each one is tested
            // even after an earlier block ran. They stay exclusive only while collagePos keeps its
            // value across these calls.
            if(collagePos == 1) {
                // Seven handles, the most of any layout, and the only layout that reads moveX5.
                // Handles 6 and 7 share y = (moveY2 + canvasHeight) / 2.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX4/2,
                        moveY2
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX4,
                        (moveY2 + canvasHeight)/2
                )) {
                    makeTouchTrue(6);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX5,
                        (moveY2 + canvasHeight)/2
                )) {
                    makeTouchTrue(7);
                }
            }
            if(collagePos == 2) {
                // The only layout that reads moveY4 and moveY5. Handles 6 and 7 share x = (moveX2
                // + canvasWidth) / 2 and differ only in y.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY3
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY4/2
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY4
                )) {
                    makeTouchTrue(6);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY5
                )) {
                    makeTouchTrue(7);
                }
            }
            if(collagePos == 3) {
                // Handle 5's y is midway between moveY2 and the bottom, on x = moveX3.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2/2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY2 + canvasHeight)/2
                )) {
                    makeTouchTrue(5);
                }
            }
            if(collagePos == 4) {
                // Handles 1 to 3 share y = moveY1 / 2 on x = moveX1, moveX2 and moveX3. Handle 4
                // is midway between moveX3 and the right edge at y = moveY1.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        moveY1/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX3 + canvasWidth)/2,
                        moveY1
                )) {
                    makeTouchTrue(4);
                }
            }
        } else if(collageNum == 9) {
            if(collagePos == 0) {
                // Handles 1 to 3 share x = moveX1 / 2 at moveY1, moveY2 and moveY3. Handles 4 and
                // 6 share the moveY1-moveY2 midpoint on x = moveX1 and x = moveX3.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY3
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(6);
                }
            }
            else if(collagePos == 1) {
                // Handles 2 and 3 share x = (moveX1 + moveX2) / 2 and differ only in y.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX1 + moveX2)/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(4);
                }
            }
            else if(collagePos == 2) {
                // Together with collageNum 8 pos 1, the only layout that reads moveX4. Handles 5
                // and 6 share y = (moveY2 + canvasHeight) / 2.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY1 + moveY2)/2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + moveX3)/2,
                        moveY2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY2 + canvasHeight)/2
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX4,
                        (moveY2 + canvasHeight)/2
                )) {
                    makeTouchTrue(6);
                }
            }
            else if(collagePos == 3) {
                // Handles 2 and 3 share x = moveX1 / 2. Handles 5 and 6 share y, midway between
                // moveY3 and the bottom.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2/2,
                        moveY3
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        (moveY3 + canvasHeight)/2
                )) {
                    makeTouchTrue(5);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX3,
                        (moveY3 + canvasHeight)/2
                )) {
                    makeTouchTrue(6);
                }
            }
            else if(collagePos == 4) {
                // Handle 5's x is midway between moveX2 and the right edge at y = moveY3. For
                // example, (700 + 1080) / 2 = 890.
                if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1,
                        moveY1/2
                )) {
                    makeTouchTrue(1);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY1
                )) {
                    makeTouchTrue(2);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX1/2,
                        moveY2
                )) {
                    makeTouchTrue(3);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        moveX2,
                        moveY1/2
                )) {
                    makeTouchTrue(4);
                }
                else if(isPresentInRegion(
                        touchX,
                        touchY,
                        (moveX2 + canvasWidth)/2,
                        moveY3
                )) {
                    makeTouchTrue(5);
                }
            }
        }
    }
}
