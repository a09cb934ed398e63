/*
 * Publishes a newer app version on the test server, launches to the main screen and walks the
 * update dialogs to the install request: once as an optional update on the default network, once
 * as a forced one on Wi-Fi. The @Before method registers a real DownloadService binder with the
 * Robolectric application. That lets the app's bind request reach the service and the APK be
 * saved. assertInstalls then checks both the install intent and the saved file. So it must run
 * only after the install dialog's button has been clicked.
 */
package com.prinevo.customer.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;

import com.prinevo.adk.service.DownloadService;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.account.Ui;
import com.prinevo.customer.activity.MainPresenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

/** A newer version is published; the app downloads it and offers to install it. */
public class UpdateTest extends AppTest {

    /**
     * The application Robolectric gives the current test; the service binding set up before each
     * test and the Wi-Fi network in forcedUpdateOnWifi are both registered on its shadow.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The system binds the app's download service when asked to. */
    @Before
    public void bindableDownloadService() {
        // the FileProvider keeps the folders of the first test's app in a static cache
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The binder comes from a service Robolectric created, and registering it for this exact
        // intent is what lets the app's bind request for DownloadService reach it.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Intent intent = new Intent(app(), DownloadService.class);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app(), DownloadService.class), service.onBind(intent));
    }

    /** The install screen the app asked for: the APK from the backend, through the FileProvider. */
    private void assertInstalls(MainPresenterActivity main, String versionName) throws Exception {
        // Consumes the next started activity, so the install request must be the first screen
        // started since the last one was read; an earlier unread start would be checked instead.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("content", apk.getScheme());
        assertEquals(main.getPackageName() + ".fileProvider", apk.getAuthority());
        // The installer reads the APK through a content URI, not a file path, so read permission
        // on that URI must be granted.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI's last segment names the file in the app's external downloads folder, so the
        // checks below read the bytes that were actually downloaded.
        File saved = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apk.getLastPathSegment());
        try (InputStream in = new FileInputStream(saved);
             ZipInputStream zip = new ZipInputStream(in)) {
            // An APK is a zip archive, and the served one starts with the manifest entry, whose
            // text carries the version name.
            assertEquals("META-INF/MANIFEST.MF", zip.getNextEntry().getName());
            // The \A delimiter matches only at the start of input, so next() returns the rest of
            // the entry as one token.
            String manifest = new Scanner(zip, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(manifest.contains("Version-Name: " + versionName));
        }
    }

    @Test
    public void updateOnMobileData() throws Exception {
        // The flag here is false, while the forced-update test passes true; the dialog must repeat
        // the release notes given here.
        server().state().publishAppVersion("2.0", 2, false, "1. 新增发票功能");
        MainPresenterActivity main = launchToMain();
        DialogFragment update = dialog(main, "update");
        String shown = Ui.allText(update.getDialog().getWindow().getDecorView());
        assertTrue(shown.contains("新版本V2.0来袭!"));
        assertTrue(shown.contains("1. 新增发票功能"));
        click(update.getDialog().findViewById(R.id.tv_positive));

        // The install dialog follows only after accepting the update; this test sets no network,
        // so its text is the plain install message, unlike the Wi-Fi one.
        DialogFragment install = dialog(main, "install");
        assertTrue(Ui.allText(install.getDialog().getWindow().getDecorView()).contains("新版本来袭，开始安装吧!"));
        click(install.getDialog().findViewById(R.id.tv_positive));
        assertInstalls(main, "2.0");
    }

    @Test
    public void forcedUpdateOnWifi() throws Exception {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // Makes Wi-Fi the connected active network, which switches the install dialog to its
        // zero-data message.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server().state().publishAppVersion("3.0", 3, true, "必须更新");
        MainPresenterActivity main = launchToMain();

        DialogFragment install = dialog(main, "install");
        assertTrue(Ui.allText(install.getDialog().getWindow().getDecorView()).contains("新版本来袭，0流量安装!"));
        // A forced update hides the positive button and cannot be cancelled, so the negative
        // button is the only way on, and here it starts the install.
        assertFalse(install.getDialog().findViewById(R.id.tv_positive).isShown());
        assertFalse(install.isCancelable());
        click(install.getDialog().findViewById(R.id.tv_negative));
        assertInstalls(main, "3.0");
    }
}
