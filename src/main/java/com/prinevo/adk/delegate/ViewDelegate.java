/*
 * Base view delegate. create() inflates the subclass layout and, unless isWrapRootLayout returns
 * false, wraps it in a LoadingLayout added at index 1 of a LinearLayout inflated from root_layout;
 * getRootView then returns that outer layout. initWidget must run after create because it binds
 * ButterKnife fields against the root view, and destroy undoes that binding. Views found by id are
 * cached in mViews, which create clears. Every getActivity call casts the root view's context, so
 * the helpers that use it need create to have run inside an AppCompatActivity.
 */
package com.prinevo.adk.delegate;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.R;
import com.prinevo.adk.util.ToastUtil;
import com.prinevo.adk.view.LoadingLayout;

public abstract class ViewDelegate implements IViewDelegate {
    protected View rootView;
    /**
     * Caches lookups made through bindView. A lookup that found no view stores null and is
     * searched again the next time.
     */
    protected final SparseArray<View> mViews = new SparseArray<>();
    private LinearLayout mRootLayout;
    private Unbinder mUnbinder;
    private Activity mActivity;
    private Fragment mFragment;
    private View mFakeStatusBar;
    private LoadingLayout mLoadingLayout;

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews.clear();
        // Inflated without attaching, so the container only supplies layout parameters. The view
        // is added to a hierarchy either by the wrapping below or by the host.
        rootView = inflater.inflate(getRootLayoutId(), container, false);
        if (isWrapRootLayout()) {
            mRootLayout = (LinearLayout) inflater.inflate(R.layout.root_layout, null, false);
            mLoadingLayout = LoadingLayout.wrap(rootView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Index 1 requires root_layout to already hold at least one child. Otherwise addView
            // throws.
            mRootLayout.addView(mLoadingLayout, 1, layoutParams);
        }
    }

