// Stand-in for RxDownload2's DownloadStatus (zlc.season:rxdownload2), which the registry does not
// serve. Written from the project's caller (DownloadService), which reads getPercentNumber().
package zlc.season.rxdownload2.entity;

public class DownloadStatus {

    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Downloaded share in whole percent (0..100); 0 while the total size is unknown. */
    public long getPercentNumber() {
        if (totalSize <= 0) {
            return 0;
        }
        return downloadSize * 100 / totalSize;
    }
}
