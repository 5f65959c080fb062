package com.ia.photopp.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.ia.photopp.tools.Crop_Activity;

/**
 * The crop screen for "mask" frames. PicShow_Activity starts it with the picked photo in the
 * "path" extra; it crops as Crop_Activity does, but answers with result code 151 and the cropped
 * file's path in "result_data", which PicShow_Activity hands on to EditorActivity.
 */
public class PipCrop_Activity extends Crop_Activity {

    @Override
    protected void onCropped(Bitmap cropped) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result_data", donesave(cropped));
        setResult(151, resultIntent);
        finish();
    }
}
