/*
 * Shows hotels on a Google Map, either one hotel taken from intent extras or the group's
 * properties filtered by city or theme. Both branches of onCreate build the same info window: one
 * shared view whose directions image opens a Google Maps route from the last known location to the
 * marker. The single-hotel branch centres on the hotel at zoom 15. The filtered branch adds one
 * marker per property and maps marker ids to property codes so that an info window click opens
 * HotelDetailActivity. In both branches the first camera change fits the camera to the markers and
 * the user's location, and locationRequested keeps a directions tap from also opening the detail.
 */
package com.selberio.android.hotels.hotels;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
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
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.hotels.util.MapWrapperLayout;
import com.selberio.android.hotels.hotels.util.OnInfoWindowElemTouchListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *
 * Actividad que crea el mapa de Google
 *
 */
public class HotelMapActivity extends SherlockFragmentActivity {

	/**
	 * Stays null until the map fragment is found; each branch of onCreate builds the map only
	 * while this is still null.
	 */
	GoogleMap map;
	Resources res;
	private static Gson gson;
	private HotelCorporateContainer hotelCorporateContainer;
	private ViewGroup infoWindow;
	private OnInfoWindowElemTouchListener ivDirectionsTouchListener;
	private TextView infoTitle;
	private TextView infoSnippet;
	private ImageView ivDirections;
	/**
	 * While true, the filtered map's info window click listener does not open the hotel detail.
	 */
	private boolean locationRequested = false;
	ActionBar actionBar;

