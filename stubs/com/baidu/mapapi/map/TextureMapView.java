// Stand-in for the Baidu Map SDK's TextureMapView (not served), written from the project's callers
// (layouts, ButterKnife bindings, MapUtils, OrderDetailBehavior). Without a renderer it behaves
// exactly like the stand-in MapView.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
