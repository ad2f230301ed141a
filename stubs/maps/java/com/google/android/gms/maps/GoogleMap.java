// Stand-in for Google's map (com.google.android.gms.maps), which Maven Central does not serve:
// only the members the app calls, enough for its code to run in Robolectric.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map: it keeps the markers, the camera, the listeners and the info window adapter, and its
 * view draws the markers and the shown info window. As with Google's, the info window is drawn,
 * not placed in the view tree: its views get no touches of their own. A tap on a marker shows its
 * info window, a tap on the window calls the info window click listener, and a camera change
 * (the first rendering included) is told to the listener once the map view has a size.
 */
public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final Context context;
    private final float density;
    private MapView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM);
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener onCameraChangeListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    /** The map's first rendering counts as a camera change, as with Google's. */
    private boolean cameraChangePending = true;

    private Marker shownMarker;
    private View shownWindow;
    /** True when the adapter gave only the contents, which get the default frame. */
    private boolean shownFramed;

    GoogleMap(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    View createView(Context context) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = new MapView(context);
        return view;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + markers.size(), options, infoWindowHost);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public final void moveCamera(CameraUpdate update) {
        int width = view != null ? view.getWidth() : 0;
        int height = view != null ? view.getHeight() : 0;
        camera = update.move.apply(camera, width, height, density);
        invalidate();
        cameraChangePending = true;
        if (width > 0) {
            view.post(notifyCameraChange);
        }
    }

    public final Projection getProjection() {
        return new Projection(camera, view != null ? view.getWidth() : 0, view != null ? view.getHeight() : 0, density);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in draws no location layer. */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** The stand-in's screen, for tests: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** The stand-in's screen, for tests: the view drawn as the shown info window, or null. */
    public View getInfoWindowView() {
        return shownMarker != null ? shownWindow : null;
    }

    /**
     * The stand-in's screen, for tests: where that view is drawn, in the map view's pixels, or
     * null when no info window is shown.
     */
    public Rect getInfoWindowBounds() {
        if (shownMarker == null) {
            return null;
        }
        Point p = getProjection().toScreenLocation(shownMarker.getPosition());
        int w = shownWindow.getWidth();
        int h = shownWindow.getHeight();
        int bottom = p.y - iconSize(shownMarker)[1] - (shownFramed ? dp(FRAME_PADDING + FRAME_TAIL) : 0);
        return new Rect(p.x - w / 2, bottom - h, p.x - w / 2 + w, bottom);
    }

    private static final int FRAME_PADDING = 8;
    private static final int FRAME_TAIL = 12;
    private static final int DEFAULT_MARKER = 20;

    private int dp(int value) {
        return Math.round(value * density);
    }

    private void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }

    private final Runnable notifyCameraChange = new Runnable() {
        @Override
        public void run() {
            if (cameraChangePending) {
                cameraChangePending = false;
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(camera);
                }
            }
        }
    };

    private final Marker.InfoWindowHost infoWindowHost = new Marker.InfoWindowHost() {
        @Override
        public void showInfoWindow(Marker marker) {
            View window = null;
            View contents = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    contents = infoWindowAdapter.getInfoContents(marker);
                }
            }
            if (window == null && contents == null) {
                if (marker.getTitle() == null) {
                    return;
                }
                contents = defaultContents(marker);
            }
            shownMarker = marker;
            shownWindow = window != null ? window : contents;
            shownFramed = window == null;
            int maxWidth = view != null && view.getWidth() > 0 ? view.getWidth() - dp(2 * FRAME_PADDING) : 0;
            shownWindow.measure(maxWidth > 0 ? View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST) : View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            shownWindow.layout(0, 0, shownWindow.getMeasuredWidth(), shownWindow.getMeasuredHeight());
            invalidate();
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker.equals(shownMarker)) {
                shownMarker = null;
                shownWindow = null;
                invalidate();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker.equals(shownMarker);
        }
    };

    private View defaultContents(Marker marker) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(marker.getTitle());
        title.setTextColor(Color.BLACK);
        layout.addView(title);
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(context);
            snippet.setText(marker.getSnippet());
            snippet.setTextColor(Color.DKGRAY);
            layout.addView(snippet);
        }
        return layout;
    }

    /** Width and height of the marker's image, anchored at its bottom centre. */
    private int[] iconSize(Marker marker) {
        Drawable icon = icon(marker);
        if (icon == null) {
            return new int[] { dp(DEFAULT_MARKER), dp(DEFAULT_MARKER) };
        }
        return new int[] { icon.getIntrinsicWidth(), icon.getIntrinsicHeight() };
    }

    private Drawable icon(Marker marker) {
        if (marker.getIcon() == null || marker.getIcon().getResourceId() == 0) {
            return null;
        }
        return context.getResources().getDrawable(marker.getIcon().getResourceId());
    }

    /** The shown window with its frame, where a tap counts as a tap on the info window. */
    private Rect windowFrame() {
        Rect r = getInfoWindowBounds();
        if (r != null && shownFramed) {
            r.inset(-dp(FRAME_PADDING), -dp(FRAME_PADDING));
        }
        return r;
    }

    private void tap(int x, int y) {
        Rect frame = windowFrame();
        if (frame != null && frame.contains(x, y)) {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(shownMarker);
            }
            return;
        }
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            int[] size = iconSize(marker);
            if (new Rect(p.x - size[0] / 2, p.y - size[1], p.x + size[0] / 2, p.y).contains(x, y)) {
                marker.showInfoWindow();
                return;
            }
        }
        if (shownMarker != null) {
            shownMarker.hideInfoWindow();
        }
    }

    /** The map's view: a plain land colour, the markers and the info window. */
    private class MapView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // The first camera change is told once the map has a size, as Google's map does
            // after its first rendering.
            if (cameraChangePending && right > left) {
                post(notifyCameraChange);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                tap((int) event.getX(), (int) event.getY());
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFE9E5DC);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFD6D0C4);
            for (int x = 0; x < getWidth(); x += dp(48)) {
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
            for (int y = 0; y < getHeight(); y += dp(48)) {
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
            Projection projection = getProjection();
            for (Marker marker : markers) {
                Point p = projection.toScreenLocation(marker.getPosition());
                Drawable icon = icon(marker);
                if (icon != null) {
                    icon.setBounds(p.x - icon.getIntrinsicWidth() / 2, p.y - icon.getIntrinsicHeight(), p.x - icon.getIntrinsicWidth() / 2 + icon.getIntrinsicWidth(), p.y);
                    icon.draw(canvas);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFFE53935);
                    canvas.drawCircle(p.x, p.y - dp(DEFAULT_MARKER) / 2f, dp(DEFAULT_MARKER) / 2f, paint);
                }
            }
            Rect bounds = getInfoWindowBounds();
            if (bounds == null) {
                return;
            }
            if (shownFramed) {
                Rect frame = windowFrame();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawRoundRect(new RectF(frame), dp(4), dp(4), paint);
                Path tail = new Path();
                tail.moveTo(bounds.centerX() - dp(FRAME_TAIL), frame.bottom);
                tail.lineTo(bounds.centerX() + dp(FRAME_TAIL), frame.bottom);
                tail.lineTo(bounds.centerX(), frame.bottom + dp(FRAME_TAIL));
                tail.close();
                canvas.drawPath(tail, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                canvas.drawRoundRect(new RectF(frame), dp(4), dp(4), paint);
            }
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            shownWindow.draw(canvas);
            canvas.restore();
        }
    }
}
