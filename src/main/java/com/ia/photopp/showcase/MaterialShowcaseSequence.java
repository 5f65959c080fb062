package com.ia.photopp.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows MaterialShowcaseViews one after another: each item appears when the one before it is
 * dismissed. The sequence runs once per id: the index of the next item is kept in
 * SharedPreferences, so an interrupted tour resumes there, and a finished tour is never shown
 * again for the same id.
 */
public class MaterialShowcaseSequence implements IDetachedListener, IShowcaseListener {

    private static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final String STATUS_PREFIX = "status_";
    private static final int SEQUENCE_FINISHED = -1;

    /**
     * Called when an item of the sequence is shown, with its position in the sequence.
     */
    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    private final Activity activity;
    private final String sequenceId;
    private final List<MaterialShowcaseView> items = new ArrayList<MaterialShowcaseView>();
    private ShowcaseConfig config;
    private OnSequenceItemShownListener onItemShownListener;
    private int position;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        onItemShownListener = listener;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View targetView, String content, String dismissText) {
        return addSequenceItem(targetView, "", content, dismissText);
    }

    public MaterialShowcaseSequence addSequenceItem(View targetView, String title, String content, String dismissText) {
        MaterialShowcaseView item = new MaterialShowcaseView(activity);
        item.setTarget(targetView);
        item.setTitleText(title);
        item.setContentText(content);
        item.setDismissText(dismissText);
        if (config != null) {
            item.setDelay(config.getDelay());
        }
        item.addShowcaseListener(this);
        item.setDetachedListener(this);
        items.add(item);
        return this;
    }

    /**
     * Shows the first item not yet dismissed, unless this sequence id has already finished.
     */
    public void start() {
        position = getPrefs().getInt(STATUS_PREFIX + sequenceId, 0);
        if (position == SEQUENCE_FINISHED) {
            return;
        }
        showNext();
    }

    private void showNext() {
        if (position >= items.size()) {
            getPrefs().edit().putInt(STATUS_PREFIX + sequenceId, SEQUENCE_FINISHED).apply();
        } else if (!activity.isFinishing()) {
            items.get(position).show(activity);
        }
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
        if (onItemShownListener != null) {
            onItemShownListener.onShow(materialShowcaseView, position);
        }
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
    }

    @Override
    public void onShowcaseDetached(MaterialShowcaseView materialShowcaseView, boolean released) {
        position++;
        getPrefs().edit().putInt(STATUS_PREFIX + sequenceId, position).apply();
        showNext();
    }

    private SharedPreferences getPrefs() {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
