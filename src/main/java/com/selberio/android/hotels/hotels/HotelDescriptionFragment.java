/*
 * Shows the hotel's description text inside the detail screen. It reads the hotel JSON that the
 * detail activity stores in its intent extras under "HotelHODRSContainer". It parses that JSON
 * with a Gson that registers ArrayAdapterFactory, then renders the "VALUE" entry of the "DESC"
 * description as HTML. Until that extra exists, the text view keeps whatever the layout inflates.
 */
package com.selberio.android.hotels.hotels;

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
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;

public class HotelDescriptionFragment extends SherlockFragment
{
	private Resources res;
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		LanguageHelper.SetLanguage(getSherlockActivity());
		
		view = inflater.inflate(R.layout.hotel_description_fragment, container, false);
		res = getResources();
		
		TextView txtDescription = (TextView) view.findViewById(R.id.txtHotelDescription);
		
		Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
		
		// The detail activity adds this key only after its description request succeeds, so a view
		// created before then skips parsing entirely.
		if (getActivity().getIntent().getExtras() != null && 
				getActivity().getIntent().getExtras().getString("HotelHODRSContainer") != null)
		{
			HotelHODRSContainer hotelHODRSContainer = gson.fromJson(getActivity().getIntent().getExtras().getString("HotelHODRSContainer"), HotelHODRSContainer.class);		
			
			// getDescription("DESC") yields a map; when it is empty the text is left unchanged
			// instead of rendering anything.
			if (!hotelHODRSContainer.getDescription("DESC").isEmpty())
				txtDescription.setText(Html.fromHtml(hotelHODRSContainer.getDescription("DESC").get("VALUE")));
		}
		
		return view;
	}
}
