/*
 * Collects electronic-invoice details for the orders passed in the intent, confirms them in a
 * dialog, then submits a single request. initViewData sums each order's total minus its refund and
 * prefills the personal title and phone from saved settings or the account phone, while fetchData
 * loads the company tax info into the form. The radio group sets titleType, which decides the
 * fields shown, whether tax details go into the request, and what gets saved. Submit runs
 * validateInput, which also stores the email, then the confirm dialog, then submitInvoice; the
 * success dialog's button sets result 200 and closes the page.
 */
package com.prinevo.customer.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.http.ServiceCreator;
import com.prinevo.customer.R;
import com.prinevo.customer.api.CustomerApi;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.CommpayTaxInfo;
import com.prinevo.customer.bean.InvoiceRequestOrder;
import com.prinevo.customer.bean.MakeInvoiceRequest;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.delegate.MakeInvoiceActivityViewDelegate;
import com.prinevo.customer.enums.InvoiceContentType;
import com.prinevo.customer.enums.InvoiceHeadTitleType;
import com.prinevo.customer.enums.InvoiceType;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.MaterialDialogHelper;
import com.prinevo.customer.util.StringUtils;
import com.prinevo.customer.util.ToastUtils;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;

import java.util.ArrayList;

/**
 * 开具电子发票页面
 */

public class MakeInvoiceActivity extends BaseActivityPresenter<MakeInvoiceActivityViewDelegate> implements View.OnClickListener {

  /**
   * Tag that onSingleButtonClick matches to finish the page after a successful submit.
   */
  private static final String COMMIT_OK_DIALOG_TAG = "CommitOkDialog";
  /**
   * Filled by fetchData and null until then; it is passed to updateTitleType on every title
   * change.
   */
  private CommpayTaxInfo taxInfo; //税务信息
  /**
   * Set to false in initViewData and not changed in this class, so the confirm dialog shows the
   * ordinary label and the request sends category 0.
   */
  private boolean isSpecialInvoice; //是否专用发票
  private int titleType = InvoiceHeadTitleType.COMPANY.getType(); //抬头默认公司信息
  private ArrayList<InvoiceRequestOrder> invoiceOrders; //发票的订单列表
  /**
   * Sum of total minus refund across all orders, sent unchanged as invoiceAmount.
   */
  private int totalAmount; //合计金额
  private String sumText; //合计金额文本
  private String headTitle; //个人抬头
  private String telephone; //电话号码
  /**
   * Set by validateInput, so it holds the entered address only after a submit click; the confirm
   * dialog and submitInvoice read it.
   */
  private String email;

  @Override
  protected Class<MakeInvoiceActivityViewDelegate> getDelegateClass() {
    return MakeInvoiceActivityViewDelegate.class;
  }

  @Override
  protected void initViewData() {
    super.initViewData();
    isSpecialInvoice = false;
    // The "data" extra must hold an ArrayList of orders; a null extra makes the loop below throw.
    invoiceOrders = (ArrayList<InvoiceRequestOrder>) getIntent().getSerializableExtra("data");
    totalAmount = 0;
    for (InvoiceRequestOrder invoiceOrder : invoiceOrders) {
      // For example, orders of 10000 and 5000 with a 1000 refund on the second give 14000.
      int price = (invoiceOrder.getTotalPrice() - invoiceOrder.getRefundAmount());
      totalAmount += price;
    }
    // Formatted once and reused by the confirm dialog.
    sumText = UiUtils.formatPriceTrimmed(totalAmount) + " 元";
    viewDelegate.setSum(sumText);
    // Holds the value saved after a previous personal-title submit.
    headTitle = SessionManager.getInstance().getSetting("invoice_personal_title_head");
    String phone = SessionManager.getInstance().getSetting("invoice_personal_telephone");
    // A saved invoice phone takes priority; otherwise the account phone is used, and with no user
    // info telephone stays null.
    if (!TextUtils.isEmpty(phone)) {
      telephone = phone;
    } else {
      UserInfo userInfo = SessionManager.getInstance().getUserInfo();
      if (userInfo != null) {
        telephone = userInfo.getPhone();
      }
    }
    viewDelegate.updateTitleType(titleType, taxInfo, headTitle, telephone);
    // The loading view stays until fetchData's tax info arrives.
    viewDelegate.showLoadingView();
  }

