/*
 * Turns each reservation map into a list row that shows its confirmation number, hotel and date.
 * getView inflates a new row from the layout id given to the constructor for every position. It
 * then fills three TextViews from the same map keys that ReservationsFragment writes.
 */
package com.selberio.android.hotels.reservations.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selberio.android.hotels.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ReservationsAdapter extends ArrayAdapter<HashMap<String, String>> {
	private final Context context;
	/**
	 * This is the same list object passed to ArrayAdapter, so the entries the caller adds to it
	 * are what getView reads.
	 */
	private final ArrayList<HashMap<String, String>> reservations;
	private final int rowResourceId;

	public ReservationsAdapter(Context context, int textViewResourceId,
                               ArrayList<HashMap<String, String>> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		reservations = objects;
		rowResourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so every call inflates a new row instead of recycling an old
		// one.
		View rowView = inflater.inflate(rowResourceId, parent, false);

		TextView txtReservationNumber = (TextView) rowView
				.findViewById(R.id.txtReservationNumber);
		TextView txtReservationHotel = (TextView) rowView
				.findViewById(R.id.txtReservationHotel);
		TextView txtReservationStartDate = (TextView) rowView
				.findViewById(R.id.txtReservationStartDate);
		
		
		// A key missing from the map yields null, which setText shows as empty text.
		HashMap<String,String> single = reservations.get(position);
		
		
		txtReservationNumber.setText(single.get("ConfirmationNumber"));
		txtReservationHotel.setText(single.get("ReservedHotel"));
		txtReservationStartDate.setText(single.get("ReservationDate"));

		return rowView;
	}

}
