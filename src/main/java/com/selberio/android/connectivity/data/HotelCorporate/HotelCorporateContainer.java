package com.selberio.android.connectivity.data.HotelCorporate;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 *Objeto que se recibe por medio de serialización gson
 *Objetos que contiene
 *-Coporate:Corporate
 *Funciones relevantes
 *-getHotelCorporate: Retorna el objeto Corporate
 *-getPropertiesByCity: Retorna el ArrayList<Property> que coincide con la ciudad, pertenecientes
 *al hotel Corporate
 *-getPropertiesByTheme: Retorna el ArrayList<Property> que coincide con la categoria del hotel,
 *pertenecientes al Coporate.
 */
public class HotelCorporateContainer {
	
	private Corporate HotelCorporate;

	/**
	 * @return the hotelCorporate
	 */
	public Corporate getHotelCorporate() {
		return HotelCorporate;
	}
	
	/**
	 *Devuelve un objeto ArrayList<Properties> correspondientes a los hoteles de la cadena
	 *ubicados en la ciudad pasada como parametro.
	 *@param cityName String del nombre de la ciudad donde se ubican los hoteles.
	 */
	public ArrayList<Property> getPropertiesByCity(String cityName) {
		// Returns an empty list, never null, when nothing matches.
		ArrayList<Property> result = new ArrayList<Property>();
		List<Property> properties = this.HotelCorporate.getProperties();
		Iterator<Property> i = properties.iterator();
		while(i.hasNext()){
			Property property = i.next();
			// Matches on RefPoint, not CityCode, ignoring case. A property with a null RefPoint
			// throws NullPointerException.
			if(property.getRefPoint().equalsIgnoreCase(cityName)){
				result.add(property);
			}
		}
		
		return result;
	}
	
	/**
	 * Devuelve un objeto ArrayList<Properties> correspondiente a los hoteles de la cadena 
	 * de acuerdo con la categoria pasada como parametro.
	 * @param themeName String del nombre de la categoria.
	 */
	public ArrayList<Property> getPropertiesByTheme(String themeName) {
		ArrayList<Property> result = new ArrayList<Property>();
		List<Property> properties = this.HotelCorporate.getProperties();
		Iterator<Property> i = properties.iterator();
		while (i.hasNext()) {
			Property property = i.next();
			if (property.getCategory().equalsIgnoreCase(themeName)) {
				result.add(property);
			}
		}

		return result;
	}
	
	/**
	 * Retorna un ArrayList<Properties> filtrado por el ID del hotel pasado como
	 * parametro para los hoteles pertenecientes a la cadena.
	 * @param corporateId Entero con el ID del hotel
	 */
	public ArrayList<Property> getPropertyById(int corporateId) {
		ArrayList<Property> result = new ArrayList<Property>();
		List<Property> properties = this.HotelCorporate.getProperties();
		Iterator<Property> i = properties.iterator();
		while (i.hasNext()) {
			Property property = i.next();
			// The id is compared as decimal text, so 42 matches Code "42" but not "042".
			if (property.getCode().equalsIgnoreCase(Integer.toString(corporateId))) {
				result.add(property);
			}
		} 

		return result;
	}
	
	/**
	 * Genera un array de string de las ciudades donde existen hoteles pertenecientes a la
	 * cadena.
	 */
	public ArrayList<String> getCitiesWithProperties(){
		ArrayList<String> result = new ArrayList<String>();
		Iterator<Property> i = this.HotelCorporate.getProperties().iterator();
		while (i.hasNext()) {
			Property property = i.next();
			// indexOf uses case-sensitive equals, so "Cancun" and "cancun" both appear, unlike the
			// case-insensitive filter in getPropertiesByCity. Cities keep first-seen order.
			if (result.indexOf(property.getRefPoint()) == -1) {
				result.add(property.getRefPoint());
			}
		}
		
		return result;
	}
	
	/**
	 * Propociona un objeto ArrayList<String> con las diferentes categorias de los hoteles 
	 * pertenecientes a la cadena.
	 */
	public ArrayList<String> getThemesWithProperties(){
		ArrayList<String> result = new ArrayList<String>();
		Iterator<Property> i = this.HotelCorporate.getProperties().iterator();
		while (i.hasNext()) {
			Property property = i.next();
			// Same rule as the city list: exact text, first-seen order, one entry per distinct
			// category.
			if (result.indexOf(property.getCategory()) == -1) {
				result.add(property.getCategory());
			}
		}
		
		return result;
	}
	
	/**
	 * Este metodo sirve para obtener las traducciones de las categorias de los hoteles
	 * de HotelCorporate, y posteriormente asigna la traduccion en la 
	 * categoria correspondiente a cada hotel. Las traducciones se buscan en los
	 * recursos de strings con el prefijo "category_".
	 * @param context Objeto Context de la aplicacion
	 */
	public void translateThemes(Context context){
		// Overwrites Category in place. After this runs, getPropertiesByTheme and
		// getThemesWithProperties see the translated names, and a second call looks up keys built
		// from the translated text.
		Iterator<Property> i = this.HotelCorporate.getProperties().iterator();
		
		while(i.hasNext()){
			Property property = i.next();
			// The regex also removes the underscores just inserted, so "Hotel & Spa" becomes
			// "category_hotelspa".
			String newCategory = "category_" + property.getCategory().toLowerCase().replace(" ", "_").replaceAll("[^a-zA-Z0-9]", "");
			
			Log.d("ThemeTranslation", newCategory);
			
			try {
				// getIdentifier returns 0 when no resource matches. getString(0) then throws
				// Resources.NotFoundException, which is caught below and leaves that category
				// untranslated.
				int categoryID = context.getResources().getIdentifier(newCategory, "string", context.getPackageName());
				property.setCategory(context.getResources().getString(categoryID));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
