/*
 * Bundles an Order with its CommentTagWrapper in a response type derived from HttpResponse; both
 * are set through the constructor and can be replaced later through the setters.
 */
package com.prinevo.customer.bean.order;

import com.prinevo.adk.bean.HttpResponse;

public class RatingResponse extends HttpResponse
{
    private Order orderInfo;
    private CommentTagWrapper commentTagWrapper;

    public RatingResponse(Order orderInfo, CommentTagWrapper commentTagWrapper)
    {
        this.orderInfo = orderInfo;
        this.commentTagWrapper = commentTagWrapper;
    }

    /**
     * Getter and setter names differ: getOrder reads the field that setOrderInfo writes.
     */
    public Order getOrder()
    {
        return orderInfo;
    }

    public void setOrderInfo(Order orderInfo)
    {
        this.orderInfo = orderInfo;
    }

    public CommentTagWrapper getCommentTagWrapper()
    {
        return commentTagWrapper;
    }

    public void setCommentTagWrapper(CommentTagWrapper commentTagWrapper)
    {
        this.commentTagWrapper = commentTagWrapper;
    }
}
