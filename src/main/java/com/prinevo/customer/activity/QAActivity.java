/*
 * Loads and shows the question-and-answer list of one help category, passed as a HelpQACategory in
 * the intent's "data" extra. onCreate takes the title from it, shows a loading view and requests
 * the category detail; the reply switches the delegate to content, empty or error view.
 */
package com.prinevo.customer.activity;

import android.os.Bundle;

import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.HelpQACategory;
import com.prinevo.customer.bean.QAItem;
import com.prinevo.customer.bean.SomeQACategory;
import com.prinevo.customer.delegate.QAActivityViewDelegate;

import java.util.ArrayList;

/**
 * 帮助分类下的问答列表页面
 */
public class QAActivity extends BaseActivityPresenter<QAActivityViewDelegate> {

    @Override
    protected Class<QAActivityViewDelegate> getDelegateClass() {
        return QAActivityViewDelegate.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HelpQACategory categories = getIntent().getParcelableExtra("data");
        viewDelegate.setTitle(categories.getName());
        viewDelegate.showLoadingView();
        // doOnError sends failures to onLoadError, which swaps in the error view before the
        // subscriber sees the error.
        apiService.getHelpCategoryDetail(categories.getId())
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .doOnError(this::onLoadError)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber(this) {

                    @Override
                    public void onNextResult(HttpResponse result) {
                        onQaLoaded((HttpDataResponse<SomeQACategory>) result);
                    }

                    protected void onQaLoaded(HttpDataResponse<SomeQACategory> responses) {
                        ArrayList<QAItem> qaItems = responses.getData().getHelpQas();
                        // A null or empty list shows the empty view instead of an empty content
                        // list.
                        if (qaItems != null && qaItems.size() > 0) {
                            viewDelegate.showContent();
                            viewDelegate.setQaItems(qaItems);
                        } else {
                            viewDelegate.showEmptyView();
                        }
                    }
                });
    }

    /**
     * The throws clause matches the Consumer signature that doOnError needs for this method
     * reference.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        viewDelegate.showErrorView();
    }
}
