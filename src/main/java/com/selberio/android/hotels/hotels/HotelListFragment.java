/*
 * Shows the hotels of a corporate group as a list that is filled asynchronously after the view is
 * created. onCreateView sets up the action bar and requests the group's hotels for the corporateId
 * resource and the current language. The callback parses the JSON into properties, removes or
 * reorders entries for the Sevilla group or sorts them by RefPoint, and then binds them to a
 * HotelAdapter. Tapping a row opens HotelDetailActivity with that property's code. The properties
 * field is written by the callback and read by the click listener.
 */
package com.selberio.android.hotels.hotels;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.google.gson.Gson;
import com.selberio.android.connectivity.data.HotelCorporate.HotelCorporateContainer;
import com.selberio.android.connectivity.data.HotelCorporate.Property;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.Global;
import com.selberio.android.hotels.hotels.util.HotelAdapter;
import com.selberio.android.hotels.hotels.util.LanguageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 *
 * Fragmento que muestra todos los hoteles agrupados de ese grupo
 *
 */
public class HotelListFragment extends SherlockFragment {

	private View view;
	private Resources res;

	private ActionBar actionBar;

	private HotelAdapter adapter;
	private Gson gson;

	private HotelCorporateContainer hotelCorporateContainer;
	private HotelRequest hr;

	/**
	 * Filled by the request callback in onCreateView and read by the item click listener; it stays
	 * null until a successful response arrives.
	 */
	ArrayList<Property> properties;
	ArrayList<Property> propertiesAux;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment's onCreateOptionsMenu is never called and the
		// hotel_list_fragment menu is not shown.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.hotel_list_fragment, menu);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		// Elegimos el lenguaje la actividad para los fragments internos
		LanguageHelper.SetLanguage(getSherlockActivity());

		this.view = inflater.inflate(R.layout.hotel_list_activity, container, false);

		this.res = getResources();

		//Cambiamos el logo del action bar
		actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setIcon(R.drawable.mainlogo);

		//Titulo del action bar
		actionBar.setTitle(res.getString(R.string.title_activity_hotel));
		this.gson = new Gson();

		//Elegimos el lenguaje correspondiente
		
		HotelRequest.initialize(getSherlockActivity());
		
		// Maps the stored language to the request's language id: "es" gives 1, "en" gives 2, and
		// any other value keeps the default 1.
		int languageId = 1;
		if ( LanguageHelper.GetLanguage(getSherlockActivity()).equals("es")) {
			languageId = 1;
		} else if ( LanguageHelper.GetLanguage(getSherlockActivity()).equals("en")) {
			languageId = 2;
		}
		
		// The request completes asynchronously, so onCreateView returns the view before the list
		// is filled; the corporateId resource must parse as an integer or parseInt throws here.
		HotelRequest.GetHotelCorporate(Integer.parseInt(res.getString(R.string.corporateId)), languageId, new HotelRequest.OnRequestCompleteListener() {
			public void onRequestComplete(boolean Error, Object Result) {
				// A fragment that has left its activity has no list to fill.
				if (getSherlockActivity() == null)
					return;
				// On an error result nothing is bound and the list stays empty.
				if (!Error) {
					ListView listView = (ListView) view.findViewById(R.id.hotelListView);
					
					// When the running package matches the first or second entry of Global's
					// packages without a list, the detail of a fixed property code opens at once;
					// the list below is still built afterwards.
					if (Global.getPackageName().equals(Global.getPackagesWithoutList(0))) {
						showHotelWithoutList(2135);
					} else if (Global.getPackageName().equals(Global.getPackagesWithoutList(1))) {
						showHotelWithoutList(6185);
					}

					// Any parse or cast failure, including a null container or hotel corporate,
					// leaves an empty list instead of ending the callback with an exception.
					try {
						hotelCorporateContainer = gson.fromJson((String) Result, HotelCorporateContainer.class);
						properties = (ArrayList<Property>) hotelCorporateContainer.getHotelCorporate().getProperties();
					} catch (Exception e) {
						properties = new ArrayList<Property>();
					}
					
					if(Global.IsSevillaGrup()){
						
						// Removing through the iterator avoids a ConcurrentModificationException;
						// every property with code "4867" is dropped before Global.getOrderSevilla
						// reorders the list for the current hotel name.
						for(Iterator<Property> iter= properties.iterator(); iter.hasNext();) {
							Property property = iter.next();
							if (property.getCode().equals("4867")) {
								iter.remove();
							}			
						}
						properties = Global.getOrderSevilla(Global.getHotelName(), properties);	
					}else {
						// Ordeno la lista completa de hoteles por RefPoint
						Collections.sort(properties, new Comparator<Property>() {
							public int compare(Property object1, Property object2) {
								return object1.getRefPoint().compareTo(object2.getRefPoint());
							}
						});					
					}
					adapter = new HotelAdapter(getSherlockActivity(), R.layout.hotels_listview, properties );
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// position indexes the same properties list that was given to the
							// adapter, and its code must parse as an integer to become the
							// propertyId extra.
							Log.d("GET_CODE",properties.get(position).getCode());
							Intent i = new Intent().setClass(getSherlockActivity(),
									HotelDetailActivity.class);							
							Bundle b = new Bundle();
							b.putInt("propertyId", Integer.parseInt(properties.get(position).getCode()));
							i.putExtras(b);
							startActivity(i);
						}
					});
				}
			}
		});


		return view;
	}

	/**
	 * Opens the detail of the given hotel directly, for packages without a hotel list
	 * */
	private void showHotelWithoutList(int code) {
		Intent i = new Intent().setClass(getSherlockActivity(),
				HotelDetailActivity.class);							
		Bundle b = new Bundle();
		b.putInt("propertyId", code);
		i.putExtras(b);
		startActivity(i);
	}
	
	/**
	 * Maps Global.getHotelName() through the HotelName enum to a property code; valueOf throws
	 * IllegalArgumentException for a name that matches no constant, so the empty default is only
	 * reached by constants that have no case here.
	 */
	private String getHotelCode() {
		String Code;
		
		Global.HotelName name = Global.HotelName.valueOf(Global.getHotelName());
		
		switch(name)
		{
			case bristol: Code = "4840"; break;
			case diplomatico: Code = "4866"; break;
			case hausuites: Code = "6253"; break;
			case pedregalpalace: Code = "4868"; break;
			case radisson: Code = "4869"; break;
			case royalpedregal: Code = "4841"; break;
			case segoviaregency: Code = "4870"; break;
			case sevillapalace: Code = "4468"; break;
			case sevilla: Code = "4871"; break;
			case tapatio: Code = "237"; break;
			case corinto: Code = "4867"; break;
			default: Code = ""; break;
		}
		
		return Code;
	}

}
