/*
 * Hotel detail screen with a header and a five-tab ViewPager, whose pages read the hotel data from
 * this activity's intent extras. onCreate builds the tabs at once. If a "propertyId" extra is
 * present, it then requests the full hotel description behind a modal progress dialog. On success
 * it parses the JSON, fills the header and writes the raw JSON plus coordinates, phone and name
 * back into the intent extras. It then calls CreateFragments again so the pages are rebuilt
 * against that data. On failure an alert closes the screen. The menu's map and call actions read
 * those same stored extras.
 */
package com.selberio.android.hotels.hotels;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.selberio.android.connectivity.data.Hotel_HOD_RS.HotelHODRSContainer;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.HotelDetailViewPageAdapter;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;

public class HotelDetailActivity extends SherlockFragmentActivity implements ActionBar.TabListener  
{
	Resources res;
	ViewPager mPager;
	ActionBar actionBar;
	private HotelRequest hr;
 	private int propertyId;
	private Gson gson;
	/**
	 * Parsed result of the description request; stays null until the request succeeds.
	 */
	private HotelHODRSContainer hotelHODRSContainer;	
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		

		LanguageHelper.SetLanguage(getApplicationContext());
		setContentView(R.layout.hotel_detail_activity);
		
		this.res = getResources();
		
		actionBar = this.getSupportActionBar();
		// A transparent icon and an empty title leave the action bar showing only the up arrow and
		// the tabs.
		actionBar.setIcon(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
		actionBar.setTitle("");
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		HotelRequest.initialize(this.getApplicationContext());
		
		gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
		
		// Tabs are built before the request so they show immediately; pages created now find no
		// "HotelHODRSContainer" extra yet.
		CreateFragments();
		
		if (this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey("propertyId"))
		{
			this.propertyId = this.getIntent().getExtras().getInt("propertyId");
			// Indeterminate and not cancelable, so the user waits until one of the callback
			// branches dismisses it.
			final ProgressDialog pd = ProgressDialog.show(this, null, this.res.getString(R.string.cargando_informacion_hotel), true, false);
			// Kept for the error dialog's builder, because inside the listener "this" is the
			// anonymous listener, not the activity.
			final HotelDetailActivity activity = this;
			
			HotelRequest.GetCompleteHotelDescription(Integer.toString(this.propertyId), LanguageHelper.GetLanguage(this), this.res.getString(R.string.serviceProvider), new HotelRequest.OnRequestCompleteListener()
			{
				@Override
				public void onRequestComplete(boolean Error, Object Result)
				{
					if (!Error)
					{						
						// Result is the raw JSON string. The same string is also stored in the
						// extras below, so each page fragment parses it on its own.
						hotelHODRSContainer = gson.fromJson((String)Result, HotelHODRSContainer.class);
						// The header image is the first "DESC" image; with none there is no URL.
						UpdateHeader(hotelHODRSContainer.getHotel_HOD_RS().getProperty().getGeneralInformation().getName(), 
									 hotelHODRSContainer.getHotel_HOD_RS().getProperty().getGeneralInformation().getCityName(),
									 hotelHODRSContainer.getHotel_HOD_RS().getProperty().getGeneralInformation().getAddress(),
									 hotelHODRSContainer.getImages("DESC").isEmpty() ? null : hotelHODRSContainer.getImages("DESC").get(0).get("VALUE"));
						
						// Intent.getExtras returns a copy of the intent's bundle, so values added
						// here only reach the intent through putExtras below. It is non-null here
						// because the outer check required a "propertyId" extra.
						Bundle activityExtras = HotelDetailActivity.this.getIntent().getExtras();
						activityExtras.putString("HotelHODRSContainer", (String)Result);
						
						activityExtras.putString("Latitude", HotelDetailActivity.this.hotelHODRSContainer.getHotel_HOD_RS().getProperty().getGeneralInformation().getLatitude());
						activityExtras.putString("Longitude", HotelDetailActivity.this.hotelHODRSContainer.getHotel_HOD_RS().getProperty().getGeneralInformation().getLongitude());
						activityExtras.putString("Phone", HotelDetailActivity.this.hotelHODRSContainer.getHotel_HOD_RS().getProperty().getGeneralInformation().getPhone());
						activityExtras.putString("HotelName", HotelDetailActivity.this.hotelHODRSContainer.getHotel_HOD_RS().getProperty().getGeneralInformation().getName());
						
						// Merging the bundle back lets later getIntent().getExtras() calls, in the
						// fragments and in onOptionsItemSelected, see the hotel data.
						HotelDetailActivity.this.getIntent().putExtras(activityExtras);
						
						pd.dismiss();
						
						// Sets a fresh adapter and tab set so the pages can pick up the JSON just
						// stored.
						CreateFragments();
					}
					else
					{
						// Not cancelable, so the screen cannot stay open without data: the only
						// way out is the button, which cancels the dialog and finishes the
						// activity.
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(res.getString(R.string.hotel_description_error))
								.setTitle(res.getString(R.string.alert))
						       	.setCancelable(false)
					    		.setNeutralButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
						            public void onClick(DialogInterface dialog, int id) {
						                dialog.cancel();
						                finish();
						            }
						        });
					
						AlertDialog alert = builder.create();
						alert.show();
						
						pd.dismiss();
					}
				}
			});			
		}
	}
	
	public void CreateFragments()
	{
		// Runs twice, once from onCreate and once after a successful request. Every step must
		// therefore be repeatable: the listener and adapter are replaced, and the tabs are cleared
		// before being added.
		this.mPager = (ViewPager) this.findViewById(R.id.detailPager);
		FragmentManager fm = this.getSupportFragmentManager();
		
		// Swiping selects the matching tab, and the tab listener below moves the pager. The two
		// stay in step only while the addTab order matches the adapter's page order.
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				super.onPageSelected(position);
				actionBar.setSelectedNavigationItem(position);
			}
		});
        
		mPager.setAdapter(new HotelDetailViewPageAdapter(fm));
		// With five pages, a limit of 4 keeps every page alive from any position; for example,
		// from page 0, pages 1 to 4 are all within reach.
		mPager.setOffscreenPageLimit(4);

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
		
		// Without this, the second call would leave ten tabs.
		actionBar.removeAllTabs();
		actionBar.addTab(this.actionBar.newTab().setText(R.string.tarifas).setTabListener(tabListener));
		actionBar.addTab(this.actionBar.newTab().setText(R.string.habitaciones).setTabListener(tabListener));
		actionBar.addTab(this.actionBar.newTab().setText(R.string.descripcion).setTabListener(tabListener));
		actionBar.addTab(this.actionBar.newTab().setText(R.string.politicas).setTabListener(tabListener));
		actionBar.addTab(this.actionBar.newTab().setText(R.string.galeria).setTabListener(tabListener));
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}
	
	public void UpdateHeader(String hotelName, String hotelLocation, String hotelAddress, String hotelImageUrl)
	{
		ImageView hotelImage = (ImageView)findViewById(R.id.hotelImage);
		TextView thotelName = (TextView) findViewById(R.id.txtHotelName);
		TextView thotelAddress = (TextView) findViewById(R.id.txtHotelAddress);
		
		thotelName.setText(hotelName);
		thotelAddress.setText(hotelAddress);
		
		// Images are cached for 86400000 ms, which is 24 hours, with no placeholder; the fade-in
		// animation starts once the bitmap is loaded.
		UrlImageViewHelper.setUrlDrawable(hotelImage, hotelImageUrl, null, 86400000L, new UrlImageViewCallback() {
			
			@Override
			public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache)
			{
				Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
				imageView.startAnimation(fadeIn);
			}
		});
	}

	/**
	 * The tabs use the listener built in CreateFragments, so the activity's own TabListener
	 * callbacks do nothing.
	 */
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.getSupportMenuInflater().inflate(R.menu.hotel_detail_activity, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// The up arrow behaves like the back button.
				onBackPressed();
				break;
			case R.id.action_map:
			    Intent iMap = new Intent().setClass(this, HotelMapActivity.class);
			    
			    Bundle b = this.getIntent().getExtras();
			    
			    // These extras exist only after a successful request; before that, the map
			    // activity starts without coordinates.
			    if (b != null && b.containsKey("Latitude") && b.containsKey("Longitude") && b.containsKey("HotelName"))
			    {
			    	iMap.putExtra("Latitude", b.getString("Latitude"));
			    	iMap.putExtra("Longitude", b.getString("Longitude"));
			    	iMap.putExtra("HotelName", b.getString("HotelName"));
			    }
			    
				startActivity(iMap);
				break;
			case R.id.action_call:
			      Intent iCall = new Intent(Intent.ACTION_CALL);
			      // ACTION_CALL dials straight away instead of opening the dialer. The number
			      // comes from the "Phone" extra stored after the request.
			      iCall.setData(Uri.parse("tel:" + this.getIntent().getExtras().getString("Phone")));
			      startActivity(iCall);
				break;
			default:
				break;
		}
		
		// Reports every item as handled, including unknown ones.
		return true;
	}
	
	// Close this screen when a child started with request code 0 reports success
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {

                finish();
            }
        }
    }
}
