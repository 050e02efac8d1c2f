// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map widget. The real one renders map tiles with a
// native engine that cannot run here; this one draws a plain grid, with each marker as a pin in its hue at its
// place relative to the camera (Web Mercator at the camera's zoom), with its title above and snippet below.
// The camera is kept across onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final String KEY_LAT = "com.amap.api.maps.MapView.lat";
    private static final String KEY_LNG = "com.amap.api.maps.MapView.lng";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setBackgroundColor(Color.parseColor("#f2efe9"));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.target = new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG));
            map.zoom = savedInstanceState.getFloat(KEY_ZOOM);
        }
    }

    public void onResume() {
        invalidate();
    }

    /** Nothing to pause: there is no render thread. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(KEY_LAT, map.target.latitude);
        outState.putDouble(KEY_LNG, map.target.longitude);
        outState.putFloat(KEY_ZOOM, map.zoom);
    }

    public void onDestroy() {
        map.markers().clear();
    }

    private double worldX(LatLng p, double size) {
        return (p.longitude + 180.0) / 360.0 * size;
    }

    private double worldY(LatLng p, double size) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        double size = 256 * density * Math.pow(2, map.zoom);
        double cx = worldX(map.target, size);
        double cy = worldY(map.target, size);

        // Grid lines every 64 dp of the world, so moving the camera moves the grid.
        float step = 64 * density;
        paint.setColor(Color.parseColor("#dedad2"));
        paint.setStrokeWidth(density);
        float offX = (float) (((w / 2 - cx) % step + step) % step);
        float offY = (float) (((h / 2 - cy) % step + step) % step);
        for (float x = offX; x < w; x += step) canvas.drawLine(x, 0, x, h, paint);
        for (float y = offY; y < h; y += step) canvas.drawLine(0, y, w, y, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        for (Marker marker : map.markers()) {
            LatLng p = marker.getPosition();
            if (p == null) continue;
            float x = (float) (w / 2 + worldX(p, size) - cx);
            float y = (float) (h / 2 + worldY(p, size) - cy);
            float radius = 10 * density;
            paint.setColor(Color.HSVToColor(new float[]{marker.getIcon().getHue(), 0.8f, 0.9f}));
            canvas.drawCircle(x, y - 2 * radius, radius, paint);
            paint.setStrokeWidth(3 * density);
            canvas.drawLine(x, y - radius, x, y, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y - 2 * radius, radius / 3, paint);

            // Title above the pin, snippet below it.
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            paint.setColor(Color.parseColor("#333333"));
            if (marker.getTitle() != null) canvas.drawText(marker.getTitle(), x, y - 3 * radius - 6 * density, paint);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            paint.setColor(Color.parseColor("#666666"));
            if (marker.getSnippet() != null) canvas.drawText(marker.getSnippet(), x, y + paint.getTextSize() + 4 * density, paint);
            paint.setStrokeWidth(density);
        }
    }
}