	//Funcion para tomar pixels
	public static int getPixelsFromDp(Context context, float dp) {
		// Rounds to the nearest pixel: 59 dp at density 1.5 gives 88.5 + 0.5 = 89.0, which casts
		// to 89.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	
	@Override
	public void onResume() {
		// Clearing the flag on return lets info window clicks open hotel details again after the
		// directions view set it.
		locationRequested = false;
		super.onResume();
	}

	/**
	 * Se crea la actividad con el mapa
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LanguageHelper.SetLanguage(this);
		
		setContentView(R.layout.hotel_map_activity);
		res = getResources();
		
		//Cambiamos el logo del action bar		
		actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.mainlogo);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		//Sin filtro se muestra un solo hotel; con filtro, varias propiedades
		if(!getIntent().hasExtra("filterBy")){
			if (map == null) {			
				// Try to obtain the map from the MapFragment			
				try {
					map = ((SupportMapFragment) this.getSupportFragmentManager()
							.findFragmentById(R.id.hotelMap)).getMap();

					LocationManager locationManager = (LocationManager) getSystemService(HotelMapActivity.LOCATION_SERVICE);
					Criteria criteria = new Criteria();
					String provider = locationManager.getBestProvider(criteria, true);
					// location may be null, also with no enabled provider; the camera bounds and
					// directions only include it when it is present.
					final Location location = provider != null ? locationManager.getLastKnownLocation(provider) : null;						

					final MapWrapperLayout mapWrapperLayout = (MapWrapperLayout)findViewById(R.id.map_relative_layout);

					// MapWrapperLayout initialization
					mapWrapperLayout.init(map, HotelMapActivity.getPixelsFromDp(HotelMapActivity.this, 59));

					// One info window view is inflated and reused for every marker, so
					// getInfoContents rewrites its title, snippet and listener marker each time it
					// is shown.
					this.infoWindow = (ViewGroup)getLayoutInflater().inflate(R.layout.maps_info_window, null);
					this.ivDirections = (ImageView) infoWindow.findViewById(R.id.ivdirections);
					this.infoTitle = (TextView)infoWindow.findViewById(R.id.title);
					this.infoSnippet = (TextView)infoWindow.findViewById(R.id.snippet);
					// The directions image switches between the two drawables on touch;
					// onClickConfirmed builds a Google Maps URL with daddr from the marker and
					// adds saddr only when a last known location exists.
					this.ivDirectionsTouchListener = new OnInfoWindowElemTouchListener(ivDirections, 
							getResources().getDrawable(android.R.color.white), 
							getResources().getDrawable(R.color.selberio_hotels_color_1))
					{
						@Override
						protected void onClickConfirmed(View v, Marker marker) {
							String uri = "http://maps.google.com/maps?";
							if(location != null)
								uri += "saddr="+location.getLatitude()+","+location.getLongitude()+"&";
							uri += "daddr="+marker.getPosition().latitude+","+marker.getPosition().longitude;

							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

							startActivity(i);
						}
					};

					this.ivDirections.setOnTouchListener(ivDirectionsTouchListener);

					map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

						// Returning null from getInfoWindow keeps the default frame and uses
						// getInfoContents for the inside.
						@Override public View getInfoWindow(Marker marker) { return null; }

						@Override public View getInfoContents(Marker marker) {
							infoTitle.setText(marker.getTitle());

							// Setting up the infoSnippet
							infoSnippet.setText(marker.getSnippet());

							// Setting up the listener
							ivDirectionsTouchListener.setMarker(marker);

							// We must call this to set the current marker and infoWindow references to the MapWrapperLayout
							mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
							return infoWindow;
						}
					});

					// builder collects the hotel position and, when known, the user's location;
					// the camera is fitted to these points at the first camera change.
					final LatLngBounds.Builder builder = new LatLngBounds.Builder();
					// Opens at zoom 15 on the hotel; the Latitude and Longitude extras must parse
					// as doubles, otherwise the exception ends the rest of the setup in the catch
					// below.
					CameraUpdate cu = CameraUpdateFactory.newLatLngZoom
							(new LatLng(Double.parseDouble(getIntent().getStringExtra("Latitude")), Double.parseDouble(getIntent().getStringExtra("Longitude"))), 15);

					map.addMarker(new MarkerOptions()
					.position(new LatLng(Double.parseDouble(getIntent().getStringExtra("Latitude")), Double.parseDouble(getIntent().getStringExtra("Longitude"))))
					.title(getIntent().getStringExtra("HotelName"))
					.snippet(getString(R.string.get_directions))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ubicacion)));

					// Move the camera instantly to location with a zoom of 15.
					map.moveCamera(cu);

					// Show the user's location without the location button
					map.setMyLocationEnabled(true);
					map.getUiSettings().setMyLocationButtonEnabled(false);

					if(location!=null){
						builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
					}
					// The hotel position is always included, so the bounds have at least one point
					// even when there is no location.
					builder.include(new LatLng(Double.parseDouble(getIntent().getStringExtra("Latitude")), Double.parseDouble(getIntent().getStringExtra("Longitude"))));										

					// newLatLngBounds without a size needs a map that has been laid out, so the
					// fit waits for the first camera change, pads by 50 pixels, and removes the
					// listener so that it runs once.
					map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

						@Override
						public void onCameraChange(CameraPosition cameraPosition) {							
							if(location!=null){
								builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
							}										
							CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
							map.moveCamera(cu);
							map.setOnCameraChangeListener(null);
						}
					});

				} catch (Exception e) {
				}						

			}			
		}else{
			
			if (map == null) {		
				
				// Try to obtain the map from the MapFragment			
				try {
					map = ((SupportMapFragment) this.getSupportFragmentManager()
							.findFragmentById(R.id.hotelMap)).getMap();

					LocationManager locationManager = (LocationManager) getSystemService(HotelMapActivity.LOCATION_SERVICE);
					Criteria criteria = new Criteria();
					String provider = locationManager.getBestProvider(criteria, true);
					final Location location = provider != null ? locationManager.getLastKnownLocation(provider) : null;						

					final MapWrapperLayout mapWrapperLayout = (MapWrapperLayout)findViewById(R.id.map_relative_layout);

					// MapWrapperLayout initialization
					mapWrapperLayout.init(map, HotelMapActivity.getPixelsFromDp(HotelMapActivity.this, 59));

					this.infoWindow = (ViewGroup)getLayoutInflater().inflate(R.layout.maps_info_window, null);
					this.ivDirections = (ImageView) infoWindow.findViewById(R.id.ivdirections);
					this.infoTitle = (TextView)infoWindow.findViewById(R.id.title);
					this.infoSnippet = (TextView)infoWindow.findViewById(R.id.snippet);
					this.ivDirectionsTouchListener = new OnInfoWindowElemTouchListener(ivDirections, 
							getResources().getDrawable(android.R.color.white), 
							getResources().getDrawable(R.color.selberio_hotels_color_1))
					{
						@Override
						protected void onClickConfirmed(View v, Marker marker) {
							String uri = "http://maps.google.com/maps?";
							if(location != null)
								uri += "saddr="+location.getLatitude()+","+location.getLongitude()+"&";
							uri += "daddr="+marker.getPosition().latitude+","+marker.getPosition().longitude;

							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
							// The flag stays set until onResume, so a click on the info window
							// that opened the route does not also start the hotel detail.
							locationRequested = true;
							startActivity(i);
						}
					};

					this.ivDirections.setOnTouchListener(ivDirectionsTouchListener);

					map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

						@Override public View getInfoWindow(Marker marker) { return null; }

						@Override public View getInfoContents(Marker marker) {
							infoTitle.setText(marker.getTitle());

							// Setting up the infoSnippet
							infoSnippet.setText(marker.getSnippet());

							// Setting up the listener
							ivDirectionsTouchListener.setMarker(marker);

							// We must call this to set the current marker and infoWindow references to the MapWrapperLayout
							mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
							return infoWindow;
						}
					});

					gson = new Gson();

					// filterValue carries the city or theme to match; a filterBy other than "city"
					// or "theme" keeps every property of the group.
					String filterBy = getIntent().getExtras().getString("filterBy");
					// The container, and the hotel corporate inside it, must be non-null or the
					// resulting exception ends the setup in the catch.
					this.hotelCorporateContainer = gson.fromJson(getIntent().getExtras().getString("HotelCorporateContainer"), HotelCorporateContainer.class);
					List<Property> propertyList = this.hotelCorporateContainer.getHotelCorporate().getProperties();

					//Filter the properties by city or theme
					if(filterBy!=null){


						if(filterBy.equals("city")) {
							propertyList = this.hotelCorporateContainer.getPropertiesByCity(getIntent().getExtras().getString("filterValue"));
						} 
						else if(filterBy.equals("theme")){
							propertyList = this.hotelCorporateContainer.getPropertiesByTheme(getIntent().getExtras().getString("filterValue"));
						}

					}else{
						propertyList = this.hotelCorporateContainer.getHotelCorporate().getProperties();
					}

					Iterator<Property> i = propertyList.iterator();
					final LatLngBounds.Builder builder = new LatLngBounds.Builder();		

					// Maps each marker id to its property code so an info window click can find
					// which hotel to open.
					final HashMap<String, String> propertyMarker = new HashMap<String, String>();				
					while (i.hasNext()) {
						Property property = i.next();

						if (map != null){

							Marker m = map.addMarker(new MarkerOptions()
							.position(new LatLng(property.getLatitude(), property.getLongitude()))
							.title(property.getName())
							.snippet(property.getAddress())					
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));

							String identify = m.getId();

							propertyMarker.put(identify, property.getCode());
							builder.include(new LatLng(property.getLatitude(), property.getLongitude()));

							// Registered on every loop iteration; each call replaces the previous,
							// equivalent listener, which finds the property through propertyMarker
							// and needs its code to parse as an integer.
							map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
								public void onInfoWindowClick(Marker marker) {

									if(!locationRequested){							
										Intent i = new Intent().setClass(HotelMapActivity.this,
												HotelDetailActivity.class);							
										Bundle b = new Bundle();
										b.putInt("propertyId", Integer.parseInt(propertyMarker.get(marker.getId())));
										i.putExtras(b);
										startActivityForResult(i, 0);
									}									

								}
							});


						}
					}

					// Listener of the location of the google maps
					if (map != null){

						map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
							@Override
							public void onCameraChange(CameraPosition cameraPosition) {
								// The my-location layer is turned on only at the first camera
								// change, with the location button hidden.
								map.setMyLocationEnabled(true);
								map.getUiSettings().setMyLocationButtonEnabled(false);
								//Point a lng and lat of the user's location
								if(location!=null){
									builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
								}
								//Add to the map of boundarys of the latLongs and zoom factor
								CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
								map.moveCamera(cu);
								map.setOnCameraChangeListener(null);
							}
						});
					}

				} catch (Exception e) {
				}	

			}

		}	

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) { 
		boolean Response;

		// The home item acts as back, matching setDisplayHomeAsUpEnabled in onCreate; other items
		// go to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			Response = true;
			break;
		default:
			Response = super.onOptionsItemSelected(item);
			break;
		}

		return Response;

	}


}
