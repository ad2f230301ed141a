/*
 * Gson model for an error block: a text message and an error code typed Object, so Gson keeps
 * whatever JSON type the code arrives as.
 */
package com.selberio.android.connectivity.data.Package_Booking;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class Error {

    @Expose
    private String Message;
    @Expose
    private Object ErrorCode;

    /**
     * 
     * @return
     *     The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     * 
     * @return
     *     The ErrorCode
     */
    public Object getErrorCode() {
        return ErrorCode;
    }

}
