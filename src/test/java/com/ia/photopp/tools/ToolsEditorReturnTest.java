/*
 * Runs each of four tool screens in turn on one shared two-colour photo, opened with the
 * tools-editor flag set, and taps that tool's own save menu item. Each save must end the tool with
 * RESULT_OK, start no further activity and leave a non-empty file at Utils.toolsDonePath.
 */
package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;

import com.ia.photopp.R;
import com.ia.photopp.tools.bokeh.BokehActivity;
import com.ia.photopp.tools.clone.CloneActivity;
import com.ia.photopp.tools.draw.DrawActivity;
import com.ia.photopp.tools.faceedit.FaceEditActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * Started from the tools editor (from_toolseditor true), a tool's save hands its file back with
 * RESULT_OK instead of opening another editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsEditorReturnTest {

    @Test
    public void saveReturnsOkToTheToolsEditor() {
        String path = ToolPhotos.halves("editor", 600, 400, Color.BLUE, Color.WHITE);
        // tools and save are parallel arrays: index i pairs a tool with its save item, so
        // DrawActivity saves through R.id.done while the other three use R.id.miCompose. Keep both
        // arrays the same length and order.
        Class<?>[] tools = {BokehActivity.class, CloneActivity.class, DrawActivity.class, FaceEditActivity.class};
        int[] save = {R.id.miCompose, R.id.miCompose, R.id.done, R.id.miCompose};
        // Utils.faceEditId is static and outlives a single test. Null gives the face editor the
        // start it has when no category id was loaded.
        Utils.faceEditId = null;
        for (int i = 0; i < tools.length; i++) {
            // Cleared for each tool so the final file check reads what this tool's save wrote, not
            // a path left by the tool before it.
            Utils.toolsDonePath = null;
            @SuppressWarnings("unchecked")
            Activity tool = ToolPhotos.enter((Class<? extends Activity>) tools[i], path, true);
            ShadowActivity shadow = shadowOf(tool);
            shadow.clickMenuItem(save[i]);
            String name = tools[i].getSimpleName();
            assertEquals(name, Activity.RESULT_OK, shadow.getResultCode());
            assertTrue(name, tool.isFinishing());
            // No started activity shows the save handed the file back rather than opening
            // ToolsEditActivity, which is what each tool's own test expects when the flag is
            // false.
            assertNull(name, shadow.getNextStartedActivity());
            assertTrue(name, new File(Utils.toolsDonePath).length() > 0);
        }
    }
}
