/*
 * Tests of the share screen, opened the way the editor opens it, with a composed 100x150 magenta
 * image. composedFrame writes that image as a PNG to the temp path and also leaves it in
 * Utils.savedBitmap; openShare then passes the path with img_type "png". saveAt drives save, size
 * choice and confirm, and waits until the Photy folder holds exactly one file, so tests can then
 * check its name, pixel size and the toasts. Other tests register a sharing app with the shadow
 * package manager, or repeat visits within one test to follow the rate prompt's schedule, which
 * persists from visit to visit.
 */
package com.ia.photopp.frames;

import static com.ia.photopp.frames.FramesSupport.external;
import static com.ia.photopp.frames.FramesSupport.photo;
import static com.ia.photopp.frames.FramesSupport.visible;
import static com.ia.photopp.frames.FramesSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Share_Activity as EditorActivity opens it with a composed frame: saving at the offered sizes,
 * sending the file to other apps, and the rate prompt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /**
     * Absolute path of the composed PNG, set before each test. The screen receives it as
     * temp_savedPath, and the share row sends it as the stream until a save happens.
     */
    private String tempPath;

    @Before
    public void composedFrame() {
        FramesSupport.mountStorage();
        // 100x150 gives a height-to-width ratio of 1.5, which the landscape test checks. It is
        // also the exact size the Default row must write.
        Bitmap composed = photo(100, 150, Color.MAGENTA);
        tempPath = writePng(composed, external(".temparary/.tempFile.png")).getAbsolutePath();
        // The screen gets the same image twice, as the file on disk and as this static bitmap.
        Utils.savedBitmap = composed;
    }

    /** Share_Activity with the extras and the static bitmap EditorActivity leaves for it. */
    private Activity openShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Share_Activity.class);
        intent.putExtra("temp_savedPath", tempPath);
        intent.putExtra("img_type", "png");
        Activity share = AppDriver.open(intent);
        // Lets the screen's start-up work run before any view is looked up.
        AppDriver.settle(300);
        return share;
    }

    /** Taps save, picks the size row and confirms; returns the row's label. */
    private static String saveAt(Activity share, int row) {
        share.findViewById(R.id.saveima_lay).performClick();
        AppDriver.settle(300);
        assertTrue(visible(share, R.id.resolution_lay));
        ListView sizes = (ListView) share.findViewById(R.id.save_resolutionLv);
        // Exactly four size rows are offered; row 0 is "Default", as
        // defaultSizeWritesTheImageAsItIs shows.
        assertEquals(4, sizes.getAdapter().getCount());
        sizes.getChildAt(row).performClick();
        AppDriver.settle(100);
        // The label is read from the clicked row's item_name so callers can compare it with the
        // written size. For example, a label "130x195" must give a file 130 wide and 195 high.
        String label = ((TextView) sizes.getChildAt(row).findViewById(R.id.item_name)).getText().toString();
        share.findViewById(R.id.bottom_lay).performClick();
        // Waits up to 5000 ms for the single output file. The extra 2000 ms settle then lets work
        // after the write, such as the toast the callers check, finish.
        FramesSupport.until(() -> savedFiles().length == 1, 5000);
        AppDriver.settle(2000);
        return label;
    }

    /**
     * listFiles() returns null when the Photy folder does not exist yet, so the empty array keeps
     * length checks at 0 before the first save.
     */
    private static File[] savedFiles() {
        File[] files = external("Photy").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveAtAnOfferedSizeWritesTheScaledImageOnce() {
        Activity share = openShare();
        String label = saveAt(share, 1);
        AppDriver.screenshot(share, "frames-share-saved");
        // A tall image on a tall screen: the first size is 1.3 screen heights wide.
        String[] size = label.split("x");
        File saved = savedFiles()[0];
        assertTrue(saved.getName(), saved.getName().matches("Photy_\\d+\\.png"));
        Bitmap written = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(Integer.parseInt(size[0]), written.getWidth());
        assertEquals(Integer.parseInt(size[1]), written.getHeight());
        // A magenta centre pixel shows the composed image was scaled, not replaced.
        assertEquals(Color.MAGENTA, written.getPixel(written.getWidth() / 2, written.getHeight() / 2));
        assertEquals("File saved successfully", ShadowToast.getTextOfLatestToast());

        // A second save with a file already written only raises the "File all Ready Saved" toast.
        // The size list stays hidden and no second file appears.
        share.findViewById(R.id.saveima_lay).performClick();
        assertEquals("File all Ready Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(visible(share, R.id.resolution_lay));
        assertEquals(1, savedFiles().length);
    }

    /**
     * In landscape the scaled output must keep the source's 150/100 = 1.5 height-to-width ratio
     * within 0.01.
     */
    @Test
    @Config(qualifiers = "land")
    public void tallImageSavedInLandscapeKeepsItsShape() {
        Activity share = openShare();
        saveAt(share, 1);
        Bitmap written = BitmapFactory.decodeFile(savedFiles()[0].getAbsolutePath());
        assertEquals(1.5f, written.getHeight() / (float) written.getWidth(), 0.01f);
    }

    /**
     * Row 0 is labelled "Default" and writes the bitmap unscaled, at 100x150.
     */
    @Test
    public void defaultSizeWritesTheImageAsItIs() {
        Activity share = openShare();
        assertEquals("Default", saveAt(share, 0));
        Bitmap written = BitmapFactory.decodeFile(savedFiles()[0].getAbsolutePath());
        assertEquals(100, written.getWidth());
        assertEquals(150, written.getHeight());
    }

    @Test
    public void shareRowAndAllAppsGridSendTheFileWithItsType() throws Exception {
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsApp);
        info.nonLocalizedLabel = "WhatsApp";
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsApp, filter);

        Activity share = openShare();
        ListView apps = (ListView) share.findViewById(R.id.listView);
        assertEquals(1, apps.getAdapter().getCount());
        assertEquals("WhatsApp", ((TextView) apps.getChildAt(0).findViewById(R.id.appnametv)).getText().toString());
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        Intent chooser = AppDriver.next(share, 500);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.parse("file://" + tempPath), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // After a save the grid of all apps sends the saved file.
        saveAt(share, 0);
        // After the Default save, more_lay shows the all-apps grid. The 200 ms settle lets the
        // grid lay out before its holder at position 0 is clicked.
        share.findViewById(R.id.more_lay).performClick();
        assertTrue(visible(share, R.id.moreShareRel));
        RecyclerView grid = (RecyclerView) share.findViewById(R.id.recyclerView);
        AppDriver.settle(200);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The grid sends directly, with no chooser, streams the saved Photy file instead of the
        // temp file, and hides the grid afterwards.
        Intent direct = AppDriver.next(share, 500);
        assertEquals(Intent.ACTION_SEND, direct.getAction());
        assertEquals("image/*", direct.getType());
        assertEquals("com.whatsapp", direct.getPackage());
        assertEquals(Uri.fromFile(savedFiles()[0]), direct.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(visible(share, R.id.moreShareRel));
    }

    /** Visits the screen and leaves it by back; returns the screen if the rate prompt stopped it. */
    private Activity visitAndGoBack() {
        Activity share = openShare();
        share.onBackPressed();
        if (share.isFinishing()) {
            return null;
        }
        assertTrue(visible(share, R.id.rateus_lay));
        return share;
    }

    /**
     * Visits 1 to 3 close on back and visit 4 prompts. "Remind me later" restarts that four-visit
     * cycle, and "no thanks" stops the prompt for at least the eight visits checked.
     */
    @Test
    public void ratePromptComesEveryFourthVisitAndNoThanksEndsIt() {
        for (int i = 0; i < 3; i++) {
            assertNull("visit " + (i + 1), visitAndGoBack());
        }
        Activity prompt = visitAndGoBack();
        assertNotNull(prompt);
        // The rate image opens the market details page for com.ia.photopp.
        prompt.findViewById(R.id.rateusimg).performClick();
        Intent market = AppDriver.next(prompt, 500);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.ia.photopp"), market.getData());
        // Remind later finishes the screen; the next three visits close normally and the fourth
        // prompts again.
        prompt.findViewById(R.id.remindlay).performClick();
        assertTrue(prompt.isFinishing());

        for (int i = 0; i < 3; i++) {
            assertNull(visitAndGoBack());
        }
        prompt = visitAndGoBack();
        assertNotNull("remind me later asks again", prompt);
        // No thanks finishes the screen and ends the prompts.
        prompt.findViewById(R.id.nothankslay).performClick();
        assertTrue(prompt.isFinishing());

        for (int i = 0; i < 8; i++) {
            assertNull("no prompt after no thanks, visit " + (i + 1), visitAndGoBack());
        }
    }
}
