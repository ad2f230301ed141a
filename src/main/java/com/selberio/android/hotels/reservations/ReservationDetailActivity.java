/*
 * Shows one reservation and lets the user cancel it. The reservation number comes from the intent
 * extra "ReservationNumber", and the reservation is fetched through HotelRequest, parsed with the
 * shared Gson instance and written into the layout's text views. Loading starts from
 * onCreateOptionsMenu rather than onCreate, because the load callback may hide the cancel menu
 * item and so needs the menu field set. Cancelling asks for confirmation and sends the cancel
 * request. On success it marks the reservation as status 3 in the local reservations table and
 * finishes on the user's OK.
 */
package com.selberio.android.hotels.reservations;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selberio.android.connectivity.data.Hotel_Cancel_RS.HotelCancelRSContainer;
import com.selberio.android.connectivity.data.Hotel_Display_RS.CustomerData;
import com.selberio.android.connectivity.data.Hotel_Display_RS.HotelDisplayRSContainer;
import com.selberio.android.connectivity.data.Hotel_Display_RS.ReservationData;
import com.selberio.android.connectivity.data.Hotel_Display_RS.RoomData;
import com.selberio.android.connectivity.data.Hotel_Display_RS.RoomsData;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.hotels.util.TextViewPlus;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;
import com.selberio.android.hotels.reservations.util.ReservationsHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ReservationDetailActivity extends SherlockFragmentActivity
{
	/**
	 * Built once in onCreate and used to parse both the display reply and the cancel reply.
	 */
	private Gson gson;
	Resources res;
	ActionBar actionBar;
	private HotelRequest hr;
	private HotelDisplayRSContainer hotelDisplayRSContainer;
	private HotelCancelRSContainer hotelCancelRSContainer;
	/**
	 * Set in onCreateOptionsMenu; the load callback reads it to hide the cancel item for a
	 * cancelled reservation.
	 */
	Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LanguageHelper.SetLanguage(this);
		setContentView(R.layout.reservation_detail_activity);
		this.res = getResources();

		// The ArrayAdapterFactory is registered here so that both reply types are parsed by the
		// same Gson configuration.
		gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
		actionBar = getSupportActionBar();

		actionBar.setIcon(R.drawable.mainlogo);
		// Enable the Up button
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.menu = menu;
		getSupportMenuInflater().inflate(R.menu.reservation_detail, menu);
		// Must follow the inflate and the menu assignment above, since the callback looks up
		// action_cancel in this menu.
		LoadReservationInfo();

		// The cancel item uses a TextViewPlus as its action view, so it gets the item's title as
		// text and its own click listener. That listener routes taps to the same CancelReservation
		// that onOptionsItemSelected calls.
		TextViewPlus text = (TextViewPlus) menu.findItem(R.id.action_cancel).getActionView();
		text.setTextAppearance(getApplicationContext(), R.style.AppTheme_ActionBar_TextButtonRes);
		text.setText(menu.findItem(R.id.action_cancel).getTitle());

		text.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					CancelReservation();
				}
			});
		// Ten pixels of right padding; setPadding takes pixels, not density-independent units.
		text.setPadding(0,0,10,0);
		return true;
	}

	private void LoadReservationInfo()
	{

		// HotelRequest is initialized with the application context before the request is sent.
		HotelRequest.initialize(getApplicationContext());
		String reservationCode = getIntent().getExtras().getString("ReservationNumber");
		// Indeterminate and cancelable by the user; the success path dismisses it once the views
		// are filled.
		final ProgressDialog pd = ProgressDialog.show(this, null, res.getString(R.string.cargando), true, true);
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		final TextView txtReservationNumber = (TextView) findViewById(R.id.txtReservationNumber);
		final TextView txtReservationStatus = (TextView) findViewById(R.id.txtReservationStatus);
		final TextView txtHotelName = (TextView) findViewById(R.id.txtHotelName);
		final TextView txtHotelAddress = (TextView) findViewById(R.id.txtHotelAddress);
		final TextView txtArrivalDate = (TextView) findViewById(R.id.txtArrivalDate);
		final TextView txtDepartureDate = (TextView) findViewById(R.id.txtDepartureDate);
		final TextView txtTravelers = (TextView) findViewById(R.id.txtTravelers);
		final TextView txtChildren = (TextView) findViewById(R.id.txtChildren);
		final TextView txtRooms = (TextView) findViewById(R.id.txtRooms);
		final TextView txtCustomerName = (TextView) findViewById(R.id.txtCustomerName);
		final TextView txtCustomerEmail = (TextView) findViewById(R.id.txtCustomerEmail);
		final TextView txtRateName = (TextView) findViewById(R.id.txtRateName);
		final TextView txtSubtotal = (TextView) findViewById(R.id.txtSubtotal);
		final TextView txtTaxes = (TextView) findViewById(R.id.txtTaxes);
		final TextView txtTotal = (TextView) findViewById(R.id.txtTotal);
		final TextView txtPhone = (TextView) findViewById(R.id.txtPhone);
		final TextView txtRoomName = (TextView) findViewById(R.id.txtRoomName);
		final TextView txtCancellationNumber = (TextView) findViewById(R.id.txtCancellationNumber);

		// The currency comes from the "moneda" preference, defaulting to "MXN" when it was never
		// set.
		HotelRequest.GetReservation(reservationCode, LanguageHelper.GetLanguage(getApplicationContext()), pref.getString("moneda", "MXN"),
			new HotelRequest.OnRequestCompleteListener()
			{
				@Override
				public void onRequestComplete(boolean Error, Object Result)
				{
					if (!Error)
					{
						hotelDisplayRSContainer = gson.fromJson((String) Result, HotelDisplayRSContainer.class);
						if (hotelDisplayRSContainer != null)
						{

							ReservationData reservation = hotelDisplayRSContainer.getHotel_Display_RS().getHotelDisplay().getReservation();
							CustomerData customer = hotelDisplayRSContainer.getHotel_Display_RS().getHotelDisplay().getCustomer();
							RoomsData rooms = hotelDisplayRSContainer.getHotel_Display_RS().getHotelDisplay().getRooms();

							txtReservationNumber.setText(res.getString(R.string.numero) + " " + reservation.getConfirmNumber());
							// Status "1" shows as active in green and hides the cancellation
							// number, and "3" shows as cancelled in red with the cancellation
							// code. Any other status leaves the status text as the layout has it.
							if (reservation.getStatus().equals("1"))
							{
								txtReservationStatus.setTextColor(Color.GREEN);
								txtReservationStatus.setText(res.getString(R.string.str_status) + " " + res.getString(R.string.activa));
								txtCancellationNumber.setVisibility(View.GONE);
							}
							else if (reservation.getStatus().equals("3"))
							{
								txtReservationStatus.setTextColor(Color.RED);
								txtReservationStatus.setText(res.getString(R.string.str_status) + " " + res.getString(R.string.cancelada));

								txtCancellationNumber.setText(res.getString(R.string.cancellation_code) + " " + reservation.getCXNumber());

								// A reservation the server reports as cancelled is mirrored
								// locally: the stored row for this confirmation number gets status
								// 3, and the cancel action is hidden since there is nothing left
								// to cancel.
								ReservationsHelper helper = new ReservationsHelper(ReservationDetailActivity.this, "DBReservations", null, 1);
								SQLiteDatabase db = helper.getWritableDatabase();

								if (db != null)
								{
									// The confirmation number is bound through the ? placeholder
									// rather than spliced into the SQL text.
									db.execSQL("UPDATE reservations SET status = 3 WHERE confirm_number = ?", new Object[] { getIntent().getExtras().getString("ReservationNumber") });
									db.close();
								}

								MenuItem item = menu.findItem(R.id.action_cancel);
								item.setVisible(false);
							}

							txtHotelName.setText(reservation.getHotelName());
							txtHotelAddress.setText(reservation.getHotelAddress());
							txtArrivalDate.setText(reservation.getCheckInDate());
							txtDepartureDate.setText(reservation.getCheckOutDate());
							// Counts arrive as strings and are summed over every room. For
							// example, rooms with 2 adults/1 child and 1 adult/0 children give 3
							// and 1. A non-numeric count throws NumberFormatException.
							int totalAdults = 0;
							int totalChildren = 0;
							for (RoomData r : rooms.getRoom())
							{
								totalAdults = totalAdults + Integer.parseInt(r.getAdults());
								totalChildren = totalChildren + Integer.parseInt(r.getChildren());
							}
							txtTravelers.setText(Integer.toString(totalAdults));
							txtChildren.setText(Integer.toString(totalChildren));
							txtRooms.setText(Integer.toString(rooms.getRoom().size()));
							// Only the first room's name is shown, so the reply is expected to
							// list at least one room.
							txtRoomName.setText(rooms.getRoom().get(0).getNameRoom());
							txtCustomerName.setText(customer.getFirstName() + " " + customer.getLastName());
							txtCustomerEmail.setText(customer.getEmail());
							txtRateName.setText(reservation.getRatePlanName());
							DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
							decimalFormat.applyPattern("$ ###,###,##0.00");
							// Subtotal is derived as total minus taxes; e.g. total 1160 and taxes
							// 160 show as "$ 1,000.00", with the currency code appended without a
							// space.
							txtSubtotal.setText(decimalFormat.format(Double.parseDouble(reservation.getAltTotal()) - Double.parseDouble(reservation.getAltTaxes())) + reservation.getAltMoney());
							txtTaxes.setText(decimalFormat.format(Double.parseDouble(reservation.getAltTaxes())) + reservation.getAltMoney());
							txtTotal.setText(decimalFormat.format(Double.parseDouble(reservation.getAltTotal())) + reservation.getAltMoney());
							txtPhone.setText(customer.getPhoneHome());

							// getBoolean returns false when the extra is absent, so the success
							// alert appears only when the caller set it to true.
							if (getIntent().getExtras().getBoolean("IsNewReservation"))
							{
								AlertDialog.Builder builder;
								builder = new AlertDialog.Builder(ReservationDetailActivity.this);
								builder.setMessage(res.getString(R.string.reservation_success)).setTitle(res.getString(R.string.alert)).setCancelable(false)
										.setNeutralButton(res.getString(R.string.ok), new DialogInterface.OnClickListener()
											{
												public void onClick(DialogInterface dialog, int id)
												{
													dialog.cancel();
												}
											});
								AlertDialog alert = builder.create();
								alert.show();

							}

							// Within this load, this is the only place the progress dialog is
							// dismissed.
							pd.dismiss();
						}
					}
					else
					{
						// A failed request shows a non-cancelable alert whose OK button closes the
						// activity, as there is no reservation to show.
						AlertDialog.Builder builder;

						builder = new AlertDialog.Builder(ReservationDetailActivity.this);

						builder.setMessage(res.getString(R.string.cancellation_error)).setTitle(res.getString(R.string.alert)).setCancelable(false)
								.setNeutralButton(res.getString(R.string.ok), new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int id)
										{
											dialog.cancel();
											ReservationDetailActivity.this.finish();
										}
									});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
			});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Up navigation behaves like Back; every item, handled or not, reports the event as
		// consumed.
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.action_cancel:
				CancelReservation();
				break;
		}
		return true;
	}

	private void CancelReservation()
	{
		AlertDialog.Builder builder;

		builder = new AlertDialog.Builder(this);

		// Nothing is sent until the user confirms; the discard button only closes the dialog.
		builder.setMessage(res.getString(R.string.cancel_confim)).setTitle(res.getString(R.string.confirmation))
				.setPositiveButton(res.getString(R.string.confirm), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							// Not cancelable, so it stays up until a reply branch below dismisses
							// it; the fallback check further down relies on it still showing.
							final ProgressDialog pd = ProgressDialog.show(ReservationDetailActivity.this, null, res.getString(R.string.please_wait), true, false);
							HotelRequest.DoCancel(getIntent().getExtras().getString("ReservationNumber"), new HotelRequest.OnRequestCompleteListener()
								{
									@Override
									public void onRequestComplete(boolean Error, Object Result)
									{
										if (!Error)
										{
											hotelCancelRSContainer = gson.fromJson((String) Result, HotelCancelRSContainer.class);
											// A reply with no Hotel_Cancel_RS part falls through
											// to the fallback below. One carrying an error shows
											// the service's message and code and leaves the
											// activity open.
											if (hotelCancelRSContainer.getHotel_Cancel_RS() != null)
											{
												if (hotelCancelRSContainer.getHotel_Cancel_RS().getError() != null)
												{
													AlertDialog.Builder builder = new AlertDialog.Builder(ReservationDetailActivity.this);
													builder.setMessage(res.getString(R.string.reservation_error)+hotelCancelRSContainer.getHotel_Cancel_RS().getError().getMessage()+"("+hotelCancelRSContainer.getHotel_Cancel_RS().getError().getErrorCode()+")").setTitle("ERROR")
															.setCancelable(false).setNeutralButton(res.getString(R.string.ok), new DialogInterface.OnClickListener()
																{
																	public void onClick(DialogInterface dialog, int id)
																	{
																		dialog.cancel();
																	}
																});
													AlertDialog alert = builder.create();
													alert.show();
															
													pd.dismiss();									
												}
												else if (hotelCancelRSContainer.getHotel_Cancel_RS().getHotelCancel() != null && hotelCancelRSContainer.getHotel_Cancel_RS().getHotelCancel().getCXNumber() != null)
												{												
													ReservationsHelper helper = new ReservationsHelper(ReservationDetailActivity.this, "DBReservations", null, 1);
													SQLiteDatabase db = helper.getWritableDatabase();
													
													if (db != null)
													{
														db.execSQL("UPDATE reservations SET status = 3 WHERE confirm_number = ?", new Object[] { getIntent().getExtras().getString("ReservationNumber") });
														db.close();
													}
													AlertDialog.Builder builder = new AlertDialog.Builder(ReservationDetailActivity.this);
													builder.setMessage(res.getString(R.string.cancellation_ok)).setTitle(res.getString(R.string.alert)).setCancelable(false)
															.setNeutralButton(res.getString(R.string.ok), new DialogInterface.OnClickListener()
																{
																	public void onClick(DialogInterface dialog, int id)
																	{
																		dialog.cancel();
																		ReservationDetailActivity.this.finish();
																	}
																});
													AlertDialog alert = builder.create();
													alert.show();

													pd.dismiss();
												}												
											}
										}
										// A failed request, or a reply with neither an error nor a
										// cancellation, leaves the dialog up: it is reported here.
										if (pd.isShowing())
										{
											pd.dismiss();
											new AlertDialog.Builder(ReservationDetailActivity.this).setMessage(res.getString(R.string.cancellation_error)).setTitle(res.getString(R.string.alert))
													.setNeutralButton(res.getString(R.string.ok), null).show();
										}
									}
								});
						}
					}).setNegativeButton(res.getString(R.string.discard), new DialogInterface.OnClickListener()
					{
						// Nothing runs here; pressing the button dismisses the dialog by itself.
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
						}
					});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
