package com.ia.photopp.tools.hub;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionTest {

    /** One finger through the points, in the view's own coordinates. */
    static void drag(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * xy.length, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** The selection screen of a 100x60 red|blue photo with a square drawn in its red half. */
    static ShadowActivity.IntentForResult selectSquare(Activity selection) {
        AppDriver.settle(300);
        View lasso = ((ViewGroup) selection.findViewById(R.id.selection_parent)).getChildAt(0);
        assertEquals(320, lasso.getWidth());
        assertEquals(192, lasso.getHeight());
        drag(lasso, 20, 40, 120, 40, 120, 140, 20, 140);
        AppDriver.screenshot(selection, "selection-lasso");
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
        assertEquals(SelectionEdit.class.getName(), edit.intent.getComponent().getClassName());

        Activity editor = AppDriver.open(edit.intent);
        AppDriver.settle(300);
        AppDriver.screenshot(editor, "selection-edit");
        editor.findViewById(R.id.action2).performClick();
        editor.findViewById(R.id.action3).performClick();
        AppDriver.settle(400);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekbar_layout).getVisibility());
        View editView = ((ViewGroup) editor.findViewById(R.id.view_layout_edit)).getChildAt(0);
        drag(editView, 70, 90, 150, 90, 230, 90);
        AppDriver.screenshot(editor, "selection-paste");
        shadowOf(editor).clickMenuItem(R.id.miCompose);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        Bitmap saved = BitmapFactory.decodeFile(Utils.toolsDonePath);
        assertEquals(320, saved.getWidth());
        assertEquals(192, saved.getHeight());
        assertTrue(Photos.near(Color.RED, saved.getPixel(70, 90)));
        assertTrue(Photos.near(Color.RED, saved.getPixel(230, 90)));
        assertTrue(Photos.near(Color.BLUE, saved.getPixel(300, 90)));
        assertTrue(Photos.near(Color.BLUE, saved.getPixel(230, 20)));

        shadowOf(selection).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Intent hub = AppDriver.next(selection, 500);
        assertEquals(ToolsEditActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue(selection.isFinishing());
    }
}
