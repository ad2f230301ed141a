/*
 * Holds a list of PropertyData; getProperty returns the list itself.
 */
package com.selberio.android.connectivity.data.Hotel_HOI_RS;

import java.util.List;

public class PropertiesData {

	private List<PropertyData>	Property;

	public List<PropertyData> getProperty() {
		return Property;
	}

}
