/*
 * Shows a list of rooms in a ListView whose adapter and item click listener come from the caller
 * through the two setters. onCreateView applies the saved language, inflates the layout and hands
 * both stored values to the ListView, so callers set them before the view is created.
 */
package com.selberio.android.hotels.hotels;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.hotels.util.RoomAdapter;

public class HotelRoomListFragment extends SherlockFragment {
	
    private View view;
    private Resources res;
    private ListView listViewRooms;

    private RoomAdapter adapter;
    
    private AdapterView.OnItemClickListener listener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	LanguageHelper.SetLanguage(getSherlockActivity());
    	this.view = inflater.inflate(R.layout.hotel_roomlist_fragment, container, false);
        this.res = this.getResources();
        
        this.listViewRooms = (ListView) view.findViewById(R.id.roomsListView);
        // Both values reach the ListView only here; calling either setter after the view exists
        // changes the field but not the list on screen.
        this.listViewRooms.setAdapter(adapter);
        this.listViewRooms.setOnItemClickListener(listener);
    	return this.view;
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the adapter and listener fields across configuration
        // changes.
        setRetainInstance(true);
    }

    public void setAdapter(RoomAdapter adapter) {
        this.adapter = adapter;
    }
}
