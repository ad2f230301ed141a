/*
 * Pages through a gallery, one HotelGallerySlideFragment per image map, each given that map's
 * "VALUE" entry; the page count is the size of the list.
 */
package com.selberio.android.hotels.hotels.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selberio.android.hotels.hotels.HotelGallerySlideFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageSlideFragmentAdapter extends FragmentPagerAdapter {
	
	private ArrayList<HashMap<String, String>> images = new ArrayList<HashMap<String, String>>();
	
	public ImageSlideFragmentAdapter(FragmentManager fm, ArrayList<HashMap<String, String>> imageList) {
		super(fm);
		// The given list reference is kept, so a caller that changes the list also changes the
		// page count.
		images = imageList;
	}
	@Override
	public Fragment getItem(int i) {
		return new HotelGallerySlideFragment(images.get(i).get("VALUE"));
	}

	@Override
	public int getCount() {
		return images.size();
	}

}
