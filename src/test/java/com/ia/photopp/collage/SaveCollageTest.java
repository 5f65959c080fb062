/*
 * Drives the collage save path under Robolectric with native graphics. A two-photo grid is opened,
 * the edit screen's compose item is clicked, and the intent it starts next is checked for its
 * target, its image type and the file it names. That file is decoded and compared with the grid in
 * size and in colour at sample points. The share screen is then opened from the same intent, and
 * its image view is checked against Utils.savedBitmap.
 */
package com.ia.photopp.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.tools.collage.EditScreenActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Save: the edit screen's tick writes the collage as one image and opens Share_Activity on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveCollageTest {

    @Before
    public void setUp() {
        // Calls the static CollagePhotos.reset before each test, so each test starts from the same
        // collage state.
        CollagePhotos.reset();
    }

    @Test
    public void theTickWritesTheCollageAsOneImageAndOpensItInShare() {
        View grid = EditScreenActivityTest.open(2, 0, "two_collage_1");
        // The screen comes from the static field EditScreenActivity.obj, because open returns the
        // grid view and not the activity.
        EditScreenActivity screen = EditScreenActivity.obj;
        shadowOf(screen).clickMenuItem(R.id.miCompose);
        Intent share = AppDriver.next(screen, 1000);

        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals("jpg", share.getStringExtra("img_type"));
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("temp_savedPath"));
        assertNotNull(saved);
        // The saved image is compared with the grid view's laid-out width and height, not with the
        // sizes of the source photos.
        assertEquals(grid.getWidth(), saved.getWidth());
        assertEquals(grid.getHeight(), saved.getHeight());
        // Sample points are fractions of width and height: 0.25 and 0.75 across at mid-height fall
        // in the left and right cells, expected red and green.
        assertTrue(EditScreenActivityTest.near(EditScreenActivityTest.at(saved, 0.25f, 0.5f), Color.RED));
        assertTrue(EditScreenActivityTest.near(EditScreenActivityTest.at(saved, 0.75f, 0.5f), Color.GREEN));
        // the divider handle is left out of the image
        assertTrue(EditScreenActivityTest.near(EditScreenActivityTest.at(saved, 0.5f, 0.5f), Color.WHITE));
        // The live grid rendered at its centre must not be white, so the handle really is drawn on
        // screen and its absence from the file is a real exclusion.
        assertFalse(EditScreenActivityTest.near(EditScreenActivityTest.at(EditScreenActivityTest.render(grid), 0.5f, 0.5f), Color.WHITE));

        Activity shown = AppDriver.open(share);
        AppDriver.settle(300);
        AppDriver.screenshot(shown, "collage-share");
        ImageView image = shown.findViewById(R.id.showimg);
        // assertSame checks identity, so the share screen shows the very bitmap held in
        // Utils.savedBitmap and not a fresh decode of the file.
        assertSame(Utils.savedBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertTrue(EditScreenActivityTest.near(EditScreenActivityTest.at(Utils.savedBitmap, 0.25f, 0.5f), Color.RED));
    }
}
