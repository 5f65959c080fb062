/*
 * Follows one collage from start to end across the screens the app links. It picks a template in
 * CollageActivity, selects two single-colour photos in the picker, and composes the collage in
 * EditScreenActivity. It then composes again and reads the saved file from the Share intent.
 * Photos and MediaStore rows come from CollagePhotos, and drawing and pixel sampling use
 * EditScreenActivityTest's helpers. Shared static state is reset before the test.
 */
package com.ia.photopp.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.tools.collage.CollageActivity;
import com.ia.photopp.tools.collage.EditScreenActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The collage screens as the program joins them: a template from the stand-in, photos from the
 * picker, the template's own view with its downloaded overlays, and the saved collage in Share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageFlowTest {

    @Before
    public void setUp() {
        CollagePhotos.reset();
    }

    @Test
    public void aTemplateFromTheStandInBecomesASharedCollage() {
        // The two photos are solid red and solid blue, so any pixel of a photo in a render can be
        // traced back to its source.
        String red = CollagePhotos.photo("Camera", "red", Color.RED);
        String blue = CollagePhotos.photo("Camera", "blue", Color.BLUE);
        // The provider must be registered before the picker opens, so that its MediaStore query
        // lists the two photos.
        CollagePhotos.registerMediaStore();
        Utils.collage_id = "c10";

        Activity collage = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class));
        RecyclerView templates = collage.findViewById(R.id.grid_recycler_view);
        // Waits up to about 10 s for the template list to fill, then 200 ms more so the rows are
        // laid out.
        for (int i = 0; i < 100 && (templates.getAdapter() == null || templates.getAdapter().getItemCount() == 0); i++) {
            AppDriver.settle(100);
        }
        AppDriver.settle(200);
        // Position 1 is the second template, two_collage_2, as the next assertion confirms.
        templates.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.innerLinear).performClick();
        Intent intent = AppDriver.next(collage, 20000);
        assertEquals("two_collage_2", intent.getStringExtra("selectedcollage"));

        Activity picker = AppDriver.open(intent);
        GridView photos = picker.findViewById(R.id.grid_view);
        // The picker's grid gets its adapter once the photo query has finished, which can take up
        // to about 5 s.
        for (int i = 0; i < 50 && photos.getAdapter() == null; i++) {
            AppDriver.settle(100);
        }
        AppDriver.settle(200);
        for (int i = 0; i < photos.getCount(); i++) {
            // getChildAt covers only the cells on screen, which is enough for two photos. Clicking
            // each cell selects every listed photo.
            photos.performItemClick(photos.getChildAt(i), i, 0);
        }
        shadowOf(picker).clickMenuItem(R.id.miCompose);
        intent = AppDriver.next(picker, 1000);

        EditScreenActivity edit = (EditScreenActivity) AppDriver.open(intent);
        AppDriver.settle(300);
        AppDriver.screenshot(edit, "flow-edit");
        // two_collage_2 is drawn by the overlay view with the four variants CollageActivity cached
        assertNotNull(edit.newShapeView);
        // The edit screen records the chosen template as this index, the one two_collage_2 is
        // expected to map to.
        assertEquals(18, edit.collagePositon);
        // Four paths match the four variants CollageActivity downloaded for the template.
        assertEquals(4, edit.paths.size());
        Bitmap drawn = EditScreenActivityTest.render(EditScreenActivityTest.grid(edit));
        // More than 20 matching samples of each colour show that both photos appear in the
        // rendered grid.
        assertTrue(EditScreenActivityTest.samples(drawn, Color.RED) > 20);
        assertTrue(EditScreenActivityTest.samples(drawn, Color.BLUE) > 20);

        shadowOf(edit).clickMenuItem(R.id.miCompose);
        intent = AppDriver.next(edit, 1000);
        assertEquals(Share_Activity.class.getName(), intent.getComponent().getClassName());
        // The saved collage is read back from the path in the temp_savedPath extra.
        Bitmap saved = BitmapFactory.decodeFile(intent.getStringExtra("temp_savedPath"));
        assertTrue(EditScreenActivityTest.samples(saved, Color.RED) > 20);
        assertTrue(EditScreenActivityTest.samples(saved, Color.BLUE) > 20);
        // The overlay art frames the cells: each photo shows in the middle of its cell.
        int topRight = EditScreenActivityTest.at(saved, 0.7f, 0.3f), bottomLeft = EditScreenActivityTest.at(saved, 0.3f, 0.7f);
        assertTrue(EditScreenActivityTest.near(topRight, Color.RED) && EditScreenActivityTest.near(bottomLeft, Color.BLUE)
                || EditScreenActivityTest.near(topRight, Color.BLUE) && EditScreenActivityTest.near(bottomLeft, Color.RED));
        // The red photo's path is one of the first two selected, whichever order the grid clicks
        // produced.
        assertTrue(red.equals(Utils.select_pths.get(0)) || red.equals(Utils.select_pths.get(1)));
        assertTrue(Utils.select_pths.contains(blue));
    }
}
