/*
 * Receives a download's outcome: an error message, or the id and saved path.
 */
package unnamed;

public interface DownloadListener {
    void onError(String message);

    void onComplete(String id, String path);
}
