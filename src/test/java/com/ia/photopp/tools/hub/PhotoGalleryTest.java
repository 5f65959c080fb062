package com.ia.photopp.tools.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.Spinner;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.model.GalleryPhotoAlbum;
import com.ia.photopp.tools.shapecrop.ShapeCropActivity;
import com.ia.photopp.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGalleryTest {

    /** The gallery as EditorFragment opens it for a tool. */
    static Intent galleryFor(String from, int toolPos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("tool_pos", toolPos);
        return intent;
    }

    @Test
    public void toolPickShowsAlbumsAndOpensTheToolOnACopy() {
        Photos.Media media = Photos.media();
        File red = Photos.make("DCIM/Camera", "red.jpg", 60, 40, Color.RED);
        File blue = Photos.make("DCIM/Camera", "blue.jpg", 30, 50, Color.BLUE);
        File green = Photos.make("Pictures/Holidays", "green.jpg", 20, 20, Color.GREEN);
        media.add(red, 1000);
        media.add(blue, 3000);
        media.add(green, 2000);

        Activity gallery = AppDriver.open(galleryFor("tools", 20));
        AppDriver.settle(500);
        AppDriver.screenshot(gallery, "gallery-tools");

        Spinner albums = gallery.findViewById(R.id.spinner_nav);
        assertEquals(3, albums.getCount());
        assertEquals("All", ((GalleryPhotoAlbum) albums.getItemAtPosition(0)).getBucketName());
        assertEquals("Camera", ((GalleryPhotoAlbum) albums.getItemAtPosition(1)).getBucketName());
        assertEquals(2, ((GalleryPhotoAlbum) albums.getItemAtPosition(1)).getTotalCount());
        assertEquals("Holidays", ((GalleryPhotoAlbum) albums.getItemAtPosition(2)).getBucketName());
        GridView grid = gallery.findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount());

        // Newest first: the blue photo.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent tool = AppDriver.next(gallery, 1000);
        assertEquals(ShapeCropActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals(blue.getAbsolutePath(), tool.getStringExtra("pic_path"));
        assertEquals(0, tool.getIntExtra("orientation", -1));
        assertTrue(tool.hasExtra("from_toolseditor"));
        assertFalse(tool.getBooleanExtra("from_toolseditor", true));
        assertEquals(30, Utils.toolsBitmap.getWidth());
        assertEquals(50, Utils.toolsBitmap.getHeight());
        assertEquals(blue.getAbsolutePath(), Utils.tools_realPicPath);
        File[] presaved = new File(Environment.getExternalStorageDirectory(), "/.presave").listFiles();
        assertEquals(1, presaved.length);
        assertTrue(presaved[0].getName().endsWith(".jpg"));
        assertTrue(gallery.isFinishing());
    }
}
