/*
 * Shows the booking summary and the guest and payment form for one chosen hotel rate, then submits
 * the reservation. On create it reads the intent extras: property id, arrival and departure as
 * yyyyMMdd, per-room guest counts, the availability JSON and the plan code. It then fetches the
 * hotel description asynchronously. The success callback fills the header, adds one table row per
 * priced night, works out subtotal, taxes and total, and only then attaches validators to the
 * input fields. Submitting validates the fields, requires the terms box, and sends the booking
 * while a progress dialog shows; success stores the itinerary in local SQLite and opens the detail
 * screen. The night count (offset), the tax amount and both parsed containers are set during
 * loading and read again at submission.
 */
package com.selberio.android.hotels.reservations;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.HotelHOCRSContainer;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.PriceData;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.RatePlanData;
import com.selberio.android.connectivity.data.Hotel_HOD_RS.HotelHODRSContainer;
import com.selberio.android.connectivity.data.Hotel_HOD_RS.PropertyData;
import com.selberio.android.connectivity.data.Package_Booking.Package_Booking_RS;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.Global;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.hotels.util.TextViewPlus;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;
import com.selberio.android.hotels.reservations.util.ReservationsHelper;
import com.selberio.android.hotels.reservations.util.Validation;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Booking screen built on the ActionBarSherlock activity, so menus and the action bar come through
 * the Sherlock APIs rather than the framework ones.
 */
public class ReservationActivity extends SherlockActivity {
    ActionBar actionBar;
    private int propertyId;
    private TextView tvHotelName, tvHotelAddress, tvArrival, tvDeparture, tvAdults, tvChildren, tvRooms, tvRateDescription, tvRoomType, tvSubtotal, tvTaxes, tvTotal, tvTaxesLabel, tvCurrencyAlert, tv_policies;
    private Spinner spCreditCardExpiryMonth, spCreditCardExpiryYear, spCreditCardType;
    private EditText etFirstName, etLastName, etEmail, etPhone, etCreditCardNumber, etCVV, etAddress, etZipCode;
    private CheckBox termsAndConditions;
    Resources res;
    /**
     * Tax amount in the alternate currency, computed once in the description callback and later
     * sent as the booking's tax strings.
     */
    private float taxes = 0;
    /**
     * Both containers are set only inside the successful description callback. They stay null
     * until then, and submission can reach them only after checkValidation passes, which needs the
     * inputs that the same callback initializes.
     */
    private HotelHODRSContainer hotelHODRSContainer;
    private HotelHOCRSContainer hotelHOCRSContainer;
    private Gson gson;
    private Package_Booking_RS package_booking_rs;
    /**
     * One entry per room, taken from the extras; the adults and children arrays are shown
     * comma-joined and passed unchanged to the booking request.
     */
    private int[] numberAdults, numberChidren, childrenAges;
    /**
     * Keeps a reference to the most recently created policies dialog.
     */
    private AlertDialog dialog;
    /**
     * Doubles as the insertion index for the next night row and, once loading is done, the number
     * of nights sent with the booking. Starting at 0 puts the first row at the top of the table,
     * above the rows the layout already has; for example, three prices insert rows at 0, 1 and 2
     * and leave offset at 3.
     */
    private int offset=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it configures is in place before the layout is
        // inflated.
        LanguageHelper.SetLanguage(this);
        setContentView(R.layout.reservation_activity);
        res = getResources();

        // This one Gson instance, with the custom adapter factory registered, parses all three
        // JSON payloads: the hotel description, the availability and the booking response.
        gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();

        actionBar = getSupportActionBar();
        // A transparent icon and an empty title leave the bar clear for the menu's custom button;
        // up navigation arrives as android.R.id.home in onOptionsItemSelected.
        actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Must run before InitializeControls issues the first HotelRequest call.
        HotelRequest.initialize(getApplicationContext());

