package com.selberio.android.connectivity.data.Hotel_Display_RS;

/**
 * The customer of a displayed reservation, as the server sent it; an absent key leaves null.
 */
public class CustomerData {

	private String FirstName;
	private String LastName;
	private String Email;
	private String PhoneHome;
	
	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return FirstName;
	}
	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return LastName;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return Email;
	}
	/**
	 * @return the phoneHome
	 */
	public String getPhoneHome() {
		return PhoneHome;
	}
}
