/*
 * Read-only Id and Name strings, both null unless set from outside.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

public class ProviderData {
	private String	Id;
	private String	Name;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

}
