/*
 * Holds a single compile-time debug flag, which is set to true.
 */
package com.selberio.android.hotels.hotels.util;

public class ApplicationState {
	
	public final static boolean DEBUG = true;

}
