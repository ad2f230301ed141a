/*
 * Read-only holder of six guest-count strings, base and Extra-prefixed, for adults, children and
 * teens. Parse them before adding, since "2" + "1" concatenates to "21".
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

public class RTRoomData {

	private String	Adults;
	private String	Children;
	private String	Teens;
	private String	ExtraAdults;
	private String	ExtraChildren;
	private String	ExtraTeens;

	public String getAdults() {
		return Adults;
	}

	public String getChildren() {
		return Children;
	}

	public String getTeens() {
		return Teens;
	}

	public String getExtraAdults() {
		return ExtraAdults;
	}

	public String getExtraChildren() {
		return ExtraChildren;
	}

	public String getExtraTeens() {
		return ExtraTeens;
	}

}
