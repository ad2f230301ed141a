/*
 * Supplies the three pages of the main hotel pager: a map at 0, the hotel list at 1 and
 * reservations at 2, each created fresh whenever getItem is asked for it.
 */
package com.selberio.android.hotels.hotels.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import com.selberio.android.hotels.hotels.HotelListFragment;
import com.selberio.android.hotels.hotels.MapsFragment;
import com.selberio.android.hotels.reservations.ReservationsFragment;

public class HotelViewPageAdapter extends FragmentPagerAdapter {
	/**
	 * Matches the three cases in getItem; any other position returns null.
	 */
	final int PAGE_COUNT = 3;

	public HotelViewPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		SherlockFragment fragment = null;
		switch (i) {
		case 0:
			fragment = new MapsFragment();
			break;
		case 1:
			fragment = new HotelListFragment();
			break;
		case 2:
			fragment = new ReservationsFragment();
			break;

		default:
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

}
