/*
 * Builds the search screen: a search box with a clear button, history and hot-search chips laid
 * out in flexbox rows, a keyword suggestion list, and a banner read from the local database when
 * matching rows exist. initWidget wires the widgets once and loads the banner, and the other
 * public methods then fill or hide sections as the search state changes. The clear button's
 * visibility follows whether the box has text, through the text watcher set in initWidget and
 * again directly in setSearchText. The keyword adapter is kept and reused across calls, while
 * history gets a new adapter on every call.
 */
package com.prinevo.customer.delegate;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.HotSearchAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.SimpleTextWatcher;
import com.prinevo.customer.util.UiUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.prinevo.customer.view.FixedWHRatioEqual3RelativeLayout;
import com.prinevo.customer.view.IconFontTextView;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Arrays;
import java.util.List;

public class SearchActivityViewDelegate extends BaseViewDelegate {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.font_icon_search)
    IconFontTextView mIcoSearch;
    @BindView(R.id.rv_hot_search)
    RecyclerView mRvHotSearch;
    @BindView(R.id.ll_history_search_hint)
    LinearLayout mLlHistorySearchHint;
    @BindView(R.id.rv_history_search)
    RecyclerView mRvHistorySearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_clear_search)
    ImageView mIvClearSearch;

    @BindView(R.id.rl_banner)
    FixedWHRatioEqual3RelativeLayout mRLBanner;
    @BindView(R.id.bannerView)
    ConvenientBanner mConvenientBanner;

    @BindView(R.id.rv_key_word)
    RecyclerView mRvKeyWord;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        Drawable leftDrawable = getActivity().getResources().getDrawable(R.drawable.icon_search_gray_big);
        // setCompoundDrawables draws using the drawable's own bounds, and an unbounded drawable
        // has zero size. So the icon is first given a square of 11.5sp converted to pixels.
        leftDrawable.setBounds(0,0, UiUtils.sp2px(11.5f),UiUtils.sp2px(11.5f));
        mEtSearch.setCompoundDrawables(leftDrawable,null,null,null);

        mRvHistorySearch.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Both chip lists use flexbox rows packed from the start edge instead of a linear list.
        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        mRvHistorySearch.setLayoutManager(flexboxLayoutManager1);

        mRvHotSearch.setOverScrollMode(View.OVER_SCROLL_NEVER);
        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);
        mRvHotSearch.setLayoutManager(flexboxLayoutManager2);

        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout while it
                // is hidden.
                if(s!=null&&s.length()>0){
                    mIvClearSearch.setVisibility(View.VISIBLE);
                }else{
                    mIvClearSearch.setVisibility(View.INVISIBLE);
                }
            }
        });

        mIvClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the watcher above, which then hides this button.
                mEtSearch.setText("");
            }
        });

        setupBanner();
    }

    private void setupBanner(){
        // Reads every column of the banners whose positionType equals the id of SEARCH_WORD_HINT.
        // The empty property array selects all columns.
        final List<BannerData> banners = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(BannerData.class)
                .where(new SQLOperator[]{BannerData_Table.positionType.eq(BannerPositionTypeEnum.SEARCH_WORD_HINT.getTypeId())})
                .queryList();
        if(banners!=null&&banners.size()>0){
            mRLBanner.setVisibility(View.VISIBLE);
            mConvenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes the same final list that is handed to setPages below, so
                    // each click maps to the banner shown on that page.
                    final BannerData toShowBanner = banners.get(position);
                   BannerNavigator.handleBannerClick(getActivity(),toShowBanner);
                }
            });
            // Pages reuse the image holder defined in HomeFragmentViewDelegate.
            mConvenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<HomeFragmentViewDelegate.BannerImageHolder>() {
                @Override
                public HomeFragmentViewDelegate.BannerImageHolder createHolder() {
                    return new HomeFragmentViewDelegate.BannerImageHolder();
                }

            }, banners);
        }else{
            // With no matching rows the whole banner container is collapsed and takes no space.
            mRLBanner.setVisibility(View.GONE);
        }
    }
    @Override
    public void showContent() {
        super.showContent();
    }

    public void showHistory(String[] list, BaseQuickAdapter.OnItemClickListener listener){
        // Null or empty input hides both the hint row and the list. Otherwise a fresh adapter
        // replaces whatever list was shown before, along with its listener.
        if(list!=null&&list.length>0){
            mLlHistorySearchHint.setVisibility(View.VISIBLE);
            mRvHistorySearch.setVisibility(View.VISIBLE);
            BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> adapter = new HotSearchAdapter(Arrays.asList(list));
            adapter.setOnItemClickListener(listener);
            mRvHistorySearch.setAdapter(adapter);
        }else{
            hideHistory();
        }
    }

    public void setSearchText(String text){
        // setText fires the watcher as well, and the branch below makes the same visibility
        // choice. A non-empty text also moves the cursor to its end: for "shoes" the cursor goes
        // to index 5. Null counts as empty here.
        mEtSearch.setText(text);
        if(!TextUtils.isEmpty(text)){
            mEtSearch.setSelection(text.length());
            mIvClearSearch.setVisibility(View.VISIBLE);
        }else{
            mIvClearSearch.setVisibility(View.INVISIBLE);
        }
    }

    public void setSearchHint(String hint){

        // A null or empty hint falls back to the search_product string resource.
        if(!TextUtils.isEmpty(hint)) {
            mEtSearch.setHint(hint);
        }else{
            mEtSearch.setHint(R.string.search_product);
        }
    }

    /**
     * Built on the first non-empty showKeywords call and reused afterwards.
     */
    private BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> keywordAdapter;

    public void showKeywords(List<String> keywords, BaseQuickAdapter.OnItemClickListener listener){
        if(keywords!=null&&keywords.size()>0){
            mRvKeyWord.setVisibility(View.VISIBLE);
            // The layout manager, divider and click listener are set only on this first path.
            // Later calls therefore neither stack extra dividers nor replace the listener, and the
            // listener passed on those later calls is ignored.
            if(keywordAdapter==null) {
                mRvKeyWord.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                DividerItemDecoration divider = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
                divider.setDrawable(UiUtils.getDrawable(R.drawable.app_common_divider));
                mRvKeyWord.addItemDecoration(divider);
                keywordAdapter = new BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder>(R.layout.rv_item_simple,keywords){
                    @Override
                    protected void convert(com.chad.library.adapter.base.BaseViewHolder vh, String item) {
                        // Surrounding whitespace is trimmed for display only; the item in the list
                        // keeps it.
                        vh.setText(R.id.tv_item,item.trim());
                    }
                };
                mRvKeyWord.setAdapter(keywordAdapter);
                keywordAdapter.setOnItemClickListener(listener);
            }else{
                keywordAdapter.setNewData(keywords);
            }
        }else{
            // Empty input only hides the list and leaves the adapter's old rows in place; the next
            // non-empty call replaces them.
            mRvKeyWord.setVisibility(View.INVISIBLE);
        }
    }

    public void setHotAdapter(HotSearchAdapter adapter){
        // Hot searches use an adapter supplied by the caller, laid out by the flexbox manager set
        // in initWidget.
        mRvHotSearch.setAdapter(adapter);
    }

    public void focusSearch(){
        mEtSearch.requestFocus();
    }

    public void hideHistory(){
        // GONE frees the space of both the hint row and the list, unlike the INVISIBLE used for
        // keywords.
        mLlHistorySearchHint.setVisibility(View.GONE);
        mRvHistorySearch.setVisibility(View.GONE);
    }

    public EditText getSearchInput(){
        // Returns the live EditText itself, not a copy of its text.
        return mEtSearch;
    }

}
