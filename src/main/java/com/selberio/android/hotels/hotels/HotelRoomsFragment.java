package com.selberio.android.hotels.hotels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selberio.android.connectivity.data.Hotel_HOD_RS.HotelHODRSContainer;
import com.selberio.android.connectivity.data.Hotel_HOD_RS.RoomData;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.hotels.util.RoomAdapter;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;

import java.util.ArrayList;

/**
 * Rooms tab. It holds the room list of the hotel JSON in the intent extras; a tapped room shows
 * its description in the list's place, and back returns to the list.
 */
public class HotelRoomsFragment extends SherlockFragment
{
	private FrameLayout view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LanguageHelper.SetLanguage(getSherlockActivity());

		// The tab is a bare container that holds the list or one room's description
		view = new FrameLayout(getSherlockActivity());
		view.setId(R.id.roomsContainer);

		Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();

		// The extra exists only after the detail request succeeds. Until then the tab stays empty.
		if (getActivity().getIntent().getExtras() != null &&
				getActivity().getIntent().getExtras().getString("HotelHODRSContainer") != null)
		{
			HotelHODRSContainer hotelHODRSContainer = gson.fromJson(getActivity().getIntent().getExtras().getString("HotelHODRSContainer"), HotelHODRSContainer.class);
			ArrayList<RoomData> rooms = (ArrayList<RoomData>) hotelHODRSContainer.getHotel_HOD_RS().getProperty().getRooms().getRoom();

			HotelRoomListFragment listFragment = new HotelRoomListFragment();
			listFragment.setAdapter(new RoomAdapter(getSherlockActivity(), R.layout.room_listview, rooms));
			listFragment.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id)
				{
					// The description takes the list's place; the back stack brings the list back
					getSherlockActivity().getSupportFragmentManager().beginTransaction()
							.replace(R.id.roomsContainer, new HotelRoomDescriptionFragment(position))
							.addToBackStack(null)
							.commit();
				}
			});

			// The support library of this app has no child fragment manager, so the list goes
			// into this tab's container through the activity's manager. The transaction runs
			// once this view is in the pager.
			getSherlockActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.roomsContainer, listFragment)
					.commit();
		}

		return view;
	}
}
