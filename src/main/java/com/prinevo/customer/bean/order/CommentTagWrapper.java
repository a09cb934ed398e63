/*
 * Groups review tags from one JSON response into two lists, read from the keys
 * product_comment_tags and delivery_comment_tags.
 */
package com.prinevo.customer.bean.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评论标签包装类，包含所有标签
 */
public class CommentTagWrapper {
    /**
     * Each list stays null rather than empty when its key is absent, so callers must check before
     * iterating.
     */
    @Expose
    @SerializedName("product_comment_tags")
    private List<CommentTag> productCommentTags = null;
    @Expose
    @SerializedName("delivery_comment_tags")
    private List<CommentTag> deliveryCommentTags = null;

    public List<CommentTag> getProductCommentTags() {
        return productCommentTags;
    }

    public void setProductCommentTags(List<CommentTag> productCommentTags) {
        this.productCommentTags = productCommentTags;
    }

    public List<CommentTag> getDeliveryCommentTags() {
        return deliveryCommentTags;
    }

    public void setDeliveryCommentTags(List<CommentTag> deliveryCommentTags) {
        this.deliveryCommentTags = deliveryCommentTags;
    }
}
