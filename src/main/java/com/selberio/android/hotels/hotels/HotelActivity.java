package com.selberio.android.hotels.hotels;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selberio.android.connectivity.data.HotelCorporate.Property;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.Global;
import com.selberio.android.hotels.hotels.util.HotelViewPageAdapter;
import com.selberio.android.hotels.hotels.util.LanguageHelper;

import java.util.ArrayList;

/**
 * The launcher: the map, hotels and reservations pages of HotelViewPageAdapter in a ViewPager,
 * with one action-bar tab per page kept in step with it.
 */
public class HotelActivity extends SherlockFragmentActivity
{
	ViewPager mPager;
	ActionBar actionBar;
	/**
	 * The group's hotels, handed over by the map page once it has loaded them.
	 */
	private ArrayList<Property> properties;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The pages read the package name (Global.IsSevillaGrup, getHotelName), so it is stored
		// before any of them is created, restored ones included.
		Global.SetPackageName(this);
		// Set before the layout is inflated so the titles and strings use the chosen language.
		LanguageHelper.SetLanguage(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_activity);

		actionBar = this.getSupportActionBar();
		actionBar.setIcon(R.drawable.mainlogo);

		CreateFragments();
	}

	/**
	 * Same pattern as HotelDetailActivity.CreateFragments: the page index is the tab position.
	 */
	public void CreateFragments()
	{
		this.mPager = (ViewPager) this.findViewById(R.id.mainPager);
		FragmentManager fm = this.getSupportFragmentManager();

		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				super.onPageSelected(position);
				// Keeps the selected tab in sync when the user swipes between pages.
				actionBar.setSelectedNavigationItem(position);
			}
		});

		mPager.setAdapter(new HotelViewPageAdapter(fm));
		// All three pages stay alive: the map page's view holds the map fragment, which can be
		// inflated only once.
		mPager.setOffscreenPageLimit(2);

		ActionBar.TabListener tabListener = new ActionBar.TabListener()
		{
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
			{
				mPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
			{
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
			{
			}
		};

		// Same order as the adapter's pages: map, hotels, reservations.
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_mapa).setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_hoteles).setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_reservaciones).setTabListener(tabListener));
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}

	/**
	 * Called by MapsFragment with the hotels it has put on the map.
	 */
	public void setProperties(ArrayList<Property> properties)
	{
		this.properties = properties;
	}
}