    @Override
    public final void bindActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void bindFragment(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    @CallSuper
    public void destroy() {
        // The binder exists only if initWidget has run, so destroy is safe to call before it.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    public abstract int getRootLayoutId();

    @Override
    public Toolbar getToolbar() {
        // Uses the id cache, so the first lookup fixes the result. The result is null if the
        // layout has no base_toolbar.
        return get(R.id.base_toolbar);
    }

    @Override
    public final void hideToolbar() {
        if (getToolbar() != null) {
            getToolbar().setVisibility(View.GONE);
        }
    }

    @Override
    public final void showToolbar() {
        if (getToolbar() != null) {
            getToolbar().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getRootView() {
        if (isWrapRootLayout()) {
            return mRootLayout;
        }
        return rootView;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    @CallSuper
    public void initWidget() {
        // Bind Views
        if (getRootView() != null)
            mUnbinder = ButterKnife.bind(this, getRootView());
    }

    /**
     * Unchecked cast: asking for the wrong view type fails with ClassCastException where the
     * result is assigned, not here. Callers must have run create first, since getRootView is
     * dereferenced directly.
     */
    public <T extends View> T bindView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = getRootView().findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T get(int id) {
        return bindView(id);
    }

    /**
     * Every id must resolve to a view in the root, or get(id) returns null and the call throws.
     */
    public void setOnClickListener(View.OnClickListener click, int... ids) {
        if (ids == null)
            return;
        for (int id : ids) {
            get(id).setOnClickListener(click);
        }
    }

    /**
     * 显示toolbar上的返回按钮
     */
    public void showBackIcon() {
        // Relies on getActivity's cast to AppCompatActivity. A host without a support action bar
        // makes this a no-op.
        ActionBar actionBar = getActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 隐藏返回按钮
     */
    public void hideBackIcon() {
        ActionBar actionBar = getActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * 隐藏fragment的toobar返回icon
     */
    public void hideFragmentToobarBackIcon() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * 显示fragment的toobar返回icon
     */
    public void showFragmentToobarBackIcon() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.icon_common_back);
        }
    }

    /**
     * 焦点在输入框上且触摸点位于输入框之外时返回true
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // Returns false for any focused view that is not an EditText. For an EditText at (100,
        // 200) sized 300x80, a touch counts as inside only for 100 < x < 400 and 200 < y < 280.
        // Points on the edge count as outside, so they hide the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void hideSoftInput(MotionEvent ev) {
        // getCurrentFocus may return null, and isHideInput treats null as "keep the keyboard".
        View v = getActivity().getCurrentFocus();
        if (isHideInput(v, ev)) {
            // A view not attached to a window has no token, so there is nothing to hide from.
            IBinder token = v.getWindowToken();
            if (token == null)
                return;
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void setTitle(String title) {
        // Empty or null titles are ignored, so these setters cannot clear a title.
        if (!TextUtils.isEmpty(title)) {
            getActivity().setTitle(title);
        }
    }

    public final void setTitle(@StringRes int title) {
        setTitle(getString(title));
    }

    public final void setFragmentTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (getToolbar() != null) {
                getToolbar().setTitle(title);
            }
        }
    }

    public final void setFragmentTitle(@StringRes int resId) {
        setFragmentTitle(getString(resId));
    }

    public int getColor(@ColorRes int colorRes) {
        return getActivity().getResources().getColor(colorRes);
    }

    public String getString(@StringRes int string) {
        return getActivity().getString(string);
    }

    public String getString(@StringRes int string, Object... formatArgs) {
        return getActivity().getString(string, formatArgs);
    }

    public void toast(CharSequence text) {
        ToastUtil.show(text);
    }

    public <T extends AppCompatActivity> T getActivity() {
        // Unchecked cast of the root view's context. It throws ClassCastException at the call site
        // if that context is not an AppCompatActivity.
        return (T) rootView.getContext();
    }

    /**
     * 显示调用页面的loading
     */
    public void showLoadingView() {
        // The loading-state helpers do nothing when isWrapRootLayout returns false, because
        // mLoadingLayout is then never created.
        if (mLoadingLayout != null) {
            mLoadingLayout.showLoading();
        }
    }

    /**
     * 显示调用页面的empty view
     */
    public void showEmptyView() {
        showEmptyView(null);
    }

    /**
     * 显示调用页面的empty view
     *
     * @param errorMessage 提示msg
     */
    public void showEmptyView(String errorMessage) {
        if (mLoadingLayout != null) {
            // An empty message keeps whatever empty text the layout already has.
            if (!TextUtils.isEmpty(errorMessage)) {
                mLoadingLayout.setEmptyText(errorMessage);
            }

            mLoadingLayout.showEmpty();
        }
    }

    /**
     * 显示调用页面的error
     */
    public void showErrorView() {
        showErrorView(null);
    }

    /**
     * 显示调用页面的error
     *
     * @param errorMessage 提示msg
     */
    public void showErrorView(String errorMessage) {
        if (mLoadingLayout != null) {
            // As with the empty view, a blank message leaves the previous error text in place.
            if (!TextUtils.isEmpty(errorMessage)) {
                mLoadingLayout.setErrorText(errorMessage);
            }

            mLoadingLayout.showError();
        }
    }

    /**
     * 恢复调用过layout的正常页面
     */
    public void showContent() {
        if (mLoadingLayout != null) {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return mLoadingLayout;
    }

    /**
     * 是否正显示loading
     */
    public boolean isShowLoadingView() {
        if (mLoadingLayout == null) {
            return false;
        }
        return mLoadingLayout.isShowLoadingView();
    }

    /**
     * Sets the adapter first, because setRecyclerViewEmptyView reads it back from the
     * RecyclerView.
     */
    public void setAdapter(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        recyclerView.setAdapter(adapter);
        setRecyclerViewEmptyView(recyclerView);
    }

    public void setRecyclerViewEmptyView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Throws unless an adapter is already set and it extends BaseQuickAdapter.
        if (adapter != null && (adapter instanceof BaseQuickAdapter)) {
            ((BaseQuickAdapter) adapter).setEmptyView(getEmptyView(recyclerView));
        } else {
            throw new RuntimeException("必须在setAdapter后调用该方法且Adapter需要继承BaseQuickAdapter");
        }
    }

    public View getEmptyView(RecyclerView recyclerView) {
        // Inflated with the RecyclerView's parent only for layout parameters, and not attached.
        // The adapter decides where the view is shown.
        return getActivity().getLayoutInflater().inflate(R.layout._loading_layout_empty, (ViewGroup) recyclerView.getParent(), false);
    }

    public Activity getActivityBinded() {
        return mActivity;
    }

    public Fragment getFragmentBinded() {
        return mFragment;
    }

    @Override
    @SuppressWarnings("ResourceType")
    public int getThemeID() {
        // 0 means the delegate requests no particular theme.
        return 0;
    }

    /**
     * Override to return false to use the inflated layout as the root directly, without the
     * loading, empty and error states.
     */
    public boolean isWrapRootLayout() {
        return true;
    }
}
