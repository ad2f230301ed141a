/*
 * Supplies the five tabs of a hotel detail pager in a fixed order: rates, rooms, description,
 * policies and gallery. getItem builds a new fragment for positions 0 to 4, stores it in the
 * matching field and returns null for any other index. getCount keeps the pager within that range.
 */
package com.selberio.android.hotels.hotels.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selberio.android.hotels.hotels.HotelDescriptionFragment;
import com.selberio.android.hotels.hotels.HotelGalleryFragment;
import com.selberio.android.hotels.hotels.HotelPoliciesFragment;
import com.selberio.android.hotels.hotels.HotelRatesFragment;
import com.selberio.android.hotels.hotels.HotelRoomsFragment;

public class HotelDetailViewPageAdapter extends FragmentPagerAdapter {
	/**
	 * Must match the cases in getItem; a larger count would reach the default branch and return
	 * null.
	 */
	final int PAGE_COUNT = 5;
	
	private HotelRatesFragment 			ratesFragment;
	private HotelRoomsFragment 			roomsFragment;
	private HotelPoliciesFragment 		policiesFragment;
	private HotelDescriptionFragment    descriptionFragment;
	private HotelGalleryFragment 	    galleryFragment;
	
	public HotelDetailViewPageAdapter(FragmentManager fm) {
		super(fm);
	}
	@Override
	public Fragment getItem(int i) {
		android.support.v4.app.Fragment fragment = null;
		switch (i) {
		
		case 0:
			ratesFragment = new HotelRatesFragment();
			fragment = ratesFragment;
			break;
		case 1:
			roomsFragment = new HotelRoomsFragment();
			fragment = roomsFragment;
			
			break;
		case 2:
			descriptionFragment  = new HotelDescriptionFragment();
			fragment = descriptionFragment;
            
            break;
		case 3:
			policiesFragment = new HotelPoliciesFragment();
			fragment = policiesFragment;
			
			break;
		case 4:
			galleryFragment = new HotelGalleryFragment();
			fragment = galleryFragment;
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
