/*
 * Fills the expandable song list from the device's MediaStore and supplies the row views for it.
 * The constructor queries music longer than one second and keeps MP3 paths. It hands the base
 * adapter a list in which each song is a header item carrying its details, followed by one empty
 * content item. Header rows show title and duration, and content rows pass their play button, add
 * button and range bar to the base bind. Both holders size their views from the screen dimensions
 * given to the constructor.
 */
package com.ia.photopp.video.addaudio.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ia.photopp.R;
import com.ia.photopp.utils.Utils;
import com.ia.photopp.video.sticker.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicListAdapter extends ExpandableRecyclerAdapter<MusicListAdapter.MusicListItem> {

    /**
     * Item type of the content row under each song; any value other than TYPE_HEADER gets a
     * SeekViewHolder.
     */
    public static final int TYPE_PERSON = 1001;
    int screenWidth, screenHeight;

    public MusicListAdapter(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        // The MediaStore query runs synchronously inside the constructor.
        List<MusicListItem> audioList = getAudioList(context);

        setItems(audioList);
    }

    public List<MusicListItem> getAudioList(Context context) {
        List<MusicListItem> mList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();

        String[] projection = {
                MediaStore.Audio.Media.DISPLAY_NAME, // display name
                MediaStore.Audio.Media.DURATION, // duration in milliseconds
                MediaStore.Audio.Media.DATA // _data
        };

        // Selects only rows flagged as music that last more than 1000 ms, so every listed song is
        // longer than the one-second minimum the add button requires.
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0 "
                + "AND " + MediaStore.Audio.Media.DURATION + " > " + 1000;


        // Rows are ordered by title with the COLLATE LOCALIZED collation; a null cursor yields an
        // empty list.
        Cursor cur = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where, null,
                MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC");


        if (cur == null) {
            return mList;
        }
        Log.e("total no of songs are=", cur.getCount() + "");
        while (cur.moveToNext()) {
            String path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

            // only MP3 files are listed
            if (path.endsWith(".mp3") || path.endsWith(".MP3")) {
                HashMap<String, String> map = new HashMap<>();
                try {
                    map.put("songTitle", cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                    map.put("songPath", cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                    // Duration is read as text and stored both raw in milliseconds and formatted
                    // by Utils.milliSecondsToTimer. If it does not parse, the catch leaves the map
                    // with title and path only, and the song is still listed.
                    String duration = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    String duration_MMSS = Utils.milliSecondsToTimer(Long.parseLong(duration));
                    map.put("songDuration", duration_MMSS);
                    map.put("songDurationInMillis", duration);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

                // Adding header and content item together puts song n at allItems index 2n, which
                // the base adapter's song lookup relies on.
                mList.add(new MusicListItem(map));
                mList.add(new MusicListItem("", ""));

            }
        }

        cur.close();
        return mList;
    }

    @Override
    public ExpandableRecyclerAdapter<MusicListItem>.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                  int viewType) {
        ExpandableRecyclerAdapter<MusicListItem>.ViewHolder holder;
        // HeaderViewHolder here is this class's own nested type, which hides the base class's type
        // of the same name, so the cast in onBindViewHolder matches it.
        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderViewHolder(inflate(R.layout.item_header, parent));
                break;
            default:
                holder = new SeekViewHolder(inflate(R.layout.item_content, parent));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ExpandableRecyclerAdapter.ViewHolder holder, int
            position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                ((HeaderViewHolder) holder).bind(position);
                break;
            default:
                ((SeekViewHolder) holder).bind(position);
                break;
        }
    }

    public static class MusicListItem extends ListItem {
        public HashMap<String, String> mSongsList;

        /**
         * Content items ignore their arguments and leave mSongsList null; only headers carry song
         * data.
         */
        public MusicListItem(String songTitle, String songPath) {
            super(TYPE_PERSON);
        }

        public MusicListItem(HashMap<String, String> songList) {
            super(TYPE_HEADER);
            mSongsList = songList;

        }
    }

    /**
     * Sizes the content row for the screen: its height is screenHeight / 9, the range bar gets
     * side margins of screenWidth / 10, and the play button is a square of screenWidth / 12. A
     * width of 1080 gives a 90 px button with left margin 60 and bottom margin 360 / 36 = 10.
     */
    public class SeekViewHolder extends ExpandableRecyclerAdapter.ViewHolder {
        RelativeLayout contentLayout;
        RangeSeekBar seekBar;
        ImageView playButton;
        TextView addButton;

        public SeekViewHolder(View itemView) {
            super(itemView, (ImageView) itemView.findViewById(R.id.img_play), (TextView) itemView.findViewById(R.id.btn_add), (RangeSeekBar) itemView.findViewById(R.id.rangeseekbar));

            contentLayout = (RelativeLayout) itemView.findViewById(R.id.lay_content);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.height = screenHeight / 9;
            seekBar = (RangeSeekBar) itemView.findViewById(R.id.rangeseekbar);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
            params2.setMargins(screenWidth / 10, 0, screenWidth / 10, 0);


            playButton = (ImageView) itemView.findViewById(R.id.img_play);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) playButton.getLayoutParams();
            params3.height = screenWidth / 12;
            params3.width = screenWidth / 12;
            params3.setMargins(screenWidth / 18, 0, 0, (screenWidth / 3)/36);
            addButton = (TextView) itemView.findViewById(R.id.btn_add);

            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) addButton.getLayoutParams();
            // With a width of 1080 the add button gets a right margin of 60 and a bottom margin of
            // 540 / 26 = 20 after integer division.
            params4.setMargins(0, 0, screenWidth / 18, (screenWidth/2)/26);
        }

        /**
         * Passes this holder's own views, so the base bind ties them to the shared player and
         * selection.
         */
        public void bind(int position) {
            super.bind(position, seekBar, playButton, addButton);

        }
    }

    public class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {

        RelativeLayout parentLayout;
        TextView titleText, durationText;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            parentLayout = (RelativeLayout) itemView.findViewById(R.id.rel_parent);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
            // Header height is screenHeight / 12, so a 1920 px screen gives 160 px; the title gets
            // side margins of screenWidth / 12.
            params.height = screenHeight / 12;
            titleText = (TextView) itemView.findViewById(R.id.txt_songtitle);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            params2.setMargins(screenWidth / 12, 0, screenWidth / 12, 0);
            durationText = (TextView) itemView.findViewById(R.id.txt_duration);
        }

        /**
         * The base bind does nothing here, and the tap handling comes from the base holder's click
         * listener; title and duration are read from the header's song map.
         */
        @Override
        public void bind(int position) {
            super.bind(position);
            titleText.setText(visibleItems.get(position).mSongsList.get("songTitle"));
            durationText.setText(visibleItems.get(position).mSongsList.get("songDuration"));
        }
    }

}
