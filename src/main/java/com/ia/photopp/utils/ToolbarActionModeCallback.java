package com.ia.photopp.utils;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.ia.photopp.activity.AlertDownloadActivity;

import java.util.List;

/**
 * The toolbar action mode of the downloads' multi-select. It shows a delete action; delete removes
 * the selected files through the activity, and closing the mode clears the selection.
 */
public class ToolbarActionModeCallback implements ActionMode.Callback {

    /**
     * Id of the delete action, added in code.
     */
    private static final int ACTION_DELETE = Menu.FIRST;

    private Context context;
    private AlertDownloadActivity.GalleryAdapter galleryAdapter;
    private List<String> imagesList;
    private boolean isListView;

    /**
     * context must be the AlertDownloadActivity whose adapter is given. isListView is false for
     * the downloads grid.
     */
    public ToolbarActionModeCallback(Context context, AlertDownloadActivity.GalleryAdapter galleryAdapter, List<String> imagesList, boolean isListView) {
        this.context = context;
        this.galleryAdapter = galleryAdapter;
        this.imagesList = imagesList;
        this.isListView = isListView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuItem delete = menu.add(Menu.NONE, ACTION_DELETE, Menu.NONE, "Delete");
        delete.setIcon(android.R.drawable.ic_menu_delete);
        delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /**
     * deleteRows deletes the selected files and finishes this mode itself.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == ACTION_DELETE) {
            ((AlertDownloadActivity) context).deleteRows();
            return true;
        }
        return false;
    }

    /**
     * Runs however the mode ends (delete, back or the done button): it clears the selection
     * and lets the activity start a new mode on the next long press.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        galleryAdapter.removeSelection();
        ((AlertDownloadActivity) context).setNullToActionMode();
    }
}
