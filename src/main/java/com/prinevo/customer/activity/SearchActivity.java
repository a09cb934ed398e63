/*
 * Search screen that combines saved history, hot keywords and live keyword suggestions, and opens
 * the product list for a chosen word. fetchData fills the input from the intent, shows up to six
 * history entries from a comma-joined preference string and loads hot keywords. bindEventListener
 * wires the search icon, the IME search key and the tap on a history, suggestion or hot item into
 * search(). search() moves the word to the front of the history before launching
 * ProductsListActivity. Typed text goes through a debounced switchMap stream, so each new input
 * drops the request still pending for older text.
 */
package com.prinevo.customer.activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.HotSearchAdapter;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.HotKeyword;
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.delegate.SearchActivityViewDelegate;
import com.prinevo.customer.enums.SearchWordPositionEnum;
import com.prinevo.customer.util.InputMethodUtils;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.PreferenceUtils;
import com.prinevo.customer.util.StatEvents;
import com.prinevo.customer.util.ToastUtils;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivityPresenter<SearchActivityViewDelegate> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Log tag passed to LogUtils.
     */
    private String TAG = "SearchActivity";

    /**
     * Holds the hot keywords. initViewData must create it before bindEventListener attaches its
     * click listener.
     */
    private HotSearchAdapter suggestionAdapter;

    /**
     * The dialog fragment's tag. onMessage matches it to tell that the clear-history dialog was
     * confirmed.
     */
    private static final String DELETE_HISTORY_DIALOG_TAG = "delete_history_dialog";

    @Override
    protected Class<SearchActivityViewDelegate> getDelegateClass() {
        return SearchActivityViewDelegate.class;
    }

    @Override
    protected void initToolbar() {
        viewDelegate.hideToolbar();
    }

    /**
     * setIntent must come before fetchData, because fetchData reads the word and hint from
     * getIntent(); without it, a reused instance would show the old intent's values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
        fetchData();
    }

    /**
     * Called on first load and again for each new intent. Each call refreshes the history and
     * sends a fresh hot-keyword request.
     */
    @Override
    protected void fetchData() {
        String currentSearchWord = getIntent().getStringExtra("data");
        String searchHint = getIntent().getStringExtra("extra");
        viewDelegate.focusSearch();
        viewDelegate.setSearchText(currentSearchWord);
        viewDelegate.setSearchHint(searchHint);

        //搜索历史
        String[] recent = getRecentSearchHistory();
        // Passing this routes taps on history items to onItemClick below. recent is null when
        // nothing is stored.
        viewDelegate.showHistory(recent, this);

        //加载热搜词
        loadHotKeywords();
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Starts with no data; loadHotKeywords fills it later.
        suggestionAdapter = new HotSearchAdapter(null);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        final EditText searchInput = viewDelegate.getSearchInput();

        //关闭
        viewDelegate.get(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideKeyboard(SearchActivity.this);
                finish();
            }
        });

        //设置点击事件
        viewDelegate.get(R.id.font_icon_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = searchInput.getText().toString();
                search(keyword);
            }
        });

        //设置回车键搜索
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Other actions return false so the system
                // still handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchInput.getText().toString();
                    search(keyword);
                    return true;
                }
                return false;

            }
        });

        //搜索框输入监听
        RxTextView.textChanges(searchInput)
                .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    // Runs after the 400 ms debounce on the main thread. Whitespace-only text
                    // clears the suggestions; the switch below sends no request for it.
                    @Override
                    public boolean test(@NonNull Object charSequence) throws Exception {
                        LogUtils.verbose(TAG, charSequence.toString());
                        //有空字字符不查询
                        boolean containContent = charSequence.toString().trim().length() > 0;
                        if (!containContent) {
                            viewDelegate.showKeywords(null, SearchActivity.this);
                        }
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .switchMap(new Function<Object, ObservableSource<HttpDataListResponse<String>>>() {
                    @Override
                    public ObservableSource<HttpDataListResponse<String>> apply(@NonNull Object charSequence) throws Exception {
                        // Whitespace-only text gives an empty Observable, so no request is sent
                        // and the suggestions stay cleared.
                        if (charSequence.toString().trim().length() == 0) {
                            return Observable.<HttpDataListResponse<String>>empty();
                        }
                        // onErrorResumeNext turns a failed request into an empty result, so one
                        // network error doesn't end the text-change subscription and later typing
                        // still fetches suggestions.
                        return Observable.wrap(apiService.getSearchKeywords(charSequence.toString()))
                                .onErrorResumeNext(Observable.<HttpDataListResponse<String>>empty());
                    }

                })
                .compose(RxHttpUtil.<HttpDataListResponse<String>>applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber<HttpDataListResponse<String>>(this) {
                    @Override
                    public void onNextResult(HttpDataListResponse<String> responseResult) {
                        HttpDataListResponse<String> keywordsResponse = responseResult;
                        handleKeywordsResponse(keywordsResponse);
                    }

                    private void handleKeywordsResponse(HttpDataListResponse<String> keywordsResponse) {
                        // Suggestions are shown only when errCode is 0. Other codes leave the
                        // current list on screen.
                        if (keywordsResponse != null && keywordsResponse.getErrCode() == 0) {
                            // Passing this sends taps on suggestion items to onItemClick as well.
                            viewDelegate.showKeywords(keywordsResponse.getDataList(), SearchActivity.this);
                        }
                    }
                });

        viewDelegate.get(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog();
            }
        });

        // Hot keyword taps take this separate path so they can be recorded with the SEARCH_REC
        // position before searching. History and suggestion taps go through onItemClick and are
        // not recorded.
        suggestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String keyword = (String) adapter.getData().get(position);
                viewDelegate.setSearchText(keyword);
                StatEvents.trackSearchWordClick(SearchWordPositionEnum.SEARCH_REC, keyword);
                search(keyword);
            }
        });
    }

    private void showClearHistoryDialog() {
        MessageDialogFragment.show(this, new MessageDialogFragment.MessageBuilder(DELETE_HISTORY_DIALOG_TAG)
                .withText("确定删除全部历史搜索记录？")
                .setPositiveText("删除")
                .setSingleButton(false)
                .setType(BaseDialogFragment.DialogBuilder2.DialogType.QUERY));
    }

    /**
     * Writing an empty string makes getRecentSearchHistory return null, so the history view is
     * redrawn with no entries.
     */
    public void clearSearchHistory() {
        PreferenceUtils.putConfigString("search_history", "");
        String[] recent = getRecentSearchHistory();
        viewDelegate.showHistory(recent, this);
    }

    private void loadHotKeywords() {
        apiService.getHotKeywords()
                .compose(RxHttpUtil.<HttpDataListResponse<HotKeyword>>applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber<HttpDataListResponse<HotKeyword>>(this) {

                    @Override
                    public void onNextResult(HttpDataListResponse<HotKeyword> responseResult) {
                        HttpDataListResponse<HotKeyword> hotKeywordResponse = responseResult;
                        handleHotKeywords(hotKeywordResponse);
                    }

                    // Null entries and a null list are skipped, so the adapter always gets a list,
                    // which may be empty. The adapter is attached to the view each time data
                    // arrives.
                    private void handleHotKeywords(HttpDataListResponse<HotKeyword> hotKeywordResponse) {
                        List<HotKeyword> hotKeywordList = hotKeywordResponse.getDataList();
                        ArrayList<String> keywords = new ArrayList<>();
                        if (hotKeywordList != null) {
                            for (int i = 0; i < hotKeywordList.size(); i++) {
                                HotKeyword hot = hotKeywordList.get(i);
                                if (hot != null) {
                                    keywords.add(hot.getKeyword());
                                }
                            }
                        }
                        suggestionAdapter.setNewData(keywords);
                        viewDelegate.setHotAdapter(suggestionAdapter);
                    }
                });
    }

    /**
     * Only the empty string is rejected. Whitespace-only text passes TextUtils.isEmpty, so it is
     * saved to history and searched. The keyword is used both as fromId and as name of the
     * request.
     */
    private void search(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            saveSearchHistory(keyword);
            // Re-reads the history so the word just saved shows first at once, even though the
            // product list opens on top.
            String[] recent = getRecentSearchHistory();
            viewDelegate.showHistory(recent, this);
            ProductReqParam param = new ProductReqParam.Builder().fromModule(210).fromId(keyword).name(keyword).build();
            ProductsListActivity.launch(SearchActivity.this, ProductsListActivity.class, param);
        } else {
            ToastUtils.showToast("输入不能为空！");
        }
    }

    /**
     * 返回最近搜索
     */
    private String[] getRecentSearchHistory() {
        String[] recentHistory = null;
        StringBuilder finalRecentStrBuilder = new StringBuilder();
        String cache = PreferenceUtils.getConfigString("search_history", "");
        if (!TextUtils.isEmpty(cache)) {
            String[] array = cache.split(",");
            if (array.length > 6) {
                recentHistory = new String[6];
                System.arraycopy(array, 0, recentHistory, 0, 6);
                for (String key : recentHistory) {
                    finalRecentStrBuilder.append(key);
                    finalRecentStrBuilder.append(",");
                }
                //保存最新缓存
                PreferenceUtils.putConfigString("search_history", finalRecentStrBuilder.toString());
            } else {
                recentHistory = array;
            }
        }
        return recentHistory;
    }

    /**
     * 保存搜索历史到本地
     */
    private void saveSearchHistory(String searchKey) {
        LogUtils.info(TAG, "最新搜索条目：" + searchKey);
        String cache = PreferenceUtils.getConfigString("search_history", "");
        LogUtils.info(TAG, "点击前的缓存：" + cache);
        StringBuilder finalRecentStrBuilder = new StringBuilder();
        finalRecentStrBuilder.append(searchKey).append(",");
        //如果缓存包含已经点击的，需要把当前项拿到最前面
        if (cache.contains(searchKey + ",")) {
            finalRecentStrBuilder.append(("," + cache).replace("," + searchKey + ",", ",").substring(1));
        } else {
            finalRecentStrBuilder.append(cache);
        }
        LogUtils.info(TAG, "点击后最新缓存：" + finalRecentStrBuilder.toString());
        PreferenceUtils.putConfigString("search_history", finalRecentStrBuilder.toString());
    }

    /**
     * Handles taps on both the history list and the suggestion list, because this activity was
     * passed as their listener. The tapped word is put into the input before searching.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String keyword = (String) adapter.getData().get(position);
        viewDelegate.setSearchText(keyword);
        search(keyword);
    }

    @Override
    public void onMessage(BaseDialogFragment fragment) {
        // The only dialog handled is the clear-history confirmation. After clearing, the history
        // section is hidden and not just emptied.
        switch (fragment.getTag()) {
            case DELETE_HISTORY_DIALOG_TAG:
                clearSearchHistory();
                viewDelegate.hideHistory();
                break;
        }
    }
}
