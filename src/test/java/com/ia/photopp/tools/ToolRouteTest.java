/*
 * Checks that five Editor tab tool names, each looked up by its index in
 * EditorFragment.toolsNames, lead to the matching activity at that same index in
 * PhotoGalleryActivity.toolClasses.
 */
package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;

import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.fragment.EditorFragment;
import com.ia.photopp.tools.bokeh.BokehActivity;
import com.ia.photopp.tools.clone.CloneActivity;
import com.ia.photopp.tools.draw.DrawActivity;
import com.ia.photopp.tools.faceedit.FaceEditActivity;
import com.ia.photopp.tools.facewarp.FaceWarpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The Editor tab sends its list index as tool_pos, and the gallery starts toolClasses[tool_pos]:
 * each name must land on its own tool.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolRouteTest {

    @Test
    public void editorNamesOpenTheirTools() {
        String[] names = {"Bokeh", "Clone", "Draw", "Face Edit", "Face Warp"};
        // Kept in the same order as names, since the loop pairs them by index.
        Class<?>[] tools = {BokehActivity.class, CloneActivity.class, DrawActivity.class, FaceEditActivity.class,
                FaceWarpActivity.class};
        for (int i = 0; i < names.length; i++) {
            // A name missing from toolsNames gives -1 here, so the next line throws an index error
            // instead of failing the assertion.
            int toolPos = Arrays.asList(EditorFragment.toolsNames).indexOf(names[i]);
            assertEquals(names[i], tools[i], PhotoGalleryActivity.toolClasses[toolPos]);
        }
    }
}
