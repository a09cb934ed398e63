package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.QAItem;

public class QaAdapter extends c_2<QAItem, e_2> {

    public QaAdapter() {
        super(R.layout.rv_item_qa);
    }

    @Override
    protected void a(e_2 helper, QAItem item) {
        int i = helper.getAdapterPosition();
        TextView tvQ = (TextView) helper.e(R.id.tv_q);
        TextView tvA = (TextView) helper.e(R.id.tv_a);
        String question = item.getName();
        String answer = item.getContent();
        // Numbering is the adapter position plus one, so the first row reads "Q1" and the numbers
        // follow list order.
        tvQ.setText("Q" + (i + 1) + "：" + question);
        tvA.setText(answer);
    }
}
