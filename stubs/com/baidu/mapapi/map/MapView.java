// Stand-in for the Baidu Map SDK's MapView (not served), written from the project's callers; also
// inflated from layout XML. No map renderer is rebuilt: the view is a plain FrameLayout that shows
// the info window's view at its position, pans the map with a one-finger drag while scroll
// gestures are on, and reports taps to the marker or map click listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final float MARKER_TOUCH_RADIUS_DP = 24f;

    private final BaiduMap map;
    private final int touchSlop;
    private boolean scaleControlShown = true;
    private boolean zoomControlsShown = true;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, while the SDK's MapView resumes its map drawing in onResume and pauses
     * it in onPause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /**
     * Only records the flag and draws nothing, while the SDK's MapView shows or hides its scale
     * bar; showZoomControls likewise only records its flag here.
     */
    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    void showInfoWindowView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeInfoWindowView(View view) {
        removeView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getParent() == this) {
            // The window's bottom centre sits on its position, shifted by yOffset.
            PointF p = map.toScreen(window.position);
            int w = window.view.getMeasuredWidth();
            int h = window.view.getMeasuredHeight();
            int l = Math.round(p.x - w / 2f);
            int t = Math.round(p.y) - h + window.yOffset;
            window.view.layout(l, t, l + w, t + h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        float x = event.getX();
        float y = event.getY();
        // Only one pointer is followed and a pinch does nothing, while the SDK's map zooms on a
        // two-finger pinch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && map.getUiSettings().isScrollGesturesEnabled()
                        && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    map.notifyStatusChangeStart();
                }
                if (dragging) {
                    map.panBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.notifyStatusChangeFinish();
                } else if (Math.hypot(x - downX, y - downY) <= touchSlop) {
                    map.onTap(x, y, MARKER_TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.notifyStatusChangeFinish();
                }
                break;
        }
        return true;
    }
}
