/*
 * Builds list rows for rate offers. Each row shows the plan name, the room name and a lowest price
 * in US number format followed by the alternate currency code. When the showWithTaxIncluded
 * resource flag and the constructor's includeTax value disagree, the price is converted to the
 * other tax basis. A positive discount price gets the same conversion and is shown beside the
 * struck-through regular price, and rows alternate background colors.
 */
package com.selberio.android.hotels.hotels.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selberio.android.connectivity.data.Rates;
import com.selberio.android.hotels.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class RateAdapter extends ArrayAdapter<Rates>
{
	private final Context context;
	private final ArrayList<Rates> rates;
	private final int rowResourceId;
	/**
	 * Tax rate as a percentage, e.g. 16; getView turns it into a fraction before using it.
	 */
	private final float taxRate;
	/**
	 * Tells whether the service's prices already include tax, "Y" or "N", and is compared against
	 * the showWithTaxIncluded resource.
	 */
	private final String includeTax;

	public RateAdapter(Context context, int textViewResourceId, ArrayList<Rates> objects, float taxRate, String includeTax)
	{
		super(context, textViewResourceId, objects);
		this.context = context;
		this.rates = objects;
		this.rowResourceId = textViewResourceId;
		this.taxRate = taxRate;
		this.includeTax = includeTax;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources res = context.getResources();
		// A new row is inflated on every call; attachToRoot is false because the list view adds
		// the row itself.
		View rowView = inflater.inflate(rowResourceId, parent, false);
		Rates single = rates.get(position);
		TextView rateName = (TextView) rowView.findViewById(R.id.txtRateName);
		TextView roomName = (TextView) rowView.findViewById(R.id.txtRoomName);
		TextView ratePrice = (TextView) rowView.findViewById(R.id.txtRatePrice);
		TextView discountPrice = (TextView) rowView.findViewById(R.id.txtFinalRatePrice);
		TextView taxIncluded = (TextView) rowView.findViewById(R.id.txtTaxIncluded);

		rateName.setText(single.getRatePlanData().getPlanName());
		roomName.setText(single.getRoomTypeData().getRoomName());

		// Locale.US fixes the separators whatever the device locale, so 1234.5 formats as "$
		// 1,234.50".
		DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		decimalFormat.applyPattern("$ ###,###,##0.00");

		// Preparar cálculo de impuestos
		float tax = taxRate;
		// Percent to fraction, e.g. 16 becomes 0.16; a zero rate leaves the factor 1 + tax at 1,
		// so prices pass through unchanged.
		if (tax != 0)
		{
			tax = tax / 100;
		}

		// Si el dispositivo se configuró para mostrar precios con IVA
		// Y el WebService manda el rate sin IVA...
		// Entonces se le aumentará el IVA para mostrar con IVA
		if (res.getString(R.string.showWithTaxIncluded).equals("Y") && this.includeTax.equals("N"))
		{
			// With tax 0.16, a lowest rate of 100 shows as "$ 116.00" plus the currency code.
			float priceWithTax = single.getLowestRate() * (1 + tax);
			ratePrice.setText(res.getString(R.string.rates_from) + decimalFormat.format(priceWithTax) + " " + single.getAltCurrency());
			taxIncluded.setText(res.getString(R.string.tax_included));
		}
		else if (res.getString(R.string.showWithTaxIncluded).equals("N") && this.includeTax.equals("Y"))
		{
			// Reverse of the branch above: 116 / 1.16 gives 100.00, removing the tax already in
			// the service price.
			float priceWithoutTax = single.getLowestRate() / (1 + tax);
			ratePrice.setText(res.getString(R.string.rates_from) + decimalFormat.format(priceWithoutTax) + " " + single.getAltCurrency());
			taxIncluded.setText(res.getString(R.string.tax_not_included));
		}
		else
		{
			// Reached when the flag and includeTax agree or hold other values; the label follows
			// includeTax alone, so any value except "N" reads as tax included.
			taxIncluded.setText(this.includeTax.equals("N") ? res.getString(R.string.tax_not_included) : res.getString(R.string.tax_included));
			ratePrice.setText(res.getString(R.string.rates_from) + decimalFormat.format(single.getLowestRate()) + " " + single.getAltCurrency());
		}

		// Only a positive discount changes the row: the regular price is struck through, shrunk
		// and recolored, and the discount view is made visible.
		if (single.getDiscountRate() > 0)
		{
			ratePrice.setPaintFlags(ratePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			ratePrice.setTextSize(12);
			ratePrice.setTextColor(res.getColor(R.color.selberio_hotels_color_9));

			// Si el dispositivo se configuró para mostrar precios con IVA
			// Y el WebService manda el rate sin IVA...
			// Entonces se le aumentará el IVA para mostrar con IVA
			float discountRate = 0;
			// Same three-way tax conversion as the regular price, so both prices shown are on the
			// same tax basis.
			if (res.getString(R.string.showWithTaxIncluded).equals("Y") && this.includeTax.equals("N"))
			{
				discountRate = single.getDiscountRate() * (1 + tax);
			}
			else if (res.getString(R.string.showWithTaxIncluded).equals("N") && this.includeTax.equals("Y"))
			{
				discountRate = single.getDiscountRate() / (1 + tax);
			}
			else
			{
				discountRate = single.getDiscountRate();
			}

			discountPrice.setText(res.getString(R.string.rates_from) + decimalFormat.format(discountRate) + " " + single.getAltCurrency());
			discountPrice.setVisibility(View.VISIBLE);
		}

		// Even positions get one background color and odd positions the other, striping the list.
		if (position % 2 == 0)
		{
			rowView.setBackgroundColor(res.getColor(R.color.selberio_hotels_color_11));
		}
		else
		{
			rowView.setBackgroundColor(res.getColor(R.color.selberio_hotels_color_12));
		}
		return rowView;
	}
}
