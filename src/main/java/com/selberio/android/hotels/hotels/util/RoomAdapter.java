/*
 * Builds list rows for rooms, each with the room name and a photo fetched from the room's image
 * URL through UrlImageViewHelper. The helper shows a placeholder until the image arrives, and a
 * callback fades the photo in once it has loaded.
 */
package com.selberio.android.hotels.hotels.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.selberio.android.connectivity.data.Hotel_HOD_RS.RoomData;
import com.selberio.android.hotels.R;

import java.util.ArrayList;

public class RoomAdapter extends ArrayAdapter<RoomData>
{
	private final Context context;
	private final ArrayList<RoomData> rooms;
	private final int rowResourceId;

	public RoomAdapter(Context context, int textViewResourceId, ArrayList<RoomData> objects)
	{
		super(context, textViewResourceId, objects);
		this.context = context;
		this.rooms = objects;
		this.rowResourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated per call and filled from the room at this position.
		View rowView = inflater.inflate(rowResourceId, parent, false);
		RoomData single = rooms.get(position);
		TextView roomName = (TextView) rowView.findViewById(R.id.txtRoomName);
		ImageView roomImage = (ImageView) rowView.findViewById(R.id.imgRoomPhoto);

		roomName.setText(single.getRoomName());
		// 86400000 ms keeps a downloaded image cached for 24 hours before it is fetched again.
		UrlImageViewHelper.setUrlDrawable(roomImage,
			single.getImageURL(), // image url
			R.drawable.ima_uvhotelphoto, // placeholder image, use 0 for no
											// placeholder
			86400000L, // cache duration in milliseconds, use 0 for no cache
			new UrlImageViewCallback()
		{
			@Override
			public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache)
			{
				Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fadein);
				imageView.startAnimation(fadeIn);
			}
		});
		return rowView;

	}
}
