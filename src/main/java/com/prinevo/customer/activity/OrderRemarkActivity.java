/*
 * Lets the user edit an order remark and append common remarks to it. The current remark arrives
 * in the "data" extra, and the common remarks of the current service store are fetched into the
 * list. Tapping one appends its content to the text, and commit returns the edited text under
 * "data" with RESULT_OK before finishing.
 */
package com.prinevo.customer.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.RemarkAdapter;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.CommonRemark;
import com.prinevo.customer.delegate.OrderRemarkActivityDelegate;
import com.prinevo.customer.global.SessionManager;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @Description: 选择/书写订单备注
 */
public class OrderRemarkActivity extends BaseActivityPresenter<OrderRemarkActivityDelegate>
		implements BaseQuickAdapter.OnItemClickListener
{
	private RemarkAdapter remarkAdapter;

	@Override protected Class<OrderRemarkActivityDelegate> getDelegateClass()
	{
		return OrderRemarkActivityDelegate.class;
	}

	@Override protected void initViewData()
	{
		super.initViewData();
		String data = getIntent().getStringExtra("data");
		viewDelegate.setRemark(data);
		// Created empty; the fetched list is handed over in onRemarksLoaded.
		remarkAdapter = new RemarkAdapter(null);
		viewDelegate.setAdapter(remarkAdapter);
	}

	@Override protected void bindEventListener()
	{
		super.bindEventListener();
		viewDelegate.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				String remark = viewDelegate.getRemark();
				// The result uses the same "data" key as the incoming extra, so the caller passes
				// and reads the remark under one key.
				Intent data = new Intent();
				data.putExtra("data", remark);
				setResult(RESULT_OK, data);
				finish();
			}
		}, R.id.tv_commit);
		remarkAdapter.setOnItemClickListener(this);
	}

	@Override protected void fetchData()
	{
		String storeId = SessionManager.getInstance().getCurrentServiceStoreId();
		apiService.getOrderRemarks(storeId).compose(RxHttpUtil.applyUnitaryTransformer(this))
			.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<HttpResponse>(this)
		{
			@Override public void onNextResult(HttpResponse response)
			{
				onRemarksLoaded((HttpDataListResponse<CommonRemark>) response);
			}

			public void onRemarksLoaded(HttpDataListResponse<CommonRemark> response)
			{
				List<CommonRemark> remarks = response.getDataList();
				remarkAdapter.setNewData(remarks);
			}
		});
	}

	/**
	 * 点击常用备注，追加到备注内容
	 **/
	@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position)
	{
		// Appends rather than replaces, so several common remarks can be combined with typed text.
		CommonRemark item = remarkAdapter.getData().get(position);
		viewDelegate.appendRemark(item.getContent());
	}
}
