/*
 * Supplies the fragments for a works tab pager: SavedFragment at position 0, FavouritesFragment at
 * 1 and DownloadsFragment at 2. The last two each receive the same response string under the
 * "response" argument key. The page count comes from totalPages, and titles are indexed by
 * position, so the array needs that many entries.
 */
package com.ia.photopp.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.ia.photopp.fragment.DownloadsFragment;
import com.ia.photopp.fragment.FavouritesFragment;
import com.ia.photopp.fragment.SavedFragment;

public class WorksPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private String response;
	private int totalPages;

	public WorksPagerAdapter(FragmentManager fm, String[] titles,
			int totalPages, String response) {
		super(fm);

		this.titles = titles;
		this.response = response;
		this.totalPages = totalPages;
	}

	@Override
	public int getCount() {
		return totalPages;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions other than 0, 1 and 2 return null, so totalPages above three yields null
		// fragments.
		Fragment fragment = null;

		Bundle bundle;

		switch (position) {
		case 0:
			fragment = new SavedFragment();
			break;

		case 1:
			fragment = new FavouritesFragment();

			bundle = new Bundle();
			bundle.putString("response", this.response);
			fragment.setArguments(bundle);
			break;

		case 2:
			fragment = new DownloadsFragment();

			bundle = new Bundle();
			bundle.putString("response", this.response);
			fragment.setArguments(bundle);
			break;
		}
		return fragment;
	}
	
	@Override
	public int getItemPosition(Object object) {
	    Log.e("getItem", "" + object);
	    // Runs on each position query, e.g. after notifyDataSetChanged, so the favourites page
	    // refreshes in place. The default result then keeps the existing fragment.
	    if (object instanceof FavouritesFragment) {
	        FavouritesFragment mFragment = ((FavouritesFragment)object);
	        mFragment.update();

	    } 

	    return super.getItemPosition(object);
	}

	@Override
	public String getPageTitle(int position) {
		return titles[position];
	}
}
