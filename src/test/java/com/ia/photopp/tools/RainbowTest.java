package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.rainbow.RainbowActivity;
import com.ia.photopp.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Rainbow: the rainbow pictures of the Rainbow category come from the content server (or, offline,
 * from the cache), the first is laid over the photo, a drag moves it and a pinch scales it, the
 * slider sets its opacity, another item swaps it, and Done writes the result and opens the tools
 * editor. The stand-in's rainbows are 600x600 frames with a 60 px border around a clear middle;
 * the photo fills a 320x240 area.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RainbowTest {

    static final int OPACITY = 200; // 2 x the slider's 100

    @After
    public void forgetCategory() {
        Utils.rainbowId = null;
    }

    /** Opens the tool as after Home has loaded the categories, which names the Rainbow one. */
    static Activity open() {
        Utils.rainbowId = "c08";
        Activity tool = ToolScreens.openTool("Rainbow", ToolScreens.quarters(400, 300), false);
        awaitFrame(tool, null);
        return tool;
    }

    static File cacheDir() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/com.ia.photopp/data/Photo++Cache/Rainbow");
    }

    /** Waits until the picture shown over the photo is another than before. */
    static void awaitFrame(Activity tool, Object before) {
        ImageView frame = (ImageView) tool.findViewById(R.id.imgview1);
        for (int i = 0; i < 100 && (frame.getDrawable() == null || frame.getDrawable() == before); i++) {
            AppDriver.settle(100);
        }
        assertNotNull("no rainbow shown", frame.getDrawable());
    }

    /** The frame's colour laid over the photo's at the given opacity. */
    static int over(int frame, int photo, int alpha) {
        return Color.rgb((Color.red(frame) * alpha + Color.red(photo) * (255 - alpha)) / 255,
                (Color.green(frame) * alpha + Color.green(photo) * (255 - alpha)) / 255,
                (Color.blue(frame) * alpha + Color.blue(photo) * (255 - alpha)) / 255);
    }

    static void assertColour(int expected, Bitmap b, int x, int y, int tolerance) {
        int c = b.getPixel(x, y);
        assertTrue("at " + x + "," + y + ": " + ToolScreens.hex(c) + " not " + ToolScreens.hex(expected),
                ToolScreens.near(c, expected, tolerance));
    }

    static int frameColour(String id) {
        return BitmapFactory.decodeFile(new File(cacheDir(), "frame_" + id).getPath()).getPixel(1, 1);
    }

    @Test
    public void rainbowsFromTheServerMoveScaleFadeSwapAndDoneHandsOn() {
        Activity tool = open();
        assertTrue(tool instanceof RainbowActivity);
        assertEquals(4, ((ViewGroup) tool.findViewById(R.id.scrollLinear)).getChildCount());
        assertEquals(View.VISIBLE, tool.findViewById(R.id.seekbarRel).getVisibility());
        View photo = tool.findViewById(R.id.editadjustrel);
        ImageView frame = (ImageView) tool.findViewById(R.id.imgview1);
        int first = frameColour("s0801-1");
        Bitmap shown = ToolScreens.draw(photo);
        assertColour(over(first, Color.RED, OPACITY), shown, 10, 10, 3);
        assertColour(Color.RED, shown, 140, 110, 3);

        // Dragged by (50, 30), then spread to twice its size about its corner.
        ToolScreens.drag(frame, 100, 100, 125, 115, 150, 130);
        shown = ToolScreens.draw(photo);
        assertColour(Color.RED, shown, 10, 10, 3);
        assertColour(over(first, Color.RED, OPACITY), shown, 55, 35, 3);
        assertColour(Color.RED, shown, 140, 110, 3);
        ToolScreens.fingers(frame, MotionEvent.ACTION_DOWN, 20, 30);
        ToolScreens.fingers(frame, ToolScreens.SECOND_DOWN, 20, 30, 80, 30);
        ToolScreens.fingers(frame, MotionEvent.ACTION_MOVE, -10, 30, 110, 30);
        ToolScreens.fingers(frame, ToolScreens.SECOND_UP, -10, 30, 110, 30);
        ToolScreens.fingers(frame, MotionEvent.ACTION_UP, -10, 30);
        assertColour(over(first, Color.RED, OPACITY), ToolScreens.draw(photo), 140, 110, 3);

        SeekBar opacity = (SeekBar) tool.findViewById(R.id.seekBar1);
        opacity.setProgress(0);
        assertColour(Color.RED, ToolScreens.draw(photo), 140, 110, 3);
        opacity.setProgress(100);

        ((ViewGroup) tool.findViewById(R.id.scrollLinear)).getChildAt(2).performClick();
        awaitFrame(tool, frame.getDrawable());
        int third = frameColour("s0801-3");
        assertColour(over(third, Color.RED, OPACITY), ToolScreens.draw(photo), 140, 110, 3);

        Bitmap saved = ToolScreens.done(tool);
        assertColour(over(third, Color.RED, OPACITY), saved, 140, 110, 12);
        Intent next = AppDriver.next(tool, 500);
        assertEquals(ToolsEditActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Back cancels a rainbow's download; a rainbow tapped afterwards is still fetched and shown. */
    @Test
    public void afterACancelledDownloadAnotherRainbowIsShown() {
        Activity tool = open();
        ViewGroup items = (ViewGroup) tool.findViewById(R.id.scrollLinear);
        items.getChildAt(1).performClick();
        tool.onBackPressed();
        AppDriver.settle(500);
        items.getChildAt(2).performClick();
        awaitFrame(tool, ((ImageView) tool.findViewById(R.id.imgview1)).getDrawable());
        assertColour(over(frameColour("s0801-3"), Color.RED, OPACITY), ToolScreens.draw(tool.findViewById(R.id.editadjustrel)), 10, 10, 3);
    }

    /**
     * Offline, the tool offers the rainbows cached by earlier visits and shows the first; with
     * none cached it says so.
     */
    @Test
    public void offlineTheCachedRainbowsAreOffered() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity tool = ToolScreens.openTool("Rainbow", ToolScreens.quarters(400, 300), false);
        assertEquals(View.VISIBLE, tool.findViewById(R.id.rainbow_offlinetxt).getVisibility());
        assertEquals(0, ((ViewGroup) tool.findViewById(R.id.scrollLinear)).getChildCount());
        tool.finish();

        shadowOf(connectivity).setActiveNetworkInfo(network);
        open().finish();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tool = ToolScreens.openTool("Rainbow", ToolScreens.quarters(400, 300), false);
        assertEquals(1, ((ViewGroup) tool.findViewById(R.id.scrollLinear)).getChildCount());
        assertEquals(View.VISIBLE, tool.findViewById(R.id.seekbarRel).getVisibility());
        assertColour(over(frameColour("s0801-1"), Color.RED, OPACITY), ToolScreens.draw(tool.findViewById(R.id.editadjustrel)), 10, 10, 3);
    }
}
