/*
 * Shows a corporate group's hotels as markers on a Google map, with optional tabs that list the
 * cities and themes that have hotels and open a filtered hotel list. onCreateView inflates the
 * layout, looks up the map and last known location once, builds the tabs and calls InitializeMap.
 * InitializeMap requests the hotel data, parses the JSON with Gson, adds one marker per property
 * and fills the sorted city and theme lists. The tab listeners read those lists, so the lists stay
 * empty until the request succeeds. The locationRequested flag is set when directions are launched
 * and cleared in onResume; while it is set, an info window click does not also open the hotel
 * detail page.
 */
package com.selberio.android.hotels.hotels;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.selberio.android.connectivity.data.HotelCorporate.HotelCorporateContainer;
import com.selberio.android.connectivity.data.HotelCorporate.Property;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.Global;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.hotels.util.MapWrapperLayout;
import com.selberio.android.hotels.hotels.util.OnInfoWindowElemTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MapsFragment extends SherlockFragment {
	
	/**
	 * Filled and sorted by InitializeMap after a successful request; until then the city and theme
	 * tabs show empty lists.
	 */
	ArrayList<String> cities = new ArrayList<String>();
	ArrayList<String> themes = new ArrayList<String>();
	/**
	 * Static, as is gson below, so the value outlives a single fragment instance; onCreateView
	 * detaches an old view before inflating a new one.
	 */
	private static View view;
	private Resources res;
	private static Gson gson;
	private static HotelRequest hr;
    private HotelCorporateContainer hotelCorporateContainer;
    /**
     * Set only after the hotel data is parsed and the markers are placed, so a later call to
     * InitializeMap does not request the data again.
     */
    private boolean isMapInitialized = false;
    private GoogleMap map;
    private Location location;
    private Criteria criteria = new Criteria();
    private ImageView ivDirections;
    private OnInfoWindowElemTouchListener ivDirectionsTouchListener;
    
    private ViewGroup infoWindow;
    private TextView infoTitle;
    private TextView infoSnippet;
    private boolean locationRequested = false;
    
    /**
     * Scales dp by the screen density and adds 0.5 before truncating, which rounds to nearest for
     * positive values: 59 dp at density 1.5 gives 88.5 + 0.5 = 89 pixels.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	LanguageHelper.SetLanguage(getSherlockActivity());
    	
    	res = this.getResources();
    	
    	HotelRequest.initialize(getActivity().getApplicationContext());
    	
        // A view left from an earlier call is removed from its parent first. If inflation throws
        // InflateException it is only logged, and the earlier static view is returned unchanged.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        try {
            view = inflater.inflate(R.layout.map_fragment, container, false);
            
            // The map and the last known location are looked up only once per instance. The
            // location is null if no provider is enabled or has a fix, so later code checks it.
            if(map == null) {
            	// The map fragment is found through the activity's fragment manager; the code
            	// below checks map for null before each use.
            	SupportMapFragment fragment = (SupportMapFragment) this.getSherlockActivity().getSupportFragmentManager().findFragmentById(R.id.map);
            	map = fragment.getMap();
            	
            	LocationManager lm = (LocationManager)getSherlockActivity().getSystemService(Context.LOCATION_SERVICE);
            	String provider = lm.getBestProvider(criteria, true);
                location = provider != null ? lm.getLastKnownLocation(provider) : null;
            }

            TabHost tabLower = (TabHost) view.findViewById(android.R.id.tabhost);
            tabLower.setup();
            
            // Tab tags must match the strings tested in the tab change listener below. The cities
            // and themes tabs are added only when Global.IsSevillaGrup() returns false; otherwise
            // only the closest-hotels tab is shown.
            TabHost.TabSpec spec = tabLower.newTabSpec("tabClosest");
            spec.setContent(R.id.tabClosest);
            spec.setIndicator(res.getString(R.string.hoteles_cercanos), res.getDrawable(R.drawable.hotelescerca));
            tabLower.addTab(spec);

            spec = tabLower.newTabSpec("tabCities");
            spec.setContent(R.id.tabCities);
            spec.setIndicator(res.getString(R.string.ciudades), res.getDrawable(R.drawable.ciudad));
            if(!Global.IsSevillaGrup())
            	tabLower.addTab(spec);

            spec = tabLower.newTabSpec("tabThemes");
            spec.setContent(R.id.tabThemes);
            spec.setIndicator(res.getString(R.string.temas), res.getDrawable(R.drawable.tema));
            if(!Global.IsSevillaGrup())
            	tabLower.addTab(spec);
            
            tabLower.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onTabChanged(String tabId) {
					if(tabId.equals("tabClosest")) {
						InitializeMap();
					} else if(tabId.equals("tabCities")) {
						InitializeCities();
					} else if(tabId.equals("tabThemes")) {
						InitializeThemes();
					}
				}
            });

            // We use tab_indicator_ab_selberio.xml only in Android versions >= 3.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            TabWidget widget = tabLower.getTabWidget();    

	            for(int i = 0; i < widget.getChildCount(); i++) {
	                View v = widget.getChildAt(i);
	                v.setBackgroundResource(R.drawable.tab_indicator_ab_selberio);
	            }
            }

            // InitializeMap is also called directly here. Once the data has loaded, its
            // isMapInitialized check stops a new request when the closest tab is selected again.
            tabLower.setCurrentTab(0);
            
            InitializeMap();
        } catch (InflateException e) {
            Log.e("onCreateView: ", e.getMessage());
        }
        return view;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }
    
    private void InitializeMap() {
    	gson = new Gson();
    	// languageId is 1 for "es", 2 for "en", and stays 1 for any other language; for example,
    	// "fr" sends 1.
    	int languageId = 1;
    	if(LanguageHelper.GetLanguage(getSherlockActivity()).equals("es")) {
    		languageId = 1;
    	} else if(LanguageHelper.GetLanguage(getSherlockActivity()).equals("en"))
    		languageId = 2;
    	
    	if(isMapInitialized == false) {
        	// The progress dialog is indeterminate and cannot be cancelled; it is dismissed on
        	// success and in both error branches.
        	final ProgressDialog pd = ProgressDialog.show(getSherlockActivity(), null, res.getString(R.string.buscando_hoteles), true, false);
    		
    		HotelRequest.GetHotelCorporate(Integer.parseInt(res.getString(R.string.corporateId)), languageId, new HotelRequest.OnRequestCompleteListener() {
    			@Override
    			public void onRequestComplete(boolean Error, Object result) {
    				// A fragment that has left its activity has no screen to fill or to show a
    				// dialog on.
    				if(getSherlockActivity() == null)
    					return;
    				if(!Error) {
    					try {
	    		            // The result is read as a JSON string. Any exception from parsing,
	    		            // translating themes, adding markers or the casts below is caught at
	    		            // the end and shown as an error dialog that finishes the activity.
	    		            hotelCorporateContainer = gson.fromJson((String) result, HotelCorporateContainer.class);
	    		            hotelCorporateContainer.translateThemes(getSherlockActivity());
	
	    		            // Maps each marker id to its property code; the info window click
	    		            // listener uses it to find which property was tapped.
	    		            final HashMap<String, String> propertyMarker = new HashMap<String, String>();
	
	    		        	if(hotelCorporateContainer != null) {
		    		        	List<Property> propertyList = hotelCorporateContainer.getHotelCorporate().getProperties();
		    					Iterator<Property> i = propertyList.iterator();
		    					final LatLngBounds.Builder builder = new LatLngBounds.Builder();
		    					if(map != null) {

		    						final MapWrapperLayout mapWrapperLayout = (MapWrapperLayout) view.findViewById(R.id.map_relative_layout);
		    						mapWrapperLayout.init(map, getPixelsFromDp(getSherlockActivity(), 59));
		    				        
		    				        // One info window view is inflated and reused for every
		    				        // marker. getInfoContents below rewrites its title and snippet
		    				        // and points the directions touch listener at the current
		    				        // marker before returning it.
		    				        infoWindow = (ViewGroup)getSherlockActivity().getLayoutInflater().inflate(R.layout.maps_info_window, null);
		    				        ivDirections = (ImageView) infoWindow.findViewById(R.id.ivdirections);
		    				        infoTitle = (TextView)infoWindow.findViewById(R.id.title);
		    				        infoSnippet = (TextView)infoWindow.findViewById(R.id.snippet);
		    				        
		    				        // Builds a maps URL from the marker's position, adding the
		    				        // start point only when a last known location exists, e.g.
		    				        // saddr=40.4,-3.7&daddr=37.39,-5.99 or just daddr=37.39,-5.99.
		    				        // Setting locationRequested before starting the activity keeps
		    				        // the info window click listener from also opening the detail
		    				        // page.
		    				        ivDirectionsTouchListener = new OnInfoWindowElemTouchListener(ivDirections, getResources().getDrawable(android.R.color.white), getResources().getDrawable(R.color.selberio_hotels_color_1)) {
		    				            @Override
		    				            protected void onClickConfirmed(View v, Marker marker) {
		    				            	// Launching Google Maps for driving directions.
		    				                String uri = "http://maps.google.com/maps?";
		    				                if(location != null)
		    				                	uri += "saddr="+location.getLatitude()+","+location.getLongitude()+"&";
		    				                uri += "daddr="+marker.getPosition().latitude + ","
		    				            	        + marker.getPosition().longitude;
		    				                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));

		    				                locationRequested = true;

		    				                startActivity(i);
		    				            }
		    				        };
		    				        ivDirections.setOnTouchListener(ivDirectionsTouchListener);
		    				        
		    				        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
		    				            @Override
		    				            public View getInfoWindow(Marker marker) {
		    				                // Returning null here makes the map draw its default
		    				                // info window frame around the view from
		    				                // getInfoContents.
		    				                return null;
		    				            }
		    				    
		    				            @Override
		    				            public View getInfoContents(Marker marker) {
		    				                infoTitle.setText(marker.getTitle());
		    				                infoSnippet.setText(marker.getSnippet());
		    				                
		    				                ivDirectionsTouchListener.setMarker(marker);
		    				    
		    				                mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
		    				    
		    				                return infoWindow;
		    				            }
		    				        });
		    					}
		    					// After the loop the list goes to the host activity, which must be
		    					// a HotelActivity, and the list must be an ArrayList for the cast;
		    					// a ClassCastException there is caught like any other parsing
		    					// error.
		    					while(i.hasNext()) {
		    						Property property = i.next();
		    						
		    						if(map != null) {
		    							Marker myPropertyMarker = map.addMarker(new MarkerOptions()
			    					    	.position(new LatLng(property.getLatitude(), property.getLongitude()))
			    					    	.title(property.getName())
			    					    	.snippet(property.getAddress())
			    					    	.icon(BitmapDescriptorFactory.fromResource(R.drawable.ubicacion)));
		    							String markerId = myPropertyMarker.getId();
			    					    propertyMarker.put(markerId, property.getCode());
			    					    
			    					    builder.include(new LatLng(property.getLatitude(), property.getLongitude()));

		    							// This listener is replaced on every iteration, but each
		    							// copy reads the shared propertyMarker map, so the last
		    							// one serves all markers.
		    							map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			    							@Override
			    							public void onInfoWindowClick(Marker marker) {
			    								if(!locationRequested) {
				    								// Launching the properties details page.
				    						        Intent i = new Intent().setClass(getSherlockActivity(), HotelDetailActivity.class);
				    								
				    								Bundle b = new Bundle();
				    								
				    								// The property code must be a decimal integer
				    								// string, since it is parsed into the int propertyId
				    								// extra.
				    								b.putInt("propertyId", Integer.parseInt(propertyMarker.get(marker.getId())));
				    								
				    								i.putExtras(b);
				    								startActivityForResult(i, 0);
			    								}
			    							}
			    						});
		    						}
		    					}
		    					
		    					((HotelActivity)getSherlockActivity()).setProperties((ArrayList<Property>) propertyList);

		    					if(map != null) {
			    					// Runs once, on the first camera change, and then unregisters
			    					// itself. It turns on the my-location layer with its button
			    					// hidden and adds the user's location to the bounds when
			    					// known. It then moves the camera to fit all the points with
			    					// 50 px of padding.
			    					map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
										@Override
										public void onCameraChange(CameraPosition cameraPosition) {
											map.setMyLocationEnabled(true);
									        map.getUiSettings().setMyLocationButtonEnabled(false);
											
									        // Include the user's location in the visible bounds
									        if(location != null) 
									        	builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
											
									        LatLngBounds latlngbounds = builder.build();
											
										    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latlngbounds, 50);
										    map.moveCamera(cu);
										    
										    map.setOnCameraChangeListener(null);
										}
			    					});
		    					}
		    					
		    					// Sorted in natural String order for display in the city and theme
		    					// tabs.
		    					cities = hotelCorporateContainer.getCitiesWithProperties();
		    					themes = hotelCorporateContainer.getThemesWithProperties();
		    					Collections.sort(cities);
		    					Collections.sort(themes);
				            	
		    					isMapInitialized = true;
				            	
				            	pd.dismiss();
				            	
				            	// Moving the camera raises a camera change, which lets the
				            	// one-shot bounds listener above run if it has not already.
				            	if(map != null)
				            		map.moveCamera(CameraUpdateFactory.zoomIn());
	    		        	}
    					} catch(Exception ex) {
		            		// Both failure dialogs cannot be cancelled. Their single button closes
		            		// the dialog and finishes the host activity, so a failed load ends
		            		// this screen once the button is pressed.
		            		AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
		            		AlertDialog alert;
		            		builder.setMessage("Ocurrió un error al obtener la lista de hoteles. Intente más tarde.")
		       	      	       .setTitle("Aviso")
		       	               .setCancelable(false)
		       	               .setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
		       	                   public void onClick(DialogInterface dialog, int id) {
		       	                        dialog.cancel();
		       	                        getSherlockActivity().finish();
		       	                   }
		       	               });
		            		alert = builder.create();
		            		alert.show();
		            		pd.dismiss();
    					}
    				} else {
	    				AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
	            		AlertDialog alert;
	            		builder.setMessage("No se ha podido establecer conexión con el servidor. Intente más tarde.")
	   	      	       .setTitle("Aviso")
	   	               .setCancelable(false)
	   	               .setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
	   	                   public void onClick(DialogInterface dialog, int id) {
	   	                        dialog.cancel();
	   	                     	getSherlockActivity().finish();
	   	                   }
	   	               });
	            		alert = builder.create();
	            		alert.show();
	            		pd.dismiss();
    				}
    			}
    		});
    	}

        Log.d("MapsFragment", "tabClosest activated");
    }
    
    private void InitializeCities() {
        final ListView listView = (ListView) view.findViewById(R.id.listViewCities);
        
        // A new adapter is built each time the tab is selected, from whatever cities holds at that
        // moment.
        StableArrayAdapter stableArrayAdapter = new StableArrayAdapter(getSherlockActivity(), android.R.layout.simple_list_item_1, cities);
        listView.setAdapter(stableArrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    			// ListView Clicked item value
    			String item   = (String)adapterView.getItemAtPosition(i);
    			
    	        Log.d("MapFragment", item);
    	        
    	        // Launching the properties list page filtered using the city selected.
    	        Intent intent = new Intent().setClass(getSherlockActivity(), HotelListActivity.class);
    	        
	        	Bundle b = new Bundle();
	        	// The target list receives the filter kind, the chosen value and the whole
	        	// container as JSON; gson is the static instance assigned in InitializeMap.
	        	b.putString("filterBy", "city");
	        	b.putString("filterValue", item);
	        	b.putString("HotelCorporateContainer", gson.toJson(hotelCorporateContainer));
	        	
				intent.putExtras(b);
	    		startActivity(intent);
    		}
        });
        
        Log.d("MapsFragment", "tabCities activated");
    }
    
    private void InitializeThemes() {
        final ListView listView = (ListView) view.findViewById(R.id.listViewThemes);
        
        // Same as the cities tab, but built from themes and with filterBy set to "theme".
        StableArrayAdapter stableArrayAdapter = new StableArrayAdapter(getSherlockActivity(), android.R.layout.simple_list_item_1, themes);
        listView.setAdapter(stableArrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    			// ListView Clicked item value
    			String item   = (String)adapterView.getItemAtPosition(i);

    	        // Launching the properties list page filtered using the theme selected.
	    		Intent intent = new Intent().setClass(getSherlockActivity(), HotelListActivity.class);
	    		
	    		Bundle b = new Bundle();
	        	b.putString("filterBy", "theme");
	        	b.putString("filterValue", item);
	        	b.putString("HotelCorporateContainer", gson.toJson(hotelCorporateContainer));
	        	
				intent.putExtras(b);
	    		startActivity(intent);
	    		
    	        Log.d("MapFragment", item);
    		}
        });
        
        Log.d("MapsFragment", "tabThemes activated");
    }
    
    @Override
    public void onResume() {
    	// Cleared on return, for example from the directions activity, so info window clicks open
    	// the detail page again.
    	locationRequested = false;
    	
        TabHost tabLower = (TabHost) view.findViewById(android.R.id.tabhost);

        // Each tab indicator is expected to hold a TextView with id android.R.id.title; its text
        // color is set again on every resume.
        for(int i=0; i<tabLower.getTabWidget().getChildCount(); i++) {
        	TextView tv = (TextView) tabLower.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
        	tv.setTextColor(getResources().getColor(R.color.selberio_hotels_color_3));
        }

    	super.onResume();
    }
}
