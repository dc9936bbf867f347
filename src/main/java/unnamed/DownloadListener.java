/*
 * Callback pair through which AsyncDownloader reports downloaded or cached bytes, or a failure.
 */
package unnamed;

public interface DownloadListener {
	void onData(byte[] data);

	void onFailure();
}
