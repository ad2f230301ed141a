package com.selberio.android.connectivity.encryption;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifrado de los datos sensibles que viajan al Webservice.
 */
public class SimpleCrypto {

	/**
	 * Clave compartida con el Webservice para el cifrado de la tarjeta.
	 */
	private static final String UV_KEY = "SEED_PLACEHOLDER";

	/**
	 * Devuelve el valor de un recurso de configuración. Los recursos de este
	 * proyecto guardan sus valores en claro, por lo que el texto se devuelve tal cual.
	 * @param text Texto del recurso
	 * @return El valor a utilizar
	 */
	public static String decode(String text) throws Exception {
		return text;
	}

	/**
	 * Cifra un dato de la tarjeta (número o CVV) con AES y lo devuelve en Base64,
	 * texto que puede ir dentro del XML de la reservación.
	 * @param text Texto a cifrar
	 * @return Texto cifrado en Base64
	 */
	public static String UVEncrypt(String text) {
		try {
			byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(UV_KEY.getBytes("UTF-8")), 16);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
