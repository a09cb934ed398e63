/*
 * Shows the account page: the cached and then fresh user profile, order counts, usable coupon
 * count and an unread chat badge, and routes each tapped entry to its screen. Every ppResume calls
 * loadData, which either starts three independent requests or switches the view to its logged-out
 * state; login and logout events refresh or clear the view in between. A local broadcast receiver,
 * registered in bindEventListener and unregistered in onDestroy, turns new-message broadcasts into
 * onMessage calls that query the chat SDK and set the badge. Result handlers check viewDelegate
 * for null before writing to it.
 */
package com.prinevo.customer.fragment;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.GoodNeighborActivity;
import com.prinevo.customer.activity.HelpAndFeedBackActivity;
import com.prinevo.customer.activity.InvoiceActivity;
import com.prinevo.customer.activity.AccountManagerActivity;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MyCollectionOftenBuyActivity;
import com.prinevo.customer.activity.MyCouponActivity;
import com.prinevo.customer.activity.MyOrderActivity;
import com.prinevo.customer.activity.MyReceiverActivity;
import com.prinevo.customer.activity.ProductArriveReminderActivity;
import com.prinevo.customer.activity.QAActivity;
import com.prinevo.customer.activity.RecruitActivity;
import com.prinevo.customer.activity.SettingActivity;
import com.prinevo.customer.activity.SharePupuActivity;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.HelpQACategory;
import com.prinevo.customer.bean.OrdersCount;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.bean.bus_event.LoginSuccessEvent;
import com.prinevo.customer.bean.bus_event.LogoutSuccessEvent;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.receiver.MeiqiaListenerAdapter;
import com.prinevo.customer.util.MeiqiaUtils;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.delegate.MineFragmentViewDelegate;

import java.util.List;

