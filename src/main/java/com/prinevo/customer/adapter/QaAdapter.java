/*
 * Lists question-and-answer items, numbering each question from its row position.
 */
package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.QAItem;

public class QaAdapter extends BaseQuickAdapter<QAItem, BaseViewHolder> {

    public QaAdapter() {
        super(R.layout.rv_item_qa);
    }

    @Override
    protected void convert(BaseViewHolder helper, QAItem item) {
        int i = helper.getAdapterPosition();
        TextView tvQ = (TextView) helper.getView(R.id.tv_q);
        TextView tvA = (TextView) helper.getView(R.id.tv_a);
        String question = item.getName();
        String answer = item.getContent();
        // Numbering is 1-based from the adapter position: the row at position 2 reads Q3 followed
        // by a full-width colon and the question.
        tvQ.setText("Q" + (i + 1) + "：" + question);
        tvA.setText(answer);
    }
}
