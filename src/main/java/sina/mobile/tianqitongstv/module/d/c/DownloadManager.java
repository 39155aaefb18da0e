/*
 * Singleton entry point that forwards download requests to DownloadTask, which does the work on
 * the calling thread. downloadWithParams first builds the URL with ParamBuilder, and downloadHttps
 * is a GET shortcut over it. The two synchronized methods hold the manager's lock for the whole
 * download, so such calls run one at a time. download and downloadWithConfig take no lock.
 */
package sina.mobile.tianqitongstv.module.d.c;

import java.io.File;
import java.util.HashMap;

import sina.mobile.tianqitongstv.module.common.net.ParamBuilder;
import sina.mobile.tianqitongstv.module.d.a.CancelFlag;
import sina.mobile.tianqitongstv.module.d.b.ConnectionConfigurer;
import sina.mobile.tianqitongstv.module.d.b.DownloadListener;
import sina.mobile.tianqitongstv.module.d.d.DownloadTask;

public class DownloadManager {

  private DownloadManager() {

  }

  /**
   * Holder is loaded, and the single instance built, on the first getInstance call.
   */
  private static class Holder {
    public static DownloadManager INSTANCE = new DownloadManager();
  }

  public static DownloadManager getInstance() {
    return Holder.INSTANCE;
  }


    public static HashMap<String, String> params = null;
    public static byte[] body = null;
    public static int errorCode = -1;
    public static boolean verbose = false;
    public static File cacheFile = null;


  /**
   * The URL comes from ParamBuilder.build with the given parts, then the call blocks until
   * download returns.
   */
  public final synchronized void downloadWithParams(final String scheme, final String host,
      final String path,
      final HashMap<String, String> params, final byte[] body, int threshold,
      final boolean overwrite, File target, DownloadListener listener, CancelFlag canceller,
      boolean ignoreNetwork) {
    final String url = ParamBuilder.build(scheme, host, path, params);
    download(url, body, threshold, overwrite, target, listener, canceller, ignoreNetwork);
  }


    public void download(String url, byte[] body, int threshold, boolean overwrite, File target,
                         DownloadListener listener, CancelFlag canceller, boolean ignoreNetwork) {
        // A null configurer leaves the connection with only the defaults set by DownloadTask.
        downloadWithConfig(url, body, threshold, overwrite, target, listener, canceller, ignoreNetwork, null);
    }


    public void downloadWithConfig(String url, byte[] body, int threshold, boolean overwrite, File target,
                                   DownloadListener listener, CancelFlag canceller, boolean ignoreNetwork,
                                   ConnectionConfigurer configurer) {
        DownloadTask.downloadWithConfig(url, body, threshold, overwrite, target, listener, canceller, ignoreNetwork, configurer);
    }


  /**
   * No body makes it a GET; threshold -1, no target and no canceller mean the response is read
   * into memory.
   */
  public final synchronized void downloadHttps(final String host, final String path,
      final HashMap<String, String> params, DownloadListener listener) {
    downloadWithParams("https", host, path, params, null, -1, false, null, listener, null, false);
  }


}
