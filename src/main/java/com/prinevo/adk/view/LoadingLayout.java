package com.prinevo.adk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinevo.adk.R;

/**
 * Holds a screen's content and switches it with a loading, an empty or an error view. The error
 * view calls the retry listener when tapped.
 */
public class LoadingLayout extends FrameLayout {
    private final View mContentView;
    private final View mLoadingView;
    private final View mEmptyView;
    private final View mErrorView;
    private OnClickListener mRetryListener;

    private LoadingLayout(Context context, View contentView) {
        super(context);
        mContentView = contentView;
        LayoutInflater inflater = LayoutInflater.from(context);
        mLoadingView = inflater.inflate(R.layout._loading_layout_loading, this, false);
        mEmptyView = inflater.inflate(R.layout._loading_layout_empty, this, false);
        mErrorView = inflater.inflate(R.layout._loading_layout_error, this, false);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            }
        });
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mLoadingView);
        addView(mEmptyView);
        addView(mErrorView);
        showContent();
    }

    /**
     * Wraps a view that has no parent yet.
     */
    public static LoadingLayout wrap(View contentView) {
        return new LoadingLayout(contentView.getContext(), contentView);
    }

    private void show(View shown) {
        for (View view : new View[]{mContentView, mLoadingView, mEmptyView, mErrorView}) {
            view.setVisibility(view == shown ? VISIBLE : GONE);
        }
    }

    public void showContent() {
        show(mContentView);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        show(mErrorView);
    }

    public boolean isShowLoadingView() {
        return mLoadingView.getVisibility() == VISIBLE;
    }

    public void setEmptyText(String text) {
        ((TextView) mEmptyView.findViewById(R.id.loading_empty_text)).setText(text);
    }

    public void setErrorText(String text) {
        ((TextView) mErrorView.findViewById(R.id.loading_error_text)).setText(text);
    }

    public void setRetryListener(OnClickListener retryListener) {
        mRetryListener = retryListener;
    }
}
