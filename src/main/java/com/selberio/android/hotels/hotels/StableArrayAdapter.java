package com.selberio.android.hotels.hotels;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The cities and themes lists: one row per text, whose id stays the same while the list lives.
 */
public class StableArrayAdapter extends ArrayAdapter<String> {

	/**
	 * Each text's position in the list it was built with, used as its id.
	 */
	private HashMap<String, Integer> idMap = new HashMap<String, Integer>();

	public StableArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
		for (int i = 0; i < objects.size(); i++) {
			idMap.put(objects.get(i), i);
		}
	}

	@Override
	public long getItemId(int position) {
		return idMap.get(getItem(position));
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
