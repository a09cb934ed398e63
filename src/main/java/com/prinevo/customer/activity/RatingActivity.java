/*
 * Collects a two-part rating for one order, delivery and product quality, each with a star bar and
 * selectable comment tags. fetchData loads the order, whose id comes from the intent's "data"
 * extra, together with all comment tags in one zipped request. Rating changes then show only the
 * tags that fit the low or high side of each score. Commit builds a RatingResult from the order,
 * the delegate's scores, comments and time, plus the selected tags, and submits it; the success
 * dialog's button posts an order-list refresh event and closes. The picked delivery time is used
 * only after onDeliveryTimeCorrected has fired.
 */
package com.prinevo.customer.activity;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.prinevo.customer.bean.order.CommentTag;
import com.prinevo.customer.bean.order.CommentTagWrapper;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.bean.order.RatingResponse;
import com.prinevo.customer.bean.order.RatingResult;
import com.prinevo.customer.delegate.RatingActivityViewDelegate;
import com.prinevo.customer.enums.RatingEnum;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.view.RatingBar;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;
import com.prinevo.customer.view.picker.time.DeliveryTimePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价界面
 */
public class RatingActivity extends BaseActivityPresenter<RatingActivityViewDelegate>
        implements View.OnClickListener, DeliveryTimePicker.TimeCorrectionListener {

    /**
     * Tag of the success dialog; onSingleButtonClick matches it to know which dialog closed.
     */
    private static final String DIALOG_TAG = "RatingOKDialog";

    private Order order;

    /**
     * 配送问题标签
     */
    private List<CommentTag> deliveryTags;
    /**
     * 商品问题标签
     */
    private List<CommentTag> productTags;
    /**
     * Set by onDeliveryTimeCorrected; in submitRating it decides whether the time comes from the
     * picker text or from the logistics task.
     */
    private boolean deliveryTimeChanged = false;
    /**
     * 上一次的配送服务评分
     */
    private int shippingScore = -1;
    /**
     * 上一次的商品质量评分
     */
    private int qualityScore = -1;

    @Override
    protected Class<RatingActivityViewDelegate> getDelegateClass() {
        return RatingActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        setTitle("评价");
    }

    @Override
    protected void bindEventListener() {
        ((RatingBar) viewDelegate.get(R.id.rb_shipping)).setOnRatingBarChangeListener(this::onShippingRatingChanged);
        ((RatingBar) viewDelegate.get(R.id.rb_quality)).setOnRatingBarChangeListener(this::onQualityRatingChanged);
        viewDelegate.setOnClickListener(this, R.id.tv_correct_time, R.id.tv_commit);
    }

    private void onShippingRatingChanged(int rating) {
        viewDelegate.showShippingRatingDesc(rating);
        //根据配送评价显示标签
        refreshDeliveryTags(rating);
    }

    private void onQualityRatingChanged(int rating) {
        viewDelegate.showQualityRatingDesc(rating);
        //根据产品质量评价显示标签
        refreshProductTags(rating);
    }

    /**
     * 根据质量评价显示标签
     */
    private void refreshProductTags(int rating) {
        // Tags are rebuilt only for the first rating or when the score crosses between 2 and 3, so
        // 4 → 5 keeps the adapter and the chosen tags, while 4 → 2 builds a new BAD-level list
        // with all tags cleared.
        if (qualityScore == -1 || (qualityScore <= 2 && rating > 2) || (qualityScore > 2 && rating <= 2)) {
            List<CommentTag> displayTags = getProductTagsForScore(rating);
            CommentTagAdapter tagAdapter = new CommentTagAdapter(displayTags);
            viewDelegate.setQualityTagAdapter(tagAdapter);
            tagAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onProductTagClick);
        }
        // Stored even when nothing was rebuilt, so the next crossing check compares against the
        // latest score.
        qualityScore = rating;
    }

    private void onProductTagClick(BaseQuickAdapter adapter, View view, int position) {
        toggleTag(adapter, position);
    }

    /**
     * Flips the shared tag object from productTags or deliveryTags, which is what getSelectedTags
     * later reads.
     */
    private void toggleTag(BaseQuickAdapter adapter, int position) {
        CommentTag item = (CommentTag) adapter.getData().get(position);
        item.setSelected(!item.isSelected());
        adapter.notifyItemChanged(position);
    }

    private List<CommentTag> getProductTagsForScore(int score) {
        // 过滤掉不适合此评分的标签
        List<CommentTag> displayTags = new ArrayList<>();
        // Scores up to 2 pick BAD-level tags, 3 and above GOOD-level ones.
        long tagLevel = score <= 2 ? RatingEnum.BAD.getType() : RatingEnum.GOOD.getType();
        for (CommentTag commentTag : productTags) {
            // Selection is cleared on every tag of the list, shown or not, so tags picked on the
            // other side of the threshold are not sent.
            commentTag.setSelected(false);
            if (commentTag.getTagLevel() == tagLevel) {
                displayTags.add(commentTag);
            }
        }
        return displayTags;
    }

    /**
     * 根据配送评价显示标签
     */
    private void refreshDeliveryTags(int rating) {
        // Same threshold rule as refreshProductTags, applied to the delivery side.
        if (shippingScore == -1 || (shippingScore <= 2 && rating > 2) || (shippingScore > 2 && rating <= 2)) {
            List<CommentTag> displayTags = getDeliveryTagsForScore(rating);
            CommentTagAdapter tagAdapter = new CommentTagAdapter(displayTags);
            viewDelegate.setShippingTagAdapter(tagAdapter);
            tagAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onDeliveryTagClick);
        }
        shippingScore = rating;
    }

    private void onDeliveryTagClick(BaseQuickAdapter adapter, View view, int position) {
        toggleTag(adapter, position);
    }

    private List<CommentTag> getDeliveryTagsForScore(int score) {
        // 过滤掉不适合此评分的标签
        List<CommentTag> displayTags = new ArrayList<>();
        long tagLevel = score <= 2 ? RatingEnum.BAD.getType() : RatingEnum.GOOD.getType();
        for (CommentTag commentTag : deliveryTags) {
            commentTag.setSelected(false);
            if (commentTag.getTagLevel() == tagLevel) {
                displayTags.add(commentTag);
            }
        }
        return displayTags;
    }

    /**
     * Scans the full delivery and product lists, not only the displayed ones, relying on the
     * clearing done each time a side is rebuilt.
     */
    public List<CommentTag> getSelectedTags() {
        List<CommentTag> selectedTags = new ArrayList<>();
        for (CommentTag commentTag : deliveryTags) {
            if (commentTag.isSelected()) {
                selectedTags.add(commentTag);
            }
        }
        for (CommentTag commentTag : productTags) {
            if (commentTag.isSelected()) {
                selectedTags.add(commentTag);
            }
        }
        return selectedTags;
    }

    @Override
    protected void fetchData() {
        // 显示加载界面
        viewDelegate.showLoadingView();

        String orderId = getIntent().getStringExtra("data");

        //接口合并
        Observable<HttpDataResponse<Order>> orderResp = apiService.getOrderDetail(orderId);
        Observable<HttpDataResponse<CommentTagWrapper>> tagRsp = apiService.getCommentTags();
        // The order detail and the tag lists are combined into one RatingResponse, so content
        // appears only after both arrive; if either fails, the combined stream fails and
        // onFetchError shows the error view.
        Observable.zip(orderResp, tagRsp, new io.reactivex.functions.BiFunction<HttpDataResponse<Order>, HttpDataResponse<CommentTagWrapper>, RatingResponse>() {
            @Override
            public RatingResponse apply(@NonNull HttpDataResponse<Order> orderDataResponse, @NonNull HttpDataResponse<CommentTagWrapper> commentTagWrapperDataResponse) throws Exception {
                return new RatingResponse(orderDataResponse.getData(), commentTagWrapperDataResponse.getData());
            }
        })
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .doOnError(this::onFetchError)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber(this) {
                    @Override
                    public boolean onNextError(HttpResponse result) {
                        return onRatingError((RatingResponse) result);
                    }

                    @Override
                    public void onNextResult(HttpResponse result) {
                        onRatingLoaded((RatingResponse) result);
                    }

                    protected void onRatingLoaded(RatingResponse ratingResponse) {
                        viewDelegate.showContent();
                        // order is set only here; submitRating, onSingleButtonClick and
                        // onDeliveryTimeCorrected all read it.
                        order = ratingResponse.getOrder();
                        viewDelegate.setLogisticsTask(order.getLogisticsTasks());
                        viewDelegate.setOrderItems(order.getOrderItems());
                        CommentTagWrapper commentTagWrapper = ratingResponse.getCommentTagWrapper();
                        // The full tag lists are kept; the rating handlers filter them for each
                        // score.
                        deliveryTags = commentTagWrapper.getDeliveryCommentTags();
                        productTags = commentTagWrapper.getProductCommentTags();
                    }

                    protected boolean onRatingError(RatingResponse result) {
                        viewDelegate.showErrorView();
                        // Shows the error view, then leaves the result to the base subscriber's
                        // own handling.
                        return super.onNextError(result);
                    }
                });
    }

    private void onFetchError(Throwable throwable) throws Exception {
        viewDelegate.showErrorView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_correct_time:
                viewDelegate.showTimePicker(this);
                break;
            case R.id.tv_commit:
                submitRating();
                break;
        }
    }

    private void submitRating() {
        //组装评价数据
        RatingResult ratingResult = new RatingResult();
        // setKnightId takes the executer id of the order's logistics task.
        ratingResult.setKnightId(order.getLogisticsTasks().getExecuterId());
        ratingResult.setOrderId(order.getId());
        long logisticsLever = viewDelegate.getShippingScore();
        long storeItemLevel = viewDelegate.getQualityScore();
        ratingResult.setScoreDelivery(logisticsLever);
        ratingResult.setScoreProduct(storeItemLevel);
        String logisticsReason = viewDelegate.getShippingComment();
        String storeItemReason = viewDelegate.getQualityComment();
        ratingResult.setContentDelivery(logisticsReason);
        ratingResult.setContentProduct(storeItemReason);
        // Always read, but used only when deliveryTimeChanged is set, then parsed by
        // DateUtils.parseDateMinute.
        String corretTime = viewDelegate.getShippingTime();
        ratingResult.setStoreId(order.getStoreId());
        ratingResult.setTimeOrderCreate(order.getTimeCreate());
        if (deliveryTimeChanged) {
            ratingResult.setTimeDeliveryCustomer(DateUtils.parseDateMinute(corretTime));
        } else {
            // With no correction, the logistics task's update time is sent as the customer
            // delivery time.
            ratingResult.setTimeDeliveryCustomer(order.getLogisticsTasks().getTimeUpdate());
        }
        List<CommentTag> commentTagList = getSelectedTags();
        ratingResult.setCommentTags(commentTagList);
        // Product recommendations are built by the delegate for this order id.
        ratingResult.setRecommendStoreProducts(viewDelegate.buildProductRecommendations(order.getId()));

        // Unlike the fetches, this uses ProgressSubscriber, and only a successful result opens the
        // dialog.
        apiService.submitComment(ratingResult)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpResponse>(this) {
                    @Override
                    public void onNextResult(HttpResponse result) {
                        showSuccessDialog();
                    }
                });
    }

    private void showSuccessDialog() {
        // Non-cancelable single-button dialog, so its button handler below is the way out.
        MessageDialogFragment.show(this, new MessageDialogFragment.MessageBuilder(DIALOG_TAG)
                .withText("感谢您的评价,我们将变得更好!")
                .setSingleButton(true)
                .setCancelable(false)
                .setType(BaseDialogFragment.DialogBuilder2.DialogType.SUCCESS));
    }

    @Override
    public void onSingleButtonClick(BaseDialogFragment dialog) {
        switch (dialog.getDialogTag()) {
            case DIALOG_TAG:
                // Posts an OrderListRefreshEvent carrying the order id on RxRelayBus, then closes
                // the screen.
                RxRelayBus.post(new OrderListRefreshEvent(6, order.getId()));
                finish();
                break;
        }
    }

    @Override
    public void onDeliveryTimeCorrected(String time, String formattedTime) {
        // Marks the time as corrected so submitRating parses the picker text, then passes the
        // order's update time, the picked time and its formatted text to the delegate.
        deliveryTimeChanged = true;
        viewDelegate.setShippingTime(order.getTimeUpdate(), time, formattedTime);
    }
}
