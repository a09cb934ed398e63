// Stand-in for RxDownload2's RxDownload (zlc.season:rxdownload2), which the registry does not
// serve. Written from the project's caller (DownloadService: getInstance, download, getRealFiles).
// download(url) fetches the URL with OkHttp into the app's external files "Download" folder
// (internal files/download when there is no external storage), named after the URL's last path
// segment, and emits a DownloadStatus each time the whole percent changes.
package zlc.season.rxdownload2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * Each download is fetched with a single request and always written from byte zero, so an
 * interrupted download starts over, unlike RxDownload2, which splits a download across several
 * threads and resumes it from where it stopped.
 */
public class RxDownload {

    private static volatile RxDownload instance;

    private final Context context;
    private final OkHttpClient client;

    private RxDownload(Context context) {
        this.context = context;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static RxDownload getInstance(Context context) {
        if (instance == null) {
            synchronized (RxDownload.class) {
                if (instance == null) {
                    instance = new RxDownload(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Downloads url to its file (see getRealFiles), through a ".download" temp file that is renamed
     * when complete. Disposing cancels the request.
     */
    public Observable<DownloadStatus> download(final String url) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                final Call call = client.newCall(new Request.Builder().url(url).build());
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                try {
                    fetch(call, targetFile(url), emitter);
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    private void fetch(Call call, File file, ObservableEmitter<DownloadStatus> emitter) throws IOException {
        File temp = new File(file.getPath() + ".download");
        Response response = call.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + response.request().url());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long done = 0;
            long lastPercent = -1;
            emitter.onNext(new DownloadStatus(0, total));
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    DownloadStatus status = new DownloadStatus(done, total);
                    if (status.getPercentNumber() != lastPercent) {
                        lastPercent = status.getPercentNumber();
                        emitter.onNext(status);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        if (file.exists() && !file.delete() || !temp.renameTo(file)) {
            throw new IOException("Cannot move download to " + file);
        }
        emitter.onComplete();
    }

    /** The downloaded file of url, or null when it has not been downloaded. */
    public File[] getRealFiles(String url) {
        File file;
        try {
            file = targetFile(url);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return file.exists() ? new File[]{file} : null;
    }

    private File targetFile(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Bad download url: " + url);
        }
        String name = "download";
        List<String> segments = httpUrl.pathSegments();
        for (String segment : segments) {
            if (!segment.isEmpty()) {
                name = segment;
            }
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return new File(dir, name);
    }
}
