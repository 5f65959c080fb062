package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.stickerview.StickerImageView;
import com.ia.photopp.tools.photolayers.PhotoLayerActivity;
import com.ia.photopp.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Photo Layer, opened as the Editor tab opens it: a base photo picked from the gallery and
 * cropped by Crop_Activity, text and picture layers as stickers, the layer list, and Done, which
 * writes the canvas and opens Share_Activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoLayerTest {

    /** MediaStore as the gallery pick sees it: any photo Uri has the file at path as its data. */
    public static class PickedPhotos extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    ActivityController<PhotoLayerActivity> controller;
    PhotoLayerActivity screen;

    @Before
    public void openAsTheEditorTabDoes() {
        Robolectric.setupContentProvider(PickedPhotos.class, "media");
        controller = Robolectric.buildActivity(PhotoLayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoLayerActivity.class)).setup();
        screen = controller.get();
        AppDriver.settle(300);
    }

    @After
    public void leave() {
        // Back clears the layers the screen keeps in static fields.
        screen.onBackPressed();
        Utils.photolayers_CroppedBitmap = null;
    }

    /** Returns a result to the screen the way Android does: paused, result, resumed. */
    void deliver(ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        controller.pause();
        shadowOf(screen).receiveResult(started.intent, resultCode, data);
        controller.resume();
        AppDriver.settle(200);
    }

    /** Answers the gallery pick the screen started with the photo, then crops nothing off it. */
    void pickAndCrop(Bitmap photo, String name) {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        PickedPhotos.path = ToolScreens.write(photo, name);
        deliver(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult cropping = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Crop_Activity.class.getName(), cropping.intent.getComponent().getClassName());
        shadowOf(screen).clearNextStartedActivities();
        Activity crop = AppDriver.open(cropping.intent);
        AppDriver.settle(200);
        shadowOf(crop).clickMenuItem(R.id.miCompose);
        deliver(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    static Bitmap solid(int colour, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    static int count(Bitmap b, int colour, int tolerance) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (ToolScreens.near(b.getPixel(x, y), colour, tolerance)) n++;
            }
        }
        return n;
    }

    /** The view showing the given text, searched from root down, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Past the first-run hint, taps Start and chooses the gallery for the base photo. */
    void startWithGalleryPhoto() {
        withText(screen.getWindow().getDecorView(), "GOT IT").performClick();
        screen.findViewById(R.id.showcase).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallayout).performClick();
        pickAndCrop(ToolScreens.quarters(400, 300), "base.jpg");
    }

    void typeText(String text) {
        screen.findViewById(R.id.textrel).performClick();
        ((EditText) screen.findViewById(R.id.editText)).setText(text);
    }

    /** Whether the sticker shows its handles: its delete handle's grey at the top-left. */
    static boolean handlesShown(View sticker) {
        int r = (int) (12 * sticker.getResources().getDisplayMetrics().density);
        return ToolScreens.draw(sticker).getPixel(r + r * 2 / 3, r) == 0xff333333;
    }

    @Test
    public void basePhotoTextAndPictureLayersListAndSaveToShare() {
        startWithGalleryPhoto();
        ViewGroup canvas = (ViewGroup) screen.findViewById(R.id.imgrel);
        Bitmap shown = ToolScreens.draw(canvas);
        assertTrue(ToolScreens.near(shown.getPixel(10, 10), Color.RED, 4));
        assertTrue(ToolScreens.near(shown.getPixel(200, 10), Color.GREEN, 4));

        int textColour = Color.parseColor("#f02e25"); // the fourth swatch
        typeText("Hi");
        ((ViewGroup) screen.findViewById(R.id.color_scrolllinear)).getChildAt(3).findViewById(R.id.mainRelative).performClick();
        ((ViewGroup) screen.findViewById(R.id.font_scrolllinear)).getChildAt(0).performClick();
        screen.findViewById(R.id.txt_bold_lay).performClick();
        screen.findViewById(R.id.txtDone_lay).performClick();
        AppDriver.settle(100);
        assertEquals(View.GONE, screen.findViewById(R.id.edit_opt_lay).getVisibility());
        assertTrue(count(ToolScreens.draw(canvas), textColour, 10) > 500);

        screen.findViewById(R.id.addphotorel).performClick();
        pickAndCrop(solid(Color.MAGENTA, 100, 100), "layer.jpg");
        assertTrue(count(ToolScreens.draw(canvas), Color.MAGENTA, 10) > 5000);

        // One list row a layer; a row shows its layer's handles and hides the others'.
        ListView list = (ListView) screen.findViewById(R.id.list);
        AppDriver.settle(100);
        assertEquals(2, list.getChildCount());
        View text = canvas.getChildAt(2), picture = canvas.getChildAt(3);
        assertTrue(text instanceof StickerImageView && picture instanceof StickerImageView);
        list.getChildAt(0).performClick();
        assertTrue(handlesShown(text));
        assertTrue(!handlesShown(picture));

        // The picture, added last, lies over the text: dragged down, both show.
        ToolScreens.drag(picture, 50, 50, 50, 100, 50, 150);
        shadowOf(screen).clickMenuItem(R.id.miCompose);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = AppDriver.next(screen, 500);
        assertEquals(Share_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("jpg", next.getStringExtra("img_type"));
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("temp_savedPath"));
        assertNotNull(saved);
        assertTrue(ToolScreens.near(saved.getPixel(10, 10), Color.RED, 12));
        assertTrue(count(saved, Color.MAGENTA, 16) > 5000);
        assertTrue(count(saved, textColour, 24) > 300);
    }

    /**
     * Empty text and a picked file that is no JPEG or PNG add no layer, and with no photo and no
     * layer Done says there is nothing to save.
     */
    @Test
    public void picksThatAddNothingLeaveNothingToSave() {
        typeText("");
        screen.findViewById(R.id.txtDone_lay).performClick();
        assertEquals("please enter text ", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.addphotorel).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        PickedPhotos.path = ToolScreens.write(solid(Color.MAGENTA, 50, 50), "moving.gif");
        deliver(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        assertEquals("Please select images only", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());

        assertEquals(0, Utils.arraybitmp.size());
        shadowOf(screen).clickMenuItem(R.id.miCompose);
        assertEquals("There is no image to save....", ShadowToast.getTextOfLatestToast());
    }

    /** After a base photo pick turned down for its type, the next picture picked is a layer. */
    @Test
    public void pictureAfterARefusedBasePickIsALayer() {
        withText(screen.getWindow().getDecorView(), "GOT IT").performClick();
        screen.findViewById(R.id.showcase).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        PickedPhotos.path = ToolScreens.write(solid(Color.MAGENTA, 50, 50), "moving.gif");
        deliver(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        assertEquals("Please select images only", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.addphotorel).performClick();
        pickAndCrop(solid(Color.MAGENTA, 100, 100), "layer.jpg");
        assertEquals(1, Utils.arraybitmp.size());
    }

    /** Remove photo, offered once a base photo is in, takes it away again. */
    @Test
    public void removePhotoTakesTheBaseAway() {
        startWithGalleryPhoto();
        screen.findViewById(R.id.backgroundrel).performClick();
        View remove = ShadowDialog.getLatestDialog().findViewById(R.id.removePhoto);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.imageview).getVisibility());
        shadowOf(screen).clickMenuItem(R.id.miCompose);
        assertEquals("There is no image to save....", ShadowToast.getTextOfLatestToast());
    }

    /** A font tapped once letters are typed sets the text layer in that font. */
    @Test
    public void chosenFontLettersTheTextLayer() {
        typeText("Hi");
        screen.findViewById(R.id.txtDone_lay).performClick();
        typeText("Hi");
        ((ViewGroup) screen.findViewById(R.id.font_scrolllinear)).getChildAt(5).performClick();
        screen.findViewById(R.id.txtDone_lay).performClick();
        assertEquals(2, Utils.arraybitmp.size());
        assertTrue(!Utils.arraybitmp.get(0).getBitmap().sameAs(Utils.arraybitmp.get(1).getBitmap()));
    }
}
