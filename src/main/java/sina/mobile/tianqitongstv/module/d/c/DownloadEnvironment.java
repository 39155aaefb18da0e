/*
 * Sets a process-wide system property, so it affects every later HTTP connection in the app, not
 * only downloads.
 */
package sina.mobile.tianqitongstv.module.d.c;

/**
 * Sets up the HTTP stack before a download connection is opened.
 */
public final class DownloadEnvironment {

	/**
	 * Turns off connection reuse, so that a connection left half read by an earlier, cancelled
	 * download is never handed to the next one.
	 */
	public static void prepare() {
		System.setProperty("http.keepAlive", "false");
	}
}
