/*
 * ProgressSubscriber variant that passes false for the dialog flag, so no loading dialog is
 * created or shown.
 */
package com.prinevo.adk.http;

import android.content.Context;

import com.prinevo.adk.bean.HttpResponse;

/**
 * 无Progress进度条加载
 */
public abstract class NormalSubscriber<T extends HttpResponse> extends ProgressSubscriber<T> {

    public NormalSubscriber(Context context) {
        super(context, false);
    }
}
