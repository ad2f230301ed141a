/*
 * Binds each hotel property to a list row showing its name, location, thumbnail, star image and a
 * lowest-rate line fetched through HotelRequest.GetCompleteAvailability. The constructor keeps a
 * master copy in properties and a visible copy in filtered. PropertyFilter rebuilds filtered from
 * the master list by name and reloads the adapter, and getView reads each row by position from
 * filtered. Each successful response is parsed once and cached by property code: the rate goes
 * into data and the whole container into containers. Later binds of that code reuse both without a
 * new request.
 */
package com.selberio.android.hotels.hotels.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.selberio.android.connectivity.data.HotelCorporate.Property;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.HotelHOCRSContainer;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class HotelAdapter extends ArrayAdapter<Property> {
	
	private final Context context;
	private final int rowResourceId;
	private double distance;
	private Location location;
	private Gson gson;
	private HotelHOCRSContainer hotelHOCRSContainer;
	private HotelRequest hr;
	/**
	 * Output buffer for Location.distanceBetween, which writes the distance in meters into
	 * result[0]; it is one array shared by every getView call.
	 */
	float[] result = new float[5];
	/**
	 * Lowest rate per property code, filled only by a successful response; a code missing here
	 * makes getView start a request, so a failed request is retried on the next bind.
	 */
	private HashMap<String, Float> data = new HashMap<String, Float>();
	/**
	 * The parsed availability by property code, read again for the tax when a cached row is built.
	 */
	private HashMap<String, HotelHOCRSContainer> containers = new HashMap<String, HotelHOCRSContainer>();
	private Resources res;
	private ArrayList<Property> properties;
	private ArrayList<Property> filtered;
	private Filter filter;
	/**
	 * Currency taken from the first successful response and then appended to every row's rate,
	 * whatever currency later responses carry.
	 */
	private String lowestCurrency;
	
	public HotelAdapter(Context context, int textViewResourceId, ArrayList<Property> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		// Copied because the list passed to super is the one the adapter's own add and clear
		// change; clear() in publishResults would otherwise empty the master list the filter
		// starts from.
		this.properties = new ArrayList<Property>(objects);
		this.filtered = new ArrayList<Property>(this.properties);
		this.rowResourceId = textViewResourceId;
		// Sets up HotelRequest with the context before getView issues any availability request.
		HotelRequest.initialize(context);
		this.res = context.getResources();
		// Parses each availability response string into a HotelHOCRSContainer, with
		// ArrayAdapterFactory registered on the builder.
		gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
	} 
	
	@Override
	public Filter getFilter() {
	    // Created once and reused, so each new query goes through the same PropertyFilter and
	    // replaces the previous results.
	    if (filter == null){
	        filter = new PropertyFilter();
	    }
	    return filter;
	}
	
	private class PropertyFilter extends Filter {
		
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();

            // Matches anywhere in the lowercased name, not only at its start; for example "pal"
            // keeps every name containing "Palace".
            String prefix = charSequence.toString().toLowerCase();
            // An empty query restores a full copy of the master list.
            if (prefix.length() == 0){
                ArrayList<Property> list = new ArrayList<Property>(properties);
                results.values = list;
                results.count = list.size();
            }
            else{
                // Works on a copy of properties so the master list stays whole for the next query.
                ArrayList<Property> list = new ArrayList<Property>(properties);
                ArrayList<Property> nlist = new ArrayList<Property>();
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    Property single = list.get(i);
                    String value = single.getName().toLowerCase();
                    if (value.contains(prefix)){
                        nlist.add(single);
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // getView reads rows from filtered, so here it and the adapter's own list are set to
            // the same items in the same order.
            filtered = (ArrayList<Property>) filterResults.values;
            clear();
            int count = filtered.size();
            for (int i = 0; i < count; i++) {
            	Property single = filtered.get(i);
                add(single);
            }
        }
    }
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(rowResourceId, parent, false);
				
		final ImageView imageView = (ImageView) rowView.findViewById(R.id.imgHotelIcon);
		final ImageView imageViewStars = (ImageView) rowView.findViewById(R.id.imgHotelStars);

		final TextView hotelName = (TextView) rowView.findViewById(R.id.txtHotelName);
		final TextView hotelLocation = (TextView) rowView.findViewById(R.id.txtHotelLocation);
		final TextView hotelLowRate = (TextView) rowView.findViewById(R.id.txtHotelLowRate);
		final TextView kmDescription = (TextView) rowView.findViewById(R.id.txKmDescription);
		
		final Property single = this.filtered.get(position);
		
		if(single != null){
			Log.d("Category", single.getCategory());
			// Distance from the stored device position to the hotel, in meters; dividing by 1000
			// gives kilometres, so 2500 m becomes "2.5".
			Location.distanceBetween(Global.getMyLat(), Global.getMyLong(), single.getLatitude(), single.getLongitude(), result);
				String formattedResponse = Float.toString(result[0]/1000);
              kmDescription.setText("");
			hotelName.setText(single.getName());
			hotelLocation.setText(single.getRefPoint() + ", " + single.getStateName() + ", "+ single.getCountryCode());
			
			/* =====================================================================
			 * Building complete availability query
			 * ===================================================================== */
				SimpleDateFormat formatterRequest = new SimpleDateFormat("yyyyMMdd");
				
				//Initialize calendar object
				Calendar cal = Calendar.getInstance();
				
				//Adding one day to get the first day of the reservation
				cal.add(Calendar.DAY_OF_MONTH, 1);
				// Arrival is tomorrow and departure two days after that, so the query covers two
				// nights starting the next day, both formatted as yyyyMMdd.
				String arrivalDate = formatterRequest.format(cal.getTime());
				
				//Adding additional days get the last day of the reservation
				cal.add(Calendar.DAY_OF_MONTH, 2);
				String departureDate = formatterRequest.format(cal.getTime());
			/* =====================================================================
			 * Complete availability query set
			 * ===================================================================== */			
				int[] numberAdults =  new int[1];
				// One adult and no children in one room, with each guest count passed as a
				// one-element array.
				numberAdults[0] = 1;
				String numberRooms = "1";
				int[] numberChildren = new int[1];
				numberChildren[0] = 0;
				
				// The US locale fixes the separators, so 1234.5 formats as "$ 1,234.50" whatever
				// the device locale is.
				final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
				decimalFormat.applyPattern("$ ###,###,##0.00");
				
				final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				
				// Until a successful response for this code arrives, each getView for it starts
				// another request; after that, the cached branch below builds the row without a
				// network call.
				if(!data.containsKey(single.getCode())){
					// Currency comes from the "moneda" preference, defaulting to USD; the result
					// arrives in the listener, which writes into this row's views captured above.
					HotelRequest.GetCompleteAvailability(arrivalDate, departureDate, LanguageHelper.GetLanguage(context), 
							pref.getString("moneda", "USD"), res.getString(R.string.portalId), 
							res.getString(R.string.serviceProvider), "2", 
							numberAdults, numberChildren, single.getCode(), res.getString(R.string.chainCode), numberRooms, true, new HotelRequest.OnRequestCompleteListener() {
						
						@Override
						public void onRequestComplete(boolean Error, Object Result) {
							if(!Error) {
								hotelHOCRSContainer = gson.fromJson((String) Result, HotelHOCRSContainer.class);
								// data and containers are filled together, so the cached branch
								// can find the container for any code that has a rate in data.
								data.put(single.getCode(), hotelHOCRSContainer.getLowestRate(res.getString(R.string.hideNotAvailableRates)));
								containers.put(single.getCode(), hotelHOCRSContainer);
								
								if (lowestCurrency == null) {
									lowestCurrency = hotelHOCRSContainer.lowestCurrency;
								}
								
								// A rate of zero or less shows the check-availability text in the
								// highlight color instead of a price; a rate equal to 1000000 does
								// the same below.
								if(data.get(single.getCode()) <= 0){
									hotelLowRate.setTextColor(res.getColor(R.color.selberio_hotels_color_9));
									hotelLowRate.setText(res.getString(R.string.check_availability));
								}else {
									if(data.get(single.getCode()) != 1000000){
										
										String taxIncluded = hotelHOCRSContainer.getHotel_HOC_RS().getCompleteAvailability().getProperty().getTaxIncluded();
										String taxStr = hotelHOCRSContainer.getHotel_HOC_RS().getCompleteAvailability().getProperty().getTax();
										float taxRate;
										
										// Tax check
										if (taxStr != null) {
											// The tax string is a percentage, so "16" becomes 0.16
											// after the division below; a missing tax leaves 0 and
											// the price is shown unchanged.
											taxRate = Float.parseFloat(taxStr);
										} else {
											taxRate = 0;
										}
										
										if (taxRate != 0) {
											taxRate = taxRate / 100;
										} else {
											taxRate = 0;
										}
										
										// Action depending if the show value of the style was set and the tax included value in the API response.
										if (res.getString(R.string.showWithTaxIncluded).equals("Y") && taxIncluded.equals("N")) {
											float total = data.get(single.getCode()) * (1 + taxRate);
											hotelLowRate.setText(res.getString(R.string.rates_from) + decimalFormat.format(total) + " " + lowestCurrency);
										} else if (res.getString(R.string.showWithTaxIncluded).equals("N") && taxIncluded.equals("Y")) {
											float subtotal = data.get(single.getCode()) / (1 + taxRate);
											hotelLowRate.setText(res.getString(R.string.rates_from) + decimalFormat.format(subtotal) + " " + lowestCurrency);
										} else {
											hotelLowRate.setText(res.getString(R.string.rates_from) + decimalFormat.format(data.get(single.getCode())) + " " + lowestCurrency);	
										}
										
									}else{
										hotelLowRate.setTextColor(res.getColor(R.color.selberio_hotels_color_9));
										hotelLowRate.setText(res.getString(R.string.check_availability));
									}
								}
							} else {
								// A failed request shows the same check-availability text as a
								// missing rate and stores nothing in data or containers.
								hotelLowRate.setTextColor(res.getColor(R.color.selberio_hotels_color_9));
								hotelLowRate.setText(res.getString(R.string.check_availability));
							}
						}
					});	
				} 
				else {
					// Cached path: applies the same rules as the callback to the stored rate and
					// container, without a request.
					if(data.get(single.getCode()) <= 0){
						hotelLowRate.setTextColor(res.getColor(R.color.selberio_hotels_color_9));
						hotelLowRate.setText(res.getString(R.string.check_availability));
					}else{
						if(data.get(single.getCode()) != 1000000){
							// The tax fields come from this property's own parsed response.
							String taxIncluded = containers.get(single.getCode()).getHotel_HOC_RS().getCompleteAvailability().getProperty().getTaxIncluded();
							String taxStr = containers.get(single.getCode()).getHotel_HOC_RS().getCompleteAvailability().getProperty().getTax();
							float taxRate;
							
							// Tax check
							if (taxStr != null) {
								taxRate = Float.parseFloat(taxStr);
							} else {
								taxRate = 0;
							}
							
							if (taxRate != 0) {
								taxRate = taxRate / 100;
							} else {
								taxRate = 0;
							}
							
							// Same tax conversion as in the callback; for example, 200 with tax
							// "10" becomes 220.00 when only the displayed mode includes tax.
							if (res.getString(R.string.showWithTaxIncluded).equals("Y") && taxIncluded.equals("N")) {
								float total = data.get(single.getCode()) * (1 + taxRate);
								hotelLowRate.setText(res.getString(R.string.rates_from) + decimalFormat.format(total) + " " + lowestCurrency);
							} else if (res.getString(R.string.showWithTaxIncluded).equals("N") && taxIncluded.equals("Y")) {
								float subtotal = data.get(single.getCode()) / (1 + taxRate);
								hotelLowRate.setText(res.getString(R.string.rates_from) + decimalFormat.format(subtotal) + " " + lowestCurrency);
							} else {
								hotelLowRate.setText(res.getString(R.string.rates_from) + decimalFormat.format(data.get(single.getCode())) + " " + lowestCurrency);	
							}
							
							
						}else{
							hotelLowRate.setTextColor(res.getColor(R.color.selberio_hotels_color_9));
							hotelLowRate.setText(res.getString(R.string.check_availability));
						}
					}
				}
			/* =====================================================================
			 * Loading property image to imageView 
			 * ===================================================================== */			
			UrlImageViewHelper.setUrlDrawable(imageView, single.getMainImage()+"_T", null, 86400000L, new UrlImageViewCallback() {
				// Fades the thumbnail in once it loads; the main image URL gets a "_T" suffix, and
				// the image is cached for 86400000 ms, which is one day.
				@Override
		          public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
		              Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fadein);
		              imageView.startAnimation(fadeIn);
		          }
			});
			// The star image is loaded from the category image URL with the same one-day cache and
			// fade-in.
			UrlImageViewHelper.setUrlDrawable(imageViewStars, single.getCategoryImage(), null, 86400000L, new UrlImageViewCallback() {
				@Override
		          public void onLoaded(ImageView imageViewStars, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
		              Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fadein);
		              imageViewStars.startAnimation(fadeIn);
		          }
			});
		}
		// If the property is null, the row is still returned, inflated but with no data filled in.
		return rowView;
	}
}
