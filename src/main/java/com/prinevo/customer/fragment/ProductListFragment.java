/*
 * Shared base for product list screens. A static factory picks the concrete subclass by type, and
 * initViewData wires the delegate, the adapter and the decorations in a fixed order before
 * fetchData calls the subclass's loadData. Row taps lead to animated cart adds and removes,
 * arrival reminder subscribe and cancel for out-of-stock items, description dialogs, the product
 * detail screen, or a product list built from a query string. Cart change events from RxRelayBus
 * refresh the affected rows, and the pager and data list are kept across instance-state saves.
 */
package com.prinevo.customer.fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.bean.Pager;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.activity.ProductsListActivity;
import com.prinevo.customer.adapter.ProductListAdapter;
import com.prinevo.customer.base.BaseCartPresenter;
import com.prinevo.customer.base.BaseFragmentPresenter;
import com.prinevo.customer.bean.FragmentTypeBundle;
import com.prinevo.customer.bean.MoreProductItemEntity;
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.delegate.ProductListDelegate;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.AnimationHelper;
import com.prinevo.customer.util.ArriveReminderManager;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.ExceptFirstTopDecoration;
import com.prinevo.customer.view.GroupItemDecoration;
import com.prinevo.customer.view.dialog.ProductBatchDescDialogFragment;
import com.prinevo.customer.view.dialog.ProductReserveDescDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * T lets rows mix ProductInfo with other MultiItemEntity rows such as MoreProductItemEntity, and
 * onItemClick dispatches on the runtime class.
 */
public abstract class ProductListFragment<T extends MultiItemEntity> extends BaseFragmentPresenter<ProductListDelegate> {

	/**
	 * updateLoadMoreState reads this to choose between completing and ending load-more, and it is
	 * saved with instance state. Null is treated as no further page.
	 */
	protected Pager pager;

	protected ProductListAdapter<T> adapter;

	/**
	 * Written out in onSaveInstanceState and appended to in ppCreate. The click handlers read the
	 * adapter's own data, not this list.
	 */
	protected List<T> dataList = new ArrayList<>();

	private static final String ARG_TYPE = "arg_type";
	protected FragmentTypeBundle fragmentTypeBundle;

	private static final String ARG_PAGER = "arg_pager";
	private static final String ARG_DATA = "arg_data";

    private static final String TAG = "ProductRecMoreDialogBuild";

    /**
     * When false, the reminder button on an in-stock row adds nothing to the cart. The same flag
     * is passed on to ProductDetailActivity.
     */
    protected boolean addEnabled = true;


    /**
     * Maps the bundle's type to a subclass and to a request code for the target fragment. For
     * example, type 4 gives ArrivalReminderMarkFragment with code 8, and type 5 gives
     * ArrivalReminderFragment with code 7. Any type outside 0 to 6 returns null, so callers must
     * check the result. The whole bundle is stored under ARG_TYPE for initViewData to read back.
     */
    public static ProductListFragment newInstance(FragmentTypeBundle type, Fragment targetFragment) {
        ProductListFragment fragment = null;
        int requestCode = 0;
        switch (type.getType()) {
			case 0:
				fragment = new DiscoveryDetailFragment();
				requestCode = 3;
				break;
            case 1:
                fragment = new SearchResultFragment();
                requestCode = 4;
                break;
	        case 2:
		        fragment = new CollectedProductFragment();
		        requestCode = 5;
		        break;
            case 3:
                fragment = new UserRecommendationsFragment();
                requestCode = 6;
                break;
			case 4:
				fragment = new ArrivalReminderMarkFragment();
				requestCode = 8;
				break;
			case 5:
				fragment = new ArrivalReminderFragment();
				requestCode = 7;
				break;
			case 6:
				fragment = new ActivityProductListFragment();
				requestCode = 9;
				break;
        }
        if (null != fragment) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_TYPE, type);

			// A null target skips setTargetFragment, but the arguments are still attached.
			if(null != targetFragment) {
                fragment.setTargetFragment(targetFragment, requestCode);
            }
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    protected void showLoadingView(){
	    viewDelegate.showLoadingView();
    }

