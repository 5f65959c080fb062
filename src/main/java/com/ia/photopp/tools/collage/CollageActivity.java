/*
 * Shows a three-column grid of collage templates and downloads the images a chosen template needs
 * before handing off to Grid_ImagesSelect. When online and Utils.collage_id is set, the grid comes
 * from two chained JSON requests, and onDataParsed uses isFromSub to route each response to its
 * parser. Otherwise the grid is rebuilt from "thumb_" files already cached in the app's external
 * Photo++Cache/Collage folder. Tapping an online template gathers the tools that share its name
 * prefix, and downloadTool fetches each tool's thumbnail and collage image in turn, using the
 * shared thumbReady and collageReady flags to know when both of a tool's requests have finished.
 * The cancel button and the back key stop the tagged requests and delete the cached files of the
 * selected tools.
 */
package com.ia.photopp.tools.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ia.photopp.R;
import com.ia.photopp.async.JsonResponseTask;
import com.ia.photopp.loadingdrawablelib.LoadingView;
import com.ia.photopp.model.Result;
import com.ia.photopp.model.SingleSubCategory;
import com.ia.photopp.model.SubCategories;
import com.ia.photopp.tools.meme.ToolsBean;
import com.ia.photopp.utils.ConnectionDetector;
import com.ia.photopp.utils.ImageLoader_Custome;
import com.ia.photopp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollageActivity extends AppCompatActivity implements JsonResponseTask.OnDataParsedListener {

    Toolbar toolbar;
    RecyclerView recyclerView;
    ImageLoader_Custome imageLoader;
    FloatingActionButton fab;
    /**
     * Raw list that the online adapter holds. parseSingleSubCategories refills it in place, and
     * the click handler indexes it by adapter position, so it must remain the same instance the
     * adapter was built with.
     */
    ArrayList subCategoryTools = new ArrayList<>();
    InsideThumbAdapter adapter;
    JsonResponseTask jsonTask;
    RequestQueue requestQueue;
    /**
     * Tools being fetched by downloadTool. It is cleared and refilled on each tap rather than
     * replaced, and both cancel paths iterate it to delete those tools' cached files.
     */
    ArrayList<ToolsBean> selectedTools;
    RelativeLayout downloadingLayout, cancelDownloadLayout;
    LoadingView loadingView;
    ProgressBar progressBar;
    int screenWidth, screenHeight;
    /**
     * Completion flags for the current tool's two image requests. Whichever callback finishes
     * second sees the other flag set and moves on to the next index. Both flags are reset before
     * each tool starts.
     */
    boolean collageReady, thumbReady;
    /**
     * Collage name passed to Grid_ImagesSelect under "selectedcollage", either after the downloads
     * complete or when a cached template is tapped.
     */
    String selectedCollage = "";
    boolean pendingThumb = false, pendingCollage = false;
    /**
     * Volley tag set on every image request, so cancelAll(requestTag) stops these downloads and
     * nothing else.
     */
    String requestTag = "Download";
    ConnectionDetector connectionDetector;
    boolean isOnline = false;
    /**
     * Chooses the parser in onDataParsed. It is false while the sub-category list request is
     * outstanding. parseSubCategories sets it to true before it issues the images request.
     */
    private boolean isFromSub = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collage);
        // Most sizes below are derived from the screen width: the cancel button is width/12
        // square, the spinner width/4 square, and each thumbnail width/3.3 square. On a
        // 1080-pixel-wide screen these come to 90, 270 and 327 pixels.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        Utils.activity = this;
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Connectivity is sampled once, here. isOnline decides both whether the banner loads and
        // which grid source is used, and it is not refreshed later in the activity.
        isOnline = connectionDetector.isConnectingToInternet();
        imageLoader = new ImageLoader_Custome(this);
        if (isOnline) {
            displayAd();
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Collage");
        toolbar.setTitleTextColor(getResources().getColor(R.color.select));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation clears the image loader's cache before finishing. The back key
                // does not do this.
                imageLoader.clear_cache();
                finish();
            }
        });
        downloadingLayout = (RelativeLayout) findViewById(R.id.downloading_lay);
        downloadingLayout.setVisibility(View.GONE);
        cancelDownloadLayout = (RelativeLayout) findViewById(R.id.canceldownload_lay);
        cancelDownloadLayout.getLayoutParams().width = screenWidth / 12;
        cancelDownloadLayout.getLayoutParams().height = screenWidth / 12;
        progressBar = (ProgressBar) findViewById(R.id.progress_loading);
        progressBar.setVisibility(View.GONE);
        loadingView = (LoadingView) findViewById(R.id.whorl_view);
        ViewGroup.LayoutParams loadingParam = loadingView.getLayoutParams();
        loadingParam.width = screenWidth / 4;
        loadingParam.height = screenWidth / 4;
        // Cancel handler. It drops all queued and in-flight requests carrying requestTag and hides
        // the overlay. It then deletes both cache files of each selected tool, so a partly
        // downloaded pair is not later taken for a complete one.
        cancelDownloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestQueue != null) {
                    requestQueue.cancelAll(requestTag);
                }
                downloadingLayout.setVisibility(View.GONE);
                if (selectedTools != null) {
                    for (int i = 0; i < selectedTools.size(); i++) {
                        String toolName = selectedTools.get(i).getToolName();
                        File file = new File(Environment.getExternalStorageDirectory().toString()
                                + "/Android/data/"
                                + getPackageName()
                                + "/data/Photo++Cache/Collage");
                        if (!file.exists()) file.mkdirs();
                        thumbReady = false;
                        collageReady = false;
                        File thumbFile = new File(file, "thumb_" + toolName + ".jpg");
                        File collageFile = new File(file, toolName + ".png");
                        // Tool names come from server data. A name that resolves outside the cache
                        // folder, for example one containing "../", is skipped instead of having
                        // its path deleted.
                        if (!isInsideFolder(file, thumbFile) || !isInsideFolder(file, collageFile))
                            continue;
                        if (thumbFile.exists())
                            thumbFile.delete();
                        if (collageFile.exists())
                            collageFile.delete();
                    }
                }
            }
        });
        // The activity is passed in as the listener, so each JSON response arrives in
        // onDataParsed.
        jsonTask = new JsonResponseTask(this);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        recyclerView = (RecyclerView) findViewById(R.id.grid_recycler_view);
        GridLayoutManager staggered = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(staggered);
        // Online path. The adapter is attached to the still-empty subCategoryTools first, so the
        // later notifyDataSetChanged in parseSingleSubCategories refreshes this same list. The
        // progress bar stays visible until onDataParsed or parseSubCategories hides it.
        if (isOnline && Utils.collage_id != null) {

            adapter = new InsideThumbAdapter(subCategoryTools);
            recyclerView.setAdapter(adapter);
            isFromSub = false;
            jsonTask.makeJsonObjectRequest("http://collage-api.example/api/v1/sub-categories/"
                    + Utils.collage_id, CollageActivity.this);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Offline path, or online without a collage id. The grid is built only from files
            // already in the cache folder; the mkdirs call makes sure the folder exists before it
            // is listed.
            File file = new File(Environment.getExternalStorageDirectory().toString()
                    + "/Android/data/"
                    + getPackageName()
                    + "/data/Photo++Cache/Collage");
            if (!file.exists()) file.mkdirs();
            File[] files = file.listFiles();
            ArrayList itemList = new ArrayList<>();
            for (File nameFile : files) {
                // Each file whose name starts with "thumb" becomes a HashMap item. The absolute
                // path is used for display, and the bare file name is later stripped back to the
                // collage name when the item is tapped.
                if (nameFile.getName().startsWith("thumb")) {
                    HashMap map = new HashMap();
                    map.put("thumb_path", nameFile.getAbsolutePath());
                    map.put("collage_name", nameFile.getName());
                    itemList.add(map);
                }
            }
            if (itemList != null && itemList.size() > 0) {
                // Cached templates appear in random order each time the activity is created.
                Collections.shuffle(itemList);
                adapter = new InsideThumbAdapter(itemList);
                recyclerView.setAdapter(adapter);
            }else{
                Intent intent=new Intent(CollageActivity.this, Grid_ImagesSelect.class);
                intent.putExtra("getimg",false);
                startActivity(intent);
                finish();
            }
        }
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Opens the picker without a collage (getimg false). Unlike the empty-cache case, this
        // activity stays in the back stack.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browseImageIntent = new Intent(CollageActivity.this, Grid_ImagesSelect.class);
                browseImageIntent.putExtra("getimg",false);
                startActivity(browseImageIntent);
            }
        });
    }

    /**
     * Receives the responses of both chained requests. A null json, from a failed request, hides
     * the progress bar. After the first response the bar stays up because another request follows;
     * after the second response it is hidden once the parse is done.
     */
    @Override
    public void onDataParsed(String json) {
        if (json != null) {
            if (!isFromSub) {
                parseSubCategories(json);
            } else {
                parseSingleSubCategories(json);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a raw list whose items are either ToolsBean (online) or HashMap (cached files). Both
     * binding and click handling branch on each element's runtime type.
     */
    class InsideThumbAdapter extends RecyclerView.Adapter<InsideThumbAdapter.Holder> {
        LayoutInflater inflater = LayoutInflater.from(CollageActivity.this);
        ArrayList items;

        InsideThumbAdapter(ArrayList innerList) {
            items = innerList;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            holder.parentLayout.setVisibility(View.VISIBLE);
            // Online items load their thumbnail from the image endpoint by thumb id. The label is
            // hidden in both branches.
            if (items.get(position) instanceof ToolsBean) {
                ToolsBean subCategory = (ToolsBean) items.get(position);
                holder.label.setVisibility(View.GONE);
                holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String thumbURL = "http://collage-api.example/api/v1/image/" + subCategory.getThumbid();
                imageLoader.setImage(thumbURL, holder.thumbView, R.drawable.photy_thumb_square);
            } else if (items.get(position) instanceof HashMap) {
                holder.label.setVisibility(View.GONE);
                holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                HashMap item = (HashMap) items.get(position);
                imageLoader.setImage("file://" + (String) item.get("thumb_path"), holder.thumbView, R.drawable.photy_thumb_square);
            }
            // The click handler captures the position as it was at bind time.
            holder.innerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets per-tap state before either branch runs.
                    pendingThumb = pendingCollage = false;
                    jsonTask.clear_list();
                    try {
                        if (items.get(position) instanceof ToolsBean) {
                            downloadingLayout.setVisibility(View.VISIBLE);
                            // For the online list the adapter's items are subCategoryTools, so
                            // position indexes the same list.
                            selectedCollage = ((ToolsBean) subCategoryTools.get(position)).getToolName();
                            // tools of the same collage type share the first half of their name
                            String typeName = selectedCollage.substring(0, selectedCollage.length() / 2);
                            if (selectedTools == null) {
                                selectedTools = new ArrayList<>();
                            } else {
                                selectedTools.clear();
                            }
                            // The cast relies on the list holding only ToolsBean items, which is
                            // the case in the online branch. With selectedCollage "abcdef",
                            // typeName is "abc", so "abcxyz" and the tapped tool itself are both
                            // selected. With a name of odd length, for example 7 characters,
                            // integer division keeps only the first 3.
                            for (ToolsBean tool : (ArrayList<ToolsBean>) items) {
                                if (tool.getToolName().startsWith(typeName)) {
                                    Log.e("toolname", tool.getToolName());
                                    Log.e("toolname org", tool.getCollageThumbId());
                                    Log.e("toolname thumb", tool.getThumbid());
                                    selectedTools.add(tool);
                                }
                            }
                            // Starts the chain at index 0. downloadTool then advances itself
                            // through its callbacks and opens the picker once the index reaches
                            // selectedTools.size().
                            downloadTool(0);

                        } else {
                            String fileName = (String) ((HashMap) items.get(position)).get("collage_name");
                            // strip the "thumb_" prefix
                            String collageType = fileName.substring(6, fileName.length());
                            // split takes a regex, so the dot is escaped. The first segment is the
                            // collage name: "thumb_abc.jpg" becomes "abc.jpg" after the substring,
                            // then "abc" here.
                            selectedCollage = collageType.split("\\.")[0];
                            Log.e("seleced_collage", selectedCollage);
                            Log.e("download", "Completed");
                            Log.e("download", "selected_collage " + selectedCollage);
                            // Cached templates already have their files on disk, so the picker
                            // opens at once with getimg true and no download.
                            Intent browseImageIntent = new Intent(CollageActivity.this, Grid_ImagesSelect.class);
                            browseImageIntent.putExtra("selectedcollage", "" + selectedCollage);
                            browseImageIntent.putExtra("getimg", true);
                            startActivity(browseImageIntent);
                            Log.e("collage type", "" + collageType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows inflate without attaching to the parent; RecyclerView attaches them itself.
            View view = inflater.inflate(R.layout.inside_recyclerview_custom_lay, parent, false);
            return new Holder(view);
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView thumbView;
            TextView label;
            LinearLayout innerLayout;
            RelativeLayout parentLayout;

            /**
             * Each thumbnail is a square of screenWidth/3.3 with margins of screenWidth/48 on all
             * sides. On a 1080-pixel screen that is 327 pixels with 22-pixel margins.
             */
            Holder(View itemView) {
                super(itemView);
                thumbView = (ImageView) itemView.findViewById(R.id.image);
                label = (TextView) itemView.findViewById(R.id.text2);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth / 3.3f),
                        (int) (screenWidth / 3.3f));

                params.setMargins(screenWidth / 48, screenWidth / 48, screenWidth / 48, screenWidth / 48);
                thumbView.setLayoutParams(params);
                thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                innerLayout = (LinearLayout) itemView.findViewById(R.id.innerLinear);
                parentLayout = (RelativeLayout) itemView.findViewById(R.id.parentlay);
                // Setting both min and max lines to 1 keeps every label exactly one line tall, so
                // rows stay a uniform height.
                label.setMaxLines(1);
                label.setMinLines(1);
            }
        }

    }

    /**
     * Parses the sub-category list with Gson. Malformed JSON, a null result or an empty list ends
     * the online flow with the progress bar hidden and the grid empty. Otherwise only the first
     * sub-category's id is used to request its images.
     */
    private void parseSubCategories(String json) {
        Result.SubCategoriesResult subCategoriesResult;
        try {
            subCategoriesResult = new Gson().fromJson(json, Result.SubCategoriesResult.class);
        } catch (JsonParseException e) {
            subCategoriesResult = null;
        }
        if (subCategoriesResult == null || subCategoriesResult.subCategoriesData == null
                || subCategoriesResult.subCategoriesData.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        List<SubCategories> subCategoriesList = subCategoriesResult.subCategoriesData;
        // This must be set before the request is made, because onDataParsed reads it to route the
        // next response to parseSingleSubCategories.
        isFromSub = true;
        jsonTask.makeJsonObjectRequest("http://collage-api.example/api/v1/sub-categories/images/"
                + subCategoriesList.get(0).id, CollageActivity.this);
    }

    /**
     * Rebuilds subCategoryTools with one ToolsBean per image entry, replacing any earlier
     * contents, then refreshes the adapter.
     */
    private void parseSingleSubCategories(String json) {
        Result.SingleSubCategoriesResult subCategoriesResult = new Gson().fromJson(json, Result.SingleSubCategoriesResult.class);

        if (subCategoriesResult != null) {
            List<SingleSubCategory> singleSubCategoriesList = subCategoriesResult.singleSubCategoriesData;
            subCategoryTools.clear();
            for (int i = 0; i < singleSubCategoriesList.size(); i++) {
                ToolsBean tools = new ToolsBean();
                tools.setId(singleSubCategoriesList.get(i).id);
                tools.setThumbid(singleSubCategoriesList.get(i).thumbnail);
                String toolName = singleSubCategoriesList.get(i).photoData.toString();
                Log.e("TAG", "toolname" + toolName);
                JSONObject obj;
                // photoData is read as JSON object text whose first quoted token is the tool name.
                // For {"abc":"123"}, splitting on quotes yields "{", "abc", ":", "123", "}".
                // toolCount[1] is then "abc", and obj.getString("abc") returns "123".
                try {
                    obj = new JSONObject(toolName);
                    // the first quoted key of the photo data is the tool name
                    String[] toolCount = toolName.split("\"");
                    // Fewer than two pieces means the text holds no quote at all, so there is no
                    // key to read.
                    if (toolCount.length < 2) throw new JSONException("no tool name in photo data");
                    Log.e("toolName", toolCount.length + "---" + toolCount[1]);
                    // The value stored under the tool-name key is the image id that downloadTool
                    // uses for the collage image.
                    tools.setCollageThumbId(obj.getString(toolCount[1]));
                    tools.setToolName(toolCount[1]);
                } catch (JSONException e) {
                    // If parsing fails, the tool is still added further down, carrying only its id
                    // and thumbnail.
                    e.printStackTrace();
                }
                subCategoryTools.add(tools);
            }
            // The adapter exists at this point because the online path created it before sending
            // the first request.
            adapter.notifyDataSetChanged();
        }
    }

    // Downloads thumbnail and collage image of each selected tool in turn, then opens the image picker
    void downloadTool(final int index) {
        try {
            // Each call handles one tool. The next call comes either directly, when the tool is
            // skipped or already cached, or from whichever image callback finishes second. So a
            // tool's two images download in parallel, but tools are handled one after another. An
            // index equal to the size is the completion case.
            if (index != selectedTools.size()) {
                String toolName = (selectedTools.get(index)).getToolName();
                File file = new File(Environment.getExternalStorageDirectory().toString()
                        + "/Android/data/"
                        + getPackageName()
                        + "/data/Photo++Cache/Collage");
                if (!file.exists()) file.mkdirs();
                // These flags are activity fields shared with the callbacks, so they are reset
                // before each tool's requests are queued.
                thumbReady = false;
                collageReady = false;
                final File thumbFile = new File(file, "thumb_" + toolName + ".jpg");
                final File collageFile = new File(file, toolName + ".png");
                // A tool whose name would put files outside the cache folder is skipped, and the
                // chain moves on to the next index.
                if (!isInsideFolder(file, thumbFile) || !isInsideFolder(file, collageFile)) {
                    downloadTool(index + 1);
                    return;
                }
                // If either file is missing, both images are requested again, and an existing one
                // is overwritten.
                if (!thumbFile.exists() || !collageFile.exists()) {
                    final String imageURL_thumb = "http://collage-api.example/api/v1/image/" + selectedTools.get(index).getThumbid();
                    String imageURL_collage = "http://collage-api.example/api/v1/image/" + selectedTools.get(index).getCollageThumbId();
                    // A maxWidth and maxHeight of 0 tell Volley not to scale the decoded bitmap.
                    // The success callback saves it to the thumbnail file.
                    ImageRequest imageRequest = new ImageRequest(imageURL_thumb,
                            new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap response) {
                                    saveBitmap(response, thumbFile);
                                    thumbReady = true;
                                    // Only the second of the two callbacks to finish advances the
                                    // index, so the next tool starts once both files are saved.
                                    if (collageReady) {
                                        int i = index + 1;
                                        downloadTool(i);
                                    }

                                }
                            }, 0, 0, null,
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On error the overlay is hidden and downloadTool is not
                                    // called again, so the chain stops at this tool. Files saved
                                    // for earlier tools remain on disk.
                                    downloadingLayout.setVisibility(View.GONE);
                                }
                            });
                    // The tag lets the cancel button and the back key drop this request.
                    imageRequest.setTag(requestTag);
                    requestQueue.add(imageRequest);

                    imageRequest = new ImageRequest(imageURL_collage,
                            new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap response) {
                                    saveBitmap(response, collageFile);
                                    collageReady = true;
                                    if (thumbReady) {
                                        int i = index + 1;
                                        downloadTool(i);
                                    }
                                }
                            }, 0, 0, null,
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    downloadingLayout.setVisibility(View.GONE);
                                }
                            });
                    imageRequest.setTag(requestTag);
                    requestQueue.add(imageRequest);
                } else {
                    // A tool counts as cached only when both files exist and are non-empty. A
                    // zero-length file, such as one created by createNewFile before a failed
                    // write, leads to a fresh download.
                    if (thumbFile.length() > 0 && collageFile.length() > 0) {
                        downloadTool(index + 1);
                    } else {
                        // Connectivity is checked anew here rather than read from isOnline. When
                        // offline the chain stops after the toast.
                        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                            // The empty files are deleted before re-requesting, so only freshly
                            // written ones remain.
                            thumbFile.delete();
                            collageFile.delete();
                            final String imageURL_thumb = "http://collage-api.example/api/v1/image/" + selectedTools.get(index).getThumbid();
                            String imageURL_collage = "http://collage-api.example/api/v1/image/" + selectedTools.get(index).getCollageThumbId();
                            ImageRequest imageRequest = new ImageRequest(imageURL_thumb,
                                    new Response.Listener<Bitmap>() {
                                        @Override
                                        public void onResponse(Bitmap response) {
                                            // Logs the saved path, which is null if the file could
                                            // not be opened.
                                            Log.e("savedpath", saveBitmap(response, thumbFile));
                                            thumbReady = true;
                                            if (collageReady) downloadTool(index + 1);
                                        }
                                    }, 0, 0, null,
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            downloadingLayout.setVisibility(View.GONE);
                                        }
                                    });
                            imageRequest.setTag(requestTag);
                            requestQueue.add(imageRequest);

                            imageRequest = new ImageRequest(imageURL_collage,
                                    new Response.Listener<Bitmap>() {
                                        @Override
                                        public void onResponse(Bitmap response) {
                                            Log.e("savedpath", saveBitmap(response, collageFile));
                                            collageReady = true;
                                            if (thumbReady) downloadTool(index + 1);
                                        }
                                    }, 0, 0, null,
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            downloadingLayout.setVisibility(View.GONE);
                                        }
                                    });
                            imageRequest.setTag(requestTag);
                            requestQueue.add(imageRequest);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Check your Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                // All tools are done. The overlay is hidden and the picker opens with the collage
                // name and getimg true.
                Log.e("download", "Completed");
                downloadingLayout.setVisibility(View.GONE);
                Intent browseImageIntent = new Intent(getApplicationContext(), Grid_ImagesSelect.class);
                browseImageIntent.putExtra("selectedcollage", "" + selectedCollage);
                browseImageIntent.putExtra("getimg", true);
                startActivity(browseImageIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the bitmap at quality 100: PNG when the path ends in "png", JPEG otherwise. It
     * returns the absolute path, or null if the file could not be opened for writing.
     */
    String saveBitmap(Bitmap bitmap, File photoPath) {
        String path = null;
        if (!photoPath.exists()) {
            try {
                // A failure here is only logged; FileOutputStream below then tries to open the
                // path itself.
                photoPath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(photoPath);
            // For example, "thumb_abc.jpg" is written as JPEG and "abc.png" as PNG.
            if (!photoPath.toString().endsWith("png")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                path = photoPath.getAbsolutePath();
                return path;
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                path = photoPath.getAbsolutePath();
                return path;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // This finally block runs after either return above, so the stream is closed before
            // the path reaches the caller.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers, so no further queued downloads are processed once the
        // activity is destroyed.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // While the download overlay is visible, back works like the cancel button (cancel, hide,
        // delete files) and the activity stays open. Otherwise it finishes.
        if (downloadingLayout.getVisibility() == View.VISIBLE) {
            downloadingLayout.setVisibility(View.GONE);
            if (requestQueue != null) {
                requestQueue.cancelAll(requestTag);
            }
            if (selectedTools != null) {
                for (int i = 0; i < selectedTools.size(); i++) {
                    String toolName = selectedTools.get(i).getToolName();
                    File file = new File(Environment.getExternalStorageDirectory().toString()
                            + "/Android/data/"
                            + getPackageName()
                            + "/data/Photo++Cache/Collage");
                    if (!file.exists()) file.mkdirs();
                    thumbReady = false;
                    collageReady = false;
                    File thumbFile = new File(file, "thumb_" + toolName + ".jpg");
                    File collageFile = new File(file, toolName + ".png");
                    if (!isInsideFolder(file, thumbFile) || !isInsideFolder(file, collageFile))
                        continue;
                    if (thumbFile.exists())
                        thumbFile.delete();
                    if (collageFile.exists())
                        collageFile.delete();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Canonical paths resolve ".." and links. The separator is appended so that a sibling such as
     * "Collage2" does not pass as inside "Collage". A child named "../x.png" resolves to the
     * Photo++Cache folder and fails the check. An IOException also returns false, so that tool is
     * skipped.
     */
    private static boolean isInsideFolder(File folder, File child) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the banner view in code with its unit id from resources, adds it to the banner frame
     * and shows both containers. Any exception is caught here, so a failure to set up the ad does
     * not stop onCreate.
     */
    private void displayAd() {
        try {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_id));
            FrameLayout layout = (FrameLayout) findViewById(R.id.lay_banner);
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
            findViewById(R.id.banner_lay).setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }
}
