package com.selberio.android.connectivity.data.Hotel_Display_RS;

/**
 * One room of a displayed reservation. Counts such as Adults and Children arrive as text and need
 * parsing, and absent keys leave null. Rates is the only nested object and may itself be null.
 */
public class RoomData {

	private String RatePlanName;
	/**
	 * Mixed-case names such as idRoomType and idtraveler must stay as they are to match their JSON
	 * keys.
	 */
	private String idRoomType;
	private String NameRoom;
	private String idtraveler;
	private String TravelerName;
	private String EmailCliente;
	private String HomePhone;
	private String WorkPhone;
	private String Address;
	private String TravelerCountry;
	private String TravelerZipCode;
	private String TravelerState;
	private String TravelerCity;
	private String Adults;
	private String Children;
	private String ExtraAdults;
	private String ExtraChildren;
	/**
	 * This field is the Hotel_Display_RS RatesData type, not data.Rates, despite the shared name.
	 */
	private RatesData Rates;
	private String Preferences;
	
	/**
	 *@return the children 
	 */
	public String getChildren() {
		return Children;
	}
	/**
	 * @return the adults
	 */
	public String getAdults() {
		return Adults;
	}
	/**
	 * @return the preferences
	 */
	public String getPreferences() {
		return Preferences;
	}
	/**
	 * @return the idtraveler
	 */
	public String getIdtraveler() {
		return idtraveler;
	}
	/**
	 * @return the extraAdults
	 */
	public String getExtraAdults() {
		return ExtraAdults;
	}
	/**
	 * @return the extraChildren
	 */
	public String getExtraChildren() {
		return ExtraChildren;
	}
	/**
	 * @return the idRoomType
	 */
	public String getIdRoomType() {
		return idRoomType;
	}
	/**
	 * @return the nameRoom
	 */
	public String getNameRoom() {
		return NameRoom;
	}
	/**
	 * @return the ratePlanName
	 */
	public String getRatePlanName() {
		return RatePlanName;
	}
	/**
	 * @return the travelerName
	 */
	public String getTravelerName() {
		return TravelerName;
	}
	/**
	 * @return the emailCliente
	 */
	public String getEmailCliente() {
		return EmailCliente;
	}
	/**
	 * @return the homePhone
	 */
	public String getHomePhone() {
		return HomePhone;
	}
	/**
	 * @return the workPhone
	 */
	public String getWorkPhone() {
		return WorkPhone;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return Address;
	}
	/**
	 * @return the travelerCountry
	 */
	public String getTravelerCountry() {
		return TravelerCountry;
	}
	/**
	 * @return the travelerZipCode
	 */
	public String getTravelerZipCode() {
		return TravelerZipCode;
	}
	/**
	 * @return the travelerState
	 */
	public String getTravelerState() {
		return TravelerState;
	}
	/**
	 * @return the travelerCity
	 */
	public String getTravelerCity() {
		return TravelerCity;
	}
	/**
	 * @return the rates
	 */
	public RatesData getRates() {
		return Rates;
	}
}
