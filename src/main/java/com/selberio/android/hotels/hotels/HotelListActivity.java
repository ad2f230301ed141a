/*
 * Lists hotels from a corporate JSON passed in the "HotelCorporateContainer" extra. The list is
 * optionally filtered by city or theme, then sorted by reference point. Tapping a row opens
 * HotelDetailActivity with that property's code as the int extra "propertyId". The map action
 * forwards the same JSON and filter extras to HotelMapActivity, so the map can rebuild the same
 * subset.
 */
package com.selberio.android.hotels.hotels;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.Gson;
import com.selberio.android.connectivity.data.HotelCorporate.HotelCorporateContainer;
import com.selberio.android.connectivity.data.HotelCorporate.Property;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.HotelAdapter;
import com.selberio.android.hotels.hotels.util.LanguageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HotelListActivity extends SherlockFragmentActivity
{
	Resources res;
	ActionBar actionBar;
	private Gson gson;
	private HotelCorporateContainer hotelCorporateContainer;
	private HotelAdapter adapter;
	ArrayList<Property> properties;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The language is set before super.onCreate and setContentView, so the layout and strings
		// are loaded after it.
		LanguageHelper.SetLanguage(this);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list_activity);
		res = getResources();
				
		actionBar = this.getSupportActionBar();
		actionBar.setIcon(R.drawable.mainlogo);
		actionBar.setTitle(res.getString(R.string.title_activity_hotel));
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		this.gson = new Gson();
		// Requires the intent extras and this key. It is parsed with a plain Gson, whereas the
		// detail screens register ArrayAdapterFactory.
		this.hotelCorporateContainer = this.gson.fromJson(getIntent().getExtras().getString("HotelCorporateContainer"), HotelCorporateContainer.class);
		
		ListView listView = (ListView) this.findViewById(R.id.hotelListView);
		
		String filterBy = this.getIntent().getExtras().getString("filterBy");
		
		// Only "city" and "theme" are recognised, each using "filterValue" as the match; with no
		// "filterBy" extra, the full property list is used.
		if (filterBy != null)
		{
			if (filterBy.equals("city"))
			{
				this.properties = this.hotelCorporateContainer.getPropertiesByCity(this.getIntent().getExtras().getString("filterValue"));	
			}
			else if (filterBy.equals("theme"))
			{
				this.properties = this.hotelCorporateContainer.getPropertiesByTheme(this.getIntent().getExtras().getString("filterValue"));
			}
		}
		else
		{
			this.properties = (ArrayList<Property>) hotelCorporateContainer.getHotelCorporate().getProperties();
		}		
		
		// Sorted ascending with getRefPoint's compareTo. The adapter and the click handler both
		// index this same sorted list, so a row position maps to the same property in both.
		Collections.sort(properties, new Comparator<Property>() {
			@Override
			public int compare(final Property object1, final Property object2) {
				return object1.getRefPoint().compareTo(object2.getRefPoint());
			}
		});
		       
        this.adapter = new HotelAdapter(this, R.layout.hotels_listview, this.properties);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> a, View v,int position, long id)
            {  
                Intent intent = new Intent().setClass(HotelListActivity.this.getApplicationContext(), HotelDetailActivity.class);	            
	            
	            Bundle b = new Bundle();
	            
	            // The code string is parsed to an int, and the detail screen turns it back into a
	            // string for its request. A code like "0123" therefore arrives as "123".
	            b.putInt("propertyId", Integer.parseInt(HotelListActivity.this.properties.get(position).getCode()));
	            intent.putExtras(b);
	            
	            startActivity(intent);
            }
        });
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.action_map:
				Intent i = new Intent().setClass(this, HotelMapActivity.class);			
				Bundle b = new Bundle();
				// The original JSON string and filter are forwarded unchanged; "filterBy" and
				// "filterValue" are null when the list was unfiltered.
				b.putString("HotelCorporateContainer", this.getIntent().getExtras().getString("HotelCorporateContainer"));
				b.putString("filterBy", this.getIntent().getExtras().getString("filterBy"));
				b.putString("filterValue", this.getIntent().getExtras().getString("filterValue"));
			    i.putExtras(b);
			    
				this.startActivity(i);
				break;
			default:
				break;
		}
		
		// Reports every item as handled, including unknown ones.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The base menu setup runs before this screen's menu items are inflated.
		super.onCreateOptionsMenu(menu);
		this.getSupportMenuInflater().inflate(R.menu.hotel_list_activity, menu);
		return true;
	}
}
