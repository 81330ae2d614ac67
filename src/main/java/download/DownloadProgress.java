package download;

/** Snapshot of one download: state 1 running, 2 done, 3 failed; bytes written and total (-1 unknown). */
public final class DownloadProgress {

    public final int state;
    public final long downloaded;
    public final long total;

    public DownloadProgress(int state, long downloaded, long total) {
        this.state = state;
        this.downloaded = downloaded;
        this.total = total;
    }
}
