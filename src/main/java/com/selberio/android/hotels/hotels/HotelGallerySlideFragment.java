/*
 * One gallery slide showing a single image loaded from a URL, with a progress bar until the image
 * arrives. The URL travels in the fragment arguments under "URL". A fragment rebuilt by the
 * framework through the empty constructor therefore still finds it in onCreateView. Once the image
 * loads, it fades in and the bar is hidden.
 */
package com.selberio.android.hotels.hotels;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;

public class HotelGallerySlideFragment extends SherlockFragment
{
	private View view;
	private String URL;

	
	/**
	 * The framework recreates fragments through this constructor. URL comes back from the
	 * arguments.
	 */
	public HotelGallerySlideFragment()
	{
		
	}

	/**
	 * Lint is silenced for this non-default constructor; the URL is also put into the arguments so
	 * it survives recreation.
	 */
	@SuppressLint("ValidFragment")
	public HotelGallerySlideFragment(String imageURL)
	{
		this.URL = imageURL;
		Bundle args = new Bundle();
		args.putString("URL", imageURL);
		setArguments(args);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		LanguageHelper.SetLanguage(getSherlockActivity());
		
		view = inflater.inflate(R.layout.hotel_gallery_slide_fragment, container, false);		
		// Read from the arguments rather than the field, since the field is unset when the
		// framework recreates the fragment through the empty constructor.
		URL = getArguments().getString("URL");
		
		final Animation fadeIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fadein);
		ImageView image = (ImageView) view.findViewById(R.id.imgGallerySlide);		
		final ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBar);		
		
		// Cached for 86400000 ms, which is one day; the progress bar is hidden only in this
		// callback, once loading has finished.
		UrlImageViewHelper.setUrlDrawable(image, URL, null, 86400000L, new UrlImageViewCallback() {
			
			@Override
			public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
				
				imageView.startAnimation(fadeIn);				
				pb.setVisibility(View.GONE);
			}
		});
		
		return view;
	}
	

}
