/*
 * Checks how EditorActivity lays a picked photo into a frame's images and passes the result to
 * Share_Activity. One test walks the whole path: a mask frame is downloaded, a photo is picked
 * from a gallery backed by a stub MediaStore provider, cropped in PipCrop_Activity and composed.
 * Because results between activities are fed back by hand through answer, each hop is checked as
 * it happens. The other tests open EditorActivity directly with generated one-colour images and a
 * Bundle of frame paths, so each click mode's layering can be checked pixel by pixel, and a
 * missing frame file is shown to close the screen with a toast.
 */
package com.ia.photopp.frames;

import static com.ia.photopp.frames.FramesSupport.awaitRows;
import static com.ia.photopp.frames.FramesSupport.downloadFrame;
import static com.ia.photopp.frames.FramesSupport.external;
import static com.ia.photopp.frames.FramesSupport.imageGrid;
import static com.ia.photopp.frames.FramesSupport.openSubCategory;
import static com.ia.photopp.frames.FramesSupport.photo;
import static com.ia.photopp.frames.FramesSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.widget.GridView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.EditorActivity;
import com.ia.photopp.activity.PipCrop_Activity;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The photo picked for a frame: PicShow_Activity sends it (through PipCrop_Activity for mask
 * frames) to EditorActivity, which lays it into the frame and hands the result to Share_Activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    @Before
    public void device() {
        // Frame files and picked photos are written under external storage, so storage is mounted
        // before each test.
        FramesSupport.mountStorage();
    }

    /** Lets a screen answer its caller as Android would, and returns what the caller starts next. */
    private static Intent answer(Activity caller, Intent request, Activity callee) {
        // A result is delivered only from a screen that has finished, so the callee must already
        // be finishing.
        assertTrue(callee.isFinishing());
        // Robolectric does not return results between activities on its own; receiveResult matches
        // the original request and calls the caller's onActivityResult with the callee's code and
        // data.
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        return AppDriver.next(caller, 1000);
    }

    @Test
    public void pickedPhotoGoesThroughCropIntoTheMaskFrameAndOnToShare() {
        // Opens Birthday's Balloons sub-category; its three images load from the server, and the
        // one at position 0 opens as a mask frame, as the click_mode check below confirms.
        Activity sub = openSubCategory("c01", "Birthday", "s0103", "Balloons");
        awaitRows(imageGrid(sub), 3);
        Activity frame = downloadFrame(sub, 0);
        // The stub provider is registered before the gallery opens, so the gallery's query finds
        // the red photo.
        FramesSupport.photoInMediaStore(Color.RED);

        shadowOf(frame).clickMenuItem(R.id.addPhoto);
        Intent pick = AppDriver.next(frame, 1000);
        Activity gallery = AppDriver.open(pick);
        AppDriver.settle(500);
        ((GridView) gallery.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        Intent crop = answer(frame, pick, gallery);
        assertEquals(PipCrop_Activity.class.getName(), crop.getComponent().getClassName());

        Activity cropper = AppDriver.open(crop);
        AppDriver.settle(300);
        shadowOf(cropper).clickMenuItem(R.id.miCompose);
        // The frame screen, not the cropper, starts EditorActivity once it receives the crop
        // result, and then finishes, as the next checks show.
        Intent editorIntent = answer(frame, crop, cropper);
        assertEquals(EditorActivity.class.getName(), editorIntent.getComponent().getClassName());
        assertEquals("mask", editorIntent.getStringExtra("click_mode"));
        assertTrue(frame.isFinishing());

        Activity editor = AppDriver.open(editorIntent);
        AppDriver.settle(500);
        AppDriver.screenshot(editor, "frames-editor-mask");
        shadowOf(editor).clickMenuItem(R.id.miCompose);
        Intent share = AppDriver.next(editor, 1000);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals("png", share.getStringExtra("img_type"));
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("temp_savedPath"));
        // The frame screen's full_path extra names the downloaded frame image that the composed
        // result is measured against.
        Bitmap full = BitmapFactory.decodeFile(frame.getIntent().getStringExtra("full_path"));
        // The composed image has the frame's size; the photo shows where the mask is, the full
        // image's border elsewhere.
        assertEquals(full.getWidth(), saved.getWidth());
        assertEquals(full.getHeight(), saved.getHeight());
        // The crop is saved as a JPEG, so the photo's red comes back nearly exact.
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The thresholds of 240 and 16 leave room for JPEG rounding; the hex string is shown as
        // the failure message.
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);
        // Pixel (1, 1) lies in the frame's border, where the saved image must equal the full image
        // exactly.
        assertEquals(full.getPixel(1, 1), saved.getPixel(1, 1));
        // sameAs compares pixels and config, so the bitmap kept in Utils.savedBitmap matches the
        // PNG written to the file.
        assertTrue(saved.sameAs(Utils.savedBitmap));
    }

    /** A frame of the given colour: a border 10 px wide around a transparent middle. */
    private static Bitmap border(int color) {
        // At 100 by 150, clearing from (10, 10) to (90, 140) leaves a 10 px band on each of the
        // four sides.
        Bitmap bitmap = photo(100, 150, color);
        Paint clear = new Paint();
        // CLEAR makes the covered pixels fully transparent instead of painting over them.
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(bitmap).drawRect(10, 10, 90, 140, clear);
        return bitmap;
    }

    /** EditorActivity as PicShow_Activity opens it, composed and saved through its done item. */
    private static Bitmap compose(String clickMode, Bitmap picked, Bundle frameFiles) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class);
        // The photo is stored as a PNG, so the editor reads it back without loss, which the exact
        // colour checks rely on.
        intent.putExtra("picturePath", writePng(picked, external("DCIM/picked.png")).getAbsolutePath());
        intent.putExtra("orientation", 0);
        intent.putExtra("click_mode", clickMode);
        // frameFiles holds the frame's paths under the keys each click mode reads: path for
        // portrait, and full_path with mask_path for bottom and mask.
        intent.putExtra("bundle", frameFiles);
        Activity editor = AppDriver.open(intent);
        AppDriver.settle(300);
        shadowOf(editor).clickMenuItem(R.id.miCompose);
        // The composed image is read back from the path the editor hands to Share_Activity.
        return BitmapFactory.decodeFile(AppDriver.next(editor, 1000).getStringExtra("temp_savedPath"));
    }

    private static String file(String name, Bitmap bitmap) {
        // Frame images go under frames/ on external storage; writing the same name again replaces
        // the earlier file.
        return writePng(bitmap, external("frames/" + name)).getAbsolutePath();
    }

    @Test
    public void eachClickModeLaysThePhotoIntoItsFrame() {
        Bundle single = new Bundle();
        single.putString("path", file("portrait.png", border(Color.BLUE)));
        // A 300 by 200 photo in a 100 by 150 frame still gives a result 100 px wide, so the frame
        // sets the output size.
        Bitmap portrait = compose("portrait", photo(300, 200, Color.RED), single);
        assertEquals(100, portrait.getWidth());
        // x = 3 is inside the 10 px border; x = 50, checked next, is in the cleared middle where
        // the photo shows.
        assertEquals(Color.BLUE, portrait.getPixel(3, 75));
        assertEquals(Color.RED, portrait.getPixel(50, 75));

        // Bottom frames: bottom image under the photo, top image over it. The photo's left half
        // is transparent, so the bottom image shows there.
        Bitmap halfPhoto = photo(300, 200, Color.RED);
        // Clears x from 0 to 150, the left half of the 300 px photo.
        new Canvas(halfPhoto).drawRect(0, 0, 150, 200, clearPaint());
        Bundle bottomFiles = new Bundle();
        bottomFiles.putString("full_path", file("top.png", border(Color.BLUE)));
        bottomFiles.putString("mask_path", file("bottom.png", photo(100, 150, Color.GREEN)));
        Bitmap bottom = compose("bottom", halfPhoto, bottomFiles);
        assertEquals(Color.BLUE, bottom.getPixel(3, 75));
        // x = 25 and x = 75 lie on either side of the output's middle, in the photo's transparent
        // half and its red half.
        assertEquals(Color.GREEN, bottom.getPixel(25, 75));
        assertEquals(Color.RED, bottom.getPixel(75, 75));

        // Mask frames: the full image, and the photo only where the mask is opaque.
        Bitmap disc = Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888);
        Paint opaque = new Paint();
        opaque.setColor(Color.BLACK);
        new Canvas(disc).drawRect(30, 30, 70, 120, opaque);
        Bundle maskFiles = new Bundle();
        maskFiles.putString("full_path", file("full.png", border(Color.BLUE)));
        maskFiles.putString("mask_path", file("mask.png", disc));
        Bitmap mask = compose("mask", photo(300, 200, Color.RED), maskFiles);
        assertEquals(Color.BLUE, mask.getPixel(3, 75));
        assertEquals(Color.RED, mask.getPixel(50, 75));
        // x = 20 lies outside both the border and the mask's block, so the pixel stays fully
        // transparent and the photo is cut away there.
        assertEquals(0, Color.alpha(mask.getPixel(20, 75)));
    }

    private static Paint clearPaint() {
        Paint clear = new Paint();
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return clear;
    }

    @Test
    public void missingFrameFileTellsAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class);
        intent.putExtra("picturePath", writePng(photo(300, 200, Color.RED), external("DCIM/picked.png")).getAbsolutePath());
        intent.putExtra("click_mode", "landscape");
        Bundle frameFiles = new Bundle();
        // Names a file under frames/ that is never written, so loading the frame image fails.
        frameFiles.putString("path", new File(external("frames"), "gone.png").getAbsolutePath());
        intent.putExtra("bundle", frameFiles);
        Activity editor = AppDriver.open(intent);
        // The editor finishes during open itself, before any compose click is made.
        assertTrue(editor.isFinishing());
        assertEquals("Unable to load the image", ShadowToast.getTextOfLatestToast());
    }
}
