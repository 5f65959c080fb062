/*
 * Supplies a two-page home pager: page 0 is a CategoriesFragment given data, and page 1 is an
 * EditorFragment given none. The constructor chosen fixes the data. The network form stores a
 * response string and the offline form stores a map of sub-lists, with hasNetworkResponse
 * recording which. getItem copies whichever was stored into the fragment's argument bundle.
 */
package com.ia.photopp.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ia.photopp.fragment.CategoriesFragment;
import com.ia.photopp.fragment.EditorFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private String response;

    /**
     * Offline data: each string key maps to a list of string maps. Only the second constructor
     * sets it; otherwise it stays null.
     */
    HashMap<String, ArrayList<HashMap<String, String>>> offlineSubList;

    private int totalPages;
    /**
     * Decides which payload getItem puts in the bundle: the "response" string when true, the
     * "offline_sublist" map when false.
     */
    boolean hasNetworkResponse;

    public HomePagerAdapter(FragmentManager fm, String[] arrPageTitles, int totalPages, String response) {
        super(fm);
        this.titles = arrPageTitles;
        this.response = response;
        this.totalPages = totalPages;
        this.hasNetworkResponse = true;
    }

    public HomePagerAdapter(FragmentManager fm, String[] arrPageTitles, int totalPages, HashMap<String, ArrayList<HashMap<String, String>>> offlineSubList) {
        super(fm);
        this.titles = arrPageTitles;
        this.offlineSubList = offlineSubList;
        this.totalPages = totalPages;
        this.hasNetworkResponse = false;
    }

    @Override
    public int getCount() {
        // The caller supplies the page count, not the titles array; getItem returns null for any
        // position other than 0 or 1.
        return totalPages;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new CategoriesFragment();
                Bundle bundle = new Bundle();
                if (hasNetworkResponse) {
                    // The flag is written in both branches so the receiver can tell which of the
                    // two payload keys is present.
                    bundle.putBoolean("isNetPresent", hasNetworkResponse);
                    bundle.putString("response", response);
                } else {
                    bundle.putBoolean("isNetPresent", hasNetworkResponse);
                    bundle.putSerializable("offline_sublist", offlineSubList);
                }

                fragment.setArguments(bundle);
                break;

            case 1:
                fragment = new EditorFragment();
                break;
        }
        return fragment;
    }

    @Override
    public String getPageTitle(int position) {
        // titles must hold an entry for every position below totalPages, or this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
