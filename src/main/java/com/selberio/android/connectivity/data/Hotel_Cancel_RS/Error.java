/*
 * Carries the numeric error code and message of a cancellation response, read by Gson from
 * matching field names.
 */
package com.selberio.android.connectivity.data.Hotel_Cancel_RS;

import com.google.gson.annotations.Expose;

public class Error {

	@Expose
	private int ErrorCode;

	@Expose
	private String Message;

	/**
	 *@return the errorCode 
	 */
	public int getErrorCode() {
		return ErrorCode;
	}

	/**
	 *@return the message 
	 */
	public String getMessage() {
		return Message;
	}
}
