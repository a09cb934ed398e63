package com.prinevo.customer.global;

import android.os.Process;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.prinevo.adk.PuPuAdk;
import com.prinevo.adk.PuPuBaseApplication;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.customer.R;
import com.prinevo.customer.api.HttpHeaderHelper;
import com.prinevo.customer.api.LoginExpiredErrorHandler;
import com.prinevo.customer.api.SignHelper;
import com.prinevo.customer.util.MeiqiaUtils;
import com.prinevo.customer.util.PushRegistrar;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.InputStream;
import java.util.Arrays;

/**
 * The application: sets up the server list, request signing and headers, the login-expiry
 * handler, the local database, the image hosts, push and the chat service.
 */
public class App extends PuPuBaseApplication {
    /**
     * System property with the server list (comma separated); the string resource servers is the
     * default.
     */
    public static final String SERVERS_PROPERTY = "prinevo.servers";
    /**
     * System property with the base URL that the image hosts' pictures are loaded from instead;
     * unset, the hosts themselves.
     */
    public static final String IMAGES_PROPERTY = "prinevo.images";
    /** The image hosts that the code's picture URLs name. */
    private static final String[] IMAGE_HOSTS = {"https://imgs.static.shop.example/", "https://imgs.static.example/",
            "https://img.shop.example/", "https://images.shop.example/", "https://imgs.static.market.example/",
            "https://images.example/"};

    private static App instance;
    private static int processThreadId;

    @Override
    public void onCreate() {
        // Crash reports go to the SDK maker's servers only when the setting turns them on;
        // otherwise Bugly is off and its server is this machine.
        boolean crashReport = Boolean.getBoolean("prinevo.crash_report");
        CrashReport.enableBugly(crashReport);
        if (!crashReport) {
            CrashReport.setServerUrl("http://localhost/");
        }
        super.onCreate();
        instance = this;
        processThreadId = Process.myTid();

        String servers = System.getProperty(SERVERS_PROPERTY, getString(R.string.servers));
        PuPuAdk.init(Arrays.asList(servers.split(",")), SignHelper.getInstance(), null,
                HttpHeaderHelper.getHeaderHelper());
        ProgressSubscriber.init(new LoginExpiredErrorHandler());
        FlowManager.init(new FlowConfig.Builder(this).addDatabaseHolder(DatabaseConfig.Holder.class).build());
        String images = System.getProperty(IMAGES_PROPERTY);
        if (images != null) {
            Glide.get(this).register(GlideUrl.class, InputStream.class, new ImageHostLoader.Factory(IMAGE_HOSTS, images));
        }
        PushRegistrar.initPush(this);
        MeiqiaUtils.initMeiqia(this);
    }

    @Override
    public String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }

    public static App getInstance() {
        return instance;
    }

    public static int getProcessThreadId() {
        return processThreadId;
    }
}
