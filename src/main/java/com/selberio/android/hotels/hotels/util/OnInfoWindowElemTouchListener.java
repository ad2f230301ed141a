package com.selberio.android.hotels.hotels.util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a view inside a map info window, which MapWrapperLayout hands the touches
 * to. While pressed the view shows bgDrawablePressed; lifting the finger on it calls
 * onClickConfirmed with the marker whose window is shown. The touches it takes do not reach the
 * map, so they are no click on the window itself.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {

	private final View view;
	private final Drawable bgDrawableNormal;
	private final Drawable bgDrawablePressed;
	private Marker marker;
	private boolean pressed = false;

	public OnInfoWindowElemTouchListener(View view, Drawable bgDrawableNormal, Drawable bgDrawablePressed) {
		this.view = view;
		this.bgDrawableNormal = bgDrawableNormal;
		this.bgDrawablePressed = bgDrawablePressed;
	}

	/**
	 * The marker whose window holds the view; set from the adapter each time the window is shown.
	 */
	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean inside = event.getX() >= 0 && event.getX() <= view.getWidth() && event.getY() >= 0 && event.getY() <= view.getHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (inside) {
				setPressed(true);
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!inside) {
				setPressed(false);
			}
			return pressed;
		case MotionEvent.ACTION_UP:
			if (pressed) {
				setPressed(false);
				if (inside) {
					onClickConfirmed(view, marker);
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			break;
		default:
			break;
		}
		return false;
	}

	private void setPressed(boolean pressed) {
		if (this.pressed == pressed) {
			return;
		}
		this.pressed = pressed;
		view.setBackgroundDrawable(pressed ? bgDrawablePressed : bgDrawableNormal);
		// The map draws the window when it is shown: it is shown again to draw the new background.
		if (marker != null) {
			marker.showInfoWindow();
		}
	}

	/**
	 * A tap on the view, with the marker whose info window holds it.
	 */
	protected abstract void onClickConfirmed(View v, Marker marker);
}
