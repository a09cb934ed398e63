/*
 * Binds the single map view into a CourierMapActivityViewDelegate and clears it on unbind. A
 * missing view at R.id.map, or one that is not a TextureMapView, fails construction with
 * IllegalStateException, and a second unbind also throws.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.prinevo.customer.R;

public class CourierMapActivityViewDelegate_ViewBinding implements Unbinder {
  private CourierMapActivityViewDelegate target;

  @UiThread
  public CourierMapActivityViewDelegate_ViewBinding(CourierMapActivityViewDelegate target,
      View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourierMapActivityViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the null check in destroyMap turns it into a no-op.
    target.mMapView = null;
  }
}