public class MineFragment extends PageLogFragment<MineFragmentViewDelegate> implements View.OnClickListener
		, MeiqiaListenerAdapter.MessageCallback {
	/**
	 * Created in bindEventListener; onDestroy unregisters this same instance, so it must stay the
	 * one that was registered.
	 */
	private MeiqiaListenerAdapter newMessageReceiver;
	public static MineFragment newInstance() {
		return new MineFragment();
	}

	@Override
	protected Class<MineFragmentViewDelegate> getDelegateClass() {
		return MineFragmentViewDelegate.class;
	}

	@Override
	protected void bindEventListener() {
		super.bindEventListener();
        // Every view id that onClick handles must be listed here, because an id missing from this
        // call never reaches onClick.
        viewDelegate.setOnClickListener(this, R.id.tv_login_reg, R.id.ll_all_order
				, R.id.rl_wait_pay, R.id.rl_wait_receive, R.id.rl_wait_rating
				, R.id.rl_receive_address, R.id.rl_coupon
				, R.id.rl_my_collection_often_buy, R.id.rl_product_arrive_reminder, R.id.rl_good_neighbor
				, R.id.rl_deliver_time_hint, R.id.rl_online_service, R.id.rl_service
				, R.id.rl_invoice, R.id.rl_pupu_recruit, R.id.rl_pupuinfo
				, R.id.rl_exit, R.id.iv_setting, R.id.header_img, R.id.ll_nickname_telnum);

		// Only broadcasts with this exact action reach the receiver, which forwards them to
		// onMessage through the MessageCallback passed as this.
		IntentFilter filter = new IntentFilter();
		filter.addAction("new_msg_received_action");
		newMessageReceiver = new MeiqiaListenerAdapter(this);
		// Registration is local to the app process and lasts until onDestroy unregisters the
		// receiver.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newMessageReceiver, filter);
	}

	@Override
	protected void onLoginSuccess(LoginSuccessEvent event) {
		super.onLoginSuccess(event);
		// Passing false shows only the cached profile, with no HTTP fetch; order and coupon counts
		// are not reloaded here and wait for the next ppResume.
		loadUserInfo(false);
	}

	@Override
	protected void onLogoutSuccess(LogoutSuccessEvent event) {
		super.onLogoutSuccess(event);
		viewDelegate.showLoggedOut();
	}

	@Override
	public void ppResume() {
		super.ppResume();
		// Reloads all account data on every resume, so counts changed on other screens appear when
		// the user returns.
		loadData();
	}

	@Override
	public void logPageVisible() {
		super.logPageVisible();
		// When no delegate exists yet, the banner load is skipped.
		if (viewDelegate != null) {
			viewDelegate.loadBanner();
		}
	}

	/**
	 * When logged in, the three requests run concurrently and their results land in any order,
	 * each updating its own part of the view.
	 */
	private void loadData() {
        if (SessionManager.getInstance().isLoggedIn()) {
            loadUserInfo(true);
            loadOrdersCount();
            loadCouponCount();
        } else {
            viewDelegate.showLoggedOut();
        }
	}

	/**
	 * Runs in two phases: the cached profile is read on the io scheduler and shown on the main
	 * thread, and then, if requested, an HTTP fetch overwrites both the display and the cache. The
	 * value 1 only triggers the chain and is ignored by getCachedUserInfo. The cache read is
	 * disposed on the DESTROY event.
	 */
	private void loadUserInfo(boolean updateWithHttpResp) {
		Observable.just(1)
				.flatMap(MineFragment::getCachedUserInfo)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
				.subscribe(this::updateUserInfo, MineFragment::ignoreError);
		// The HTTP onError is empty, so a failed fetch leaves the cached profile on screen.
		if (updateWithHttpResp) {
			apiService.getUserInfo()
					.compose(RxHttpUtil.applyUnitaryTransformer(this))
					.subscribe(new NormalSubscriber(getContext()) {
						@Override
						public void onNextResult(HttpResponse response) {
							handleUserInfo((HttpDataResponse<UserInfo>) response);
						}

						@Override
						public void onError(Throwable e) {
						}

						// Saving the server copy means the next cached read, for example after
						// login, returns this data.
						public void handleUserInfo(HttpDataResponse<UserInfo> response) {
							if (viewDelegate != null) {
								viewDelegate.showUserInfo(response.getData());
								SessionManager.getInstance().saveUserInfo(response.getData());
							}
						}
					});
		}
	}

	/**
	 * With no cached profile the result is empty, so updateUserInfo is not called and the view
	 * keeps whatever it showed before.
	 */
	private static ObservableSource<UserInfo> getCachedUserInfo(Integer integer) throws Exception {
		UserInfo info = SessionManager.getInstance().getUserInfo();
		if (info != null) {
			return Observable.just(info);
		}
		return Observable.empty();
	}

	private void updateUserInfo(UserInfo userInfo) throws Exception {
		if (viewDelegate != null) {
			viewDelegate.showUserInfo(userInfo);
		}
	}

	/**
	 * Passing an error consumer keeps a failed cache read from reaching RxJava's global error
	 * handler.
	 */
	private static void ignoreError(Throwable throwable) throws Exception {}

	/**
	 * Passes 0L and the time from ServerTimeUtils as the two arguments; a null or empty list
	 * leaves the previously shown counts unchanged.
	 */
	private void loadOrdersCount() {
		apiService.getOrdersCount(0L, ServerTimeUtils.getServerTime(false))
				.compose(RxHttpUtil.applyUnitaryTransformer(this))
				.subscribe(new NormalSubscriber(getContext()) {
					@Override
					public void onNextResult(HttpResponse response) {
						handleOrdersCount((HttpDataListResponse<OrdersCount>) response);
					}

					@Override
					public void onError(Throwable e) {
					}

					public void handleOrdersCount(HttpDataListResponse<OrdersCount> response) {
						List<OrdersCount> data = response.getDataList();
						if (data != null && data.size() > 0) {
							if (viewDelegate != null) {
								viewDelegate.showOrdersCount(data);
							}
						}
					}
				});
	}

	/**
	 * The count comes from the pager's total item count, not from the returned list, so the page
	 * size does not limit it; a missing response or pager shows 0.
	 */
	private void loadCouponCount() {
		apiService.getCoupons(1, 1).compose(RxHttpUtil.applyUnitaryTransformer(this))
				.subscribe(new NormalSubscriber(getContext()) {
					@Override
					public void onNextResult(HttpResponse resp) {
						handleCouponCount((HttpDataListResponse<Coupon>) resp);
					}

					@Override
					public void onError(Throwable e) {
					}

					public void handleCouponCount(HttpDataListResponse<Coupon> resp) {
						int usable = 0;
						if (resp != null && resp.getPager() != null) {
							usable = resp.getPager().getTotalItemCount();
						}
						if (viewDelegate != null) {
							viewDelegate.showUsableCouponNum(usable);
						}
					}
				});
	}

	/**
	 * Entries that need an account open LoginActivity instead when the user is not logged in. The
	 * order entries pass 0 for all orders, 1 for wait-pay, 2 for wait-receive and 3 for
	 * wait-rating.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_login_reg:
				BaseActivityPresenter.launch(getActivity(), LoginActivity.class);
				break;
			case R.id.ll_all_order:
				if (SessionManager.getInstance().isLoggedIn()) {
					BaseActivityPresenter.launch(getActivity(), MyOrderActivity.class, 0);
				} else {
					BaseActivityPresenter.launch(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.rl_wait_pay:
				if (SessionManager.getInstance().isLoggedIn()) {
					BaseActivityPresenter.launch(getActivity(), MyOrderActivity.class, 1);
				} else {
					BaseActivityPresenter.launch(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.rl_wait_receive:
				if (SessionManager.getInstance().isLoggedIn()) {
					BaseActivityPresenter.launch(getActivity(), MyOrderActivity.class, 2);
				} else {
					BaseActivityPresenter.launch(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.rl_wait_rating:
				if (SessionManager.getInstance().isLoggedIn()) {
					BaseActivityPresenter.launch(getActivity(), MyOrderActivity.class, 3);
				} else {
					BaseActivityPresenter.launch(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.rl_receive_address:
				if (SessionManager.getInstance().isLoggedIn()) {
					BaseActivityPresenter.launch(getActivity(), MyReceiverActivity.class);
				} else {
					BaseActivityPresenter.launch(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.rl_coupon:
				if (SessionManager.getInstance().isLoggedIn()) {
					BaseActivityPresenter.launch(getActivity(), MyCouponActivity.class);
				} else {
					BaseActivityPresenter.launch(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.rl_my_collection_often_buy:
				if (SessionManager.getInstance().isLoggedIn()) {
					BaseActivityPresenter.launch(getActivity(), MyCollectionOftenBuyActivity.class);
				} else {
					BaseActivityPresenter.launch(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.rl_product_arrive_reminder:
				if (SessionManager.getInstance().isLoggedIn()) {
					BaseActivityPresenter.launch(getActivity(), ProductArriveReminderActivity.class);
				} else {
					BaseActivityPresenter.launch(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.rl_good_neighbor:
				GoodNeighborActivity.launch(getActivity(), GoodNeighborActivity.class);
				break;
			case R.id.rl_deliver_time_hint:
				// Opens the QA screen directly on one fixed category, built from a hard-coded name
				// and id instead of being fetched.
				HelpQACategory category = new HelpQACategory();
				category.setName("配送问题");
				category.setId("f31df073-237f-4740-91a2-f88a3859ed06");
				BaseActivityPresenter.launch(getActivity(), QAActivity.class, category);
				break;
			case R.id.rl_online_service:
				// Clears the badge before opening the chat; onMessage sets it again when new
				// messages arrive.
				viewDelegate.showOnlineMsgCount(0);
				MeiqiaUtils.openChatWithOrder(getActivity());
				break;
			case R.id.rl_service:
				BaseActivityPresenter.launch(getActivity(), HelpAndFeedBackActivity.class);
				break;
			case R.id.rl_invoice:
				if (SessionManager.getInstance().isLoggedIn()) {
					BaseActivityPresenter.launch(getActivity(), InvoiceActivity.class);
				} else {
					BaseActivityPresenter.launch(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.rl_pupu_recruit:
				BaseActivityPresenter.launch(getActivity(), RecruitActivity.class);
				break;
			case R.id.rl_pupuinfo:
				BaseActivityPresenter.launch(getActivity(), SharePupuActivity.class);
				break;
			case R.id.iv_setting:
				SettingActivity.launch(getActivity(), SettingActivity.class);
				break;
			case R.id.header_img:
			case R.id.ll_nickname_telnum:
				// Tapping the avatar or the name row opens account management when logged in, and
				// login otherwise.
				BaseActivityPresenter.launch(getActivity(), SessionManager.getInstance().isLoggedIn()
						? AccountManagerActivity.class : LoginActivity.class);
				break;
			case R.id.rl_exit:
				// Only ends the session here; this case does no navigation.
				SessionManager.getInstance().logout();
				break;
		}
	}

	/**
	 * The broadcast message itself is not used; the badge is set from the size of the list the SDK
	 * returns. A null or empty list leaves the badge as it was, and failures are ignored.
	 */
	@Override
	public void onMessage(com.meiqia.meiqiasdk.model.BaseMessage meiqiaMessage) {
		MeiqiaUtils.setMessageListener(getActivity(), new com.meiqia.core.callback.OnGetMessageListCallback() {
			@Override
			public void onSuccess(List<com.meiqia.core.bean.MQMessage> list) {
				if (viewDelegate != null && list != null && list.size() > 0) {
					viewDelegate.showOnlineMsgCount(list.size());
				}
			}

			@Override
			public void onFailure(int i, String s) {

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in bindEventListener, so broadcasts stop reaching this
		// fragment after it is destroyed.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newMessageReceiver);
	}
}
