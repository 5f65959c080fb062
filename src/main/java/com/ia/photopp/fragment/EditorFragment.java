/*
 * Shows a vertical list of editing tools built from two parallel static arrays of names and banner
 * drawables, and opens a screen for the tapped tool. Taps are dispatched by tool name: "Collage",
 * "Photo Layer" and "Video Editor" open their own activities. Every other tool opens
 * PhotoGalleryActivity with "from" set to "tools" and the tapped list position.
 */
package com.ia.photopp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ia.photopp.R;
import com.ia.photopp.activity.PhotoGalleryActivity;
import com.ia.photopp.adapter.EditorAdapter;
import com.ia.photopp.interfaces.OnItemClickListener;
import com.ia.photopp.model.Editor;
import com.ia.photopp.tools.collage.CollageActivity;
import com.ia.photopp.tools.photolayers.PhotoLayerActivity;
import com.ia.photopp.utils.RecyclerSpaceDecorater;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.video.VideoToolsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class EditorFragment extends Fragment implements OnItemClickListener {

    private Context context;
    private RecyclerView recyclerView;
    private List<Editor> editorList;

    /**
     * Parallel to toolsBanners: index i in each array describes the same tool, and both hold 22
     * entries.
     */
    public static String[] toolsNames = {"Collage", "Video Editor", "Photo Layer", "Selection", "Clone", "Motion",
            "Sparkle", "Perspective", "Bokeh", "Splash", "Face Edit", "Mirror Blur", "Fireworks",
            "Tilt Shift", "Draw", "Mask", "Face Warp", "Meme", "Pixelate", "Rainbow", "Shape Crop", "Shape Mask"};

    public static int[] toolsBanners = {R.drawable.banner_photocollage, R.drawable.banner_video, R.drawable.banner_photolayer,
            R.drawable.banner_seclection, R.drawable.banner_clone, R.drawable.banner_motion, R.drawable.banner_sparkle,
            R.drawable.banner_prespective, R.drawable.banner_bokeh, R.drawable.banner_splash, R.drawable.banner_faceedit,
            R.drawable.banner_mirrorblur, R.drawable.banner_fireworks, R.drawable.banner_tiltshift, R.drawable.banner_draw,
            R.drawable.banner_mask, R.drawable.banner_facewarp, R.drawable.banner_meme_creator, R.drawable.banner_pixelate,
            R.drawable.banner_rainbow, R.drawable.banner_shapecrop, R.drawable.banner_shapemask};

    /**
     * Loops over toolsNames.length, so toolsBanners must be at least as long. List order equals
     * array order, so an adapter position is also an index into toolsNames.
     */
    private List<Editor> getEditorList() {
        List<Editor> toolsList = new ArrayList<>();
        for (int i = 0; i < toolsNames.length; i++) {
            Editor editor = new Editor(toolsNames[i], "Caption dummy", toolsBanners[i]);
            toolsList.add(editor);
        }
        return toolsList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        context = container.getContext();

        editorList = getEditorList();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setMeasurementCacheEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        EditorAdapter adapter = new EditorAdapter(editorList, context, this);
        recyclerView.setAdapter(adapter);

        /* Adding Margin */
        int spacingInPixels = Utils.convertDpToPixel(16) * 2;
        recyclerView.addItemDecoration(new RecyclerSpaceDecorater(spacingInPixels / 4));
        recyclerView.setPadding(spacingInPixels / 4, (spacingInPixels / 4) * 2, spacingInPixels / 4, 0);

        return rootView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is "Collage" and opens CollageActivity; position 3 is "Selection" and falls
        // to the gallery with tool_pos 3.
        String name = editorList.get(position).title;
        Intent intent;
        if (name.equals("Collage")) {
            intent = new Intent(getActivity(), CollageActivity.class);

        } else if (name.equals("Photo Layer")) {
            intent = new Intent(getActivity(), PhotoLayerActivity.class);

        } else if (name.equals("Video Editor")) {
            intent = new Intent(getActivity(), VideoToolsActivity.class);

        } else {
            intent = new Intent(getActivity(), PhotoGalleryActivity.class);
            intent.putExtra("from", "tools");
            // The list is built in array order, so this position is the tool's index in
            // toolsNames.
            intent.putExtra("tool_pos", position);
        }
        startActivity(intent);
    }
}
