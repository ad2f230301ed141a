/*
 * Checks the Validation rules on one reused EditText. Each call sets the text, runs a rule and
 * reads back the error it leaves, so a passing call must also clear any error an earlier failure
 * set. setStrings supplies the three messages the assertions expect: required, email and card.
 */
package com.selberio.android.hotels.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.selberio.android.hotels.reservations.util.Validation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReservationValidationTest {

    private final EditText field = new EditText(RuntimeEnvironment.getApplication());

    private EditText with(String text) {
        field.setText(text);
        return field;
    }

    private String error() {
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void rulesMarkAndClearTheFields() {
        Validation.setStrings("req", "mail", "card");

        assertFalse(Validation.hasText(with("  ")));
        assertEquals("req", error());
        assertTrue(Validation.hasText(with("Ana")));
        assertNull(error());

        assertTrue(Validation.isEmailAddress(with("ana.perez+b@mail.example.com"), true));
        assertNull(error());
        assertFalse(Validation.isEmailAddress(with("ana@example"), true));
        assertEquals("mail", error());
        // An empty required field gets the required message, not the email one. With required
        // false, empty passes.
        assertFalse(Validation.isEmailAddress(with(""), true));
        assertEquals("req", error());
        assertTrue(Validation.isEmailAddress(with(""), false));
        assertNull(error());

        assertTrue(Validation.isPhoneNumber(with("+52 (33) 3614-1000"), true));
        assertFalse(Validation.isPhoneNumber(with("33-ab-10"), true));
        // "123" fails even when the field is optional.
        assertFalse(Validation.isPhoneNumber(with("123"), false));

        // Luhn: 4111 1111 1111 1111 and 3782 822463 10005 (Amex) pass; one digit off fails.
        assertTrue(Validation.isCreditCardNumber(with("4111 1111 1111 1111"), true));
        // For 4111 1111 1111 1111, doubling every second digit from the right gives 8 for the
        // leading 4 and 2 for each of seven ones. Adding the eight undoubled ones makes 30, which
        // divides by 10. Ending in 2 instead makes 31, which does not.
        assertTrue(Validation.isCreditCardNumber(with("378282246310005"), true));
        assertNull(error());
        assertFalse(Validation.isCreditCardNumber(with("4111111111111112"), true));
        assertEquals("card", error());
        assertFalse(Validation.isCreditCardNumber(with("411111111111"), true));
        // Spaces are allowed but dashes are not, and a twelve-digit number fails.
        assertFalse(Validation.isCreditCardNumber(with("4111-1111-1111-1111"), true));
        assertFalse(Validation.isCreditCardNumber(with(""), true));
        assertEquals("req", error());
        assertTrue(Validation.isCreditCardNumber(with(""), false));

        CheckBox terms = new CheckBox(RuntimeEnvironment.getApplication());
        assertFalse(Validation.hasCheckBoxChecked(terms));
        terms.setChecked(true);
        assertTrue(Validation.hasCheckBoxChecked(terms));
        assertNull(terms.getError());
    }
}
