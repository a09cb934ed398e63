/*
 * Lists help question categories and opens an online chat. onCreate requests the categories with a
 * progress subscriber and hands the list to the view delegate. Tapping a category opens QAActivity
 * for it, and the online-service row opens a chat through MeiqiaUtils.
 */
package com.prinevo.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.HelpQACategory;
import com.prinevo.customer.delegate.HelpAndFeedBackActivityViewDelegate;
import com.prinevo.customer.util.MeiqiaUtils;

import java.util.List;

public class HelpAndFeedBackActivity extends BaseActivityPresenter<HelpAndFeedBackActivityViewDelegate> implements View.OnClickListener {
    @Override
    protected Class<HelpAndFeedBackActivityViewDelegate> getDelegateClass() {
        return HelpAndFeedBackActivityViewDelegate.class;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // Only the online-service row is handled in onClick; list taps go through the item
        // listener below.
        viewDelegate.get(R.id.ll_online_service).setOnClickListener(this);
        //列表点击事件
        RecyclerView recyclerView = viewDelegate.get(R.id.recyclerView);
        // The touch listener reports the adapter position, which is used to fetch the tapped
        // category.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every adapter item is a HelpQACategory, as set through
                // setCategories.
                HelpQACategory category = (HelpQACategory) adapter.getItem(position);
                QAActivity.start(HelpAndFeedBackActivity.this, QAActivity.class, category);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_online_service:
                MeiqiaUtils.openChat(HelpAndFeedBackActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts in onCreate after super.onCreate, so each new instance fetches again;
        // results arrive through the ProgressSubscriber.
        apiService.getHelpCategories()
                .compose(RxHttpUtil.applyUnitaryTransformer(HelpAndFeedBackActivity.this))
                .subscribe(new ProgressSubscriber(this) {
                    @Override
                    public void onNextResult(HttpResponse response) {
                        // The untyped response is cast to a list response of categories.
                        showCategories((HttpDataListResponse<HelpQACategory>) response);
                    }

                    public void showCategories(HttpDataListResponse<HelpQACategory> response) {
                        // The whole list goes to the delegate as returned, with no filtering.
                        List<HelpQACategory> categories = response.getDataList();
                        viewDelegate.setCategories(categories);
                    }
                });
    }
}
