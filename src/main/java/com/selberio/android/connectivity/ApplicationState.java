package com.selberio.android.connectivity;

/**
 * A compile-time constant, so classes that read it inline its value and must be recompiled when it
 * changes.
 */
public class ApplicationState {

	/**
	 * Flag utilizado para definir si se muestran los mensajes de Exception en
	 * el Log
	 */
	public static final boolean DEBUG = true;
}
