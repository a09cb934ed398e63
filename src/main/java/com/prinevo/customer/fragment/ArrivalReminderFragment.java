/*
 * Fetches the finished arrival reminders for the session's place service store and unwraps each
 * reminder into its ProductInfo. The products are shown through the shared list that
 * ProductListFragment builds. Cart state is merged into the products before they are bound, and
 * the load-more footer is closed after each non-empty response.
 */
package com.prinevo.customer.fragment;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.ArrivalReminderDTO;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists products from the arrival-reminder endpoint for the current place's service store.
 * ProductListFragment.newInstance creates it for type 5.
 */
public class ArrivalReminderFragment extends ProductListFragment<ProductInfo>{

	/**
	 * ProductListFragment.fetchData calls this on first load. Results reach the subscriber instead
	 * of being returned, and applyUnitaryTransformer(this) applies the shared request setup for
	 * this fragment.
	 */
	@Override
	protected void loadData() {
        apiService.getFinishedArrivalReminders(SessionManager.getInstance().getPlaceServiceStoreId())
		        .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber(getActivity()){
                    @Override
                    public void onNextResult(HttpResponse httpResponse) {
                        onDataLoaded((HttpDataListResponse<ArrivalReminderDTO>)httpResponse);
                    }

                    // Only a non-null response with at least one entry changes the screen. A null
                    // or empty list leaves the current view and the load-more state as they were.
                    public void onDataLoaded(HttpDataListResponse<ArrivalReminderDTO> httpResponse){
                        if(httpResponse!=null&& httpResponse.getDataList()!=null&& httpResponse.getDataList().size()>0){
                            ArrayList<ProductInfo> result = new ArrayList<>();
                            List<ArrivalReminderDTO> pr = httpResponse.getDataList();
                            if (pr!=null&&pr.size()!=0) {
                                for (ArrivalReminderDTO dto : pr) {
                                    result.add(dto.getProduct());
                                }
                            }

                            if(result.size()>0){
                                viewDelegate.showContent();
                                // Cart state is synced into the products before setNewData binds them
                                // to rows.
                                ShoppingCartManager.getInstance().syncProducts(getActivity(),result);
                                adapter.setNewData(result);
                            }else {
                                viewDelegate.showEmptyView();
                            }

                            // Runs after both branches, so the adapter's load-more footer is
                            // settled whether rows were shown or not.
                            updateLoadMoreState();
                        }
                    }
                });
	}

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Must run after super.initAdapter, because that call creates the adapter given the
        // empty-state image and text here.
        UiUtils.showEmptyView(getActivity(), R.drawable.empty_product, getString(R.string.no_relative_product),adapter);
    }

}
