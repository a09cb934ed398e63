/*
 * Drives the add/edit receiver-address form. initWidget sets up a wrapping tag list and the sex
 * radio labels. bindAddress fills the form for a new entry or from an existing ReceiverAddress,
 * and the getters read back trimmed text, the chosen tag and a sex code. A lazily built popup
 * offers the signed-in user's own phone while the phone field holds a prefix of it. Focus changes
 * and onTelnumChanged show or dismiss that popup, and text of exactly 11 characters dismisses it.
 * fillReceiver normalises a picked contact's phone and name into the fields.
 */
package com.prinevo.customer.delegate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.AddressTagAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.enums.AddressSexType;
import com.prinevo.customer.enums.AddressTagEnum;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.StringUtils;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.IconFontTextView;
import com.prinevo.customer.view.TopSpaceDecoration;

public class AddEditAddressViewDelegate extends BaseViewDelegate implements View.OnFocusChangeListener {

    @BindView(R.id.rv_tag)
    RecyclerView mRvTag;
    @BindView(R.id.et_telnum)
    EditText mEtTelnum;
    @BindView(R.id.et_receiver)
    EditText mEtReceiver;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    @BindView(R.id.et_unit_number)
    EditText mEtUnitNumber;
    @BindView(R.id.v_anchor)
    View mVAnchor;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_lady)
    RadioButton mRbLady;
    @BindView(R.id.rb_man)
    RadioButton mRbMan;
    @BindView(R.id.ico_close)
    IconFontTextView mIcoClose;
    /**
     * Holds the selected tag index. bindAddress writes fixed indexes 0 to 5 into it, and
     * getAddressTag maps the index back through AddressTagEnum.values().
     */
    private AddressTagAdapter tagAdapter;
    /**
     * Stays null until the first showPhoneHint call, which builds the popup once; later calls
     * reuse it. dismissPhoneHint checks for null before using it.
     */
    private PopupWindow phoneHintPopup;
    private TextView phoneHintView;

    @Override
    public void initWidget() {
        super.initWidget();

        // Flexbox lets the tag items wrap across lines. TopSpaceDecoration adds a 10dp gap, and a
        // click only moves the adapter's selection.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        mRvTag.setLayoutManager(layoutManager);
        mRvTag.addItemDecoration(new TopSpaceDecoration(UiUtils.dp2px(10.0F)));
        tagAdapter = new AddressTagAdapter();
        tagAdapter.setOnItemClickListener((adapter, view, position) -> onTagClick(adapter, view, position));
        mRvTag.setAdapter(tagAdapter);

        // The delegate is the phone field's focus listener, so onFocusChange decides whether the
        // phone hint appears.
        mEtTelnum.setOnFocusChangeListener(this);

        mRbMan.setText(AddressSexType.MAN.getDesc());
        mRbLady.setText(AddressSexType.LADY.getDesc());
    }


    private void onTagClick(BaseQuickAdapter adapter, View view, int position) {
        tagAdapter.setSelectedPosition(position);
    }

    //绑定初始数据
    public void bindAddress(ReceiverAddress receiverAddress) {
        // A null address means adding a new receiver. In that case only the title, focus and the
        // session's current place are set, and the other fields keep their layout defaults.
        if (receiverAddress == null) {
            setTitle("添加收货人");

            mEtReceiver.requestFocus();
            //设置收货地址
            Place place = SessionManager.getInstance().getPlace();
            setPlace(place);
        } else {
            setTitle("编辑收货人");
            //填充数据到布局中
            String name = receiverAddress.getName();
            mEtReceiver.setText(name);
            mEtReceiver.requestFocus();
            // Moves the cursor to the end of the name. This line requires getName to be non-null.
            mEtReceiver.setSelection(name.length());
            //设置收货地址
            Place place = receiverAddress.getPlace();
            setPlace(place);

            String building_room_num = receiverAddress.getBuilding_room_num();
            mEtUnitNumber.setText(building_room_num);

            String mobile = receiverAddress.getMobile();
            mEtTelnum.setText(mobile);

            mIcoClose.setVisibility(View.VISIBLE);

            // The indexes 0 to 5 must match both the adapter's tag order and the declaration order
            // of AddressTagEnum. getAddressTag converts an index back with values()[index], so
            // HOME must come first through OTHER at index 5.
            AddressTagEnum addressTagEnum = AddressTagEnum.getEnum(receiverAddress.getTag());

            switch (addressTagEnum) {
                case HOME:
                    tagAdapter.setSelectedPosition(0);
                    break;
                case HOME_PARENT:
                    tagAdapter.setSelectedPosition(1);
                    break;
                case HOME_FRIEND:
                    tagAdapter.setSelectedPosition(2);
                    break;
                case COMPANY:
                    tagAdapter.setSelectedPosition(3);
                    break;
                case SCHOOL:
                    tagAdapter.setSelectedPosition(4);
                    break;
                case OTHER:
                    tagAdapter.setSelectedPosition(5);
                    break;
            }

            int sex = receiverAddress.getSex();
            AddressSexType addressSexType = AddressSexType.getEnum(sex);
            // UNKOWN clears both buttons, so a later getSex call reports the UNKOWN code instead
            // of a stale choice.
            switch (addressSexType) {
                case MAN:
                    mRadioGroup.check(R.id.rb_man);
                    break;
                case LADY:
                    mRadioGroup.check(R.id.rb_lady);
                    break;
                case UNKOWN:
                    mRadioGroup.clearCheck();
                    break;

            }

        }
    }

    public void clearTelnum() {
        mEtTelnum.setText("");
    }

    /**
     * Any exception here, including a missing session user while the popup is first built, is
     * printed and swallowed. The screen goes on without the hint. A finishing activity returns
     * early so the popup is never attached to a window that is going away.
     */
    public void showPhoneHint() {
        try {
            if (getActivity().isFinishing()) {
                return;
            }
            int length = mEtTelnum.getText().length();
            // An existing popup that is already showing is left alone. Otherwise it is shown 80dp
            // to the right below the anchor when fewer than 11 characters are typed.
            if (phoneHintPopup != null) {
                if (phoneHintPopup.isShowing()) {
                    return;
                }
                if (length < 11) {
                    phoneHintPopup.showAsDropDown(mVAnchor, UiUtils.dp2px(80.0F), 0);
                } else {
                    dismissPhoneHint();
                }
            } else {
                // The user's phone is read only once, when the popup is built. Later changes to
                // the session phone do not reach the hint text.
                String phone = SessionManager.getInstance().getUserInfo().getPhone();
                //初始化PopupWindow
                phoneHintPopup = new PopupWindow(getActivity());
                phoneHintPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                phoneHintPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_phone_hint, null);
                phoneHintPopup.setContentView(contentView);
                phoneHintView = (TextView) ButterKnife.findById(contentView, R.id.tv_phone_hint);
                phoneHintView.setText(phone);
                phoneHintView.setOnClickListener(x -> onPhoneHintClick(x));
                phoneHintPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                // A non-focusable popup leaves focus and the keyboard on the phone field while the
                // hint is visible.
                phoneHintPopup.setFocusable(false);
                if (length < 11) {
                    phoneHintPopup.showAsDropDown(mVAnchor, UiUtils.dp2px(80.0F), 0);
                } else {
                    dismissPhoneHint();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the suggested number into the field and puts the cursor after it. The popup is closed
     * because the field now holds the full number.
     */
    private void onPhoneHintClick(View view) {
        String s = phoneHintView.getText().toString();
        mEtTelnum.setText(s);
        if (!TextUtils.isEmpty(s)) {
            mEtTelnum.setSelection(s.length());
        }
        phoneHintPopup.dismiss();
    }

    public String getUnitNumber() {
        return mEtUnitNumber.getText().toString().trim();
    }

    public String getReceiverName() {
        return mEtReceiver.getText().toString().trim();
    }

    public String getTelnum() {
        return mEtTelnum.getText().toString().trim();
    }

    /**
     * -1 means no tag has been selected, and the caller gets null.
     */
    public AddressTagEnum getAddressTag() {
        int selectedPosition = tagAdapter.getSelectedPosition();
        if (selectedPosition != -1) {
            return AddressTagEnum.values()[selectedPosition];
        } else {
            return null;
        }
    }

    private void dismissPhoneHint() {
        if (phoneHintPopup != null && phoneHintPopup.isShowing()) {
            this.phoneHintPopup.dismiss();
        }
    }

    /**
     * Shows the clear icon only for non-empty input, then compares the input with the session
     * user's phone. With phone 13800000000: input "138" is a prefix, so the hint shows. Input
     * "139" is not, so it hides. An exact match hides it. Empty input counts as a prefix, so
     * clearing the field brings the hint back.
     */
    public void onTelnumChanged(Editable s) {
        //做成点击清空按钮
        String input = s.toString();
        if (TextUtils.isEmpty(input)) {
            mIcoClose.setVisibility(View.INVISIBLE);
        } else {
            mIcoClose.setVisibility(View.VISIBLE);
        }

        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String phone = userInfo.getPhone();
            if (phone.equals(input)) {
                dismissPhoneHint();
            } else if (phone.startsWith(input)) {//输入是当前用户电话的前缀时显示提示
                showPhoneHint();
            } else {
                dismissPhoneHint();
            }
        }
        //如果是11位，就自动消失
        if (input.length() == 11) {
            dismissPhoneHint();
        }
    }

    /**
     * Gaining focus shows the hint unless the field already holds 11 characters. Losing focus
     * always dismisses it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //如果获得焦点
        if (hasFocus) {
            String string = mEtTelnum.getText().toString();
            if (string.length() == 11) {
                dismissPhoneHint();
            } else {
                showPhoneHint();
            }
        } else {
            dismissPhoneHint();
        }
    }

    /**
     * A null place leaves the text and its colour unchanged. This keeps a new address without a
     * session place showing the layout's default.
     */
    public void setPlace(Place place) {
        if (place != null) {
            mTvPlace.setText(place.getName());
            mTvPlace.setTextColor(UiUtils.textColorPrimary);
        }
    }


    /**
     * peekDecorView does not create the decor, so before the window exists there is no view or
     * token, and nothing is hidden.
     */
    public void hideKeyboard() {
        View view = getActivity().getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //设置输入框
    public void fillReceiver(String phone, String name) {
       // Strips spaces and dashes, then removes a leading country code. For example, "+86
       // 138-0000-0000" becomes "+8613800000000" and then "13800000000", and "86 138..." loses its
       // "86". The name has its spaces removed and is skipped when it looks like a phone number. A
       // null name throws even when the phone is empty.
       if (!TextUtils.isEmpty(phone)){
           String fixedPhone = phone.replaceAll(" ", "").replaceAll("-", "");
           if (fixedPhone.startsWith("86")){
               fixedPhone = fixedPhone.substring(2,fixedPhone.length());
           }else if (fixedPhone.startsWith("+86")){
               fixedPhone = fixedPhone.substring(3,fixedPhone.length());
           }

           mEtTelnum.setText(fixedPhone);

       }
        String fixedName = name.replaceAll(" ", "");
        if (!StringUtils.isPhoneNumber(fixedName)){
            mEtReceiver.setText(fixedName);
        }
    }


    /**
     * Any checked id other than rb_man is reported as LADY. Only an unchecked group gives UNKOWN.
     */
    public int getSex() {
        int checkedRadioButtonId = mRadioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId != -1) {
            if (checkedRadioButtonId == R.id.rb_man) {
                return AddressSexType.MAN.getCode();
            } else {
                return AddressSexType.LADY.getCode();
            }
        } else {
            return AddressSexType.UNKOWN.getCode();
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_clear_address;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_add_edit_address;
    }
}
