/*
 * Shows one order's details and drives the actions on it. The order id comes from the intent's
 * "data" extra; loadOrder fetches the order, stores it in the order field and then loads its
 * comment, and most click handlers read that field. Courier location requests fill the latitude
 * and longitude fields and userLatLng, which the map, expand and reset callbacks reuse. A one-shot
 * location client may replace the receiver position with the device's own fix. Cancellations and
 * payment results are posted as OrderListRefreshEvent, and incoming events with the handled
 * actions reload the order.
 */
package com.prinevo.customer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.CommentTagAdapter;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.bus_event.OrderListRefreshEvent;
import com.prinevo.customer.bean.order.CommentResult;
import com.prinevo.customer.bean.order.CommentTag;
import com.prinevo.customer.bean.order.Coordinate;
import com.prinevo.customer.bean.order.CoordinateAndDistance;
import com.prinevo.customer.bean.order.LogisticsTask;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.delegate.OrderDetailActivityViewDelegate;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.MapUtils;
import com.prinevo.customer.util.MeiqiaUtils;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;
import com.prinevo.customer.view.order.OrderDetailBehavior;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * @Description: 订单详情
 */
public class OrderDetailActivity extends BaseActivityPresenter<OrderDetailActivityViewDelegate>
		implements View.OnClickListener, BaiduMap.OnMapClickListener, OrderDetailBehavior.ExpandListener
{

	/**
	 * Dialog tags are matched in onMessage to decide what each dialog's positive button does.
	 */
	private static final String CANCEL_ORDER_DIALOG_TAG = "CANCEL_ORDER_DIALOG";
	private static final String COPY_OK_DIALOG_TAG = "COPY_OK_DIALOG";
	/**
	 * Bundle key under which orderCreateTime survives activity recreation.
	 */
	private static final String CREATE_TIME_KEY = "key_order_create_time";

	private String orderId;
	private Order order;
	/**
	 * True when started with the boolean "extra" set; back navigation then opens the main screen
	 * at index 4 instead of just finishing.
	 */
	private boolean fromPayResult;
	//骑手经纬度
	private double latitude;
	/**
	 * Both courier coordinates stay 0 until a courier location with positive latitude and
	 * longitude arrives; the map callbacks use them as they are.
	 */
	private double longitude;
	private LocationClient locationClient;
	private BDLocationListener locationListener;
	/**
	 * Receiver position, set from the order by refreshMap, onExpand or onReset, and replaced by
	 * the device fix only when that fix lies within 500 m of it.
	 */
	private LatLng userLatLng;
	/**
	 * Cached from the loaded order and saved in the instance state so the payment countdown can be
	 * restarted after returning from the pay screen.
	 */
	private long orderCreateTime;

	@Override protected Class<OrderDetailActivityViewDelegate> getDelegateClass()
	{
		return OrderDetailActivityViewDelegate.class;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		// Restored before super.onCreate so the value is already set when the base class setup
		// runs.
		if (savedInstanceState != null)
		{
			orderCreateTime = savedInstanceState.getLong(CREATE_TIME_KEY);
		}
		super.onCreate(savedInstanceState);
	}

	@Override protected void onSaveInstanceState(Bundle outState)
	{
		outState.putLong(CREATE_TIME_KEY, orderCreateTime);
		super.onSaveInstanceState(outState);
	}

	@Override protected void subscribeEvent()
	{
		super.subscribeEvent();
		RxRelayBus.toObservable(OrderListRefreshEvent.class, this)
			.subscribe(event -> onRefreshEvent(event));
	}

	/**
	 * Actions 4 to 7 reload the order; this activity itself posts 4 after a successful payment and
	 * 5 after a cancellation, so its own actions refresh this screen too. Other actions are
	 * ignored.
	 */
	private void onRefreshEvent(OrderListRefreshEvent event)
	{
		switch (event.getAction())
		{
			case 4:
			case 5:
			case 6:
			case 7:
				loadOrder();
				break;
		}
	}

	@Override protected void bindEventListener()
	{
		super.bindEventListener();
		viewDelegate.setOnClickListener(this, R.id.iv_back, R.id.ico_back, R.id.icon_refresh,
			R.id.tv_service, R.id.iv_service, R.id.tv_one_more_order, R.id.tv_cancel_order,
			R.id.tv_go_pay, R.id.tv_contact_ride, R.id.tv_courier_phone, R.id.iv_invite_neighbor,
			R.id.tv_rating, R.id.tv_copy, R.id.iv_phone);
	}

	@Override protected void initViewData()
	{
		super.initViewData();
		// The "data" extra carries the order id; loadOrder reads it again from the intent on every
		// load.
		orderId = getIntent().getStringExtra("data");
		fromPayResult = getIntent().getBooleanExtra("extra", false);
		OrderDetailBehavior behavior = viewDelegate.getBehavior();
		behavior.setExpandListener(this);
		// Pulling the bottom sheet reloads the whole order, not only the courier position.
		behavior.setRefreshListener(new OrderDetailBehavior.RefreshListener()
		{
			@Override public void onRefresh()
			{
				loadOrder();
			}
		});
		viewDelegate.setupViews();
	}

	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ico_back:
			case R.id.iv_back:
				goBack();
				break;
			case R.id.icon_refresh:
				viewDelegate.startRefreshAnimation();
				// The refresh icon reloads only the courier location and passes true, so the info
				// window is shown with the marker.
				loadCourierLocation(true);
				break;
			case R.id.iv_invite_neighbor:
				GoodNeighborActivity.launch(this,GoodNeighborActivity.class);
				break;
			case R.id.iv_phone:
			case R.id.tv_courier_phone:
				callCourier();
				break;
			case R.id.iv_service:
			case R.id.tv_service:
				openService();
				break;
			case R.id.tv_cancel_order:
				// Status 0 opens the cancel confirmation here; any other status goes to the
				// charge-back screen with the order id and total price.
				int orderStatus = viewDelegate.getOrderStatus();
				if (orderStatus == 0)
				{
					showCancelDialog();
				} else
				{
					ChargeBackOrderActivity.launch(this,ChargeBackOrderActivity.class,order.getId(), order.getTotalPrice());
				}
				break;
			case R.id.tv_contact_ride:
				callCourier();
				break;
			case R.id.tv_copy:
				if (order != null)
				{
					// The success dialog appears only when the clipboard copy reports success.
					if (AppUtils.copyToClipboard(order.getOrderNum()))
					{
						showCopySuccessDialog();
					}
				}
				break;
			case R.id.tv_go_pay:
				// The payment countdown is stopped before leaving; onActivityResult restarts it
				// when payment did not succeed.
				viewDelegate.cancelCountDown();
				// 继续支付
				ContinuePayActivity.launch(this, ContinuePayActivity.class, order, true, 0);
				break;
			case R.id.tv_one_more_order:
				ShoppingCartManager.getInstance().clearOrderItems(order);
				MainPresenterActivity.start(this, 3);
				break;
			case R.id.tv_rating:
				// 评价
				RatingActivity.launch(this, RatingActivity.class, orderId);
				break;
			default:
				break;
		}
	}

	private void showCopySuccessDialog()
	{
		MessageDialogFragment.show(this,
				new MessageDialogFragment.MessageBuilder(COPY_OK_DIALOG_TAG).withText("订单号复制成功！")
					.setCancelable(true)
					.setSingleButton(false)
					.setPositiveText("联系客服")
					.setType(BaseDialogFragment.DialogBuilder2.DialogType.SUCCESS));
	}

	private void openService()
	{
		if (order != null)
		{
			MeiqiaUtils.openChatWithPermissionCheck(this, order);
		}
	}

	private void goBack()
	{
		if (fromPayResult)
		{
			MainPresenterActivity.start(this, 4);
		} else
		{
			finish();
		}
	}

	@Override protected void fetchData()
	{
		// The loading view is shown only on the first fetch; later reloads keep the current
		// content until they finish.
		viewDelegate.showLoadingView();
		loadOrder();
	}

	@Override protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent is needed because loadOrder re-reads the order id from getIntent(); without it
		// the previous order would be reloaded.
		setIntent(intent);
		loadOrder();
	}

	/** 加载订单详情 */
	private void loadOrder()
	{
		// Re-read on each load so a new intent delivered through onNewIntent switches the shown
		// order.
		orderId = getIntent().getStringExtra("data");
		apiService.getOrderDetail(orderId).compose(RxHttpUtil.applyUnitaryTransformer(this))
			.doOnError(error -> onLoadError(error))
			.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new NormalSubscriber<HttpResponse>(this)
		{
			// A failed response still restores the content and collapses the sheet, then falls
			// back to the base subscriber's error handling.
			@Override public boolean onNextError(HttpResponse response)
			{
				return onOrderLoadFailed((HttpDataResponse<Order>) response);
			}

			@Override public void onNextResult(HttpResponse response)
			{
				onOrderLoaded((HttpDataResponse<Order>) response);
			}

			public void onOrderLoaded(HttpDataResponse<Order> response)
			{
				viewDelegate.showContent();
				// The order must be stored before loadComments, which checks order.isComment().
				order = response.getData();
				orderCreateTime = order.getTimeCreate();
				viewDelegate.collapseSheet();
				loadComments();
				viewDelegate.bindOrder(order);
			}

			public boolean onOrderLoadFailed(HttpDataResponse<Order> response)
			{
				viewDelegate.showContent();
				viewDelegate.collapseSheet();
				return super.onNextError(response);
			}
		});
	}

	/**
	 * Stream errors leave the loading state the same way a failed response does, so the screen
	 * does not stay on the loading view.
	 */
	private void onLoadError(Throwable throwable) throws Exception
	{
		viewDelegate.showContent();
		viewDelegate.collapseSheet();
	}

	/** 加载评论详情 */
	private void loadComments()
	{
		// Only orders that have a comment fetch it; otherwise no comment is bound.
		if (order != null && order.isComment())
		{
			apiService.getOrderComment(orderId).compose(RxHttpUtil.applyUnitaryTransformer(this))
				.subscribe(new NormalSubscriber<HttpResponse>(this)
				{
					@Override public void onNextResult(HttpResponse response)
					{
						onCommentLoaded((HttpDataResponse<CommentResult>) response);
					}

					public void onCommentLoaded(HttpDataResponse<CommentResult> response)
					{
						CommentResult result = response.getData();
						List<CommentTag> commentTags = result.getCommentTags();
						CommentTagAdapter adapter = null;
						if (commentTags != null && commentTags.size() > 0)
						{
							// Every returned tag is marked selected so the adapter shows them all
							// as chosen; with no tags the adapter stays null and bindComment
							// receives null.
							for (CommentTag commentTag : commentTags) {
								commentTag.setSelected(true);
							}
							adapter = new CommentTagAdapter(commentTags);
						}
						viewDelegate.bindComment(result, adapter);
					}
				});
		}
	}

	/** 确认取消订单弹窗 */
	private void showCancelDialog()
	{
		MessageDialogFragment.show(this,
				new MessageDialogFragment.MessageBuilder(CANCEL_ORDER_DIALOG_TAG).withText("您确定要取消订单吗？")
					.setPositiveText("取消订单")
					.setSingleButton(false)
					.setNegativeText("点错了")
					.setType(BaseDialogFragment.DialogBuilder2.DialogType.QUERY));
	}

	/**
	 * Fetches the courier's position; keepMap is forwarded to refreshMap as its info window flag.
	 * A missing coordinate hides the map views.
	 */
	public void loadCourierLocation(final boolean keepMap)
	{
		apiService.getOrderLocation(orderId).compose(RxHttpUtil.applyUnitaryTransformer(this))
			.doOnError(new Consumer<Throwable>()
			{
				@Override public void accept(Throwable throwable) throws Exception
				{
					handleError(throwable);
				}

				public void handleError(Throwable throwable) throws Exception
				{
					viewDelegate.stopRefreshAnimation();
				}
			})
			.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new NormalSubscriber<HttpResponse>(this)
		{
			@Override public boolean onNextError(HttpResponse response)
			{
				return onLocationLoadFailed((HttpDataResponse<CoordinateAndDistance>) response);
			}

			@Override public void onNextResult(HttpResponse response)
			{
				onLocationLoaded((HttpDataResponse<CoordinateAndDistance>) response);
			}

			public void onLocationLoaded(HttpDataResponse<CoordinateAndDistance> response)
			{
				viewDelegate.stopRefreshAnimation();
				CoordinateAndDistance data = response.getData();
				if (data == null || data.getCoordinate() == null)
				{
					viewDelegate.hideMapViews();
					return;
				}
				Coordinate coordinate = data.getCoordinate();
				// Zero or negative values count as no position, for example latitude 0 with any
				// longitude hides the map.
				if (coordinate.getLat_y() > 0 && coordinate.getLng_x() > 0)
				{
					latitude = coordinate.getLat_y();
					longitude = coordinate.getLng_x();
					// 地图
					refreshMap(data, keepMap);
					// 开始定位获取收货人位置
					startLocating(data);
				} else
				{
					viewDelegate.hideMapViews();
				}
			}

			public boolean onLocationLoadFailed(HttpDataResponse<CoordinateAndDistance> response)
			{
				viewDelegate.stopRefreshAnimation();
				return super.onNextError(response);
			}
		});
	}

	private void startLocating(CoordinateAndDistance data)
	{
		// Any previous client is unregistered and stopped so repeated refreshes never leave two
		// listeners reporting.
		if (locationClient != null)
		{
			if (locationListener != null)
			{
				locationClient.unRegisterLocationListener(locationListener);
			}
			locationClient.stop();
		}
		locationClient = new LocationClient(this);
		locationListener = new BDLocationListener()
		{
			// 定位完成回调方法！
			@Override public void onReceiveLocation(BDLocation bdLocation)
			{
				// Stopping on the first callback makes each location request one-shot.
				if (locationClient != null)
				{
					locationClient.stop();
				}
				if (MapUtils.isLocationValid(bdLocation))
				{
					// These locals shadow the courier fields only inside this block; the marker
					// call below uses the courier coordinates from the fields.
					double latitude = bdLocation.getLatitude();
					double longitude = bdLocation.getLongitude();
					LatLng bdPos = new LatLng(latitude, longitude);
					double distanceMeters = MapUtils.getDistanceMeters(bdPos, userLatLng);
					// Example: a fix 120 m from the receiver position replaces userLatLng; a fix 2
					// km away is ignored and the order's position is kept.
					if (distanceMeters < 500)
					{
						userLatLng = bdPos;
					}
				}
				// 地图
				viewDelegate.showDistanceMarker(data.getDistance(), latitude, longitude, userLatLng,
						true);
			}
		};
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Requests bd09ll coordinates; the fix is compared with userLatLng directly, without
		// conversion.
		option.setCoorType("bd09ll");
		LogUtils.error("locationMode: " + option.getLocationMode());
		locationClient.setLocOption(option);
		locationClient.start();
	}

	private void refreshMap(CoordinateAndDistance data, boolean showInfoWindow)
	{
		// Resets the receiver position from the order on every courier refresh, dropping an
		// earlier device fix until startLocating resolves a new one.
		userLatLng = MapUtils.getReceiverPosition(order);
		viewDelegate.showDistanceMarker(data.getDistance(), latitude, longitude, userLatLng,
				showInfoWindow);
	}

	/** 给快递员打电话 */
	private void callCourier()
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		// No call is started when the order has no logistics task.
		LogisticsTask logisticsTasks = order.getLogisticsTasks();
		if (logisticsTasks != null)
		{
			intent.setData(Uri.parse("tel:" + logisticsTasks.getExecuterPhone()));
			startActivity(intent);
		}
	}

	/**
	 * The resume, pause and destroy hooks forward to the view delegate, each null-checked first.
	 */
	@Override public void ppResume()
	{
		super.ppResume();
		if (viewDelegate != null)
		{
			viewDelegate.onResume();
		}
	}

	@Override public void ppRause()
	{
		super.ppRause();
		if (viewDelegate != null)
		{
			viewDelegate.onPause();
		}
	}

	@Override public void ppDestroy()
	{
		super.ppDestroy();
		if (viewDelegate != null)
		{
			viewDelegate.destroyViews();
		}
		// Releases the location client so its listener no longer reports after the screen is gone.
		if (locationClient != null)
		{
			if (locationListener != null)
			{
				locationClient.unRegisterLocationListener(locationListener);
			}
			locationClient.stop();
			locationClient = null;
		}
	}

	@Override public boolean onMapPoiClick(MapPoi mapPoi)
	{
		return false;
	}

	/**
	 * Any tap on the map opens the courier map with the order's logistics task.
	 */
	@Override public void onMapClick(LatLng latLng)
	{
		// map被点击
		CourierMapActivity.launch(this,CourierMapActivity.class,order.getLogisticsTasks());
	}

	/**
	 * Both map modes fall back to the order's receiver position when none is set yet, and use the
	 * courier fields even while they are still 0.
	 */
	@Override public void onExpand()
	{
		// 成为大屏
		if (userLatLng == null)
		{
			userLatLng = MapUtils.getReceiverPosition(order);
		}
		if (viewDelegate != null)
		{
			viewDelegate.showRouteMap(latitude, longitude, userLatLng);
		}
	}

	/**
	 * Same fallback as onExpand, but shows the smaller neighbour map instead of the route.
	 */
	@Override public void onReset()
	{
		// 成为中小屏
		if (userLatLng == null)
		{
			userLatLng = MapUtils.getReceiverPosition(order);
		}
		if (viewDelegate != null)
		{
			viewDelegate.showNeighborMap(latitude, longitude, userLatLng);
		}
	}

	@Override public void onMessage(BaseDialogFragment dialogFragment)
	{
		// Positive buttons of both dialogs land here; the tag tells them apart, so the copy
		// dialog's contact-service button opens the chat.
		String tag = dialogFragment.getTag();
		switch (tag)
		{
			case CANCEL_ORDER_DIALOG_TAG:
				cancelOrder(false);
				break;
			case COPY_OK_DIALOG_TAG:
				openService();
				break;
		}
	}

	/** 取消订单 */
	public void cancelOrder(final boolean autoCancel)
	{
		// autoCancel only chooses the wording of the messages; the user-confirmed path from
		// onMessage passes false.
		apiService.updateOrder(order.getId()).compose(RxHttpUtil.applyUnitaryTransformer(this))
			.doOnError(new Consumer<Throwable>()
			{
				@Override public void accept(Throwable throwable) throws Exception
				{
					onCancelError(autoCancel, throwable);
				}
			})
			.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<HttpResponse>(this)
		{
			@Override public void onNextResult(HttpResponse response)
			{
				// Action 5 also reaches this screen's onRefreshEvent, which reloads the cancelled
				// order.
				RxRelayBus.post(new OrderListRefreshEvent(5,
						order.getId()));
				MessageDialogFragment.showSuccess(OrderDetailActivity.this,
					autoCancel ? "您的订单已自动取消～" : "您的订单已取消～");
			}

			@Override public boolean onNextError(HttpResponse response)
			{
				// Rejected responses and stream errors (onCancelError) show the same warning text.
				MessageDialogFragment.showWarning(OrderDetailActivity.this,
					autoCancel ? "订单自动取消失败，您还可以手动取消订单～" : "订单取消失败，您可以联系客服处理～");
				return super.onNextError(response);
			}
		});
	}

	private void onCancelError(boolean autoCancel, Throwable throwable) throws Exception
	{
		MessageDialogFragment.showWarning(OrderDetailActivity.this,
			autoCancel ? "订单自动取消失败，您还可以手动取消订单～" : "订单取消失败，您可以联系客服处理～");
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Matches the 0 passed as the last argument to ContinuePayActivity.launch; result code 1
		// with the boolean "key_pay" carries the payment outcome.
		if (requestCode == 0 && resultCode == 1)
		{
			// 判定是否支付成功
			boolean payResult = data.getBooleanExtra("key_pay",
					false);
			if (payResult)
			{
				// 取消倒计时
				viewDelegate.cancelCountDown();
				// 支付成功
				RxRelayBus.post(new OrderListRefreshEvent(4,
						order.getId()));
				openPaySuccess();
			} else
			{
				// 返回更新倒计时
				viewDelegate.startCountDown(orderCreateTime);
			}
		} else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void openPaySuccess()
	{
		// Built from the loaded order; createTime receives the promised delivery time, not the
		// creation time.
		PayOkActivity.PayResultInfo info = new PayOkActivity.PayResultInfo();
		info.orderId = order.getId();
		info.isGift = (order.getDeliveryTimeType() == 0);
		info.createTime = order.getTimeDeliveryPromise();
		PayOkActivity.launch(this, PayOkActivity.class, info);
	}
}
