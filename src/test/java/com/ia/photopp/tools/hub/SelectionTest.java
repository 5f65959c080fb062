/*
 * Drives the selection tool end to end in Robolectric with native graphics. openSelection loads a
 * 100x60 red|blue photo into the tool. selectSquare traces a square outline on its 320x192 lasso
 * view and presses compose, and the tests then open the editor screen that compose starts. There
 * they tap the numbered action buttons and move or turn the pasted square with synthetic touches
 * from drag and twoFingers. Each test then decodes the image saved at Utils.toolsDonePath and
 * checks colours at chosen view-pixel points, and some feed the editor's answer back to the
 * selection screen to see where it goes next.
 */
package com.ia.photopp.tools.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.tools.selection.SelectionActivity;
import com.ia.photopp.tools.selection.SelectionEdit;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionTest {

    /** One finger through the points, in the view's own coordinates. */
    static void drag(View view, float... xy) {
        // All events share one down time taken from the clock, and each later event is stamped 10
        // ms per coordinate further on, so times only increase; with six coordinates the moves
        // land at +20 and +40 ms and the up at +60 ms.
        long time = SystemClock.uptimeMillis();
        // The first pair is the press point; an empty or odd-length argument list fails on these
        // indexes.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // Steps two at a time from the second pair, so each (x, y) after the first becomes one
        // move, the last included.
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        // The release repeats the last pair, so the final move and the lift sit at the same place.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * xy.length, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** The selection screen of a 100x60 red|blue photo with a square drawn in its red half. */
    static ShadowActivity.IntentForResult selectSquare(Activity selection) {
        // Lets layout and image loading finish before the view size is read.
        AppDriver.settle(300);
        // The lasso view is the first child of the selection parent; it shows the 100x60 photo at
        // 320x192, a scale of 3.2, and the size asserts pin that so the drag coordinates land
        // where the test expects.
        View lasso = ((ViewGroup) selection.findViewById(R.id.selection_parent)).getChildAt(0);
        assertEquals(320, lasso.getWidth());
        assertEquals(192, lasso.getHeight());
        // Corners (20,40), (120,40), (120,140), (20,140) trace a 100-pixel square centred at
        // (70,90), all of it left of x = 160, the middle of the view, so inside the red half.
        drag(lasso, 20, 40, 120, 40, 120, 140, 20, 140);
        // Compose with an outline drawn starts the editor for a result, and the caller gets that
        // started intent.
        shadowOf(selection).clickMenuItem(R.id.miCompose);
        return shadowOf(selection).getNextStartedActivityForResult();
    }

    static Activity openSelection() {
        return AppDriver.open(ToolsEditTest.toolFromGallery(SelectionActivity.class,
                Photos.redBlue("DCIM/Camera", "redblue.jpg", 100, 60)));
    }

    @Test
    public void copyPasteMovedIntoTheBlueHalfIsSavedAndHandedOn() {
        Activity selection = openSelection();
        ShadowActivity.IntentForResult edit = selectSquare(selection);
        // Compose hands the outline on to SelectionEdit, the editor screen the other tests open.
        assertEquals(SelectionEdit.class.getName(), edit.intent.getComponent().getClassName());

        Activity editor = AppDriver.open(edit.intent);
        AppDriver.settle(300);
        // action2 then action3 is the copy-then-paste order; action3 alone only warns, as
        // pasteAndDoneWithoutTheStepBeforeOnlyWarn shows, and a real paste opens the seekbar panel
        // checked next.
        editor.findViewById(R.id.action2).performClick();
        editor.findViewById(R.id.action3).performClick();
        AppDriver.settle(400);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekbar_layout).getVisibility());
        View editView = ((ViewGroup) editor.findViewById(R.id.view_layout_edit)).getChildAt(0);
        // Drags the paste from the square's centre (70,90) 160 pixels right to (230,90), so it now
        // covers x 180 to 280 and y 40 to 140, inside the blue half.
        drag(editView, 70, 90, 150, 90, 230, 90);
        AppDriver.settle(100);
        // The blend and opacity panel sits below the picture, not over it.
        int[] panel = new int[2];
        int[] picture = new int[2];
        // Compares window positions: the panel's top must be at or below the picture's bottom
        // edge.
        editor.findViewById(R.id.seekbar_layout).getLocationInWindow(panel);
        editView.getLocationInWindow(picture);
        assertTrue(panel[1] >= picture[1] + editView.getHeight());
        AppDriver.screenshot(editor, "selection-paste");
        shadowOf(editor).clickMenuItem(R.id.miCompose);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The edited picture is saved at the view's 320x192 size, not the photo's 100x60.
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        assertEquals(320, saved.getWidth());
        assertEquals(192, saved.getHeight());
        // (70,90) stays red because a copy leaves the original square; (230,90) is red from the
        // moved paste; (300,90) and (230,20) lie right of and above the paste and keep their blue.
        assertTrue(Photos.near(Color.RED, saved.getPixel(70, 90)));
        assertTrue(Photos.near(Color.RED, saved.getPixel(230, 90)));
        assertTrue(Photos.near(Color.BLUE, saved.getPixel(300, 90)));
        assertTrue(Photos.near(Color.BLUE, saved.getPixel(230, 20)));

        // The selection screen receives the editor's answer as if the editor had returned; on
        // RESULT_OK it starts the hub and finishes itself.
        shadowOf(selection).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Intent hub = AppDriver.next(selection, 500);
        assertEquals(ToolsEditActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue(selection.isFinishing());
    }

    /**
     * Runs the whole opening path, selection screen, square outline and compose, and returns the
     * editor already settled.
     */
    static Activity openEditor() {
        ShadowActivity.IntentForResult edit = selectSquare(openSelection());
        Activity editor = AppDriver.open(edit.intent);
        AppDriver.settle(300);
        return editor;
    }

    @Test
    public void cutThenScreenPasteAtHalfOpacityBlendsOverBlue() {
        Activity editor = openEditor();
        // action1 then action3 is cut then paste.
        editor.findViewById(R.id.action1).performClick();
        editor.findViewById(R.id.action3).performClick();
        AppDriver.settle(400);
        ((SeekBar) editor.findViewById(R.id.seekBar1)).setProgress(50);
        // Position 1 of the blend-mode list must be the Screen item; the text assert guards
        // against the list order changing under the click.
        RecyclerView modes = editor.findViewById(R.id.horizontal_recycler_view);
        TextView screen = modes.getLayoutManager().findViewByPosition(1).findViewById(R.id.txtView);
        assertEquals("Screen", screen.getText().toString());
        screen.performClick();
        View editView = ((ViewGroup) editor.findViewById(R.id.view_layout_edit)).getChildAt(0);
        drag(editView, 70, 90, 150, 90, 230, 90);
        shadowOf(editor).clickMenuItem(R.id.miCompose);

        // The expected purple follows from full Screen of red over blue, which gives (255,0,255),
        // mixed back over blue at about half weight from progress 50: red falls to 127 while blue
        // stays 255.
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        // Screen of red at alpha 127 over blue.
        assertTrue(Photos.near(Color.rgb(127, 0, 255), saved.getPixel(230, 90)));
        // The cut left a hole where the square was.
        assertFalse(Photos.near(Color.RED, saved.getPixel(70, 90)));
        // (10,90) is left of the square's x 20 to 120, so the cut left it red, while (70,90), the
        // square's centre, lost its red.
        assertTrue(Photos.near(Color.RED, saved.getPixel(10, 90)));
    }

    @Test
    public void pasteAndDoneWithoutTheStepBeforeOnlyWarn() {
        Activity editor = openEditor();
        // Paste before any cut or copy only shows a toast, and the blend and opacity panel stays
        // hidden.
        editor.findViewById(R.id.action3).performClick();
        AppDriver.settle(400);
        assertEquals("Please cut or copy first...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.seekbar_layout).getVisibility());

        // action2 with no paste after it: compose then warns and the editor stays open instead of
        // saving.
        editor.findViewById(R.id.action2).performClick();
        shadowOf(editor).clickMenuItem(R.id.miCompose);
        assertEquals("paste first..", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void emptyOutlineAsksForAnArea() {
        Activity selection = openSelection();
        AppDriver.settle(300);
        // Compose with no outline drawn shows a toast and starts no editor.
        shadowOf(selection).clickMenuItem(R.id.miCompose);
        assertEquals("Please select an area first..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(selection).getNextStartedActivityForResult());
    }

    @Test
    public void cropFromTheHubSavesTheSelectionAndAnswersTheHub() {
        Intent fromHub = ToolsEditTest.toolFromGallery(SelectionActivity.class,
                Photos.redBlue("DCIM/Camera", "redblue.jpg", 100, 60));
        // true marks the selection as opened from the hub, which changes where its result goes.
        fromHub.putExtra("from_toolseditor", true);
        Activity selection = AppDriver.open(fromHub);
        ShadowActivity.IntentForResult edit = selectSquare(selection);
        Activity editor = AppDriver.open(edit.intent);
        AppDriver.settle(300);
        // action4 saves the selection alone as soon as it is tapped and sets RESULT_OK.
        editor.findViewById(R.id.action4).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        // The crop is 100x100, the square's size in view pixels, and its middle (50,50) is the red
        // square's middle.
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
        assertTrue(Photos.near(Color.RED, saved.getPixel(50, 50)));

        // Empties the queue so the assertNull at the end sees only what the selection starts after
        // getting the answer.
        while (shadowOf(selection).getNextStartedActivity() != null) {
            // drains the queue of started screens
        }
        // Opened from the hub, the selection answers it with RESULT_OK and starts no screen,
        // unlike the gallery path in the first test, which starts the hub.
        shadowOf(selection).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(selection.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
        assertNull(shadowOf(selection).getNextStartedActivity());
    }

    @Test
    public void twoFingerTurnKeepsThePasteUnderTheFingers() {
        Activity editor = openEditor();
        editor.findViewById(R.id.action2).performClick();
        editor.findViewById(R.id.action3).performClick();
        AppDriver.settle(400);
        View editView = ((ViewGroup) editor.findViewById(R.id.view_layout_edit)).getChildAt(0);
        drag(editView, 70, 90, 150, 90, 230, 90);
        // Fingers on either side of the moved square's centre (230, 90), turned a quarter round it.
        long t = SystemClock.uptimeMillis();
        // Marks a pointer event as the second pointer's: index 1 shifted into the index bits, then
        // ORed with the action below.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The first finger goes down 30 pixels left of the centre at (200,90), then the second 30
        // pixels right of it at (260,90).
        editView.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_DOWN, 1, 200, 90, 0, 0));
        editView.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | second, 2, 200, 90, 260, 90));
        // Both move to (230,60) and (230,120): still 60 apart and centred on (230,90), but on a
        // vertical line, a quarter turn with no scaling.
        editView.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 2, 230, 60, 230, 120));
        editView.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP | second, 2, 230, 60, 230, 120));
        editView.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_UP, 1, 230, 60, 0, 0));
        shadowOf(editor).clickMenuItem(R.id.miCompose);

        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        // A square turned a quarter round its centre covers the same place.
        assertTrue(Photos.near(Color.RED, saved.getPixel(230, 90)));
        // (270,130) lies inside the square before and after the turn (x 180 to 280, y 40 to 140),
        // and (300,90) lies outside both.
        assertTrue(Photos.near(Color.RED, saved.getPixel(270, 130)));
        assertTrue(Photos.near(Color.BLUE, saved.getPixel(300, 90)));
    }

    /**
     * Builds one event with count finger pointers, ids 0 up to count - 1; with a count of 1 only
     * (x0, y0) are used. The event time is always downTime + 20, and the trailing arguments give
     * no meta or button state, precision 1, and zero device, edge flags, source and flags.
     */
    static MotionEvent twoFingers(long downTime, int action, int count, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        float[] xy = {x0, y0, x1, y1};
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(downTime, downTime + 20, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
