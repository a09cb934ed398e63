/*
 * Wires the views of an inflated layout into the fields of an AddEditAddressViewDelegate, then
 * clears them again. The constructor looks up each view by resource id inside source and assigns
 * it to the matching field of target, so the delegate's view fields can be used only once this
 * object is built. unbind can run only once: it drops the reference to target first and then nulls
 * every field the constructor set, so the delegate stops holding the views.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.IconFontTextView;

public class AddEditAddressViewDelegate_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards is how a second unbind is detected.
   */
  private AddEditAddressViewDelegate target;

  @UiThread
  public AddEditAddressViewDelegate_ViewBinding(AddEditAddressViewDelegate target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view has another type, so
    // construction fails instead of leaving a null field behind.
    target.mEtReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'mEtReceiver'", EditText.class);
    target.mEtTelnum = Utils.findRequiredViewAsType(source, R.id.et_telnum, "field 'mEtTelnum'", EditText.class);
    target.mTvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'mTvPlace'", TextView.class);
    target.mEtUnitNumber = Utils.findRequiredViewAsType(source, R.id.et_unit_number, "field 'mEtUnitNumber'", EditText.class);
    target.mIcoClose = Utils.findRequiredViewAsType(source, R.id.ico_close, "field 'mIcoClose'", IconFontTextView.class);
    target.mVAnchor = Utils.findRequiredView(source, R.id.v_anchor, "field 'mVAnchor'");
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbLady = Utils.findRequiredViewAsType(source, R.id.rb_lady, "field 'mRbLady'", RadioButton.class);
    target.mRbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "", RadioButton.class);
    target.mRvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRvTag'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AddEditAddressViewDelegate target = this.target;
    // A repeated unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtReceiver = null;
    target.mEtTelnum = null;
    target.mTvPlace = null;
    target.mEtUnitNumber = null;
    target.mIcoClose = null;
    target.mVAnchor = null;
    target.mRadioGroup = null;
    target.mRbLady = null;
    target.mRbMan = null;
    target.mRvTag = null;
  }
}
