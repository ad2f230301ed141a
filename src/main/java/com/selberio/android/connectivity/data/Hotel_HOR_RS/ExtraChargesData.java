/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

public class ExtraChargesData {

}
