/*
 * Chains tools through the hub: mirror blur on a red 80x40 photo starts ToolsEditActivity, which
 * shows the saved image, opens the shape crop tool from its list for a result, reloads the image
 * when that result arrives, and on compose starts Share_Activity. toolFromGallery sets the statics
 * Utils.toolsBitmap and Utils.tools_realPicPath, so it must run before a tool opens. shown reads
 * the bitmap out of the hub's image view, and the assertSame checks prove that same object passes
 * through the statics to the tool and the share step.
 */
package com.ia.photopp.tools.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.tools.mirrorblur.MirrorBlurActivity;
import com.ia.photopp.tools.shapecrop.ShapeCropActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsEditTest {

    /** A tool as the gallery opens it after a pick of photo (decoded into Utils.toolsBitmap). */
    static Intent toolFromGallery(Class<?> tool, File photo) {
        // Sets the statics the way the gallery does before a tool starts; the intent itself
        // carries only the path, orientation and origin flag.
        Utils.toolsBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
        Utils.tools_realPicPath = photo.getAbsolutePath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tool);
        intent.putExtra("pic_path", photo.getAbsolutePath());
        intent.putExtra("orientation", 0);
        // false marks the gallery as the caller; the hub passes true.
        intent.putExtra("from_toolseditor", false);
        return intent;
    }

    static Bitmap shown(Activity hub) {
        // Throws ClassCastException if the image view holds anything but a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.toolsedit_image)).getDrawable()).getBitmap();
    }

    @Test
    public void hubShowsTheSavedImageChainsAToolAndShares() {
        File photo = Photos.make("DCIM/Camera", "wide.jpg", 80, 40, Color.RED);
        Activity mirror = AppDriver.open(toolFromGallery(MirrorBlurActivity.class, photo));
        shadowOf(mirror).clickMenuItem(R.id.miCompose);
        Intent hubIntent = AppDriver.next(mirror, 1000);
        assertEquals(ToolsEditActivity.class.getName(), hubIntent.getComponent().getClassName());

        Activity hub = AppDriver.open(hubIntent);
        AppDriver.settle(300);
        AppDriver.screenshot(hub, "toolsedit-first");
        // Mirror blur turns the 80x40 photo into an 80x80 square.
        assertEquals(80, shown(hub).getWidth());
        assertEquals(80, shown(hub).getHeight());

        RecyclerView tools = hub.findViewById(R.id.toolsedit_recycler);
        // Position 17 of the hub list is the shape crop tool; the assert on the started class
        // guards that.
        int shapeCrop = 20 - 3;
        tools.scrollToPosition(shapeCrop);
        AppDriver.settle(200);
        // Kept to check that the hub passes its currently shown file to the tool.
        String shownPath = Utils.toolsDonePath;
        CustomCamTest.tapItem(tools, shapeCrop);
        ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(ShapeCropActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.intent.getBooleanExtra("from_toolseditor", false));
        assertEquals(shownPath, started.intent.getStringExtra("pic_path"));
        // The hub hands the tool the very bitmap it shows, through Utils.toolsBitmap.
        assertSame(shown(hub), Utils.toolsBitmap);

        while (shadowOf(hub).getNextStartedActivity() != null) {
            // drains the started-screens queue, so what the tool starts shows below
        }
        Activity crop = AppDriver.open(started.intent);
        AppDriver.settle(300);
        // Opened from the hub, the crop finishes with RESULT_OK and starts nothing, instead of
        // starting the hub as it does from the gallery.
        shadowOf(crop).clickMenuItem(R.id.miCompose);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertTrue(Utils.toolsDonePath.endsWith(".png"));

        // The hub reloads from Utils.toolsDonePath; the empty result intent shows it needs no data
        // back.
        shadowOf(hub).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        AppDriver.settle(100);
        Bitmap cropped = BitmapFactory.decodeFile(Utils.toolsDonePath);
        assertEquals(cropped.getWidth(), shown(hub).getWidth());
        assertEquals(cropped.getHeight(), shown(hub).getHeight());
        // Narrower than 80 shows the hub now shows the crop, not the mirror image.
        assertTrue(cropped.getWidth() < 80);

        // Compose in the hub starts the share screen with the saved path and type, leaving the
        // shown bitmap in Utils.savedBitmap.
        shadowOf(hub).clickMenuItem(R.id.miCompose);
        Intent share = AppDriver.next(hub, 500);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals(Utils.toolsDonePath, share.getStringExtra("temp_savedPath"));
        assertEquals("png", share.getStringExtra("img_type"));
        assertSame(shown(hub), Utils.savedBitmap);
        Activity shareScreen = AppDriver.open(share);
        AppDriver.settle(300);
        AppDriver.screenshot(shareScreen, "toolsedit-share");
    }
}
