/*
 * Shows a hotel's cancellation policies, read from the HotelHODRSContainer JSON in the host
 * activity's intent. onCreateView parses it with a Gson that has ArrayAdapterFactory registered,
 * takes the VALUE of the CANC description, stores it in Global with a trailing line break and
 * shows it, or shows the no-info message when there is none.
 */
package com.selberio.android.hotels.hotels;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selberio.android.connectivity.data.Hotel_HOD_RS.HotelHODRSContainer;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.Global;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;

/**
 * Creates the fragment of hotel's policies description
 */
public class HotelPoliciesFragment extends SherlockFragment {

	private View view;
	private Resources res;
	/**
	 * Assigned only when the CANC description is non-empty, so otherwise it keeps its earlier
	 * value, which is null on a new fragment.
	 */
	private String policies;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		// Elegimos el lenguaje la actividad para los fragments internos
		LanguageHelper.SetLanguage(getSherlockActivity());

		this.view = inflater.inflate(R.layout.hotel_policies_fragment, container, false);
		this.res = getResources();

		TextView txtPolicies = (TextView) view.findViewById(R.id.txtHotelPolicies);

		Gson gson;
		HotelHODRSContainer hotelHODRSContainer;

		// Parse the hotel data passed in the intent
		gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
		// Without extras or without the JSON extra nothing is set, and the text view keeps its
		// layout content.
		if (this.getActivity().getIntent().getExtras() != null) {
			if (this.getActivity().getIntent().getExtras().getString("HotelHODRSContainer") != null) 
			{		
				hotelHODRSContainer = gson.fromJson(this.getActivity().getIntent().getExtras().getString("HotelHODRSContainer"), HotelHODRSContainer.class);

				// Cancellation policies of the hotel
				if (!hotelHODRSContainer.getDescription("CANC").isEmpty()) {
					policies = hotelHODRSContainer.getDescription("CANC").get("VALUE");
				}

				// Show the policies, or a message when there are none
				if (policies != null && !policies.isEmpty()) {
					// The value is stored in Global with a trailing "<br />", and the text view
					// shows it as read back from there.
					Global.setHotelPolicies(policies + "<br />");
					txtPolicies.setText(Global.getHotelPolicies());
				} else {
					txtPolicies.setText(this.getResources().getString(R.string.noInfo_Emsg));
				}

			}
		}
		
		return view;
	}	
}
