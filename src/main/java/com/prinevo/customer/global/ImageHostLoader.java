/*
 * Rewrites picture URLs for the image loader. getResourceFetcher tests the URL against each host
 * prefix in array order; on the first match it swaps that prefix for baseUrl and hands the new URL
 * to the stock HttpURLConnection loader. Factory builds one loader and returns that same instance
 * from every build call.
 */
package com.prinevo.customer.global;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;

import java.io.InputStream;

/**
 * The image loader's network, with the pictures of the given image hosts loaded from another base
 * URL (the same path and query under it). Other URLs load as they are.
 */
public class ImageHostLoader implements ModelLoader<GlideUrl, InputStream> {
    private final HttpUrlGlideUrlLoader network = new HttpUrlGlideUrlLoader();
    private final String[] hosts;
    private final String baseUrl;

    public ImageHostLoader(String[] hosts, String baseUrl) {
        this.hosts = hosts;
        this.baseUrl = baseUrl;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        String url = model.toStringUrl();
        for (String host : hosts) {
            if (url.startsWith(host)) {
                return network.getResourceFetcher(new GlideUrl(baseUrl + url.substring(host.length())), width, height);
            }
        }
        // A URL that matches no host passes through as the original model, unchanged.
        return network.getResourceFetcher(model, width, height);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final ImageHostLoader loader;

        public Factory(String[] hosts, String baseUrl) {
            loader = new ImageHostLoader(hosts, baseUrl);
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Returns the one loader made in the constructor; context and factories are not used.
            return loader;
        }

        @Override
        public void teardown() {
        }
    }
}
