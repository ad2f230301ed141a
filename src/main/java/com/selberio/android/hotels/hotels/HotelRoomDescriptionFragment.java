package com.selberio.android.hotels.hotels;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selberio.android.connectivity.data.Hotel_HOD_RS.HotelHODRSContainer;
import com.selberio.android.connectivity.data.Hotel_HOD_RS.RoomData;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;

import java.util.List;

/**
 * Creates the fragment of the room description
 */
@SuppressLint("ValidFragment")
public class HotelRoomDescriptionFragment extends SherlockFragment {

	private View view;
	private Resources res;
	private int rid;

	/**
	 * The framework recreates the fragment through this constructor; the room index comes back
	 * from the arguments.
	 */
	public HotelRoomDescriptionFragment() {
	}

	/**
	 * roomId indexes the room list from the intent's hotel data; it must lie in 0..size-1 or get
	 * throws IndexOutOfBoundsException.
	 */
	@SuppressLint("ValidFragment")
	public HotelRoomDescriptionFragment(int roomId) {
		// Index of the room in the hotel's room list
		this.rid = roomId;
		Bundle args = new Bundle();
		args.putInt("roomId", roomId);
		setArguments(args);
	}


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		// Elegimos el lenguaje la actividad para los fragments internos
		LanguageHelper.SetLanguage(getSherlockActivity());

		this.view = inflater.inflate(R.layout.hotel_room_description_fragment, container, false);
		this.res = getResources();
		this.rid = getArguments().getInt("roomId");

		Gson gson;
		HotelHODRSContainer hotelHODRSContainer;


		// Parse the hotel data passed in the intent
		gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
		// With no extras or no "HotelHODRSContainer" string, the view is returned with both text
		// fields untouched.
		if (this.getActivity().getIntent().getExtras() != null) {
			if (this.getActivity().getIntent().getExtras().getString("HotelHODRSContainer") != null) 
			{		
				hotelHODRSContainer = gson.fromJson(this.getActivity().getIntent().getExtras().getString("HotelHODRSContainer"), HotelHODRSContainer.class);

				// Retrieve the room list
				List<RoomData> rooms = hotelHODRSContainer.getHotel_HOD_RS().getProperty().getRooms().getRoom();   

				// Establish the room description nodes
				TextView txtRoomDescription = (TextView) view.findViewById(R.id.txtHotelRoomDescription);
				// The description is HTML and is rendered through Html.fromHtml; the room name
				// below is shown as plain text.
				txtRoomDescription.setText(Html.fromHtml(rooms.get(rid).getDescription()));

				TextView txtRoomName = (TextView) view.findViewById(R.id.txtHotelRoomName);
				txtRoomName.setText(rooms.get(rid).getRoomName());
			}
		}

		return view;
	}
}
