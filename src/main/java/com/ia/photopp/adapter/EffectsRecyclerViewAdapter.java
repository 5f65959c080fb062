/*
 * Shows one square thumbnail per effect name, each being the source bitmap with the matching entry
 * of CustomCamActivity.EFFECT_CONFIGS applied, and marks the selected item with a tick overlay.
 * Thumbnails are cached as files named after the effect in a folder under external storage.
 * Binding first looks for the cached file and loads it through the image loader. Only on a miss
 * does it render the effect with the native image handler and save the result. The selected index
 * is plain state, set from outside and read during binding.
 */
package com.ia.photopp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ia.photopp.R;
import com.ia.photopp.activity.CustomCamActivity;
import com.ia.photopp.utils.ImageLoader_Custome;

import java.io.File;

import org.wysaid.common.SharedContext;
import org.wysaid.myUtils.ImageUtil;
import org.wysaid.nativePort.CGEImageHandler;

public class EffectsRecyclerViewAdapter extends RecyclerView.Adapter<EffectsRecyclerViewAdapter.ViewHolder> {

    Context context;
    /**
     * Runs parallel to EFFECT_CONFIGS: position i names the cache file for config i, so both
     * arrays must stay in the same order.
     */
    String[] effectNames;
    Bitmap sourceBitmap;
    int screenWidth;
    ImageLoader_Custome imageLoader;
    File cacheDir;
    private int selectedPosition = 0;

    public EffectsRecyclerViewAdapter(Context context, String[] data, Bitmap sourceBitmap) {
        this.context = context;
        imageLoader = new ImageLoader_Custome(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        effectNames = data;
        this.sourceBitmap = sourceBitmap;

        String sdState = Environment.getExternalStorageDirectory().toString();
        // The cache folder is Android/data/<package>/mthumb_cache under external storage. mkdirs
        // is called on every construction and has no effect when the folder already exists.
        cacheDir = new File(sdState + "/Android/data/" + context.getPackageName() + "/mthumb_cache");
        cacheDir.mkdirs();
    }


    // Returns the cached thumbnail path, or null if not rendered yet
    private String check(String url) {
        File file = new File(cacheDir, url);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_cam_thumb, parent, false);

        // Each item is a square of screen width / 3.5; a 1080 px width gives 308 px.
        itemView.getLayoutParams().width = (int) (parent.getContext().getResources().getDisplayMetrics().widthPixels / 3.5f);
        itemView.getLayoutParams().height = (int) (parent.getContext().getResources().getDisplayMetrics().widthPixels / 3.5f);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        String effectName;
        // The empty effect name is cached under "original" so it gets a real file name.
        if (effectNames[position].equals(""))
            effectName = "original";
        else
            effectName = effectNames[position];
        String thumbPath = check(effectName);
        if (thumbPath != null) {
            BitmapFactory.decodeFile(thumbPath);
            thumbPath = "file://" + thumbPath;
            imageLoader.setImage(thumbPath, viewHolder.outImage, R.drawable.effects_thumbnail);
        } else {
            // Render the effect thumbnail and store it in the cache
            viewHolder.outImage.setImageBitmap(sourceBitmap);
            // Rendering runs synchronously during the bind. The shared context is made current
            // before the handler is created and released only after the result has been saved and
            // shown.
            final SharedContext shareContext = SharedContext.create();
            shareContext.makeCurrent();
            CGEImageHandler handler = new CGEImageHandler();
            handler.initWithBitmap(sourceBitmap);
            // The filter config is picked by position, not by effect name, which is why the two
            // arrays must stay aligned.
            handler.setFilterWithConfig(CustomCamActivity.EFFECT_CONFIGS[position]);
            handler.processFilters();
            Bitmap _bmp = handler.getResultBitmap();
            ImageUtil.saveBitmap(_bmp, new File(cacheDir, effectName).getAbsolutePath());
            viewHolder.outImage.setImageBitmap(_bmp);
            shareContext.release();
        }

        // Only the selected row shows the tick, sized to screen width / 14 (77 px at 1080). Every
        // other row hides it explicitly because holders are reused.
        if (selectedPosition == position) {
            viewHolder.tick_lay.setVisibility(View.VISIBLE);

            viewHolder.chekimage.getLayoutParams().width = screenWidth / 14;
            viewHolder.chekimage.getLayoutParams().height = screenWidth / 14;
        } else {
            viewHolder.tick_lay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return effectNames.length;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. Rows change their tick only when they are rebound, such as after the
     * caller notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView outImage;
        private ImageView chekimage;

        private RelativeLayout tick_lay;

        public ViewHolder(View view) {
            super(view);
            outImage = (ImageView) view.findViewById(R.id.out_image);
            chekimage = (ImageView) view.findViewById(R.id.chekimage);

            tick_lay = (RelativeLayout) view.findViewById(R.id.tick_lay);
            // mutate gives this view its own drawable state, so the white tint does not spread to
            // other views using the same resource. SRC_IN keeps the icon's shape and replaces its
            // color with white.
            final Drawable drawable = chekimage.getDrawable();
            drawable.mutate();
            drawable.setColorFilter(0xFFffffff, PorterDuff.Mode.SRC_IN);
        }
    }
}
