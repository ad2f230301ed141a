/*
 * Gallery page of the hotel detail screen. It parses the hotel JSON from the activity's intent
 * extras and takes its "HIMG" image list. It shows that list in a nested ViewPager with a circle
 * indicator, attaching both in a Runnable posted to the pager. Without the JSON extra the page is
 * only the inflated layout.
 */
package com.selberio.android.hotels.hotels;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selberio.android.connectivity.data.Hotel_HOD_RS.HotelHODRSContainer;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.ImageSlideFragmentAdapter;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelGalleryFragment extends SherlockFragment
{
	private View view;
	private ViewPager pager;
	/**
	 * One map per image, handed as-is to ImageSlideFragmentAdapter.
	 */
	private ArrayList<HashMap<String, String>> imageList; 
	private ImageSlideFragmentAdapter adapter;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		LanguageHelper.SetLanguage(getSherlockActivity());
		
		view = inflater.inflate(R.layout.hotel_gallery_fragment, container, false);
		Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
		
		if (getActivity().getIntent().getExtras() != null && 
				getActivity().getIntent().getExtras().getString("HotelHODRSContainer") != null)
		{
			HotelHODRSContainer hotelHODRSContainer = gson.fromJson(getActivity().getIntent().getExtras().getString("HotelHODRSContainer"), HotelHODRSContainer.class);		
			
			imageList = hotelHODRSContainer.getImages("HIMG");
			// Uses the activity's fragment manager, not a child manager. The slide fragments
			// therefore share a manager with the outer detail pager's pages.
			adapter = new ImageSlideFragmentAdapter(getActivity().getSupportFragmentManager(), imageList);
	        pager = (ViewPager) view.findViewById(R.id.galleryPager);
	        
	        final CirclePageIndicator circleIndicator = (CirclePageIndicator) view.findViewById(R.id.circleindicator);  
	        
	        // Both are set once the detail pager has added this page: set while that pager runs the
	        // fragment transactions, as on its first layout, this pager would run them again inside.
	        pager.post(new Runnable() {
	        	public void run() {
	        		pager.setAdapter(adapter);
	        		// Bound after setAdapter, because the indicator takes its page count from the
	        		// pager's adapter.
	        		circleIndicator.setViewPager(pager);
	        	}
	        });
		}
		
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
