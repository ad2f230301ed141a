package com.selberio.android.hotels.hotels.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * El idioma de la aplicación: inglés en un dispositivo en inglés, español en cualquier otro.
 */
public class LanguageHelper {

	/**
	 * @param context Context de la aplicación
	 * @return "en" si el dispositivo está en inglés, "es" en otro caso
	 */
	public static String GetLanguage(Context context) {
		return Locale.getDefault().getLanguage().equals("en") ? "en" : "es";
	}

	/**
	 * Pone el idioma de la aplicación en los recursos del context.
	 * @param context Context de la aplicación
	 */
	@SuppressWarnings("deprecation")
	public static void SetLanguage(Context context) {
		Resources res = context.getResources();
		Configuration config = new Configuration(res.getConfiguration());
		config.locale = new Locale(GetLanguage(context));
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
}
