package com.prinevo.customer.invoice;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Test help (invoice tests): the image host the app loads pictures from can't be had, so the
 * image loader's network is replaced by one that answers every picture URL with a small PNG and
 * keeps the URLs asked for.
 */
final class ImageHostForTests {
    final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    private final byte[] png;

    private ImageHostForTests() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        png = out.toByteArray();
    }

    /** Gives the image loader its own network back. */
    static void stop(Context context) {
        Glide.get(context).register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
        Glide.get(context).clearMemory();
    }

    static ImageHostForTests serve(Context context) throws IOException {
        final ImageHostForTests host = new ImageHostForTests();
        Glide.get(context).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context c, GenericLoaderFactory factories) {
                return new StreamModelLoader<GlideUrl>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(final GlideUrl url, int width, int height) {
                        return new DataFetcher<InputStream>() {
                            @Override
                            public InputStream loadData(Priority priority) {
                                host.requested.add(url.toStringUrl());
                                return new ByteArrayInputStream(host.png);
                            }

                            @Override
                            public void cleanup() {
                            }

                            @Override
                            public String getId() {
                                return url.getCacheKey();
                            }

                            @Override
                            public void cancel() {
                            }
                        };
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
        return host;
    }
}
