/*
 * Robolectric tests that drive the Memes tool through its own screen and judge it by pixels and by
 * the intents it starts. openTool writes a solid JPEG into DCIM and resets the static Utils and
 * MemesActivity fields the tool reads. It then launches the class the gallery would launch, so
 * every test begins from the same photo and two placeholder clips. touch, tapItem and tab feed
 * clicks and MotionEvent sequences into views, and clip finds text clips in the sticker layer.
 * picture and shownPhoto render or fetch bitmaps, and count measures how many pixels of a colour
 * they hold.
 */
package com.ia.photopp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ia.photopp.AppDriver;
import com.ia.photopp.R;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.fragment.EditorFragment;
import com.ia.photopp.activity.Share_Activity;
import com.ia.photopp.tools.meme.ClipArt;
import com.ia.photopp.tools.meme.MemesActivity;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.view.WaterMarkClipArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The Memes tool as the gallery opens it (extras pic_path and orientation) on a blue 400x300
 * photo. It starts with two placeholder text clips over the photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemesActivityTest {

    /**
     * The photo's colour; count accepts pixels within 23 per channel of it, which absorbs JPEG
     * rounding.
     */
    static final int PHOTO = 0xff2050a0;
    /**
     * Text an empty clip reports from getText; tests compare against it to tell an untouched clip
     * from an edited one.
     */
    static final String PLACEHOLDER = "Tap here to add text";

    /**
     * Fills a bitmap with one colour and saves it as a quality-100 JPEG under DCIM in external
     * storage, returning its path; mkdirs is needed because DCIM may not exist yet, and reusing a
     * name overwrites the earlier file.
     */
    static String writePhoto(String name, int width, int height, int colour) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    /** Opens Memes as PhotoGalleryActivity does; memeId is what CategoriesFragment keeps. */
    static Activity openTool(String memeId) throws Exception {
        // The same file is passed as pic_path and decoded into Utils.toolsBitmap, so both inputs
        // the tool may read hold the same photo.
        String path = writePhoto("photo.jpg", 400, 300, PHOTO);
        // Tests pass "c09" to get the server's template list and null to see the strip read from
        // the cache folder.
        Utils.meme_id = memeId;
        // These statics outlive one activity, so each open clears what an earlier test may have
        // left.
        Utils.toolsDonePath = null;
        MemesActivity.mClipArt = null;
        Utils.toolsBitmap = BitmapFactory.decodeFile(path);
        // The class comes from the gallery's table: the index of "Meme" in toolsNames selects it
        // from toolClasses, and a missing name would give index -1 and throw.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                PhotoGalleryActivity.toolClasses[Arrays.asList(EditorFragment.toolsNames).indexOf("Meme")]);
        intent.putExtra("pic_path", path);
        intent.putExtra("orientation", 0);
        intent.putExtra("from_toolseditor", false);
        Activity tool = AppDriver.open(intent);
        // Guards the table lookup; a mismatch between the two arrays would open some other tool.
        assertEquals(MemesActivity.class, tool.getClass());
        // Lets work the activity posts while starting up finish before any test touches it.
        AppDriver.settle(300);
        return tool;
    }

    /** Down, moves, up through the points (raw = the coordinates given). */
    static void touch(View view, float... xy) {
        // Points are spaced 20 ms apart (10 × i, with i stepping by 2). For touch(v, x, y, x, y),
        // last is 2: i = 0 sends DOWN and i = 2 sends UP, which is a tap in place.
        long t = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            // i == 0 is tested first, so a single point sends only DOWN and never its UP; every
            // pair between first and last is a MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xy[i], xy[i + 1], 0));
        }
        // Past the double-tap timeout, so the next tap is a tap of its own.
        AppDriver.settle(400);
    }

    /**
     * Taps the middle of the item at that position. The item's left and top are relative to the
     * list, so the touch goes to the list, not the item. findViewByPosition returns null for an
     * item not laid out, which would throw here.
     */
    static void tapItem(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        touch(list, x, y, x, y);
    }

    /**
     * Clicks a bottom tab and waits 100 ms for the panel it shows.
     */
    static void tab(Activity tool, int id) {
        tool.findViewById(id).performClick();
        AppDriver.settle(100);
    }

    /**
     * index counts ClipArt children only, in layer order, skipping any other children of
     * stickerlay.
     */
    static ClipArt clip(Activity tool, int index) {
        ViewGroup layer = tool.findViewById(R.id.stickerlay);
        int n = 0;
        for (int i = 0; i < layer.getChildCount(); i++) {
            // The post-increment compares before adding, so index 0 returns the first ClipArt met.
            if (layer.getChildAt(i) instanceof ClipArt && n++ == index) {
                return (ClipArt) layer.getChildAt(i);
            }
        }
        // Fewer clips than index + 1 gives null, which the delete test relies on.
        return null;
    }

    /**
     * Throws a ClassCastException if the photo view holds anything but a BitmapDrawable.
     */
    static Bitmap shownPhoto(Activity tool) {
        return ((BitmapDrawable) ((ImageView) tool.findViewById(R.id.pic)).getDrawable()).getBitmap();
    }

    /**
     * Renders the result view at its laid-out size, so it shows whatever the view draws, selection
     * frames included.
     */
    static Bitmap picture(Activity tool) {
        View picture = tool.findViewById(R.id.resultpic);
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Rows top (inclusive) to bottom (exclusive) over the full width; alpha is ignored. With PHOTO
     * (0x20, 0x50, 0xa0), a pixel at (0x30, 0x60, 0xb0) is off by 16 per channel and counts, but
     * one off by 24 does not.
     */
    static int count(Bitmap bitmap, int top, int bottom, int colour) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(colour)) < 24 && Math.abs(Color.green(p) - Color.green(colour)) < 24
                        && Math.abs(Color.blue(p) - Color.blue(colour)) < 24) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void textWrittenOnThePhotoIsDoneToShare() throws Exception {
        Activity tool = openTool(null);
        // The third tab opens the text editor for the first clip.
        tab(tool, R.id.action3);
        ((EditText) tool.findViewById(R.id.editText)).setText("HELLO");
        ((ViewGroup) tool.findViewById(R.id.color_scrolllinear)).getChildAt(6).findViewById(R.id.mainRelative).performClick();
        // Done applies the typed text and colour 6 of the strip to clip 0, the upper clip.
        tool.findViewById(R.id.txtDone_lay).performClick();
        assertEquals("HELLO", clip(tool, 0).getText());

        shadowOf(tool).clickMenuItem(R.id.action_done_memes);
        // Waits up to 3000 ms for the tool to start its next activity and returns that intent.
        Intent next = AppDriver.next(tool, 3000);

        assertEquals(Share_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("png", next.getStringExtra("img_type"));
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("temp_savedPath"));
        // The saved file has the width of Utils.savedBitmap, so the file written is that bitmap.
        assertEquals(Utils.savedBitmap.getWidth(), saved.getWidth());
        // The picture with its border only, no margins around it.
        View frame = tool.findViewById(R.id.image_border);
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        // The yellow (#ffd004) text sits in the top clip, over the photo.
        int half = saved.getHeight() / 2;
        // Over 200 yellow pixels in the upper half and none in the lower half: the text landed in
        // the top clip and the lower placeholder left no yellow.
        assertTrue(count(saved, 0, half, 0xffffd004) > 200);
        assertEquals(0, count(saved, half, saved.getHeight(), 0xffffd004));
        // More than 20000 photo-coloured pixels show the photo survives under the text.
        assertTrue(count(saved, 0, saved.getHeight(), PHOTO) > 20000);
    }

    @Test
    public void aTouchedWatermarkOfAChangedPhotoIsDoneToShareWithoutItsFrame() throws Exception {
        Activity tool = openTool(null);
        // The camera item opens the gallery so that a different photo can be picked.
        shadowOf(tool).clickMenuItem(R.id.action_camera_memes);
        Intent gallery = AppDriver.next(tool, 1000);
        Intent pick = new Intent();
        pick.putExtra("pic_path", writePhoto("green.jpg", 300, 200, 0xff30a040));
        pick.putExtra("orientation", 0);
        // Result code 3 answers the gallery's request, as the orientation test below describes.
        shadowOf(tool).receiveResult(gallery, 3, pick);
        AppDriver.settle(300);
        // Snapshot taken before any watermark selection, for comparison with both the selected
        // view and the saved file.
        Bitmap before = picture(tool);
        ViewGroup layer = tool.findViewById(R.id.stickerlay);
        // The loop keeps the last WaterMarkClipArt in the layer if there are several.
        View mark = null;
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof WaterMarkClipArt) {
                mark = layer.getChildAt(i);
            }
        }
        // A tap on the mark shows its dashed frame.
        RectF at = ReflectionHelpers.getField(mark, "markRect");
        touch(mark, at.centerX(), at.centerY(), at.centerX(), at.centerY());
        // The view now differs, because the tap drew the frame.
        assertFalse(before.sameAs(picture(tool)));

        shadowOf(tool).clickMenuItem(R.id.action_done_memes);
        assertEquals(Share_Activity.class.getName(), AppDriver.next(tool, 3000).getComponent().getClassName());
        // The saved bitmap equals the unselected snapshot, so the frame is left out of the saved
        // image.
        assertTrue(before.sameAs(Utils.savedBitmap));
    }

    @Test
    public void serverTemplateBecomesThePhotoAndStaysListedFromTheCache() throws Exception {
        Activity tool = openTool("c09");
        RecyclerView list = tool.findViewById(R.id.memes_recycler_lay);
        // The template list arrives asynchronously: poll in 100 ms steps, for up to 10 s, until
        // the adapter has items.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            AppDriver.settle(100);
        }
        AppDriver.settle(300);
        // The "c09" list holds four templates.
        assertEquals(4, list.getAdapter().getItemCount());

        tapItem(tool, R.id.memes_recycler_lay, 0);
        // Poll up to 15 s while the download overlay is shown.
        for (int i = 0; i < 150 && tool.findViewById(R.id.downloading_lay).getVisibility() == View.VISIBLE; i++) {
            AppDriver.settle(100);
        }
        // Templates are cached under the app's data folder in external storage: the full image and
        // a "thumb_" JPEG beside it.
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.ia.photopp/data/Photo++Cache/Memes");
        Bitmap template = BitmapFactory.decodeFile(new File(cache, "surprised.png").getPath());
        assertTrue(new File(cache, "thumb_surprised.jpg").length() > 0);
        Bitmap shown = shownPhoto(tool);
        // The chosen template becomes a square photo.
        assertEquals(shown.getWidth(), shown.getHeight());
        // The shown photo's centre matches a pixel of the cached template, so the template
        // replaced the photo.
        assertEquals(template.getPixel(300, 300), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // Without the server's list the strip is read from the cache folder.
        tool.finish();
        // Opening with a null id leaves only the cached template to list.
        Activity offline = openTool(null);
        // Exactly one item: the template cached by the first half of this test.
        assertEquals(1, ((RecyclerView) offline.findViewById(R.id.memes_recycler_lay)).getAdapter().getItemCount());
        tapItem(offline, R.id.memes_recycler_lay, 0);
        shown = shownPhoto(offline);
        // Picking the cached entry shows the same template as the download did.
        assertEquals(template.getPixel(300, 300), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void changedPhotoComesFromTheGalleryTurnedByItsOrientation() throws Exception {
        Activity tool = openTool(null);
        shadowOf(tool).clickMenuItem(R.id.action_camera_memes);
        Intent gallery = AppDriver.next(tool, 1000);
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is asked for a pick with the "frames" extra.
        assertEquals("frames", gallery.getStringExtra("from"));

        // PhotoGalleryActivity answers a "frames" pick with result code 3.
        Intent pick = new Intent();
        pick.putExtra("pic_path", writePhoto("green.jpg", 300, 200, 0xff30a040));
        // A 300x200 photo turned 90 degrees should come out taller than wide.
        pick.putExtra("orientation", 90);
        shadowOf(tool).receiveResult(gallery, 3, pick);

        Bitmap shown = shownPhoto(tool);
        assertTrue(shown.getHeight() > shown.getWidth());
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Green high and blue low at the centre show the new photo, not the blue one.
        assertTrue(Color.green(centre) > 140 && Color.blue(centre) < 100);
        // The text clips are kept as placeholders after the photo changes.
        assertEquals(PLACEHOLDER, clip(tool, 0).getText());
    }

    @Test
    public void cropGoesThroughCropActivityAndComesBackAsThePhoto() throws Exception {
        Activity tool = openTool(null);
        // The first tab leaves the tool for Crop_Activity, passing a path to a file that already
        // exists.
        tab(tool, R.id.action1);
        Intent cropIntent = AppDriver.next(tool, 1000);
        assertEquals(Crop_Activity.class.getName(), cropIntent.getComponent().getClassName());
        assertTrue(new File(cropIntent.getStringExtra("path")).isFile());

        // The crop screen is opened from the very intent the tool sent.
        Activity crop = AppDriver.open(cropIntent);
        AppDriver.settle(300);
        // Item 1 of the crop strip is a square crop, as the later check on the shown photo's sides
        // confirms.
        tapItem(crop, R.id.crop_recycler, 1);
        shadowOf(crop).clickMenuItem(R.id.miCompose);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's result is handed back to the tool with the original request intent.
        shadowOf(tool).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        Bitmap shown = shownPhoto(tool);
        assertEquals(shown.getWidth(), shown.getHeight());
        // More than 90 percent of the square is still photo blue, so it is cut from the photo and
        // not padded.
        assertTrue(count(shown, 0, shown.getHeight(), PHOTO) > shown.getWidth() * shown.getHeight() * 9 / 10);
        // Both placeholder clips are still there after the crop.
        assertEquals(PLACEHOLDER, clip(tool, 1).getText());
    }

    @Test
    public void tappedTextIsEditedInFontColourAndStyleMovedAndDeleted() throws Exception {
        Activity tool = openTool(null);
        ClipArt top = clip(tool, 0);
        int[] at = new int[2];
        // Screen coordinates of the clip's centre; touch passes them as given, and the clip is
        // expected to react to them.
        top.getLocationOnScreen(at);
        float x = at[0] + top.getWidth() / 2f, y = at[1] + top.getHeight() / 2f;
        // A tap opens the edit options with an empty editor: the placeholder is not copied into
        // it.
        touch(top, x, y, x, y);
        EditText editor = tool.findViewById(R.id.editText);
        assertEquals(View.VISIBLE, tool.findViewById(R.id.edit_opt_lay).getVisibility());
        assertEquals("", editor.getText().toString());

        editor.setText("TOP");
        // Bold, font 2 and colour 1 of the strips are chosen before Done applies them together.
        tool.findViewById(R.id.txt_bold_lay).performClick();
        ((ViewGroup) tool.findViewById(R.id.font_scrolllinear)).getChildAt(2).performClick();
        ((ViewGroup) tool.findViewById(R.id.color_scrolllinear)).getChildAt(1).findViewById(R.id.mainRelative).performClick();
        tool.findViewById(R.id.txtDone_lay).performClick();
        TextView text = top.getImageView();
        assertEquals("TOP", text.getText().toString());
        // Colour 1 of the strip is 0xff71c9ca.
        assertEquals(0xff71c9ca, text.getCurrentTextColor());
        // Font 2 of the strip, in bold: it measures the text as that asset font does.
        Paint font = new Paint(), shown = new Paint();
        font.setTypeface(Typeface.create(Typeface.createFromAsset(tool.getAssets(), "fonts/FancyPantsNF.otf"), Typeface.BOLD));
        shown.setTypeface(text.getTypeface());
        assertTrue(text.getTypeface().isBold());
        // Equal widths, to within 0.01, show the bold asset typeface is in use.
        assertEquals(font.measureText("TOP WORDS"), shown.measureText("TOP WORDS"), 0.01f);
        font.setTypeface(Typeface.DEFAULT_BOLD);
        // The default bold face differs by more than a pixel, so the check above could tell the
        // fonts apart.
        assertTrue(Math.abs(font.measureText("TOP WORDS") - shown.measureText("TOP WORDS")) > 1);

        // Tapped again, the clip brings its text back to the editor.
        touch(top, x, y, x, y);
        // A second tap puts the clip's current text back in the editor.
        assertEquals("TOP", editor.getText().toString());
        editor.setText("TOP 2");
        tool.findViewById(R.id.txt_italic_lay).performClick();
        tool.findViewById(R.id.txtDone_lay).performClick();
        assertEquals("TOP 2", top.getText());
        // Italic is added on top of the earlier bold.
        assertTrue(text.getTypeface().isItalic());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top.getLayoutParams();
        int left = params.leftMargin, topMargin = params.topMargin;
        // Dragging by (30, 40) moves the clip's margins by exactly that much.
        touch(top, x, y, x + 30, y + 40, x + 30, y + 40);
        assertEquals(left + 30, params.leftMargin);
        assertEquals(topMargin + 40, params.topMargin);

        top.findViewById(R.id.textdel).performClick();
        // After deleting, the former lower clip becomes clip 0, and no second clip remains.
        assertEquals(PLACEHOLDER, clip(tool, 0).getText());
        assertEquals(null, clip(tool, 1));
    }

    @Test
    public void bordersPadThePhotoInThePickedColourAndSquareEvensItOut() throws Exception {
        Activity tool = openTool(null);
        // The photo before borders; its width bounds the frame later.
        Bitmap photo = shownPhoto(tool);
        tab(tool, R.id.action4);
        assertEquals(View.VISIBLE, tool.findViewById(R.id.border_lay).getVisibility());

        ((Spinner) tool.findViewById(R.id.spinner_left)).setSelection(4);
        AppDriver.settle(100);
        View frame = tool.findViewById(R.id.image_border);
        ImageView pic = tool.findViewById(R.id.pic);
        // 20% of the shrunk photo on the left; the frame keeps the photo's former width.
        int shrunk = shownPhoto(tool).getWidth();
        // Tolerance 1 allows for rounding; at a shrunk width of 300 the frame would be 360 and the
        // left margin 60.
        assertEquals(Math.round(shrunk * 1.2f), frame.getLayoutParams().width, 1);
        assertEquals(Math.round(shrunk * 0.2f), ((ViewGroup.MarginLayoutParams) pic.getLayoutParams()).leftMargin, 1);
        assertTrue(frame.getLayoutParams().width <= photo.getWidth());

        // The border colour comes from the picker: the top right of its square is pure red.
        tool.findViewById(R.id.border_color).performClick();
        AppDriver.settle(100);
        // The colour picker is the most recently shown dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        View square = root.getChildAt(0);
        // A tap at (width, 0) hits the top-right corner of the picker's square.
        touch(square, square.getWidth(), 0, square.getWidth(), 0);
        ((ViewGroup) root.getChildAt(2)).getChildAt(2).performClick();
        assertEquals(Color.RED, ((ColorDrawable) frame.getBackground()).getColor());
        AppDriver.settle(100);
        Bitmap picture = picture(tool);
        int[] at = new int[2], base = new int[2];
        frame.getLocationOnScreen(at);
        tool.findViewById(R.id.resultpic).getLocationOnScreen(base);
        // Three pixels inside the frame's left edge, at half its height, measured relative to the
        // result view.
        assertEquals(Color.RED, picture.getPixel(at[0] - base[0] + 3, at[1] - base[1] + frame.getHeight() / 2));

        // The square box pads the photo top and bottom to make the frame square.
        tool.findViewById(R.id.checkbox1).performClick();
        AppDriver.settle(100);
        // Padded top and bottom by half the difference each (an odd difference loses a pixel).
        assertEquals(frame.getLayoutParams().width, frame.getLayoutParams().height, 1);
        // The left spinner is disabled while square is on.
        assertFalse(tool.findViewById(R.id.spinner_left).isEnabled());
    }
}
