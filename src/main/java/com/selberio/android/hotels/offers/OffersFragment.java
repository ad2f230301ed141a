/*
 * Hosts the offers screen: after applying the app language it inflates the offers layout, which
 * holds the offers list view, and calls PopulateOffers before returning the view.
 */
package com.selberio.android.hotels.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;

public class OffersFragment extends SherlockFragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The language is set before inflation so that the layout is built after this call has
		// taken effect.
		LanguageHelper.SetLanguage(getSherlockActivity());
		View view = inflater.inflate(R.layout.offers_fragment, container, false);
		ListView listView = (ListView) view.findViewById(R.id.offerslistview);

		PopulateOffers();
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}

	void PopulateOffers()
	{

	}

}