  @Override
  protected void bindEventListener() {
    super.bindEventListener();
    // All seven close icons share onClick, which clears the matching input.
    viewDelegate.setOnClickListener(this, R.id.tv_submit, R.id.ico_close_1, R.id.ico_close_2, R.id.ico_close_3, R.id.ico_close_4, R.id.ico_close_5, R.id.ico_close_6,
                                    R.id.ico_close_7);
    RadioGroup radioGroup = viewDelegate.get(R.id.radio_group);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        //根据选中的抬头类型刷新抬头信息
        if (checkedId == R.id.rb_company) {
          titleType = InvoiceHeadTitleType.COMPANY.getType();
        } else if (checkedId == R.id.rb_personal) {
          titleType = InvoiceHeadTitleType.PERSONAL.getType();
        } else if (checkedId == R.id.rb_government_unit) {
          titleType = InvoiceHeadTitleType.GOVERN_UNIT.getType();
        } else if (checkedId == R.id.rb_other) {
          titleType = InvoiceHeadTitleType.OTHER.getType();
        }
        // Re-renders with the current taxInfo, which is still null if fetchData has not returned;
        // an unknown checkedId keeps the previous type.
        viewDelegate.updateTitleType(titleType, taxInfo, headTitle, telephone);
      }
    });
  }

  @Override
  protected void fetchData() {
    // On a result the loading view is replaced and taxInfo is kept for later title changes.
    apiService.getTaxInfo()
        .compose(RxHttpUtil.<HttpDataResponse<CommpayTaxInfo>>applyUnitaryTransformer(this))
        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new NormalSubscriber<HttpDataResponse<CommpayTaxInfo>>(this) {
          @Override
          public void onNextResult(HttpDataResponse<CommpayTaxInfo> response) {
            onTaxInfoLoaded(response);
          }

          public void onTaxInfoLoaded(HttpDataResponse<CommpayTaxInfo> responses) {
            viewDelegate.showContent();
            taxInfo = responses.getData();
            viewDelegate.fillTaxInfo(taxInfo);
          }
        });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_submit:
        // The confirmation appears only when every check passes; validateInput also sets email.
        if (validateInput()) {
          showConfirmDialog();
        }
        break;
      case R.id.ico_close_1:
      case R.id.ico_close_2:
      case R.id.ico_close_3:
      case R.id.ico_close_4:
      case R.id.ico_close_5:
      case R.id.ico_close_6:
      case R.id.ico_close_7:
        // The delegate picks which input to clear from the icon id.
        viewDelegate.clearInput(v.getId());
        break;
      default:
        break;
    }
  }

  private void showConfirmDialog() {
    // The summary is built from the current form inputs, not from the request object.
    View view = UiUtils.inflateView(R.layout.layout_confirm_invoice);
    TextView tvHead = ButterKnife.findById(view, R.id.tv_head);
    TextView tvType = ButterKnife.findById(view, R.id.tv_type);
    tvType.setText(isSpecialInvoice ? "电子发票/专用发票" : "电子发票/普通发票");
    tvHead.setText(viewDelegate.getInvoiceTitleName());
    TextView tvPhone = ButterKnife.findById(view, R.id.tv_phone);
    tvPhone.setText(viewDelegate.getInputText(R.id.et_phone));
    LinearLayout llExtra = ButterKnife.findById(view, R.id.ll_extra);
    // Tax number, address, bank and account rows appear for every title type except personal, and
    // empty fields show a placeholder.
    llExtra.setVisibility(titleType != InvoiceHeadTitleType.PERSONAL.getType() ? View.VISIBLE : View.GONE);
    if (titleType != InvoiceHeadTitleType.PERSONAL.getType()) {
      TextView tvTaxCardNum = ButterKnife.findById(view, R.id.tv_tax_num);
      String taxNum = viewDelegate.getInputText(R.id.et_tax_num);
      tvTaxCardNum.setText(TextUtils.isEmpty(taxNum)?"无": taxNum);
      TextView tvAddress = ButterKnife.findById(view, R.id.tv_address);
      String address = viewDelegate.getInputText(R.id.et_address);
      tvAddress.setText(TextUtils.isEmpty(address)?"无": address);
      TextView tvBank = ButterKnife.findById(view, R.id.tv_bank);
      String bank = viewDelegate.getInputText(R.id.et_bank);
      tvBank.setText(TextUtils.isEmpty(bank)?"无": bank);
      TextView tvAccount = ButterKnife.findById(view, R.id.tv_account);
      String account = viewDelegate.getInputText(R.id.et_account);
      tvAccount.setText(TextUtils.isEmpty(account)?"无": account);
    }
    //邮箱
    TextView tvEmail = ButterKnife.findById(view, R.id.tv_email);
    // validateInput set email just before this dialog opened.
    tvEmail.setText(email);
    //总额
    TextView tvSum = ButterKnife.findById(view, R.id.tv_sum);
    tvSum.setText(sumText);
    MaterialDialogHelper.createCustomViewDialog(this, view, "确认提交", new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
        // The positive button submits; the negative button only closes, leaving the form as it was
        // for edits.
        submitInvoice();//提交开票
      }
    }, "返回修改", new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
      }
    });
  }

  //提交开票申请
  private void submitInvoice() {
    //保存邮箱设置
    SessionManager.getInstance().putSetting("invoice_email", email);
    // The email is saved before the request, so it is kept even if the submit fails; personal
    // titles also save the title and phone that initViewData reads back next time.
    if (titleType == InvoiceHeadTitleType.PERSONAL.getType()) {
      SessionManager.getInstance().putSetting("invoice_personal_title_head", viewDelegate.getInvoiceTitleName());
      SessionManager.getInstance().putSetting("invoice_personal_telephone", viewDelegate.getPhone());
    }
    MakeInvoiceRequest makeInvoiceRequest = buildInvoiceRequest(viewDelegate.getInvoiceTitleName(), email);
    // Only a result opens the success dialog; otherwise the page stays open.
    ServiceCreator.createService(CustomerApi.class).makeInvoiceRequest(makeInvoiceRequest)
        .compose(RxHttpUtil.<HttpResponse>applyUnitaryTransformer(this))
        .subscribe(new ProgressSubscriber<HttpResponse>(this) {
          @Override
          public void onNextResult(HttpResponse response) {
            showSubmitSuccessDialog();
          }
        });
  }

  private boolean validateInput() {
    // Checks run in order and stop at the first failure with a toast: title, tax number for
    // companies only, email present, phone, then email format.
    if (TextUtils.isEmpty(viewDelegate.getInvoiceTitleName())) {
      ToastUtils.showToastRes(R.string.invoice_head_not_null);
      return false;
    }

    // Government, other and personal titles may leave the tax number empty.
    if (titleType == InvoiceHeadTitleType.COMPANY.getType() &&
        TextUtils.isEmpty(viewDelegate.getTaxNum())) {
      ToastUtils.showToastRes(R.string.tax_num_not_null_for_company);
      return false;
    }

    // Stored before the remaining checks, so email stays set even if a later check fails.
    email = viewDelegate.getEmailAddress();
    if (TextUtils.isEmpty(email)) {
      ToastUtils.showToastRes(R.string.email_not_null);
      return false;
    }
    if (TextUtils.isEmpty(viewDelegate.getPhone())) {
      ToastUtils.showToastRes(R.string.telephone_not_null);
      return false;
    }

    if (!StringUtils.isEmail(email)) {
      //邮件地址不合法
      ToastUtils.showToastRes(R.string.email_not_valid);
      return false;
    }

    return true;
  }

  private void showSubmitSuccessDialog() {
    MessageDialogFragment.show(this, new MessageDialogFragment.MessageBuilder(COMMIT_OK_DIALOG_TAG)
        .withText("提交成功").setSingleButton(true).setCancelable(false).setType(BaseDialogFragment.DialogBuilder2.DialogType.SUCCESS));
  }

  /**
   * The title name is used as invoiceTitleName and, for non-personal titles, as the company name
   * in the tax info.
   */
  private MakeInvoiceRequest buildInvoiceRequest(String invoiceTitle, String email) {
    MakeInvoiceRequest makeInvoiceRequest = new MakeInvoiceRequest();
    makeInvoiceRequest.setEmail(email);
    makeInvoiceRequest.setInvoiceType(InvoiceType.ELECTRONIC.getCode());
    makeInvoiceRequest.setInvoiceTitleName(invoiceTitle); //抬头名称
    makeInvoiceRequest.setInvoiceAmount(totalAmount);
    makeInvoiceRequest.setTitleType(titleType);
    //除了个人抬头其他都传税务信息
    if (titleType != InvoiceHeadTitleType.PERSONAL.getType()) {
      // Non-personal titles send tax info built from the form, with the top-level phone set to
      // null; personal titles send only the phone.
      CommpayTaxInfo commpayTaxInfo = new CommpayTaxInfo();
      commpayTaxInfo.setAddress(viewDelegate.getAddress());
      commpayTaxInfo.setBank(viewDelegate.getBank());
      commpayTaxInfo.setBankAccount(viewDelegate.getAccount());
      commpayTaxInfo.setCommpayName(viewDelegate.getInvoiceTitleName());
      commpayTaxInfo.setTaxNum(viewDelegate.getTaxNum());
      commpayTaxInfo.setTelephone(viewDelegate.getPhone());
      makeInvoiceRequest.setCommpayTaxInfo(commpayTaxInfo);
      makeInvoiceRequest.setPhone(null);
    } else {
      //个人抬头传telephone
      makeInvoiceRequest.setPhone(viewDelegate.getPhone());
      makeInvoiceRequest.setCommpayTaxInfo(null);
    }
    // Sends category 10 for a special invoice and 0 for an ordinary one.
    makeInvoiceRequest.setInvoiceCategory(isSpecialInvoice ? 10 : 0);
    //发票内容类型设置
    makeInvoiceRequest.setInvoiceContentType(InvoiceContentType.CATEGORY_DETAILS.getCode());
    ArrayList<String> list = new ArrayList<>();
    // Order ids follow the order of the intent's list.
    for (InvoiceRequestOrder invoiceOrder : invoiceOrders) {
      list.add(invoiceOrder.getId());
    }
    makeInvoiceRequest.setOrderIds(list);
    return makeInvoiceRequest;
  }

  @Override
  public void onSingleButtonClick(BaseDialogFragment dialog) {
    String tag = dialog.getDialogTag();
    switch (tag) {
      case COMMIT_OK_DIALOG_TAG:
        // Returns result code 200 to the caller before finishing.
        setResult(200);
        finish();//退出当前页面
        break;
      default:
        break;
    }
  }

  /**
   * Opens the invoice help page from the menu.
   * @param item selected menu item
   * @return whether the item was handled
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The help item opens the invoice Q&A page; other items fall through to super.
    switch (item.getItemId()) {
      case R.id.make_invoice_desc:
        BannerNavigator.openHelpQa(this);
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }
}
