/*
 * Checks reservation form fields and sets or clears each field's error message. isEmailAddress,
 * isPhoneNumber and isCreditCardNumber share isValid, which applies the required check of hasText
 * and then matches the whole trimmed text against a pattern. Until setStrings runs, the English
 * default messages are shown.
 */
package com.selberio.android.hotels.reservations.util;

import android.widget.CheckBox;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Validation of the reservation's fields. Each method tells whether the field is valid, and marks
 * the field with the matching message or clears its mark.
 */
public class Validation {

	private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
	private static final Pattern PHONE = Pattern.compile("\\+?[0-9 ()-]{7,20}");

	private static String REQUIRED_MSG = "required";
	private static String EMAIL_MSG = "invalid email";
	private static String CREDIT_CARD_MSG = "invalid card number";

	/**
	 * The messages, in the application's language.
	 */
	public static void setStrings(String required, String incorrectEmail, String incorrectCreditCard) {
		REQUIRED_MSG = required;
		EMAIL_MSG = incorrectEmail;
		CREDIT_CARD_MSG = incorrectCreditCard;
	}

	public static boolean hasText(EditText editText) {
		editText.setError(null);
		// A field holding only spaces counts as empty.
		if (editText.getText().toString().trim().length() == 0) {
			editText.setError(REQUIRED_MSG);
			return false;
		}
		return true;
	}

	public static boolean isEmailAddress(EditText editText, boolean required) {
		return isValid(editText, EMAIL, EMAIL_MSG, required);
	}

	public static boolean isPhoneNumber(EditText editText, boolean required) {
		return isValid(editText, PHONE, REQUIRED_MSG, required);
	}

	/**
	 * A card number: 13 to 19 digits (spaces allowed) that pass the Luhn check.
	 */
	public static boolean isCreditCardNumber(EditText editText, boolean required) {
		// The pattern allows up to 23 characters so that spaces between digit groups fit; the
		// length is checked again below on the digits alone.
		if (!isValid(editText, Pattern.compile("[0-9 ]{13,23}"), CREDIT_CARD_MSG, required)) {
			return false;
		}
		String digits = editText.getText().toString().replace(" ", "");
		// An empty field gets here only when it is not required, and it passes.
		if (digits.length() == 0) {
			return true;
		}
		int sum = 0;
		for (int i = 0; i < digits.length(); i++) {
			int digit = digits.charAt(digits.length() - 1 - i) - '0';
			// Luhn check: every second digit from the right is doubled, and a result over 9 loses
			// 9, so 8 gives 16 and then 7.
			if (i % 2 == 1) {
				digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
			}
			sum += digit;
		}
		if (digits.length() < 13 || digits.length() > 19 || sum % 10 != 0) {
			editText.setError(CREDIT_CARD_MSG);
			return false;
		}
		return true;
	}

	public static boolean hasCheckBoxChecked(CheckBox checkBox) {
		checkBox.setError(checkBox.isChecked() ? null : REQUIRED_MSG);
		return checkBox.isChecked();
	}

	private static boolean isValid(EditText editText, Pattern pattern, String errorMsg, boolean required) {
		String text = editText.getText().toString().trim();
		editText.setError(null);
		// hasText sets the required message itself.
		if (required && !hasText(editText)) {
			return false;
		}
		// An empty optional field skips the pattern and passes.
		if (text.length() > 0 && !pattern.matcher(text).matches()) {
			editText.setError(errorMsg);
			return false;
		}
		return true;
	}
}
