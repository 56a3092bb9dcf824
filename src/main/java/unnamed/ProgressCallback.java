package unnamed;

/** Told how many bytes of a stream have been read so far. */
public interface ProgressCallback {
    void onProgress(long bytesRead);
}
