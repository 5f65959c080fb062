/*
 * Lists downloaded alert images and lets the user open or delete them. onCreate scans each
 * subfolder of the app's external "data/Alerts" directory for files without an extension and fills
 * imagesList, which the nested GalleryAdapter shows in a two-column staggered grid. A tap opens
 * NotificationShowActivity for that path, while a long tap (or any tap while an action mode is
 * open) toggles the item in the adapter's selection map and starts, retitles or ends a
 * ToolbarActionModeCallback action mode. deleteRows then deletes the selected files and list
 * entries together, because the activity and the adapter share the same list object.
 */
package com.ia.photopp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ia.photopp.R;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.utils.RecyclerSpaceDecorater;
import com.ia.photopp.utils.RecyclerTouchListener;
import com.ia.photopp.utils.ToolbarActionModeCallback;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.view.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlertDownloadActivity extends AppCompatActivity{

    /**
     * Public static handle to the most recently created instance, assigned in onCreate, so other
     * code can reach this activity.
     */
    public static AlertDownloadActivity alertDownloadActivity;
    /**
     * Non-null only while a selection action mode is open; onClick uses it to choose between
     * selecting and opening an item.
     */
    private ActionMode actionMode;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView noDataTextView;
    private List<String> imagesList;
    private GalleryAdapter galleryAdapter;
    private int screenHeight;

    /**
     * True when the name contains a dot anywhere, e.g. "a.jpg" gives index 1 and is skipped by
     * onCreate, while "img123" gives -1 and is listed.
     */
    private boolean hasExtension(File file) {
        return file.getName().lastIndexOf(".") != -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_download);
        alertDownloadActivity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Download");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The banner is only attempted when a connection is detected; otherwise the banner
        // containers keep their layout visibility.
        if (new ConnectionDetector(AlertDownloadActivity.this).isConnectingToInternet()) {
            displayAd();
        }
        String root_sdm = Environment.getExternalStorageDirectory().toString();
        // Downloads are expected one folder level below this directory; files placed directly in
        // it are not collected.
        String dir = root_sdm + "/Android/data/" + getPackageName() + "/data/Alerts";
        imagesList = new ArrayList<>();
        File myFile = new File(dir);
        if (myFile.exists()) {
            File[] folders = myFile.listFiles();
            for (int i = 0; i < folders.length; i++) {
                if (folders[i].isDirectory()) {
                    File[] files = folders[i].listFiles();
                    for (int j = 0; j < files.length; j++) {
                        if (!hasExtension(files[j])) {
                            imagesList.add(files[j].getAbsolutePath());
                        }
                    }
                }
            }
        }
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Cached so GalleryAdapter can size each cell as a fraction of the screen height.
        screenHeight = displayMetrics.heightPixels;
        noDataTextView = (TextView) findViewById(R.id.no_data_textview);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        StaggeredGridLayoutManager sglManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Half of the pixel value returned for 16dp, e.g. 32 px gives 32 * 2 / 4 = 16 px, used for
        // both item spacing and list padding.
        int spacingInPixels = Utils.convertDpToPixel(16) * 2 / 4;
        recyclerView.addItemDecoration(new RecyclerSpaceDecorater(spacingInPixels));
        recyclerView.setPadding(spacingInPixels, spacingInPixels * 2, spacingInPixels, 0);
        recyclerView.setLayoutManager(sglManager);
        galleryAdapter = new GalleryAdapter(AlertDownloadActivity.this, imagesList);
        recyclerView.setAdapter(galleryAdapter);
        // An empty scan shows the placeholder text in place of the grid; deleteRows makes the same
        // switch when the last item goes.
        if (imagesList.size() == 0) {
            noDataTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(AlertDownloadActivity.this, recyclerView, new RecyclerTouchListener.RecyclerClick_Listener() {
            @Override
            public void onClick(View view, final int position) {
                if (actionMode != null) {
                    // While selecting, a plain tap extends or shrinks the selection instead of
                    // opening the image.
                    onListItemSelect(position);
                } else {
                    Intent it = new Intent(AlertDownloadActivity.this, NotificationShowActivity.class);
                    it.putExtra("path",imagesList.get(position));
                    it.putExtra("fromDownloads",true);
                    startActivity(it);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                onListItemSelect(position);
            }
        }));
    }

    private void displayAd() {
        try {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_id));
            FrameLayout bannerLayout = (FrameLayout) findViewById(R.id.lay_banner);
            bannerLayout.addView(mAdView);
            bannerLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {

        }
    }

    /**
     * Toggles the item, then keeps the action mode in step with the count: the first selected item
     * opens it, deselecting the last one finishes it, and otherwise only the "N selected" title
     * changes.
     */
    private void onListItemSelect(int position) {
        galleryAdapter.toggleSelection(position);
        boolean hasCheckedItems = galleryAdapter.getSelectedCount() > 0;
        if (hasCheckedItems && actionMode == null) {
            actionMode = startSupportActionMode(new ToolbarActionModeCallback(
                    AlertDownloadActivity.this, galleryAdapter, imagesList, false));
        } else if (!hasCheckedItems && actionMode != null) {
            actionMode.finish();
        }
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(galleryAdapter
                    .getSelectedCount()) + " selected");
        }
    }

    /**
     * Walks the selection map from its highest key down, so removing an item never shifts the
     * positions of selected items still to be handled, e.g. with keys 1 and 3 it removes index 3
     * before index 1. Each file is deleted from storage only if it still exists, but its list
     * entry is removed either way.
     */
    public void deleteRows() {
        SparseBooleanArray selected = galleryAdapter.getSelectedIds();
        for (int i = (selected.size() - 1); i >= 0; i--) {
            if (selected.valueAt(i)) {
                int selectedPosition = selected.keyAt(i);
                File file = new File(imagesList.get(selectedPosition));
                if (file.exists()) {
                    file.delete();
                }
                imagesList.remove(selectedPosition);
                if (imagesList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    noDataTextView.setVisibility(View.VISIBLE);
                }
                galleryAdapter.notifyDataSetChanged();
            }
        }
        // The count is the number of keys in the selection map, read after the loop.
        Toast.makeText(AlertDownloadActivity.this, selected.size() + " items deleted.", Toast.LENGTH_SHORT).show();
        actionMode.finish();
        // Cleared after finishing so the next long tap starts a fresh action mode.
        actionMode = null;
    }

    /**
     * Lets other code clear the field, so the next selection in onListItemSelect opens a new
     * action mode.
     */
    public void setNullToActionMode() {
        if (actionMode != null)
            actionMode = null;
    }

    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
        private ImageLoader_Custome imageLoader;
        private Context context;
        /**
         * Same list object as the activity's imagesList, so removals in deleteRows directly change
         * getItemCount.
         */
        private List<String> imagesList;
        /**
         * Maps adapter position to true for each selected item; deselected positions are deleted
         * from it rather than stored as false.
         */
        private SparseBooleanArray selectedItemsIds;

        public GalleryAdapter(Context context, List<String> imagesList) {
            this.context = context;
            this.imagesList = imagesList;
            imageLoader = new ImageLoader_Custome(context);
            selectedItemsIds = new SparseBooleanArray();
        }

        @Override
        public int getItemCount() {
            return imagesList.size();
        }

        /**
         * Equals the number of selected items because selectView deletes entries rather than
         * storing false.
         */
        public int getSelectedCount() {
            return selectedItemsIds.size();
        }

        public SparseBooleanArray getSelectedIds() {
            return selectedItemsIds;
        }

        @Override
        public void onBindViewHolder(GalleryViewHolder holder, int position) {

            // Reads only the image dimensions without loading pixels, then picks a cell height and
            // placeholder by orientation. With screenHeight 1920: landscape gives 320, portrait
            // 640 + 128 = 768, and square (equal sides, which also covers an undecodable file)
            // gives 480. The overlay gets the same height so it covers the thumbnail.
            int imageResourceId;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagesList.get(position), options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
            RelativeLayout.LayoutParams paramsOverLay = (RelativeLayout.LayoutParams) holder.overlay.getLayoutParams();
            if (imageWidth > imageHeight) {
                params.height = screenHeight / 6;
                paramsOverLay.height = screenHeight / 6;
                imageResourceId = com.ia.photopp.R.drawable.photy_thumb_land;

            } else if (imageHeight > imageWidth) {
                params.height = (screenHeight / 3) + (screenHeight / 15);
                paramsOverLay.height = (screenHeight / 3) + (screenHeight / 15);
                imageResourceId = com.ia.photopp.R.drawable.photy_thumb_port;
            } else {
                params.height = (screenHeight / 4);
                paramsOverLay.height = (screenHeight / 4);
                imageResourceId = com.ia.photopp.R.drawable.photy_thumb_square;
            }
            // Views are recycled, so the overlay must be set explicitly on every bind.
            if (selectedItemsIds.get(position)) {
                holder.overlay.setVisibility(View.VISIBLE);
            } else {
                holder.overlay.setVisibility(View.GONE);
            }
            imageLoader.setImage("file://" + imagesList.get(position), holder.thumbnail, imageResourceId);
        }

        @Override
        public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(com.ia.photopp.R.layout.row_item_single_sub_categories, parent, false);
            GalleryViewHolder mh = new GalleryViewHolder(view);
            return mh;
        }

        /**
         * Replaces the map rather than clearing it, so any reference previously returned by
         * getSelectedIds keeps the old selection.
         */
        public void removeSelection() {
            selectedItemsIds = new SparseBooleanArray();
            notifyDataSetChanged();
        }

        public void selectView(int position, boolean value) {
            if (value)
                selectedItemsIds.put(position, value);
            else
                selectedItemsIds.delete(position);
            // Rebinds every row so each selection overlay matches the map.
            notifyDataSetChanged();
        }

        public void toggleSelection(int position) {
            selectView(position, !selectedItemsIds.get(position));
        }

        class GalleryViewHolder extends RecyclerView.ViewHolder {
            ImageView overlay;
            RoundedImageView thumbnail;

            public GalleryViewHolder(View view) {
                super(view);
                overlay = (ImageView) view.findViewById(R.id.over_lay);
                thumbnail = (RoundedImageView) view.findViewById(R.id.category_thumbnail);
            }

        }
    }
}
