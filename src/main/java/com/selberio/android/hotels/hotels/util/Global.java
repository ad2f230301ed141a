package com.selberio.android.hotels.hotels.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.selberio.android.connectivity.data.HotelCorporate.Property;

import java.util.ArrayList;
import java.util.HashMap;

public class Global {
	
	//Available hotels mapping
	public enum HotelName{
		bristol,diplomatico,hausuites,pedregalpalace,radisson,royalpedregal,segoviaregency,sevillapalace,sevilla,tapatio,corinto
	};
	
	protected static String PACKAGE_NAME;
	protected static String HOTEL_POLICIES = "";
	
	/**
	 * Package names compared below are this prefix plus the hotel name, e.g.
	 * "com.internetpowerhotel.android.bristol".
	 */
	private static String APP_ROUTE = "com.internetpowerhotel.android.";
	
	/**
	 * Default to 0.0 until the setters run; HotelAdapter measures each row's distance from this
	 * point.
	 */
	protected static Double MY_LAT = 0.0, MY_LONG = 0.0;
	
	//Display order of property codes for each hotel
	private static String[] orderSevillaPalace = new String[]{"4468","4871","4840","4870","4866","4869","4841","4868","6253","237"};
	private static String[] orderSevilla = new String[]{"4871","4468","4840","4870","4866","4869","4841","4868","6253","237"};
	private static String[] orderBristol = new String[]{"4840","4871","4468","4870","4866","4869","4841","4868","6253","237"};
	private static String[] orderSegoviaRegency = new String[]{"4870","4840","4468","4871","4866","4869","4841","4868","6253","237"};
	private static String[] orderDiplomatico = new String[]{"4866","4870","4840","4871","4468","4869","4841","4868","6253","237"};
	private static String[] orderRadisson = new String[]{"4869","4841","4868","4866","4870","4840","4871","4468","6253","237"};
	private static String[] orderRoyalPedregal = new String[]{"4841","4869","4868","4866","4870","4840","4871","4468","6253","237"};
	private static String[] orderPedregalPalace = new String[]{"4868","4841","4869","4866","4870","4840","4871","4468","6253","237"};
	private static String[] orderHausuites = new String[]{"6253","4868","4869","4841","4870","4840","4871","4468","4866","237"};
	private static String[] orderTapatio = new String[]{"237","4468","4871","4840","4870","4866","4869","4841","4868","6253"};
	
	/**
	 * Must stay below the order arrays: static fields initialize in text order, so declared
	 * earlier it would store null arrays.
	 */
	protected final static HashMap<String, String[]> staticOrder = InitStaticOrder();
	
	// Packages with sevilla full inventory
	private static String[] sevillaPackages = new String[]{APP_ROUTE+"bristol",APP_ROUTE+"diplomatico",
		APP_ROUTE+"hausuites",APP_ROUTE+"pedregalpalace",APP_ROUTE+"radisson",APP_ROUTE+"royalpedregal",
			APP_ROUTE+"segoviaregency",APP_ROUTE+"sevillapalace",APP_ROUTE+"sevilla",APP_ROUTE+"tapatio"};
	
	// List of package that no need the the list of location
	protected static final String[] withoutListPackages = new String[]{APP_ROUTE+"casaiguana",APP_ROUTE+"squaresmallluxury"};
	/**
	 * Method to return is the activity of sevilla group
	 * @return
	 */
    public static boolean IsSevillaGrup(){
    	// True only on an exact match. SetPackageName must have run first, because the package
    	// name is null until then.
    	int cont = 0;
    	for(int i = 0; i < sevillaPackages.length; i++ ){
    		if(getPackageName().equals(sevillaPackages[i]))
    			cont++;
    	}
    	return cont > 0;
    }
	/**
	 * Return the hotel name from the package name
	 * @return hotel name (specially made for sevilla group)
	 */
	public static String getHotelName() {
		// "com.internetpowerhotel.android.bristol" splits into com, internetpowerhotel, android,
		// bristol, so this returns "bristol". A name with fewer than four segments throws.
		return getPackageName().split("\\.")[3];
	}
	/**
	 * Return a new Array with the order of sevilla itinerary depending of the key (package relation with the hotel)
	 * @param key
	 * @param properties
	 * @return Create a new list ordered ready for use
	 */
	public static ArrayList getOrderSevilla(String key, ArrayList<Property> properties){
		// The key must be one of the ten keys in staticOrder. An unknown key yields a null order,
		// which getArrayFinal cannot iterate.
		return getArrayFinal(staticOrder.get(key), properties);
	}
	/**
	 * Get a new Array with the correct order
	 * @param pos
	 * @param properties
	 * @return 
	 */
	private static ArrayList<Property> getArrayFinal(String[] pos, ArrayList<Property> properties){
		ArrayList<Property> ordered = new ArrayList<Property>();
		// The output follows the order of pos, not of properties. Properties whose code is not
		// listed are dropped. Several properties sharing a listed code are all kept.
		for(int p = 0; p < pos.length; p++){
			for(Property property: properties){
				if(property.getCode().equals(pos[p]))
					ordered.add(property);
			}
		}
		return ordered;
	}
	/**
	 * Create all static order list
	 * @return HashMap with the static order
	 */
	private static HashMap InitStaticOrder(){
		// The keys are the last package segments of the sevillaPackages entries.
		HashMap<String, String[]> stOrder = new HashMap<String, String[]>();
		stOrder.put("sevillapalace", orderSevillaPalace);
		stOrder.put("sevilla", orderSevilla);
		stOrder.put("bristol", orderBristol);
		stOrder.put("segoviaregency", orderSegoviaRegency);
		stOrder.put("diplomatico", orderDiplomatico);
		stOrder.put("radisson", orderRadisson);
		stOrder.put("royalpedregal", orderRoyalPedregal);
		stOrder.put("pedregalpalace", orderPedregalPalace);
		stOrder.put("hausuites", orderHausuites);
		stOrder.put("tapatio", orderTapatio);
		
		return stOrder;
	}
	
	public static String getPackageName() {
		return PACKAGE_NAME;
	}
	
	public static void SetPackageName(Context context) {
		 // Must be called before getHotelName, IsSevillaGrup or getPackageName are used.
		 PACKAGE_NAME = context.getPackageName();
	}

	/**
	 * Get hotel Policies as html
	 * @return hotel policies.
	 */
	public static Spanned getHotelPolicies() {
		return Html.fromHtml(HOTEL_POLICIES);
	}
	
	/**
	 * Set hotel policies
	 * @param hotelPolicies - hotel policies.
	 */
	public static void setHotelPolicies(String hotelPolicies) {
		HOTEL_POLICIES = hotelPolicies;
	} 
	
	/**
	 * @return the myLat
	 */
	public static Double getMyLat() {
		return MY_LAT;
	}

	/**
	 * @param myLat the myLat to set
	 */
	public static void setMyLat(Double myLat) {
		MY_LAT = myLat;
	}

	/**
	 * @return the myLong
	 */
	public static Double getMyLong() {
		return MY_LONG;
	}

	/**
	 * @param myLong the myLong to set
	 */
	public static void setMyLong(Double myLong) {
		Global.MY_LONG = myLong;
	}

	
	public static String getPackagesWithoutList(int position) {
		// Only positions 0 and 1 exist; any other position throws.
		return withoutListPackages[position];
	}
}
