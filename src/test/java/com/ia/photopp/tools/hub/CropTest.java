/*
 * Checks the crop screen that tools start for a result. cropAt() opens the given crop intent, taps
 * ratio items and presses Done. Each test reads the crop from Utils.photolayers_CroppedBitmap or
 * from the file at Utils.toolsDonePath, then hands the crop's result intent back to the calling
 * tool to check the picture it shows. Ratio positions map, in order, to the photo's own shape,
 * 1:1, 4:3, 3:2, 5:4 and 16:9. Photo layers also need the media provider, so that a picked content
 * Uri resolves to a file path.
 */
package com.ia.photopp.tools.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.tools.Crop_Activity;
import com.ia.photopp.tools.meme.MemesActivity;
import com.ia.photopp.tools.photolayers.PhotoLayerActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /** Opens the crop screen the caller started, taps the ratio at position and presses Done. */
    static Activity cropAt(Intent cropIntent, int... taps) {
        Activity crop = AppDriver.open(cropIntent);
        AppDriver.settle(300);
        RecyclerView ratios = crop.findViewById(R.id.crop_recycler);
        for (int position : taps) {
            // Scrolling comes first, because tapItem finds the item with findViewByPosition, which
            // only sees laid-out children.
            ratios.scrollToPosition(position);
            // past the double-tap time, so a second tap on a ratio is a tap of its own
            AppDriver.settle(400);
            // tapItem sends real down and up touch events to the list, as a finger would, instead
            // of calling performClick on the item.
            CustomCamTest.tapItem(ratios, position);
        }
        // Done is the miCompose menu item; after it the crop has finished with RESULT_OK, so its
        // outputs can be read.
        shadowOf(crop).clickMenuItem(R.id.miCompose);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        return crop;
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void memesCropsItsPhotoSquare() {
        Activity memes = AppDriver.open(ToolsEditTest.toolFromGallery(MemesActivity.class,
                Photos.redBlue("DCIM/Camera", "wide.jpg", 200, 100)));
        AppDriver.settle(500);
        // action1 on the memes screen starts the crop for a result, with request code 151.
        memes.findViewById(R.id.action1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(memes).getNextStartedActivityForResult();
        assertEquals(Crop_Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(151, started.requestCode);

        // Position 1 is the square ratio, so the 200x100 photo comes back with equal sides.
        Activity crop = cropAt(started.intent, 1);
        Bitmap cropped = BitmapFactory.decodeFile(Utils.toolsDonePath);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // Handing the crop's own result intent back to memes makes it load the cropped picture
        // into its pic view.
        shadowOf(memes).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        AppDriver.settle(300);
        AppDriver.screenshot(memes, "memes-cropped");
        Bitmap shown = shown((ImageView) memes.findViewById(R.id.pic));
        assertEquals(shown.getWidth(), shown.getHeight());
    }

    @Test
    public void photoLayerGetsItsBasePhotoCropped() {
        Photos.Media media = Photos.media();
        File photo = Photos.redBlue("DCIM/Camera", "wide.jpg", 200, 100);
        // Listing the file in the media provider gives the content Uri that the gallery pick
        // returns below.
        Uri uri = media.add(photo, 1000);
        ActivityController<PhotoLayerActivity> controller = Robolectric.buildActivity(PhotoLayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoLayerActivity.class)).setup();
        PhotoLayerActivity layers = controller.get();
        AppDriver.settle(500);
        // showcase opens a source dialog; its gallayout entry fires ACTION_PICK on the external
        // images collection.
        layers.findViewById(R.id.showcase).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(layers).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // The screen is paused and stopped before the result arrives and restarted afterwards, as
        // happens while a system picker covers it.
        controller.pause().stop();
        shadowOf(layers).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // On the pick result, the layer screen itself starts the crop, passing the file path
        // resolved from the Uri.
        ShadowActivity.IntentForResult started = shadowOf(layers).getNextStartedActivityForResult();
        assertEquals(Crop_Activity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), started.intent.getStringExtra("path"));

        // Position 5 is 16:9.
        Activity crop = cropAt(started.intent, 5);
        assertEquals(16 / 9f, Utils.photolayers_CroppedBitmap.getWidth() / (float) Utils.photolayers_CroppedBitmap.getHeight(), 0.05f);
        shadowOf(layers).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        controller.restart().resume();
        AppDriver.settle(300);
        AppDriver.screenshot(layers, "photolayer-cropped");
        Bitmap base = shown((ImageView) layers.findViewById(R.id.imageview));
        assertEquals(16 / 9f, base.getWidth() / (float) base.getHeight(), 0.05f);
    }

    @Test
    public void eachRatioCropsTheMiddleOfThePhotoToItsShape() {
        File photo = Photos.make("DCIM/Camera", "big.jpg", 400, 300, Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Crop_Activity.class).putExtra("path", photo.getAbsolutePath());
        // Position 0 keeps the photo's own 400/300 shape, so nothing is cut away.
        float[] ratios = {400 / 300f, 1, 4 / 3f, 3 / 2f, 5 / 4f, 16 / 9f};
        for (int position = 0; position < ratios.length; position++) {
            cropAt(intent, position);
            Bitmap cropped = Utils.photolayers_CroppedBitmap;
            assertEquals("ratio " + position, ratios[position], cropped.getWidth() / (float) cropped.getHeight(), 0.02f);
            // The width is capped by the photo: for 16:9, 300 * 16/9 = 533 > 400, so the width is
            // 400; for 1:1 it is 300.
            assertEquals("ratio " + position, Math.min(400, 300 * ratios[position]), cropped.getWidth(), 2);
            // The in-memory crop and the saved file must agree in width.
            assertEquals(cropped.getWidth(), BitmapFactory.decodeFile(Utils.toolsDonePath).getWidth());
        }
        // Tapping the chosen ratio again turns it: 4:3 becomes 3:4.
        cropAt(intent, 2, 2);
        assertEquals(3 / 4f, Utils.photolayers_CroppedBitmap.getWidth() / (float) Utils.photolayers_CroppedBitmap.getHeight(), 0.02f);
        // 3:4 at the full height of 300 gives a width of 225.
        assertEquals(300, Utils.photolayers_CroppedBitmap.getHeight(), 2);
    }
}