	protected void showContentView(){
		viewDelegate.showContent();
	}

	protected void showErrorView(){
		viewDelegate.showErrorView();
	}

    /**
     * Only a null view switches to the empty state; a non-null view leaves the current state
     * untouched.
     */
    protected void checkEmptyView(View view) {
        if (null==view) {
            viewDelegate.showEmptyView();
        }
    }

	@Override
	protected void initViewData() {
		super.initViewData();

		// fragmentTypeBundle is read before prepareParams and onDelegateReady so subclass hooks
		// can use it. With no arguments it stays null, and getFromModule then returns 0.
		if (null!=getArguments()) {
			fragmentTypeBundle = (FragmentTypeBundle) getArguments().getSerializable(ARG_TYPE);
		}

		prepareParams();
		onDelegateReady(viewDelegate);

		// The adapter must exist before setProductAdapter hands it to the delegate.
		initAdapter();
		viewDelegate.setProductAdapter(adapter);

		// Adds a half-dp divider, converted to pixels by dp2px.
		viewDelegate.getRecyclerView().addItemDecoration(new ExceptFirstTopDecoration(UiUtils.dp2px(0.5f)));
	}

	protected void prepareParams() {

	}
	protected void onDelegateReady(ProductListDelegate viewDelegate) {

	}

