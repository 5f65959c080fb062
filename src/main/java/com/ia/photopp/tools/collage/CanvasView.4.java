package com.ia.photopp.tools.collage;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Builds the outline paths of the collage pieces in pathList. The list order is the piece order,
 * row by row from the top left.
 */
public class CanvasView extends ImageView {

    private int canvasHeight;
    private int canvasWidth;

    /**
     * Pieces of the ninth layout (position 5)
     */
    Path firstPath;
    Path fillPath;
    Path shapePath3;
    Path clipPath;
    Path centerPath;
    Path framePath;
    Path bottomLeftPath;
    Path bottomMidPath;
    Path bottomRightPath;

    /**
     * Canvas path List
     */
    private ArrayList<Path> pathList = new ArrayList<>();

    /**
     * Only values 0 to 5 add pieces in shapDraw9. Any other value leaves pathList as it was.
     */
    public int position = 0; //layout selection

    /**
     * Inset applied only on the outer canvas edges. Inner edges are shared by neighbouring pieces,
     * so they touch with no gap.
     */
    int margin = 3;


    /**
     * Nine-piece layouts, chosen by position
     */
    public void shapDraw9() {
        // Appends to pathList without clearing it first, so each call adds nine more paths after
        // whatever the list already holds. Coordinates use int division before multiplying: with a
        // width of 1001, canvasWidth / 4 * 3 is 250 * 3 = 750, not 750.75.
        if (position == 0) {
            pathList.add(getPath(margin, margin, (canvasWidth / 2), (canvasHeight / 4)));
            pathList.add(getPath((canvasWidth / 2), margin, canvasWidth - margin, (canvasHeight / 4)));
            pathList.add(getPath(margin, (canvasHeight / 4), (canvasWidth / 4), (canvasHeight / 2)));
            pathList.add(getPath(margin, (canvasHeight / 2), (canvasWidth / 4), (canvasHeight / 4 * 3)));
            pathList.add(getPath((canvasWidth / 4), (canvasHeight / 4), (canvasWidth / 4 * 3), (canvasHeight / 4 * 3)));
            pathList.add(getPath((canvasWidth / 4 * 3), (canvasHeight / 4), canvasWidth - margin, (canvasHeight / 2)));
            pathList.add(getPath((canvasWidth / 4 * 3), (canvasHeight / 2), canvasWidth - margin, (canvasHeight / 4 * 3)));
            pathList.add(getPath(margin, (canvasHeight / 4 * 3), (canvasWidth / 2), canvasHeight - margin));
            pathList.add(getPath((canvasWidth / 2), (canvasHeight / 4 * 3), canvasWidth - margin, canvasHeight - margin));
        } else if (position == 1) {// 3x3
            pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3, margin + 0, canvasWidth / 3 * 2, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3 * 2, margin + 0, canvasWidth - margin, canvasHeight / 3));
            pathList.add(getPath(margin + 0, canvasHeight / 3, canvasWidth / 3, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 3, canvasHeight / 3, canvasWidth / 3 * 2, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));
            pathList.add(getPath(margin + 0, canvasHeight / 3 * 2, canvasWidth / 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3, canvasHeight / 3 * 2, canvasWidth / 3 * 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));


        } else if (position == 2) {
            pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3, canvasHeight / 3));
            pathList.add(getPath(canvasWidth / 3, margin + 0, canvasWidth - margin, canvasHeight / 3));
            // This left piece spans both lower rows, so each of the two lower rows has three
            // pieces to its right.
            pathList.add(getPath(margin + 0, canvasHeight / 3, canvasWidth / 4, canvasHeight - margin));

            pathList.add(getPath(canvasWidth / 4, canvasHeight / 3, canvasWidth / 2, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 3, canvasWidth / 4 * 3, canvasHeight / 3 * 2));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 3, canvasWidth - margin, canvasHeight / 3 * 2));

            pathList.add(getPath(canvasWidth / 4, canvasHeight / 3 * 2, canvasWidth / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 3 * 2, canvasWidth / 4 * 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 3 * 2, canvasWidth - margin, canvasHeight - margin));
        } else if (position == 3) {
            pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 2, canvasHeight / 4));
            pathList.add(getPath(canvasWidth / 2, margin + 0, canvasWidth - margin, canvasHeight / 4));
            pathList.add(getPath(margin + 0, canvasHeight / 4, canvasWidth / 2, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 4, canvasWidth - margin, canvasHeight / 2));
            pathList.add(getPath(margin + 0, canvasHeight / 2, canvasWidth / 2, canvasHeight / 4 * 3));
            pathList.add(getPath(canvasWidth / 2, canvasHeight / 2, canvasWidth - margin, canvasHeight / 4 * 3));
            pathList.add(getPath(margin + 0, canvasHeight / 4 * 3, canvasWidth / 4, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4, canvasHeight / 4 * 3, canvasWidth / 4 * 3, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 4 * 3, canvasHeight / 4 * 3, canvasWidth - margin, canvasHeight - margin));

        } else if (position == 4) {
            pathList.add(getPath(margin + 0, margin + 0, canvasWidth / 3, canvasHeight / 4));
            pathList.add(getPath(canvasWidth / 3, margin + 0, canvasWidth / 3 * 2, canvasHeight / 4));
            pathList.add(getPath(canvasWidth / 3 * 2, margin + 0, canvasWidth - margin, canvasHeight / 4));

            pathList.add(getPath(margin + 0, canvasHeight / 4, canvasWidth / 3, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 3, canvasHeight / 4, canvasWidth / 3 * 2, canvasHeight / 2));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 4, canvasWidth - margin, canvasHeight / 2));

            // margin / 2 is int division, 1 with a margin of 3. This wide bottom-left piece
            // therefore stops one pixel left of the column line at canvasWidth / 3 * 2, where the
            // two right pieces start.
            pathList.add(getPath(margin + 0, canvasHeight / 2, canvasWidth / 3 * 2 - margin / 2, canvasHeight - margin));
            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 2, canvasWidth - margin, canvasHeight / 4 * 3));

            pathList.add(getPath(canvasWidth / 3 * 2, canvasHeight / 4 * 3, canvasWidth - margin, canvasHeight - margin));

        } else if (position == 5) {
            // top left
            firstPath.reset();
            // Row lines sit at canvasHeight / 3 and canvasHeight - canvasHeight / 3. For a height
            // of 1000 these are 333 and 667, not the 666 that canvasHeight / 3 * 2 would give.
            // Each quad reuses its neighbours' corner points, so the slanted pieces tile without
            // overlap.
            firstPath.moveTo(margin, margin);
            firstPath.lineTo(canvasWidth / 4, margin);
            firstPath.lineTo(canvasWidth / 3, canvasHeight / 3);
            firstPath.lineTo(margin, canvasHeight / 3);
            firstPath.close();

            //block 2
            fillPath.reset();
            fillPath.moveTo(canvasWidth / 4, margin);
            fillPath.lineTo(canvasWidth - canvasWidth / 4, margin);
            fillPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            fillPath.lineTo(canvasWidth / 3, canvasHeight / 3);
            fillPath.close();

            //block 3
            shapePath3.reset();
            shapePath3.moveTo(canvasWidth - canvasWidth / 4, margin);
            shapePath3.lineTo(canvasWidth - margin, margin);
            shapePath3.lineTo(canvasWidth - margin, canvasHeight / 3);
            shapePath3.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            shapePath3.close();

            //block 4
            clipPath.reset();
            clipPath.moveTo(margin, canvasHeight / 3);
            clipPath.lineTo(canvasWidth / 3, canvasHeight / 3);
            // With a width of 900, the middle row narrows from 300..600 at its top to 360..540 at
            // its bottom (canvasWidth / 10 = 90 either side of 450).
            clipPath.lineTo(canvasWidth / 2 - canvasWidth / 10, canvasHeight - canvasHeight / 3);
            clipPath.lineTo(margin, canvasHeight - canvasHeight / 3);
            clipPath.close();

            //block 5
            centerPath.reset();
            centerPath.moveTo(canvasWidth / 3, canvasHeight / 3);
            centerPath.lineTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            centerPath.lineTo(canvasWidth / 2 + canvasWidth / 10, canvasHeight - canvasHeight / 3);
            centerPath.lineTo(canvasWidth / 2 - canvasWidth / 10, canvasHeight - canvasHeight / 3);
            centerPath.close();

            //block 6
            framePath.reset();
            framePath.moveTo(canvasWidth - canvasWidth / 3, canvasHeight / 3);
            framePath.lineTo(canvasWidth - margin, canvasHeight / 3);
            framePath.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
            framePath.lineTo(canvasWidth / 2 + canvasWidth / 10, canvasHeight - canvasHeight / 3);
            framePath.close();

            //block 7
            bottomLeftPath.reset();
            bottomLeftPath.moveTo(margin, canvasHeight - canvasHeight / 3);
            bottomLeftPath.lineTo(canvasWidth / 2 - canvasWidth / 10, canvasHeight - canvasHeight / 3);
            // The bottom row meets the lower edge at canvasWidth / 2 ± canvasWidth / 18, which is
            // 400 and 500 for a width of 900, so the middle bottom piece narrows further toward
            // the bottom.
            bottomLeftPath.lineTo(canvasWidth / 2 - canvasWidth / 18, canvasHeight - margin);
            bottomLeftPath.lineTo(margin, canvasHeight - margin);
            bottomLeftPath.close();

            //block 8
            bottomMidPath.reset();
            bottomMidPath.moveTo(canvasWidth / 2 - canvasWidth / 18, canvasHeight - margin);
            bottomMidPath.lineTo(canvasWidth / 2 - canvasWidth / 10, canvasHeight - canvasHeight / 3);
            bottomMidPath.lineTo(canvasWidth / 2 + canvasWidth / 10, canvasHeight - canvasHeight / 3);
            bottomMidPath.lineTo(canvasWidth / 2 + canvasWidth / 18, canvasHeight - margin);
            bottomMidPath.close();


            //block 9
            bottomRightPath.reset();
            bottomRightPath.moveTo(canvasWidth / 2 + canvasWidth / 10, canvasHeight - canvasHeight / 3);
            bottomRightPath.lineTo(canvasWidth - margin, canvasHeight - canvasHeight / 3);
            bottomRightPath.lineTo(canvasWidth - margin, canvasHeight - margin);
            bottomRightPath.lineTo(canvasWidth / 2 + canvasWidth / 18, canvasHeight - margin);
            bottomRightPath.close();

            // These fields are added by reference, so the next call's reset() changes the paths
            // already in the list. Each must be non-null before position 5 is drawn.
            pathList.add(firstPath);
            pathList.add(fillPath);
            pathList.add(shapePath3);
            pathList.add(clipPath);
            pathList.add(centerPath);
            pathList.add(framePath);

            pathList.add(bottomLeftPath);
            pathList.add(bottomMidPath);
            pathList.add(bottomRightPath);

        }
    }


    /**
     * Two-piece layouts: i == 0 splits side by side, i == 1 splits top and bottom
     */
    public void shapes2(int splitX, int splitY, int width, int height, Canvas canvas, int i) {
        // Clears the list first, unlike shapDraw9. The inset here is a fixed 5 px rather than
        // margin, and only on the top and left edges. width is used only when i is 0 and height
        // only when i is 1. Any other i leaves the list empty.
        pathList.clear();
        if (i == 0) {
            pathList.add(getPath(5.0F, 5.0F, splitX, splitY));
            pathList.add(getPath(splitX, 5.0F, width, splitY));
        } else if (i == 1) {
            pathList.add(getPath(5.0F, 5.0F, splitX, splitY));
            pathList.add(getPath(5.0F, splitY, splitX, height));
        }

    }

}
