package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Opened by the tools editor (from_toolseditor true), each photo tool of this group writes its
 * file and answers RESULT_OK instead of opening a new editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolHandOverTest {

    @Test
    public void openedFromTheToolsEditorEachToolAnswersWithItsFile() {
        for (String name : new String[]{"Perspective", "Pixelate", "Rainbow", "Shape Mask", "Sparkle", "Splash", "Tilt Shift"}) {
            Activity tool = ToolScreens.openTool(name, ToolScreens.quarters(400, 300), true);
            ToolScreens.done(tool);
            assertEquals(name, Activity.RESULT_OK, shadowOf(tool).getResultCode());
            assertNull(name, shadowOf(tool).getNextStartedActivity());
            assertTrue(name, tool.isFinishing());
        }
    }
}