	/**
	 * Subclasses override this, call super first, then decorate the adapter. With a pre-load
	 * number of 5, the library asks for more once the list is within five items of its end.
	 */
	protected void initAdapter() {
		adapter = new ProductListAdapter<>(getActivity());

        adapter.setPreLoadNumber(5);
		adapter.setEnableLoadMore(true);
		viewDelegate.getRecyclerView().addItemDecoration(new GroupItemDecoration());
		// Load-more requests are forwarded to onLoadMore, which does nothing here unless a
		// subclass overrides it.
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				ProductListFragment.this.onLoadMore();
			}
		}, (RecyclerView) viewDelegate.get(R.id.rv_items));
	}




	protected void onLoadMore() {

	}

	/**
	 * The first load goes through loadData; later pages come through onLoadMore.
	 */
	@Override
	protected void fetchData() {
		//first fetch
		loadData();
	}
	protected abstract void loadData();


	@Override
	protected void bindEventListener() {
		super.bindEventListener();

		// The lambdas pass the adapter, the tapped view and the adapter position on to the private
		// handlers below.
		adapter.setOnItemChildClickListener((baseAdapter, view, position) ->
				onItemChildClick(baseAdapter,view,position));

		adapter.setOnItemClickListener((baseAdapter, view, position) ->
				onItemClick(baseAdapter,view,position));
	}

	/**
	 * Dispatches on the tapped child's id and on stock. tv_desc always opens a description dialog.
	 * On in-stock rows, tv_reminder acts as the first add and iv_add or iv_remove change the
	 * count. On out-of-stock rows only tv_reminder reacts, toggling the arrival reminder. The item
	 * is cast to ProductInfo, so child taps assume product rows.
	 */
	private void onItemChildClick(BaseQuickAdapter baseAdapter,
	                                               View view, int position) {
		ProductInfo info = (ProductInfo) baseAdapter.getItem(position);
		if (null != info) {
			if (view.getId() == R.id.tv_desc) {
				if (info.isMultiBatch()) {
					ProductBatchDescDialogFragment.showFromFragmentAt(this,info,position);
				} else {
					ProductReserveDescDialogFragment.show(this, info, position);
				}

            } else {

                // Set to false for out-of-stock items, so the iv_remove and iv_add branches below
                // never run for them.
                boolean readyShow = true;
                if (info.isPositiveStock()) {
                	if (view.getId() == R.id.tv_reminder) {
	                    // canAddProduct is asked with 0 here, with 1 for a first add through
	                    // iv_add, and with -1 for adding to a product already in the cart.
	                    if (addEnabled&&ShoppingCartManager.getInstance().canAddProduct(getActivity(), info, 0)) {

                            List<String> orderRemarks = info.getOrderRemarks();
		                    if (info.isMultiBatch()) {
			                    ProductBatchDescDialogFragment.showFromFragmentAt(this, info, position);
		                    } else {
			                    // This reads as (remarks present and non-empty) or reserve, so a
			                    // reserve product opens the dialog even when it has no remarks.
			                    if (null!=orderRemarks && orderRemarks.size() > 0||info.isReserve()) {
				                    ProductReserveDescDialogFragment.show(this, info, position);
			                    } else {
				                    // Two cart updates happen on this path. addToCart updates the
				                    // cart when its animation ends, and addProduct is also called
				                    // here with the module code and the source tag.
				                    onItemTagChanged(info.getProductId(), position);
				                    addToCart(info, position);
				                    playAddCartAnimation(position);
				                    ShoppingCartManager.getInstance().addProduct(getActivity(), info,getFromModule(),getSourceTag());
			                    }
		                    }

	                    }
                	}
                } else {
                	readyShow = false;
                	if (view.getId() == R.id.tv_reminder) {
		                if (info.isArriveReminder()) {
			                cancelArriveReminder(info,position);
		                } else {
			                subscribeArriveReminder(info, position);
		                }
	                }
                } 
                if(readyShow) {
                    if (view.getId() == R.id.iv_remove) {
	                    if (info.isMultiBatch()) {
		                    ProductBatchDescDialogFragment.showFromFragmentAt(this,info,position);
	                    } else {
		                    // A count of exactly 1 goes through the exit animation, which hides
		                    // the remove button and lowers the count when it ends. Any larger
		                    // count is lowered at once and the row's buttons stay as they are.
		                    if (ShoppingCartManager.getInstance().getProductCount(info.getProductId()) == 1) {
			                    removeFromCart(info, position);
		                    } else {
			                    ShoppingCartManager.getInstance().decreaseProductCount(info.getProductId());
		                    }
	                    }
                    } else if (view.getId() == R.id.iv_add) {
	                    if (info.isMultiBatch()) {
		                    ProductBatchDescDialogFragment.showFromFragmentAt(this,info,position);
	                    } else {
		                    // The reserve dialog opens when the product is not yet in the cart and
		                    // has remarks, or whenever it is a reserve product, whatever the
		                    // count. For example, count 2 with remarks and no reserve skips the
		                    // dialog and adds one more unit through addProductAsync.
		                    if ((ShoppingCartManager.getInstance().getProductCount(info.getProductId()) == 0 &&

			                    null != info.getOrderRemarks() && info.getOrderRemarks().size() > 0) || info.isReserve()) {
			                    ProductReserveDescDialogFragment.show(this, info, position);
		                    } else {
			                    // Zero in the cart takes the full first-add path with the
			                    // remove-button animation. Otherwise only the fly animation plays
			                    // and the count rises through addProductAsync.
			                    if (ShoppingCartManager.getInstance().getProductCount(info.getProductId()) == 0) {
				                    if (ShoppingCartManager.getInstance().canAddProduct(getActivity(), info, 1)) {
					                    onItemTagChanged(info.getProductId(), position);
					                    addToCart(info, position);
					                    playAddCartAnimation(position);
				                    }
			                    } else {
				                    if (ShoppingCartManager.getInstance().canAddProduct(getActivity(), info, -1)) {
					                    playAddCartAnimation(position);
					                    ShoppingCartManager.getInstance().addProductAsync(getActivity(), info);
				                    }
			                    }
		                    }
	                    }
                    }
                }
            }
        }
    }

	/**
	 * Rebinds a single row; before the adapter exists it does nothing.
	 */
	protected void refreshItem(int position) {
		if (null != adapter) {
			adapter.notifyItemChanged(position);
		}
	}

	/**
	 * A logged-out user is sent to login and nothing else happens. On success the row is rebound
	 * and the reminder is removed from ArriveReminderManager; on a failed request neither happens.
	 */
	private void cancelArriveReminder(ProductInfo info, int position) {
		if (!SessionManager.getInstance().isLoggedIn()){
			LoginActivity.start(getActivity(),LoginActivity.class);
		}else {
			apiService.updateArrivalReminder(info.getArriveReminderId())
					.compose(RxHttpUtil.applyUnitaryTransformer(this))
					.subscribe(new ProgressSubscriber<HttpResponse>(getActivity()) {

						@Override
						public void onNextResult(HttpResponse httpResponse) {
							refreshItem(position);
							ArriveReminderManager.getInstance().removeReminder(info);
						}
					});
		}
	}

	/**
	 * Needs the session's place for its service store id and the product's store product id. A
	 * logged-out user is sent to login instead.
	 */
	private void subscribeArriveReminder(ProductInfo info,int position) {
		if (!SessionManager.getInstance().isLoggedIn()){
			LoginActivity.start(getActivity(),LoginActivity.class);
		}else {
			String placeStoreId = SessionManager.getInstance().getPlace().getServiceStoreId();
			apiService.addArrivalReminder(placeStoreId, info.getStoreProductId())
					.compose(RxHttpUtil.applyUnitaryTransformer(this))
					.subscribe(new ProgressSubscriber<HttpResponse>(getActivity()) {

						@Override
						public void onNextResult(HttpResponse httpResponse) {
							String reminderId = httpResponse.getErrMsg();
							ArriveReminderManager.getInstance().addReminder(info, reminderId);
							refreshItemAt(position);
						}
					});
		}
	}

	protected void refreshItemAt(int position) {
    	if (null != adapter) {
			adapter.notifyItemChanged(position);
		}
	}

	/**
	 * A product row opens the detail screen, passing iv_item_pic as the animation view when the
	 * row has one. A MoreProductItemEntity row opens a filtered product list. Any other row type
	 * is ignored.
	 */
	private void onItemClick(BaseQuickAdapter baseAdapter,View view, int position){
		T item = (T) baseAdapter.getItem(position);
		if (item instanceof ProductInfo) {
			ProductInfo info = (ProductInfo) item;

			View view_anim_target = view.findViewById(R.id.iv_item_pic);
			if (null != view_anim_target) {
				ProductDetailActivity.start(getActivity(),view_anim_target,info,getFromModule(),getSourceTag(),addEnabled);
			} else {
				ProductDetailActivity.start(getActivity(), info,getFromModule(),getSourceTag(),addEnabled);
			}

		} else if(item instanceof MoreProductItemEntity) {
			MoreProductItemEntity moreProductItemEntity = (MoreProductItemEntity) item;
			openMoreProducts(moreProductItemEntity);
		}
	}


	/**
	 * The new count shown is always 1, and the cart is updated when the animation ends.
	 */
	public void addToCart(ProductInfo info, int position) {
		addWithAnimation(info, position,1,true);
	}

	public void removeFromCart(ProductInfo info, int position) {
		removeWithAnimation(info,position,true);
	}


	/**
	 * A position of -1 means no row, so nothing happens. The views come from the bound row and are
	 * null when it is off screen; without iv_remove, neither the animation nor the cart update
	 * runs. iv_add is disabled while the animation plays, so further taps cannot start a second
	 * add, and is enabled again at its end.
	 */
	public void addWithAnimation(
			ProductInfo info, int position,int newCount,boolean updateCache) {
		if (position > -1) {
			View anim_view = adapter.getViewByPosition(viewDelegate.getRecyclerView(),
					position, R.id.iv_add);
			if (null!= anim_view) {
				AnimationHelper.rotateMinus90(anim_view);
			}

			View ivRemove = adapter.getViewByPosition(viewDelegate.getRecyclerView(),
					position, R.id.iv_remove);
			TextView tvNum = (TextView) adapter.getViewByPosition(viewDelegate.getRecyclerView(),
					position, R.id.tv_num);
			View iv_add = adapter.getViewByPosition(viewDelegate.getRecyclerView(),
					position, R.id.iv_add);
			if (ivRemove != null) {
				ivRemove.setVisibility(View.VISIBLE);
				if (null != iv_add) {
					iv_add.setEnabled(false);
				}
				Animation animation = AnimationHelper.createEnterAnimationSet();
				animation.setAnimationListener(new AnimationHelper.EmptyAnimationListener(){
					@Override
					public void onAnimationEnd(Animation animation) {
                        // The cart changes only after the animation ends, and only when
                        // updateCache is true.
                        if (updateCache) {
	                        if (info!=null) {
		                        ShoppingCartManager.getInstance().addProductAsync(getActivity(), info);
	                        }
                        }
						if(null != tvNum) {
							tvNum.setText(String.valueOf(newCount));
							tvNum.setVisibility(View.VISIBLE);
						}
						if (null != iv_add) {
							iv_add.setEnabled(true);
						}
						ivRemove.setVisibility(View.VISIBLE);
					}
				});

				ivRemove.startAnimation(animation);
			}
		}
	}

	/**
	 * Follows the same steps as addWithAnimation. The difference is at the end of the animation,
	 * which always writes newCount and text through addProductInternal instead of adding one unit
	 * asynchronously.
	 */
	public void addWithTextAnimation(
			ProductInfo info, int position,int newCount,String text) {
		if (position > -1) {
			View ivRemove = adapter.getViewByPosition(viewDelegate.getRecyclerView(),
					position, R.id.iv_remove);
			TextView tvNum = (TextView) adapter.getViewByPosition(viewDelegate.getRecyclerView(),
					position, R.id.tv_num);
			View iv_add = adapter.getViewByPosition(viewDelegate.getRecyclerView(),
					position, R.id.iv_add);
			if (ivRemove != null) {
				ivRemove.setVisibility(View.VISIBLE);
				if (null != iv_add) {
					iv_add.setEnabled(false);
				}
				Animation animation = AnimationHelper.createEnterAnimationSet();
				animation.setAnimationListener(new AnimationHelper.EmptyAnimationListener(){
					@Override
					public void onAnimationEnd(Animation animation) {
							if (info!=null) {
								ShoppingCartManager.getInstance().addProductInternal(getActivity(), info, 0, null,
										newCount, true, text);
							}

						if(null != tvNum) {
							tvNum.setText(String.valueOf(newCount));
							tvNum.setVisibility(View.VISIBLE);
						}
						if (null != iv_add) {
							iv_add.setEnabled(true);
						}
						ivRemove.setVisibility(View.VISIBLE);
					}
				});

				ivRemove.startAnimation(animation);
			}
		}
	}

	/**
	 * Chooses a target for the flying ball. The first choice is the main activity's cart icon,
	 * then this fragment's getAddCartAnchor, then the host's onAddCartOk if the host is a
	 * BaseCartPresenter. If none of these applies, nothing plays.
	 */
	public void playAddCartAnimation(int position) {
		if(position > -1) {
            FragmentActivity activity = getActivity();
			if(activity instanceof MainPresenterActivity) {
			    MainPresenterActivity mainActivity = (MainPresenterActivity)activity;
				View animationView = adapter.getViewByPosition(viewDelegate.getRecyclerView(),
						position,R.id.iv_add);
				AnimationHelper.flyBallToTarget(getActivity(), animationView, mainActivity.getCartIcon());
			} else
				if (null != getAddCartAnchor()) {
					playFlyAnimation(adapter.getViewByPosition(viewDelegate.getRecyclerView(),
							position, R.id.iv_add));
			} else {
			    if (activity instanceof BaseCartPresenter) {
                    ((BaseCartPresenter) activity).onAddCartOk(adapter.getViewByPosition(viewDelegate.getRecyclerView(),
                            position, R.id.iv_add));
                }
            }
		}
	}

	/**
	 * Maps the screen type to the module code sent with cart adds and detail opens. Types 4 and 5
	 * both give 900, and unlisted types or a missing bundle give 0; for example, type 1 gives 210.
	 */
	public int getFromModule() {
		if (null != fragmentTypeBundle) {
			switch (fragmentTypeBundle.getType()) {
				case 0:
					return 500;
				case 1:
					return 210;
				case 2:
					return 610;
				case -1:
					return 120;
				case 3:
					return 600;
				case -2:
					return 100;
				case 5:
					return 900;
				case 4:
					return 900;
			}
		}
		return 0;
	}

	protected String getSourceTag() {
		return "";
	}

	/**
	 * No anchor is given here, so playAddCartAnimation falls through to the BaseCartPresenter
	 * branch unless a subclass returns a view.
	 */
	public View getAddCartAnchor() {
		return null;
	}

	public void playFlyAnimation(View animationView) {
		View anchor = getAddCartAnchor();
		if (null != anchor) {
			AnimationHelper.flyBallToTarget(getActivity(), animationView, anchor);
		}
	}

	/**
	 * tv_num is hidden at once, even when iv_remove is missing. Lowering the count and hiding
	 * iv_remove wait for the exit animation, and the cart is left unchanged when iv_remove is not
	 * found.
	 */
	public void removeWithAnimation(
			ProductInfo info, int position,boolean updateCache) {
		if (position > -1) {
			View ivRemove = adapter.getViewByPosition(viewDelegate.getRecyclerView(),
					position, R.id.iv_remove);
			View tvNum = adapter.getViewByPosition(viewDelegate.getRecyclerView(),
					position, R.id.tv_num);
				View iv_add = adapter.getViewByPosition(viewDelegate.getRecyclerView(),
						position, R.id.iv_add);
			if (null != tvNum) {
				tvNum.setVisibility(View.INVISIBLE);
			}
			if (ivRemove != null) {
				if (null != iv_add) {
					iv_add.setEnabled(false);
				}

				Animation animation = AnimationHelper.createExitAnimationSet();
				animation.setAnimationListener(new AnimationHelper.EmptyAnimationListener(){
					@Override
					public void onAnimationEnd(Animation animation) {
						if (updateCache) {
							if (info!=null) {
								ShoppingCartManager.getInstance().decreaseProductCount(info.getProductId());
							}
						}
						if (null != iv_add) {
							iv_add.setEnabled(true);
						}
						ivRemove.setVisibility(View.INVISIBLE);
					}
				});
				ivRemove.startAnimation(animation);
			}
		}
	}

	/**
	 * Hook called just before a first add, with the product id and the row position; it does
	 * nothing here.
	 */
	protected void onItemTagChanged(String tag,int position) {

	}

	/**
	 * Splits the more-button parameter on '&' and takes each value as the text after the first
	 * '='; unknown keys are ignored. For example, "name=tea&sort=2" sets name to "tea" and sort to
	 * 2. A non-numeric value for a number key throws NumberFormatException, which shows the busy
	 * toast and does not open the list.
	 */
	private void openMoreProducts(MoreProductItemEntity moreProductItemEntity) {
		String param = moreProductItemEntity.getMore_btn_parameter();

		try {
			ProductReqParam reqParam = new ProductReqParam.Builder().build();
			if (!TextUtils.isEmpty(param)) {
				String[] paramArray = param.split("&");
				for (String p : paramArray) {
					if (p.startsWith("category_id=")) {
						String value = p.substring(p.indexOf("=") + 1);
						if (!TextUtils.isEmpty(value) && !(value.equals("00000000-0000-0000-0000-000000000000")))
							reqParam.category_id = value;
					} else if (p.startsWith("name=")) {
						reqParam.name = p.substring(p.indexOf("=") + 1);
					} else if (p.startsWith("sort=")) {
						reqParam.sort = Integer.parseInt(p.substring(p.indexOf("=") + 1));
					} else if (p.startsWith("tag=")) {
						reqParam.tag = Integer.parseInt(p.substring(p.indexOf("=") + 1));
					} else if (p.startsWith("not_tag=")) {
						reqParam.not_tag = Integer.parseInt(p.substring(p.indexOf("=") + 1));
					} else if (p.startsWith("is_commend=")) {
						reqParam.is_commend = Integer.parseInt(p.substring(p.indexOf("=") + 1));
					} else if (p.startsWith("in_stock=")) {
						reqParam.in_stock = Integer.parseInt(p.substring(p.indexOf("=") + 1));
					} else if (p.startsWith("is_top=")) {
						reqParam.is_top = Integer.parseInt(p.substring(p.indexOf("=") + 1));
					}

				}
			}
			// 500 is the same code getFromModule gives for type 0.
			reqParam.fromModule = 500;
			reqParam.fromId = "发现更多商品";
			ProductsListActivity.start(getContext(), ProductsListActivity.class, reqParam);

		} catch (NumberFormatException | com.google.gson.JsonSyntaxException e) {
			e.printStackTrace();
			showToast(UiUtils.getString(R.string.system_busy_error));
		}

	}

	@Override
	protected Class<ProductListDelegate> getDelegateClass() {
		return ProductListDelegate.class;
	}

    /**
     * Restores the pager and the saved rows after the fragment is recreated. Rows are appended to
     * dataList, which starts empty.
     */
    @Override
    public void ppCreate(Bundle savedInstanceState) {
        super.ppCreate(savedInstanceState);
	    if (null!=savedInstanceState) {
		    pager = savedInstanceState.getParcelable(ARG_PAGER);
		    for (Parcelable p:savedInstanceState.getParcelableArrayList(ARG_DATA)){
		    	dataList.add((T) p);
		    }
	    }
    }





	/**
	 * Only a pager with a next page marks loading as complete so more can be requested. A last
	 * page, a null pager or disabled load-more all end it.
	 */
	protected void updateLoadMoreState() {
		if (adapter.isLoadMoreEnable()) {
			if (null != pager && pager.getHasNextPage()) {
				adapter.loadMoreComplete();
			} else if (null != pager && pager.getIsLastPage()) {
				adapter.loadMoreEnd();
			} else {
				adapter.loadMoreEnd();
			}
		} else {
			adapter.loadMoreEnd();
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same keys that ppCreate reads back.
		outState.putParcelable(ARG_PAGER, pager);
		outState.putParcelableArrayList(ARG_DATA,(ArrayList)(dataList));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected void subscribeEvent() {
		super.subscribeEvent();
		// This fragment is passed to toObservable along with the event class, and events are
		// handled on the main thread.
		RxRelayBus.toObservable(ShoppingCartChangeEvent.class, this)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(event->onCartChanged(event));
	}

	/**
	 * An event without a product id rebinds every row. Otherwise each adapter item is paired with
	 * its index, the index is stored on the ProductInfo, and only rows with a matching product id
	 * are rebound. The scan runs on an io thread; the rebind runs on the main thread. For example,
	 * rows A, B, A and an event for A rebind positions 0 and 2.
	 */
	private void onCartChanged(ShoppingCartChangeEvent event) throws Exception {
		if (null != adapter) {
			if (TextUtils.isEmpty(event.getProductId())) {
				adapter.notifyDataSetChanged();
			} else {
				// find the positions of the changed product and refresh only those items
				Observable.fromIterable(new ArrayList<>(adapter.getData()))
						.observeOn(Schedulers.io())
						.zipWith(Observable.range(0, Integer.MAX_VALUE),(productInfo, counter) -> {
							if (productInfo instanceof ProductInfo) {
								((ProductInfo) productInfo).setPosition(counter);
							}
							return productInfo;
						})
						.filter(productInfo -> productInfo != null && productInfo instanceof ProductInfo && ((ProductInfo) productInfo).getProductId().equals(event.getProductId()))
						.flatMap((Function<T, ObservableSource<ProductInfo>>) productInfo -> {
							return Observable.just((ProductInfo) productInfo);
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe((productInfo) -> {
							adapter.notifyItemChanged(productInfo.getPosition());
						});
			}
		}
	}

	/**
	 * Callback shape that matches RecyclerView scroll events: the recycler view with its new
	 * scroll state, or with its scroll deltas.
	 */
	interface OnListScrollListener {
		void onScrollStateChanged(RecyclerView recyclerView, int newState);

		void onScrolled(RecyclerView recyclerView, int dx, int dy);
	}
}
