package com.selberio.android.connectivity;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.selberio.android.connectivity.encryption.SimpleCrypto;

/**
 * Esta clase se encarga de crear un
 * objeto con los datos necesarios
 * para tener acceso al Webservice.
 * Estos datos vienen encriptados en
 * los recursos de strings, por lo que
 * se deben desencriptar dentro de esta clase.
 */
public class ServerInfo {
	
	/**
	 * Seed (no utilizado dentro de esta clase)
	 */
	private String uvSeed = "SEED_PLACEHOLDER";
	
	/**
	 * Objeto Resources utilizado para el acceso
	 * al archivo strings.xml
	 */
	Resources res;
	
	/**
	 * String que tendrá la dirección base del Webservice
	 */
	public String wsURL;
	
	/**
	 * String que tendrá el username de autenticación
	 * para acceder al Webservice
	 */
	public String wsUsername;
	
	/**
	 * String que tendrá el password necesario para
	 * acceder al Webservice
	 */
	public String wsPassword;
	
	/**
	 * Constructor del objeto.
	 * @param context Context de la aplicación
	 */
	public ServerInfo(Context context) {
		res = context.getResources();
		
		// If any decode throws, that field and every later one stay null, and the object is still
		// built with no error signalled to the caller. For example, a bad URL resource also leaves
		// the username and password unset.
		try {
	        wsURL = SimpleCrypto.decode(res.getString(R.string.wsURL));
	        wsUsername = SimpleCrypto.decode(res.getString(R.string.wsUsername));
	        wsPassword = SimpleCrypto.decode(res.getString(R.string.wsPassword));
		}catch (Exception e) {
			Log.e("ServerInfo-Exc:", e.getMessage());
		}
	}
}