        InitializeControls();
    }
    
    private void InitializeControls() {
        // The extras bundle is dereferenced without a check, so this screen has to be started with
        // extras.
        final Bundle b = getIntent().getExtras();

        this.tvHotelName = (TextView) findViewById(R.id.hotel_name);
        this.tvHotelAddress = (TextView) findViewById(R.id.hotel_address);
        this.tvArrival = (TextView) findViewById(R.id.arrival);
        this.tvDeparture = (TextView) findViewById(R.id.departure);
        this.tvAdults = (TextView) findViewById(R.id.adults);
        this.tvChildren = (TextView) findViewById(R.id.children);
        this.tvRooms = (TextView) findViewById(R.id.rooms);
        this.tvRateDescription = (TextView) findViewById(R.id.rate_description);
        this.tvRoomType = (TextView) findViewById(R.id.room_type);
        this.tvSubtotal = (TextView) findViewById(R.id.subtotal);
        this.tvTaxes = (TextView) findViewById(R.id.taxes);
        this.tvTotal = (TextView) findViewById(R.id.total);
        this.tvTaxesLabel = (TextView) findViewById(R.id.tvTaxesLabel);
        this.spCreditCardExpiryMonth = (Spinner) findViewById(R.id.spinner_expiry_month);
        this.spCreditCardExpiryYear = (Spinner) findViewById(R.id.spinner_expiry_year);
        this.spCreditCardType = (Spinner) findViewById(R.id.spinner_card_type);
        this.tvCurrencyAlert = (TextView) findViewById(R.id.txtCurrencyAlert);
        termsAndConditions = (CheckBox) findViewById(R.id.cbxAceptPolicies);
        tv_policies = (TextView) findViewById(R.id.policiesText);

        // Per-room guest counts; for two rooms, numberAdults might be {2, 1}.
        numberAdults = b.getIntArray("numberAdults");
        numberChidren = b.getIntArray("numberChildren");
        childrenAges = b.getIntArray("childrenAges");

        // Wraps the policies label in <u> so it renders underlined and reads as a link; tapping it
        // opens the policies dialog.
        this.tv_policies.setText(Html.fromHtml("<u>" + getResources().getString(R.string.aceptPolicies2) + "</u>"));

        tv_policies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPoliciesDialog();
            }
        });

        TableLayout tlNights = (TableLayout) findViewById(R.id.tableNights);

        // Number symbols are forced to US so the decimal separator is always '.' whatever the
        // device locale. With this pattern, 1234.5 formats as "$ 1,234.50", and callers append the
        // currency code themselves.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("$ ###,###,##0.00");
        // Extras and requests carry dates as yyyyMMdd, while the screen shows dd/MM/yyyy;
        // ProcessReservation reverses this conversion.
        SimpleDateFormat formatterScreen = new SimpleDateFormat("dd/MM/yyyy");
        final SimpleDateFormat formatterRequest = new SimpleDateFormat("yyyyMMdd");

        // Without a propertyId nothing loads, the inputs never get validators, and checkValidation
        // keeps returning false, so no booking can be sent.
        if (b.containsKey("propertyId")) {
            propertyId = b.getInt("propertyId");
            HotelRequest.GetCompleteHotelDescription(Integer.toString(propertyId), LanguageHelper.GetLanguage(this), "0", new HotelRequest.OnRequestCompleteListener() {
                public void onRequestComplete(boolean Error, Object Result) {
                    // On a failed request nothing is shown or initialized, and the form stays
                    // inert.
                    if(!Error){
                        // Result is taken to be the raw JSON string of the hotel description.
                        hotelHODRSContainer = gson.fromJson((String) Result, HotelHODRSContainer.class);

                        PropertyData property = hotelHODRSContainer.getHotel_HOD_RS().getProperty();
                        tvHotelName.setText(property.getGeneralInformation().getName());
                        // Builds four lines: street, then "city, state", then postal code, then
                        // phone.
                        tvHotelAddress.setText(
                                        property.getGeneralInformation().getAddress() + "\n" +
                                        property.getGeneralInformation().getCityName() + ", " + property.getGeneralInformation().getStateName() + "\n" +
                                        property.getGeneralInformation().getPostalCode() + "\n" +
                                        property.getGeneralInformation().getPhone()
                                        );

                        Date arrivalDate = null;
                        try {
                            // A parse failure here is only logged, and the date stays null.
                            arrivalDate = formatterRequest.parse(b.getString("arrivalDate"));
                        } catch (ParseException e) {
                            Log.e("onRequestComplete: ", e.getMessage());
                        }

                        Date departureDate = null;
                        try {
                            departureDate = formatterRequest.parse(b.getString("departureDate"));
                        } catch (ParseException e) {
                            Log.e("onRequestComplete: ", e.getMessage());
                        }

                        tvArrival.setText(formatterScreen.format(arrivalDate));
                        tvDeparture.setText(formatterScreen.format(departureDate));

                        // Arrays.toString gives "[2, 1]"; dropping the brackets displays "2, 1",
                        // one count per room.
                        tvAdults.setText(Arrays.toString(numberAdults).replace("[", "").replace("]", ""));
                        tvChildren.setText(Arrays.toString(numberChidren).replace("[", "").replace("]", ""));
                        tvRooms.setText(b.getString("numberRooms"));

                        // The availability response arrives as a JSON string extra. The rate is
                        // looked up by plan code here and again at submission, so both places read
                        // the same RatePlanData.
                        hotelHOCRSContainer = gson.fromJson(b.getString("hotelHOCRSContainer"), HotelHOCRSContainer.class);
                        RatePlanData rate = hotelHOCRSContainer.getRateByCode(b.getString("planCode"));

                        tvRoomType.setText(b.getString("roomType"));
                        tvRateDescription.setText(rate.getPlanName());

                        // Each PriceData entry becomes one table row holding the day and that
                        // night's price.
                        for(PriceData p : rate.getPrice()){
                            String priceToDisplay = "";
                            // Displays the lower of the two alternate totals. If AltTotal is 120
                            // and AltTotal2 is 100, the difference is positive and 100 is shown;
                            // when they are equal, or AltTotal is lower, AltTotal is shown.
                            if ((Float.parseFloat(p.getAltTotal()) -  Float.parseFloat(p.getAltTotal2())) > 0) {
                                priceToDisplay = p.getAltTotal2();
                            }else{
                                priceToDisplay = p.getAltTotal();
                            }
                            TableRow row = new TableRow(ReservationActivity.this);
                            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                            row.setBackgroundColor(0xFFDDDDDD);
                            TextView tvDate = new TextView(ReservationActivity.this);
                            TextView tvPrice = new TextView(ReservationActivity.this);

                            TableRow.LayoutParams params = new TableRow.LayoutParams();
                            // Zero width with weight 1 on both cells splits the row evenly. The
                            // same params object is shared by the date and price views.
                            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, res.getDisplayMetrics());
                            params.weight = 1.0f;
                            // Margins are given in sp and converted to pixels through the display
                            // metrics, so they scale with the font size setting.
                            params.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, res.getDisplayMetrics());
                            params.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, res.getDisplayMetrics());

                            tvDate.setLayoutParams(params);
                            tvPrice.setLayoutParams(params);

                            tvDate.setText(p.getDay());
                            tvDate.setTypeface(null, Typeface.BOLD);
                            // The price is followed by the rate's alternate currency code,
                            // matching the totals below.
                            tvPrice.setText(decimalFormat.format(Float.parseFloat(priceToDisplay)) + " " + rate.getAltCurrency());
                            tvPrice.setTextColor(getResources().getColor(R.color.selberio_hotels_color_1));

                            row.addView(tvDate);
                            row.addView(tvPrice);
                            // Inserting at offset and then incrementing it keeps the rows in the
                            // order of the price list.
                            tlNights.addView(row, offset);
                            offset = offset + 1;
                        }

                        float taxRate = 0;
                        // The property tax is a percentage string; when it is absent the rate
                        // stays 0, and no tax is added or extracted.
                        if (hotelHOCRSContainer.getHotel_HOC_RS().getCompleteAvailability().getProperty().getTax() != null) {
                            taxRate = Float.parseFloat(hotelHOCRSContainer.getHotel_HOC_RS().getCompleteAvailability().getProperty().getTax());
                        }
                        if (taxRate != 0) {
                            // Converts a percentage to a fraction, for example "16" to 0.16.
                            taxRate = taxRate / 100;
                        } else {
                            taxRate = 0;
                        }

                        // "N" means AltTotalStay excludes tax. With a stay of 1000 and a rate of
                        // 0.16, the subtotal is 1000, taxes are 160 and the total is 1160.
                        if (hotelHOCRSContainer.getHotel_HOC_RS().getCompleteAvailability().getProperty().getTaxIncluded().equals("N")) {
                            tvSubtotal.setText(decimalFormat.format(Float.parseFloat(rate.getAltTotalStay())) + " " + rate.getAltCurrency());
                            taxes = Float.parseFloat(rate.getAltTotalStay()) * taxRate;
                            tvTaxes.setText(decimalFormat.format(taxes) + " " + rate.getAltCurrency());
                            float total = Float.parseFloat(rate.getAltTotalStay()) + taxes;
                            tvTotal.setText(decimalFormat.format(total) + " " + rate.getAltCurrency());
                        } else {
                            // Any other flag treats AltTotalStay as tax-inclusive and backs the
                            // tax out of it. With 1160 and 0.16, the subtotal is 1160 / 1.16 =
                            // 1000, taxes are 160, and the total equals the stay amount.
                            float subtotal = Float.parseFloat(rate.getAltTotalStay()) / (1 + taxRate);
                            taxes = Float.parseFloat(rate.getAltTotalStay()) - subtotal;
                            tvTaxes.setText(decimalFormat.format(taxes) + " " + rate.getAltCurrency());
                            float total = subtotal + taxes;
                            tvTotal.setText(decimalFormat.format(total) + " " + rate.getAltCurrency());
                            tvSubtotal.setText(decimalFormat.format(subtotal) + " " + rate.getAltCurrency());
                        }

                        // When the rate's currency differs from the alternate one, the total in
                        // the original currency is appended to the alert's existing text and the
                        // alert is made visible.
                        if (!rate.getCurrency().equals(rate.getAltCurrency())) {
                            tvCurrencyAlert.setText(tvCurrencyAlert.getText() + " " + decimalFormat.format(Float.parseFloat(rate.getTotalStay())) + " " + rate.getCurrency());
                            tvCurrencyAlert.setVisibility(TextView.VISIBLE);
                        }

                        // Input validators are attached only after all the data above has been
                        // set, which is what lets checkValidation use the etFirstName null check
                        // as a loaded flag.
                        InitializeInputControls();
                    }
                }
            });
        }
    }

    private void InitializeInputControls() {
        // Sets the error messages Validation uses for required, email and card failures before any
        // watcher can fire.
        Validation.setStrings(res.getString(R.string.required), res.getString(R.string.incorrect_email), res.getString(R.string.incorrect_credit_card));

        etFirstName = (EditText) findViewById(R.id.first_name);
        // Each watcher revalidates its field after every edit, so the error mark appears or clears
        // as the user types.
        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Validation.hasText(etFirstName);
            }
        });

        etLastName = (EditText) findViewById(R.id.last_name);
        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Validation.hasText(etLastName);
            }
        });

        etEmail = (EditText) findViewById(R.id.email);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Applies the same email check that checkValidation runs at submission.
                Validation.isEmailAddress(etEmail, true);
            }
        });

        etPhone = (EditText) findViewById(R.id.phone);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Validation.isPhoneNumber(etPhone, true);
            }
        });

        etCreditCardNumber = (EditText) findViewById(R.id.card_number);
        etCreditCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Applies the same card number check that checkValidation runs at submission.
                Validation.isCreditCardNumber(etCreditCardNumber, true);
            }
        });

        etCVV = (EditText) findViewById(R.id.card_cvv);
        etCVV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Validation.hasText(etCVV);
            }
        });

        // The address and zip code watchers do nothing, and checkValidation does not check these
        // two fields, though both are sent with the booking.
        etAddress = (EditText) findViewById(R.id.address);
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etZipCode = (EditText) findViewById(R.id.zipcode);
        etZipCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Runs from either the action bar button or the menu item. Nothing is sent unless every
     * checked field passes and the terms box is ticked; each failure shows a toast and leaves the
     * form open.
     */
    private void ProcessReservation() {
        final Bundle b = getIntent().getExtras();

        SimpleDateFormat formatterScreen = new SimpleDateFormat("dd/MM/yyyy");
        final SimpleDateFormat formatterRequest = new SimpleDateFormat("yyyyMMdd");
        if (this.checkValidation()) {
            // Checked only after the fields pass, so a user with invalid fields sees the data
            // message rather than the terms message.
            if(!Validation.hasCheckBoxChecked(termsAndConditions)){
                Toast.makeText(this, res.getString(R.string.reservation_checkBox_unchecked), Toast.LENGTH_LONG).show();
                return;
            }
                // The request dates are recovered by parsing the displayed dd/MM/yyyy text and
                // reformatting it as yyyyMMdd, reversing the conversion done while loading.
                Date arrivalDated = null;
                try {
                    arrivalDated = formatterScreen.parse(tvArrival.getText().toString());
                } catch (ParseException e) {
                    Log.e("ProcessReservation: ", e.getMessage());
                }

                Date departureDated = null;
                try {
                    departureDated = formatterScreen.parse(tvDeparture.getText().toString());
                } catch (ParseException e) {
                    Log.e("ProcessReservation: ", e.getMessage());
                }

                String arrivalDate = formatterRequest.format(arrivalDated);
                String departureDate = formatterRequest.format(departureDated);
                // The expiry is the selected month text and the selected year text joined with no
                // separator.
                String ccExp = spCreditCardExpiryMonth.getSelectedItem().toString() + spCreditCardExpiryYear.getSelectedItem().toString();
                String ccHolder = etFirstName.getText().toString() + " " + etLastName.getText().toString();
                String ccNumber = etCreditCardNumber.getText().toString();
                String ccCVV = etCVV.getText().toString();
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                String ccType = "";
                // Matches on the displayed spinner text: Visa becomes "VI", Master Card "CA" and
                // American Express "AX". Any other label leaves the type empty, so the labels must
                // match these strings exactly.
                if(spCreditCardType.getSelectedItem().toString().equals("Visa")){
                    ccType = "VI";
                }else if(spCreditCardType.getSelectedItem().toString().equals("Master Card")){
                    ccType = "CA";
                }else if(spCreditCardType.getSelectedItem().toString().equals("American Express")){
                    ccType = "AX";
                }
                String language = LanguageHelper.GetLanguage(this);
                String idPortal = res.getString(R.string.portalId);
                String phone = etPhone.getText().toString();
                String email = etEmail.getText().toString();
                String firstName = etFirstName.getText().toString();
                String lastName = etLastName.getText().toString();
                String propertyNumber = Integer.toString(propertyId);
                String chainCode = res.getString(R.string.chainCode);
                String rateCode = b.getString("planCode");
                // The currency comes from the default preferences key "moneda", and "MXN" is used
                // when that key is unset.
                String currency = pref.getString("moneda", "MXN");
                // The room count is read back from the label set from the extras while loading.
                String numberRooms = tvRooms.getText().toString();
                // Nights equals the number of price rows added, taken from offset.
                String nights = Integer.toString(offset);
                String hotelName = this.hotelHODRSContainer.getHotel_HOD_RS().getProperty().getGeneralInformation().getName();
                String cityName = this.hotelHODRSContainer.getHotel_HOD_RS().getProperty().getGeneralInformation().getCityName();
                String stateName = this.hotelHODRSContainer.getHotel_HOD_RS().getProperty().getGeneralInformation().getStateName();
                String countryName = this.hotelHODRSContainer.getHotel_HOD_RS().getProperty().getGeneralInformation().getCountryName();
                RatePlanData rate = this.hotelHOCRSContainer.getRateByCode(b.getString("planCode"));
                String roomDescription = rate.getPlanDescription();
                String altTotal = rate.getAltTotalStay();
                String total = rate.getTotalStay();
                String altMoney = rate.getAltCurrency();
                // Both tax strings come from the field computed while loading; the local variable
                // named taxes shadows that field from here on.
                String altTaxes = Float.toString(taxes);
                String taxes = altTaxes;
                String taxIncluded = this.hotelHOCRSContainer.getHotel_HOC_RS().getCompleteAvailability().getProperty().getTaxIncluded();
                String guarDep = rate.getGuarDep();
                String address = etAddress.getText().toString();
                String zipCode = etZipCode.getText().toString();
                // An absent promotion code is sent as an empty string rather than null.
                String promotionPlanCode = "";
                if(rate.getPromotionPlanCode() != null){
                    promotionPlanCode = rate.getPromotionPlanCode();
                }

                // Indeterminate and not cancelable, so the user cannot back out mid-request. Every
                // branch of the callback dismisses it.
                final ProgressDialog pd = ProgressDialog.show(this, null, res.getString(R.string.please_wait), true, false);

                // All values are passed positionally, mostly as Strings, so their order has to
                // match DoReservation's parameter list exactly; a swap would not be caught at
                // compile time.
                HotelRequest.DoReservation(arrivalDate, departureDate, ccExp, ccHolder, ccNumber, ccCVV, ccType, language, idPortal, phone, email, firstName, lastName, propertyNumber, chainCode, rateCode, currency, numberRooms, numberAdults, numberChidren, nights, hotelName, cityName, stateName, countryName, roomDescription, altTotal, total, altMoney, altTaxes, taxes, taxIncluded, "Test Room Name", guarDep, address, zipCode, promotionPlanCode, new HotelRequest.OnRequestCompleteListener() {
                    public void onRequestComplete(boolean Error, Object Result) {
                        if (!Error) {
                            package_booking_rs = gson.fromJson((String) Result, Package_Booking_RS.class);

                            // The service answered but reported an error. Its message and code are
                            // shown, the dialog is dismissed, and the user stays on the form to
                            // retry.
                            if(package_booking_rs.getPackage_BookingRs().getError() != null){
                                AlertDialog.Builder builder = new AlertDialog.Builder(ReservationActivity.this);
                                builder.setMessage(res.getString(R.string.reservation_error) + package_booking_rs.getPackage_BookingRs().getError().getMessage() + "(" + package_booking_rs.getPackage_BookingRs().getError().getErrorCode() + ")")
                                        .setTitle("ERROR")
                                        .setCancelable(false)
                                        .setNeutralButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                pd.dismiss();
                            }else{
                                // Success: the service's itinerary number identifies the booking
                                // both locally and on the detail screen.
                                String itineraryNumber = package_booking_rs.getPackage_BookingRs().getResponse().getItineraryNumber();

                                // store local itinerary number
                                ReservationsHelper resh = new ReservationsHelper(ReservationActivity.this, "DBReservations", null, 1);
                                SQLiteDatabase db = resh.getWritableDatabase();

                                // If no writable database is returned, the booking still continues
                                // to the detail screen without a local record.
                                if(db != null){
                                    db.execSQL("INSERT INTO reservations VALUES (?, ?, ?, 1)", new Object[]{itineraryNumber, arrivalDate, hotelName});
                                    db.close();
                                }
                                Intent intent = new Intent().setClass(ReservationActivity.this, ReservationDetailActivity.class);
                                // This new bundle shadows the extras bundle of the enclosing
                                // method.
                                Bundle b = new Bundle();
                                b.putString("ReservationNumber", itineraryNumber);
                                b.putBoolean("IsNewReservation", true);
                                intent.putExtras(b);

                                pd.dismiss();
                                // RESULT_OK is set before finish() so the caller receives it. The
                                // detail screen then opens in place of this one, which leaves the
                                // back stack.
                                ReservationActivity.this.setResult(Activity.RESULT_OK, null);
                                finish();
                                startActivity(intent);
                            }
                        }else{
                            // Error is true, meaning the request itself failed rather than the
                            // service refusing it, so a generic message is shown instead of a
                            // service error code.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ReservationActivity.this);
                            builder.setMessage(res.getString(R.string.reservation_no_process))
                                    .setTitle("ERROR")
                                    .setCancelable(false)
                                    .setNeutralButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                            pd.dismiss();
                        }
                    }
                });
        } else {
            // Reached when any checked field is invalid; the watchers and checkValidation have
            // already marked those fields.
            Toast.makeText(this, res.getString(R.string.reservation_check_data), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every check runs, without stopping at the first failure, so each invalid field gets its own
     * error mark. Before the hotel has loaded there are no fields to check, and nothing is valid.
     */
    private boolean checkValidation(){
        // All the inputs are assigned together in InitializeInputControls, so a null first-name
        // field means none of them exist yet.
        if (etFirstName == null) return false;
        boolean ret = true;
        if (!Validation.hasText(etFirstName)) ret = false;
        if (!Validation.hasText(etLastName)) ret = false;
        if (!Validation.isEmailAddress(etEmail, true)) ret = false;
        if (!Validation.isPhoneNumber(etPhone, true)) ret = false;
        if (!Validation.isCreditCardNumber(etCreditCardNumber, true)) ret = false;
        if (!Validation.hasText(etCVV)) ret = false;

        return ret ;
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        // Menu inflation goes through the Sherlock inflater because the menu and items are
        // ActionBarSherlock types.
        com.actionbarsherlock.view.MenuInflater inflater = this.getSupportMenuInflater();
        inflater.inflate(R.menu.reservation, menu);
        // The process item uses a TextViewPlus action view, so its own click listener below
        // submits directly; the matching case in onOptionsItemSelected handles selection through
        // the menu item itself.
        TextViewPlus text= (TextViewPlus) menu.findItem(R.id.action_procesar).getActionView();
        text.setTextAppearance(this.getApplicationContext(), R.style.AppTheme_ActionBar_TextButtonRes);
        text.setText(menu.findItem(R.id.action_procesar).getTitle());
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessReservation();
            }
        });
        // The padding values are plain pixels, giving 10 px on the right only.
        text.setPadding(0,0,10,0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // Every item returns true, unknown ids included, so no selection is passed on to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation behaves like Back, so no result is set and the caller keeps its
                // default.
                onBackPressed();
                break;

            case R.id.action_procesar:
                ProcessReservation();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Builds a fresh dialog from the dialog_policies layout on every tap and stores it in the
     * dialog field.
     */
    public void ShowPoliciesDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_policies, null);

        TextView tvHotelPolicies = (TextView) view.findViewById(R.id.tv_hotelPolicies);

        // Policy text shorter than two characters, or missing, shows the no-information message
        // instead.
        if(Global.getHotelPolicies() != null && Global.getHotelPolicies().length() > 1){
            tvHotelPolicies.setText(Global.getHotelPolicies());
        }else{
            tvHotelPolicies.setText(getResources().getString(R.string.noInfo_Emsg));
        }

        builder.setView(view);

        dialog = builder.create();

        dialog.show();
    }
}
