/*
 * Keeps a flat list of song header rows and their content rows, shows only the headers plus the
 * children of expanded headers, and plays the chosen song so the user can pick a time range and
 * return it. allItems holds every row and visibleItems the rows on screen. indexList maps each
 * visible row to its allItems index, and expandMap records expanded headers by that allItems
 * index. Expand, collapse and remove edit these together, then send the matching RecyclerView
 * notifications. Tapping a header toggles it, loads its song into the shared MediaPlayer and
 * starts a 100 ms polling task that stops playback at the end of the selection.
 */
package com.ia.photopp.video.addaudio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ia.photopp.R;
import com.ia.photopp.video.addaudio.AudioSelectActivity;
import com.ia.photopp.video.sticker.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolder> {


    /**
     * Value for setMode; the mode field starts at 0, so only-one-open behaviour applies only after
     * setMode(MODE_ACCORDION).
     */
    public static final int MODE_ACCORDION = 1;
    /**
     * Item type of song headers; any other ItemType is treated as a child of the nearest header
     * before it in allItems.
     */
    protected static final int TYPE_HEADER = 1000;
    protected Context mContext;
    protected List<T> allItems = new ArrayList<>();
    protected List<T> visibleItems = new ArrayList<>();
    /**
     * One player serves the whole list, so only one song is loaded at a time.
     */
    public MediaPlayer mp;
    /**
     * Views of the most recently bound content row; the polling task and the listeners act on
     * these fields, not on a particular holder.
     */
    public ImageView img_play;
    public RangeSeekBar rangeSeekBar;
    public TextView text_add;
    /**
     * Full length of the selected song, compared with the selection length to set the isTrim
     * extra.
     */
    int audioDurationMillis;
    String audioPath;
    /**
     * Parallel to visibleItems: entry i is the allItems index of visible row i, so both lists must
     * change together.
     */
    private List<Integer> indexList = new ArrayList<>();
    /**
     * Keys are allItems indexes of expanded headers and the value is always 1; keying by allItems
     * index keeps an entry valid when rows above it expand or collapse, so only removeItemAt has
     * to shift keys.
     */
    private SparseIntArray expandMap = new SparseIntArray();
    private int mode;
    /**
     * Selected range in milliseconds, shared by the whole adapter: set to 0 and the full duration
     * when a song is opened, then changed by the range bar.
     */
    private int startTime;
    private int endTime;

    /**
     * Song index of the open song, or -1 when none is open.
     */
    int selectedPosition = -1;
    public boolean isDebugging = false;
    /**
     * Set once the range bar moves and cleared by a header tap; while set, bind keeps the bar's
     * limits instead of resetting them to the selection.
     */
    public boolean isDragging = false;
    public Handler mHandler;
    protected AudioSelectActivity audioSelectActivity;

    /**
     * Polls playback every 100 ms. A position before startTime is clamped to it, so it never
     * counts as past the end. Once the position passes endTime the player pauses and rewinds: with
     * start 2000, end 5000 and position 5100, it pauses and seeks to 2000. A stopped player ends
     * the loop and restores the play icon.
     */
    public Runnable updateTimeTask = new Runnable() {
        public void run() {
            if (isDebugging)
                Log.i("runn..", startTime + "......." + endTime);
            long pos;
            if (mp.getCurrentPosition() < startTime) {
                pos = startTime;
            } else
            {
                pos = mp.getCurrentPosition();
            }

            if (endTime < pos) {
                mp.pause();
                mp.seekTo(startTime);
                Log.e("fdsfsdfd", pos+"");
            }

            if (!mp.isPlaying())
            {
                if(img_play != null)
                    img_play.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
                // removeCallbacks also drops any other pending copies, so repeated
                // updateProgressBar calls do not leave a second loop running.
                mHandler.removeCallbacks(updateTimeTask);
            } else
            {
                mHandler.postDelayed(this,100);
            }
        }
    };

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
        // audioSelectActivity stays null for any other context, and the add button returns its
        // result through it, so that path needs an AudioSelectActivity context.
        if (context instanceof AudioSelectActivity) {
            audioSelectActivity = (AudioSelectActivity) context;
        }
        mp = new MediaPlayer();
        // The no-argument Handler binds to the calling thread's Looper, so the adapter must be
        // built on a thread that has one, and updateTimeTask runs on that thread.
        mHandler = new Handler();
    }

    /**
     * Rebuilds expandMap with every key at or after position shifted by increment; keys {2, 6}
     * with position 4 and increment -1 become {2, 5}. Values are rewritten as 1, matching what
     * expandItems stores.
     */
    private void incrementExpandMapAfter(int position, int increment) {
        SparseIntArray newMap = new SparseIntArray();
        for (int i = 0; i < expandMap.size(); i++) {
            int currentPosition = expandMap.keyAt(i);

            if (currentPosition >= position) {
                currentPosition += increment;
            }

            newMap.put(currentPosition, 1);
        }


        expandMap = newMap;
    }


    /**
     * Shifts every stored allItems index at or above position by increment. With a positive
     * increment it also inserts position as a new entry at list slot allItemsPosition.
     * removeItemAt passes the allItems index as position and the visible row as allItemsPosition.
     */
    private void incrementIndexList(int position, int allItemsPosition, int increment) {
        List<Integer> newList = new ArrayList<>();
        for (int i = 0; i < indexList.size(); i++) {
            if (i == allItemsPosition && increment > 0) newList.add(position);

            int index = indexList.get(i);

            if (index >= position) index += increment;

            newList.add(index);
        }

        indexList = newList;
    }

    public void collapseAll() {
        collapseAllExcept(-1);
    }

    public void collapseAllExcept(int position) {
        // Walking from the last row down means each collapse removes only rows after i, which are
        // already checked, so the indexes still to check do not move.
        for (int i = visibleItems.size() - 1; i >= 0; i--) {
            if (i != position && getItemViewType(i) == TYPE_HEADER && isExpanded(i)) {
                collapseItems(i, true);
            }
        }
    }

    /**
     * Expects the header at position to be expanded, so that its children sit in the rows right
     * after it. It removes one visible row for each non-header entry that follows the header in
     * allItems.
     */
    public void collapseItems(int position, boolean shouldNotify) {
        int nextPos = indexList.get(position) + 1;

        int itemsRemoved = 0;
        while (nextPos < allItems.size() && allItems.get(nextPos).ItemType != TYPE_HEADER) {
            itemsRemoved++;
            visibleItems.remove(position + 1);
            indexList.remove(position + 1);
            nextPos++;
        }

        // The notification comes after the lists are edited, so RecyclerView sees sizes that
        // already match. The header's own indexList entry is unchanged because only rows after it
        // were removed.
        notifyItemRangeRemoved(position + 1, itemsRemoved);
        int itemsRemovedPos = indexList.get(position);

        expandMap.delete(itemsRemovedPos);

        if (shouldNotify) {
            // Rebinds the header row itself so that it can reflect its collapsed state.
            notifyItemChanged(position);
        }
    }

    public void expandAll() {
        // Going from the end down means rows inserted under later headers never shift the lower
        // header rows still to be visited.
        for (int i = visibleItems.size() - 1; i >= 0; i--) {
            if (getItemViewType(i) == TYPE_HEADER && !isExpanded(i)) {
                expandItems(i, true);
            }
        }
    }

    /**
     * Inserts the header's children, taken from allItems in order up to the next header, into the
     * rows after it and records their allItems indexes. A header shown in row 1 with allItems
     * index 2 and one child at 3 gives rows 1 and 2, mapped to 2 and 3.
     */
    public void expandItems(int position, boolean shouldNotify) {
        int nonVisiblePosition = indexList.get(position) + 1;
        int insertPosition = position;

        int itemsAdded = 0;
        while (nonVisiblePosition < allItems.size() && allItems.get(nonVisiblePosition).ItemType != TYPE_HEADER) {
            itemsAdded++;
            visibleItems.add(++insertPosition, allItems.get(nonVisiblePosition));
            indexList.add(insertPosition, nonVisiblePosition);
            nonVisiblePosition++;
        }

        notifyItemRangeInserted(position + 1, itemsAdded);
        int indexListPos = indexList.get(position);

        expandMap.put(indexListPos, 1);

        if (shouldNotify) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns ItemType unchanged, so subclasses choose holders by TYPE_HEADER versus any other
        // value.
        return visibleItems.get(position).ItemType;
    }

    public int getMode() {
        return mode;
    }

    protected View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    protected boolean isExpanded(int position) {
        int expandCheckPosition = indexList.get(position);
        // An absent key returns the default -1 and an expanded header holds 1, so >= 0 means
        // expanded.
        return expandMap.get(expandCheckPosition, -1) >= 0;
    }

    protected void removeItemAt(int position) {
        int allItemsPosition = indexList.get(position);

        allItems.remove(allItemsPosition);
        visibleItems.remove(position);
        indexList.remove(position);

        // indexList [0, 1, 2, 3, 4] with row 3 removed is [0, 1, 2, 4] at this point, and shifting
        // indexes at or past 3 by -1 gives [0, 1, 2, 3].
        incrementIndexList(allItemsPosition, position, -1);
        incrementExpandMapAfter(allItemsPosition, -1);

        notifyItemRemoved(position);
    }

    /**
     * Uses the given list itself as allItems and resets everything to collapsed: only header
     * entries are shown, each mapped to its allItems index, so [h, c, h, c] shows two rows mapped
     * to [0, 2].
     */
    public void setItems(List<T> items) {
        allItems = items;

        List<T> newDisplayList = new ArrayList<>();
        expandMap.clear();
        indexList.clear();

        for (int i = 0; i < items.size(); i++) {
            if (allItems.get(i).ItemType == TYPE_HEADER) {
                indexList.add(i);
                newDisplayList.add(allItems.get(i));
            }
        }

        visibleItems = newDisplayList;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Collapsing stops the player and clears the selection. Expanding loads that header's song,
     * selects its full length and starts playback. Only the expanding case returns true.
     */
    public boolean toggleExpandedItems(int position, boolean notify) {
        boolean changed = false;
        if (isExpanded(position)) {
            collapseItems(position, notify);
            mp.reset();
            selectedPosition = -1;
        } else {
            expandItems(position, notify);
            // This turns the row position into a song index via the header's allItems index.
            // Example: song 0 open (h0, c0, h1, h2) and row 3 tapped gives song 2, allItems[4].
            selectedPosition = indexList.get(position) / 2;

            // Each song is stored as a header item followed by one content item
            MusicListAdapter.MusicListItem mList = (MusicListAdapter.MusicListItem) allItems.get(selectedPosition * 2);
            Log.e("sdfd", mList.mSongsList.get("songTitle") + "...." + mList.mSongsList.get("songDuration"));
            audioPath = mList.mSongsList.get("songPath");
            audioDurationMillis = Integer.parseInt(mList.mSongsList.get("songDurationInMillis"));
            try {
                Log.e("img", "onClick");
                mp.reset();
                mp.setDataSource(mContext, Uri.parse(audioPath));
                // prepare() is synchronous, so the song is loaded before start(), and the
                // full-length range is set only once it succeeds.
                mp.prepare();
                startTime = 0;
                endTime = Integer.parseInt(mList.mSongsList.get("songDurationInMillis"));

                mp.start();
                updateProgressBar();
            } catch (Exception e) {
                // A song that cannot be prepared gets an empty selection, so it cannot be added.
                Log.e("ExpandableRecycler", "Cannot play " + audioPath, e);
                startTime = 0;
                endTime = 0;
            }

            // Headers after this row are collapsed first and those before it last. The row's index
            // therefore only shifts after the loop has already passed it, and it stays open.
            if (mode == MODE_ACCORDION)
                collapseAllExcept(position);

            changed = true;
        }


        return changed;
    }

    public void updateProgressBar() {
        // Starts the polling loop after 100 ms; the task keeps rescheduling itself while the
        // player is playing.
        mHandler.postDelayed(updateTimeTask, 100);
    }

    public static class ListItem {
        /**
         * Decides which holder a row gets and where a header's children end in allItems.
         */
        public int ItemType;

        public ListItem(int itemType) {
            ItemType = itemType;
        }
    }

    /**
     * Any tap on a header row toggles it at the row's current layout position. It first clears
     * isDragging, so the next bind resets the range bar to the new song's full length.
     */
    public class HeaderViewHolder extends ExpandableRecyclerAdapter<T>.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDragging = false;
                    toggleExpandedItems(getLayoutPosition(), true);
                }
            });
        }

        public void bind(int position) {

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, ImageView img_play, final TextView text_add, final RangeSeekBar rangeSeekBar) {
            super(itemView);
        }

        /**
         * Points the adapter fields at this row's views, shows the shared selection on the range
         * bar, and wires the play, add and range listeners to the shared player and times.
         */
        public void bind(int position, final RangeSeekBar rangeSeekBar, ImageView img_play, final TextView text_add) {

            ExpandableRecyclerAdapter.this.img_play = null;
            ExpandableRecyclerAdapter.this.text_add = null;
            ExpandableRecyclerAdapter.this.rangeSeekBar = null;

            ExpandableRecyclerAdapter.this.img_play = img_play;
            ExpandableRecyclerAdapter.this.text_add = text_add;
            ExpandableRecyclerAdapter.this.rangeSeekBar = rangeSeekBar;
            if (isDebugging)
                Log.e("StartEnd", startTime + "  ..  " + endTime);
            // During a drag the bar's limits stay as they are and only the thumbs move; otherwise
            // the limits become the current selection, which after a header tap is 0 to the full
            // duration.
            if (!isDragging)
                rangeSeekBar.setRangeValues(startTime, endTime);

            rangeSeekBar.setSelectedMinValue(startTime);
            rangeSeekBar.setSelectedMaxValue(endTime);

            if (mp.isPlaying())
                ExpandableRecyclerAdapter.this.img_play.setImageResource(R.mipmap.ic_pause_black_24dp);
            else
                ExpandableRecyclerAdapter.this.img_play.setImageResource(R.mipmap.ic_play_arrow_black_24dp);

            img_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mp.isPlaying()) {
                        ExpandableRecyclerAdapter.this.img_play.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
                        mp.pause();
                        mHandler.removeCallbacks(updateTimeTask);
                    } else {
                        ExpandableRecyclerAdapter.this.img_play.setImageResource(R.mipmap.ic_pause_black_24dp);
                        mp.start();
                        updateProgressBar();
                    }
                }
            });

            text_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At least 1000 ms must be selected, so a range of 2000 to 2800 is refused.
                    if (endTime - startTime < 1000)
                        Toast.makeText(mContext, "Plz Select Audio Duration Minimum One Second.", Toast.LENGTH_SHORT).show();
                    else {
                        Toast.makeText(mContext, "Audio Clip Added.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("audiopath", audioPath);
                        intent.putExtra("audioStartTime", startTime);
                        intent.putExtra("audioEndTime", endTime);
                        // isTrim is false only when the selection length equals the full song
                        // length, as with 0 to 180000 of a 180000 ms song.
                        intent.putExtra("isTrim", endTime - startTime != audioDurationMillis);
                        audioSelectActivity.setResult(Activity.RESULT_OK, intent);
                        audioSelectActivity.finish();
                    }
                }
            });

            rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                    isDragging = true;
                    // Which thumb moved is inferred: if the maximum still equals endTime, the left
                    // thumb moved, otherwise the right. With range 0 to 9000, dragging the left
                    // thumb to 3000 reports max 9000, so startTime becomes 3000. The casts need
                    // the bar to report Integer values.
                    if (endTime == (int) maxValue) {
                        if (isDebugging)
                            Log.i("seekBar :: true", "Left Thumb");
                        startTime = (int) minValue;
                    } else {
                        if (isDebugging)
                            Log.i("seekBar :: false", "Right Thumb");
                        endTime = (int) maxValue;
                    }

                    // Playback jumps to the start of the selection after either thumb moves.
                    mp.seekTo(startTime);


                    if (mp.isPlaying())
                        ExpandableRecyclerAdapter.this.img_play.setImageResource(R.mipmap.ic_pause_black_24dp);
                    else
                        ExpandableRecyclerAdapter.this.img_play.setImageResource(R.mipmap.ic_play_arrow_black_24dp);
                }
            });
        }
    }

}
