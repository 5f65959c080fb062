package com.ia.photopp.tools.mirrorblur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.tools.ToolsEditActivity;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Mirror blur tool. The photo from Utils.toolsBitmap is placed whole in the middle of a square,
 * over a mirrored, blurred copy of itself that fills the square. The slider sets how strong the
 * blur is. Done saves the square as a JPEG into Utils.toolsDonePath.
 */
public class MirrorBlurActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbarTitle, blurText;
    ImageView previewImage;
    SeekBar blurSeekBar;
    Bitmap sourceBitmap, previewBitmap;
    int screenWidth;
    int blurLevel = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror_blur);
        Utils.activity = MirrorBlurActivity.this;
        sourceBitmap = Utils.toolsBitmap;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        toolbar = (Toolbar) findViewById(R.id.toolbar_mirrorblur);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title_mirrorblur);
        toolbarTitle.setText("Mirror Blur");
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        previewImage = (ImageView) findViewById(R.id.mirrorblur_image);
        blurText = (TextView) findViewById(R.id.mirrorblur_text);
        blurText.setText("Blur");
        blurSeekBar = (SeekBar) findViewById(R.id.mirrorblur_seekbar);
        blurSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        blurSeekBar.setMax(30);
        blurSeekBar.setProgress(blurLevel);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blurLevel = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                showPreview();
            }
        });

        if (sourceBitmap != null) {
            // The preview is built from a copy whose longer side is the screen width.
            float scale = screenWidth / (float) Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            previewBitmap = Bitmap.createScaledBitmap(sourceBitmap, Math.max(1, (int) (sourceBitmap.getWidth() * scale)),
                    Math.max(1, (int) (sourceBitmap.getHeight() * scale)), true);
            showPreview();
        }
    }

    void showPreview() {
        if (previewBitmap != null) {
            previewImage.setImageBitmap(mirrorBlur(previewBitmap, blurLevel));
        }
    }

    /**
     * A square as wide as the photo's longer side: the photo mirrored left to right, blurred and
     * scaled to cover the square, with the photo itself centred on top. The blur shrinks the
     * mirrored copy to 1/(level+2) of its size by halving steps and lets the filtered draw
     * enlarge it again, so it looks the same at any photo size.
     */
    static Bitmap mirrorBlur(Bitmap photo, int level) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        int side = Math.max(width, height);
        int targetWidth = Math.max(1, width / (level + 2));

        Bitmap background = photo;
        while (background.getWidth() / 2 >= targetWidth && background.getHeight() / 2 >= 1) {
            background = Bitmap.createScaledBitmap(background, background.getWidth() / 2, background.getHeight() / 2, true);
        }
        Matrix mirror = new Matrix();
        mirror.setScale(-1, 1);
        background = Bitmap.createBitmap(background, 0, 0, background.getWidth(), background.getHeight(), mirror, true);

        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Covering the square: the shorter side of the photo is stretched to the square's side.
        float cover = side / (float) Math.min(width, height);
        float coverWidth = width * cover;
        float coverHeight = height * cover;
        canvas.drawBitmap(background, null, new RectF((side - coverWidth) / 2, (side - coverHeight) / 2,
                (side + coverWidth) / 2, (side + coverHeight) / 2), paint);
        canvas.drawBitmap(photo, (side - width) / 2f, (side - height) / 2f, paint);
        return result;
    }

    /**
     * Saves the bitmap as a JPEG named after the current time in the presave folder. Returns the
     * absolute path, or null if the file cannot be opened.
     */
    public String donesave(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.presave_path));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File outFile = new File(dir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
        if (outFile.exists()) {
            outFile.delete();
        }
        try {
            outFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileOutputStream out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return outFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_menu, menu);
        Drawable drawable = menu.findItem(R.id.miCompose).getIcon();
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.appcolor), PorterDuff.Mode.SRC_IN);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.miCompose:
                if (sourceBitmap == null) {
                    break;
                }
                Utils.toolsDonePath = donesave(mirrorBlur(sourceBitmap, blurLevel));
                if (Utils.toolsDonePath == null) {
                    Toast.makeText(MirrorBlurActivity.this, "Could not save image", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (getIntent().getExtras().getBoolean("from_toolseditor")) {
                    setResult(RESULT_OK, new Intent());
                } else {
                    startActivity(new Intent(MirrorBlurActivity.this, ToolsEditActivity.class));
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
