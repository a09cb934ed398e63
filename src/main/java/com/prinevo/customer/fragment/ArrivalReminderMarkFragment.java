/*
 * Loads the user's pending arrival reminders for the session's place service store and marks each
 * reminder's product as reminded, with its reminder id. The products are shown in the shared
 * product list. The same reminder list is passed to ArriveReminderManager so its local reminder
 * data follows the server's. Cart state is merged into the products before they are bound.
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
import com.prinevo.customer.util.ArriveReminderManager;
import com.prinevo.customer.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's marked arrival reminders for the current service store.
 * ProductListFragment.newInstance creates it for type 4.
 */
public class ArrivalReminderMarkFragment extends ProductListFragment<ProductInfo>{

	/**
	 * ProductListFragment.fetchData calls this on first load, and the subscriber handles the
	 * response.
	 */
	@Override
	protected void loadData() {
        apiService.getPendingArrivalReminders(SessionManager.getInstance()
                .getPlaceServiceStoreId())
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber(getActivity()) {

                    @Override
                    public void onNextResult(HttpResponse httpResponse) {
                        onDataLoaded((HttpDataListResponse<ArrivalReminderDTO>) httpResponse);
                    }

                    // Unlike the finished-reminder screen, this one lets a non-null but empty list
                    // reach the empty view and updateLoadMoreState.
                    public void onDataLoaded(HttpDataListResponse<ArrivalReminderDTO> httpResponse) {
                        if (httpResponse != null && httpResponse.getDataList() != null) {
                            ArrayList<ProductInfo> result = new ArrayList<>();
                            List<ArrivalReminderDTO> pr = httpResponse.getDataList();
                            if (pr!=null) {
                                for (ArrivalReminderDTO dto : pr) {
                                    ProductInfo info = dto.getProduct();
                                    // These two fields make ProductListFragment treat the product
                                    // as already reminded. A reminder tap on an out-of-stock row
                                    // then cancels through cancelArriveReminder using this id.
                                    info.setArriveReminder(true);
                                    info.setArriveReminderId(dto.getId());
                                    result.add(info);
                                }
                            }

                            // update arrive reminder local data
                            ArriveReminderManager.getInstance().syncReminders(pr);
                            // An empty list shows the empty view. The load-more state is updated
                            // in both cases.
                            if (result.size() > 0) {
                                viewDelegate.showContent();
                                ShoppingCartManager.getInstance().syncProducts(getActivity(), result);
                                adapter.setNewData(result);
                            } else {
                                viewDelegate.showEmptyView();
                            }

                            updateLoadMoreState();
                        }
                    }
                });
	}


	@Override
	protected void initAdapter() {
		super.initAdapter();
        // Follows super.initAdapter, which creates the adapter this call gives an empty-state
        // image and text.
        UiUtils.showEmptyView(getActivity(), R.drawable.empty_product, getString(R.string.no_relative_product),adapter);
	}



}
