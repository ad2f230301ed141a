package com.selberio.android.hotels.hotels;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.HotelHOCRSContainer;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.PropertyData;
import com.selberio.android.connectivity.data.Rates;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.hotels.util.RateAdapter;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;
import com.selberio.android.hotels.reservations.ReservationActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Rates tab. A stay search (dates, rooms, adults and children per room) for the hotel in the
 * activity's "propertyId" extra; the rates found are listed and a tapped rate opens the booking
 * form.
 */
public class HotelRatesFragment extends SherlockFragment
{
	private View view;
	private Resources res;
	private Gson gson;

	private EditText etArrivalDate, etDepartureDate, etRooms, etAdults, etChildren;
	private TextView txtRatesMessage;
	private ListView listViewRates;

	// The stay of the last search, kept for the booking form
	private String arrivalDate, departureDate, numberRooms, hotelHOCRSJson;
	private int[] numberAdults, numberChildren;
	private ArrayList<Rates> rates;

	// Fechas en pantalla y fechas del servicio
	private final SimpleDateFormat formatterScreen = new SimpleDateFormat("dd/MM/yyyy");
	private final SimpleDateFormat formatterRequest = new SimpleDateFormat("yyyyMMdd");

	public HotelRatesFragment()
	{
		// 31/02/2024 is refused instead of read as 2 March
		formatterScreen.setLenient(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LanguageHelper.SetLanguage(getSherlockActivity());

		view = inflater.inflate(R.layout.hotel_rates_fragment, container, false);
		res = getResources();
		gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
		HotelRequest.initialize(getActivity().getApplicationContext());

		etArrivalDate = (EditText) view.findViewById(R.id.etArrivalDate);
		etDepartureDate = (EditText) view.findViewById(R.id.etDepartureDate);
		etRooms = (EditText) view.findViewById(R.id.etRooms);
		etAdults = (EditText) view.findViewById(R.id.etAdults);
		etChildren = (EditText) view.findViewById(R.id.etChildren);
		txtRatesMessage = (TextView) view.findViewById(R.id.txtRatesMessage);
		listViewRates = (ListView) view.findViewById(R.id.ratesListView);

		// The form starts with the stay the hotel list prices: arrival tomorrow, two nights,
		// one room, one adult.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, 1);
		etArrivalDate.setText(formatterScreen.format(cal.getTime()));
		cal.add(Calendar.DAY_OF_MONTH, 2);
		etDepartureDate.setText(formatterScreen.format(cal.getTime()));

		Button btnSearch = (Button) view.findViewById(R.id.btnSearchRates);
		btnSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SearchRates();
			}
		});

		listViewRates.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				ShowReservation(rates.get(position));
			}
		});

		return view;
	}

	/**
	 * Reads the form, and when it holds a valid stay asks the service for the hotel's rates.
	 */
	public void SearchRates()
	{
		Bundle extras = getActivity().getIntent().getExtras();
		if (extras == null || !extras.containsKey("propertyId"))
			return;
		final String propertyId = Integer.toString(extras.getInt("propertyId"));

		Date arrival, departure;
		int rooms, adults, children;
		try
		{
			arrival = formatterScreen.parse(etArrivalDate.getText().toString());
			departure = formatterScreen.parse(etDepartureDate.getText().toString());
			rooms = Integer.parseInt(etRooms.getText().toString());
			adults = Integer.parseInt(etAdults.getText().toString());
			children = Integer.parseInt(etChildren.getText().toString());
		}
		catch (ParseException | NumberFormatException e)
		{
			rooms = 0;
			arrival = departure = null;
			adults = children = 0;
		}

		// The departure must follow the arrival, and every room needs an adult
		if (rooms < 1 || adults < 1 || children < 0 || !departure.after(arrival))
		{
			Toast.makeText(getActivity(), res.getString(R.string.detail_search_check_data), Toast.LENGTH_LONG).show();
			return;
		}

		// Nights between the two dates; rounding absorbs a daylight saving hour
		long nights = Math.round((departure.getTime() - arrival.getTime()) / 86400000.0);

		// Same adults and children in every room
		final int[] searchAdults = new int[rooms];
		final int[] searchChildren = new int[rooms];
		for (int i = 0; i < rooms; i++)
		{
			searchAdults[i] = adults;
			searchChildren[i] = children;
		}
		final String searchArrival = formatterRequest.format(arrival);
		final String searchDeparture = formatterRequest.format(departure);
		final String searchRooms = Integer.toString(rooms);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

		txtRatesMessage.setVisibility(View.GONE);
		listViewRates.setAdapter(null);
		final ProgressDialog pd = ProgressDialog.show(getActivity(), null, res.getString(R.string.please_wait), true, false);

		HotelRequest.GetCompleteAvailability(searchArrival, searchDeparture, LanguageHelper.GetLanguage(getActivity()),
				pref.getString("moneda", "USD"), res.getString(R.string.portalId),
				res.getString(R.string.serviceProvider), Long.toString(nights),
				searchAdults, searchChildren, propertyId, res.getString(R.string.chainCode), searchRooms, true, new HotelRequest.OnRequestCompleteListener()
		{
			@Override
			public void onRequestComplete(boolean Error, Object Result)
			{
				pd.dismiss();
				// The tab may be gone by the time the answer arrives
				if (!isAdded())
					return;

				HotelHOCRSContainer hotelHOCRSContainer = null;
				ArrayList<Rates> found = new ArrayList<Rates>();
				if (!Error)
				{
					try
					{
						hotelHOCRSContainer = gson.fromJson((String) Result, HotelHOCRSContainer.class);
						if (res.getString(R.string.hideNotAvailableRates).equals("Y"))
							found = hotelHOCRSContainer.getAvailableRates();
						else
							found = hotelHOCRSContainer.getRates();
					}
					catch (Exception e)
					{
						// An answer that does not parse lists no rates
					}
				}

				if (Error || found.isEmpty())
				{
					txtRatesMessage.setText(Error ? res.getString(R.string.detail_rates_error) : res.getString(R.string.detail_no_rates));
					txtRatesMessage.setVisibility(View.VISIBLE);
					return;
				}

				arrivalDate = searchArrival;
				departureDate = searchDeparture;
				numberRooms = searchRooms;
				numberAdults = searchAdults;
				numberChildren = searchChildren;
				hotelHOCRSJson = (String) Result;
				rates = found;

				// The tax rate arrives as a percentage; a missing one means no adjustment
				PropertyData property = hotelHOCRSContainer.getHotel_HOC_RS().getCompleteAvailability().getProperty();
				float taxRate = 0;
				if (property.getTax() != null)
					taxRate = Float.parseFloat(property.getTax());

				listViewRates.setAdapter(new RateAdapter(getActivity(), R.layout.rate_listview, rates, taxRate, property.getTaxIncluded()));
			}
		});
	}

	/**
	 * Opens the booking form for one rate of the last search. It is started by the activity
	 * with request code 0, so HotelDetailActivity closes once the booking is made.
	 */
	private void ShowReservation(Rates rate)
	{
		Intent i = new Intent().setClass(getActivity(), ReservationActivity.class);
		Bundle b = new Bundle();
		b.putInt("propertyId", getActivity().getIntent().getExtras().getInt("propertyId"));
		b.putIntArray("numberAdults", numberAdults);
		b.putIntArray("numberChildren", numberChildren);
		// The form does not ask the children's ages
		b.putIntArray("childrenAges", new int[0]);
		b.putString("arrivalDate", arrivalDate);
		b.putString("departureDate", departureDate);
		b.putString("numberRooms", numberRooms);
		b.putString("roomType", rate.getRoomTypeData().getRoomName());
		b.putString("planCode", rate.getRatePlanData().getPlanCode());
		b.putString("hotelHOCRSContainer", hotelHOCRSJson);
		i.putExtras(b);
		getActivity().startActivityForResult(i, 0);
	}
}
