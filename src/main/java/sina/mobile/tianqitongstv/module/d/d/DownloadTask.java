/*
 * Performs one blocking HTTP download on the calling thread, into memory or into a file.
 * downloadWithConfig runs policy, network and roaming checks, looks for a leftover ".download"
 * file to resume with a Range header, then gets a ready connection from openConnection, which
 * picks a WAP gateway, a system proxy or a direct route and sends any POST body. IoUtil.copyStream
 * copies the response into the partial file, later moved onto the target, or into a byte buffer.
 * The listener gets onStart first, progress through onStatus, and a status through onFinish: 200,
 * an HTTP code, or a negative local code.
 */
package sina.mobile.tianqitongstv.module.d.d;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.common.net.NetworkUtils;
import sina.mobile.tianqitongstv.module.common.storage.FileUtils;
import sina.mobile.tianqitongstv.module.common.storage.IoUtil;
import sina.mobile.tianqitongstv.module.common.storage.StorageUtil;
import sina.mobile.tianqitongstv.module.d.a.CancelFlag;
import sina.mobile.tianqitongstv.module.d.b.ConnectionConfigurer;
import sina.mobile.tianqitongstv.module.d.b.DownloadListener;
import sina.mobile.tianqitongstv.module.d.c.DownloadEnvironment;

public class DownloadTask implements Runnable {


    /**
     * Arguments that run passes unchanged to download.
     */
    private String url;
    private byte[] body;
    private int threshold;
    private boolean overwrite;
    private File target;
    private DownloadListener listener;
    private CancelFlag canceller;
    private boolean ignoreNetwork;

    /**
     * Overrides isCancelled to return false, so this shared instance never reports cancellation
     * even if its cancelled field is set.
     */
    private static CancelFlag DEFAULT_CANCELLER = new CancelFlag() {
        @Override
        public boolean isCancelled() {
            return false;
        }
    };

    /**
     * No-op listener, so the download code can call the listener without null checks.
     */
    private static DownloadListener DEFAULT_LISTENER = new DownloadListener() {
        @Override
        public void onStart(String url) {

        }

        @Override
        public void onStatus(String url, String backupUrl, int percent) {

        }

        @Override
        public void onFinish(String url, String backupUrl, int status, byte[] data, File file) {

        }
    };

    /**
     * Returns a connection with headers set, the range too when not null, and any body already
     * sent. Returns null on an I/O failure or when a proxied http URL has no slash after the host.
     * A ProtocolException is rethrown as IllegalArgumentException.
     */
    private static HttpURLConnection openConnection(String url, byte[] body, String range, ConnectionConfigurer configurer) {
        HttpURLConnection conn = null;
        try {
            String method = null;
            // An empty array counts as no body: the request becomes a GET and nothing is written.
            if (null != body && body.length != 0) {
                method = "POST";
            } else {
                method = "GET";
                body = null;
            }

            DownloadEnvironment.prepare();

            if (NetworkUtils.isWapConnection(AppContext.getAppContext())) {
                // Length of the scheme prefix, 8 for https and 7 for http, so the host starts at
                // this index.
                int index = url.startsWith("https") ? "https://".length() : "http://".length();
                if (url.startsWith("https")) {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                } else {
                    // plain http goes through the gateway proxy, the real host is sent in a header
                    int end = url.indexOf('/', index);
                    if (end == -1) {
                        return null;
                    }
                    StringBuffer redirectUrl = new StringBuffer("http://");
                    redirectUrl.append("10.0.0.172");
                    redirectUrl.append(url.substring(end));
                    conn = (HttpURLConnection) new URL(redirectUrl.toString()).openConnection();
                    conn.setRequestProperty("X-Online-Host", url.substring(index, end));
                }
            } else {
                String[] hostPort = NetworkUtils.getProxyHostPort(AppContext.getAppContext());
                String phost = hostPort[0];
                int pport = Integer.parseInt(hostPort[1]);
                // An empty proxy host or a port of -1 means no proxy is configured, so the URL is
                // opened directly.
                if ((phost == null) || (phost.length() == 0) || (pport == -1)) {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                } else {
                    InetSocketAddress addr = new InetSocketAddress(phost, pport);
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, addr);
                    conn = (HttpURLConnection) new URL(url).openConnection(proxy);
                }
            }

            conn.setRequestMethod(method);
            // Output is enabled only for POST, since only then is a body written.
            if (method.equals("POST")) {
                conn.setDoOutput(true);
            } else {
                conn.setDoOutput(false);
            }
            conn.setDoInput(true);
            // A read that exceeds 15 seconds surfaces in downloadWithConfig as
            // SocketTimeoutException and is reported as -2.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);

            conn.setRequestProperty("Accept", "*, */*");

            conn.setRequestProperty("accept-charset", "utf-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Runs after the defaults, so a configurer can replace any of these headers; the RANGE
            // header set next overrides one set here.
            if (configurer != null) {
                configurer.configure(conn);
            }
            // Set before the body is written, which sends the headers.
            if (range != null) {
                conn.setRequestProperty("RANGE", range);
            }

            // Writing the body sends the request, so a POST is already on the wire when this
            // method returns.
            if (body != null) {
                OutputStream os = conn.getOutputStream();
                writeBody(os, body);
                os.flush();
                os.close();
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
            throw new IllegalArgumentException();
        } catch (IOException e) {
            // Any I/O failure drops the connection and yields null, which the caller reports as
            // -1.
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
            conn = null;
        }
        return conn;
    }

    /**
     * Same as downloadWithConfig with no configurer.
     */
    public static void download(String sUrl, byte[] body, int threshold, boolean overwrite, File target,
                                DownloadListener listener, CancelFlag canceller, boolean ignoreNetwork) {
        downloadWithConfig(sUrl, body, threshold, overwrite, target, listener, canceller, ignoreNetwork, null);
    }

    public static void downloadWithConfig(String sUrl, byte[] body, int threshold, boolean overwrite, File target,
                                          DownloadListener listener, CancelFlag canceller, boolean ignoreNetwork,
                                          ConnectionConfigurer configurer) {
        // Null canceller and listener are swapped for the defaults so later calls need no null
        // checks.
        if (canceller == null) {
            canceller = DownloadTask.DEFAULT_CANCELLER;
        }

        if (listener == null) {
            listener = DownloadTask.DEFAULT_LISTENER;
        }

        // onStart precedes every check, so a listener sees it even for requests that fail at once.
        listener.onStart(sUrl);

        // With ignoreNetwork set, the policy check and size limit use the StorageUtil variants
        // that take no context.
        if (ignoreNetwork) {
            // Download policy refuses the request and it ends with -8.
            if (!StorageUtil.isDownloadAllowed()) {
                listener.onFinish(sUrl, sUrl, -8, null, null);
                return;
            }
        }

        // No network gives -1 and roaming gives -4, both before any connection is opened.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getAppContext())) {
            listener.onFinish(sUrl, sUrl, -1, null, null);
            return;
        }

        if (NetworkUtils.isRoaming(AppContext.getAppContext())) {
            listener.onFinish(sUrl, sUrl, -4, null, null);
            return;
        }

        InputStream is = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        ByteArrayOutputStream bytesOut = null;
        // A one-element array, because the anonymous callback below cannot assign a local variable
        // but can set an element.
        final boolean[] isInputErrorOccured = {false};

        // resume from a partial ".download" file if one is left over
        long offsettmp = 0;
        String range = null;
        if (target != null) {
            File f = new File(target.getAbsolutePath() + ".download");
            // With 4000 bytes already in "file.download", offsettmp is 4000 and the header asks
            // for "bytes=4000-".
            if (f.exists()) {
                offsettmp = f.length();
                range = "bytes=" + offsettmp + "-";
            }
        }

        final HttpURLConnection conn = openConnection(sUrl, body, range, configurer);

        // openConnection failed or the URL could not be routed; no connection exists to
        // disconnect.
        if (conn == null) {
            listener.onFinish(sUrl, sUrl, -1, null, null);
            return;
        }

        // A cancel noticed before connecting is reported as -7.
        if (canceller.isCancelled()) {
            listener.onFinish(sUrl, sUrl, -7, null, null);
            conn.disconnect();
            return;
        }

        try {
            conn.connect();
            int code = conn.getResponseCode();
            // A server that ignores the range answers 200 with the whole body, which then
            // replaces the partial file instead of following it.
            if (code != 206) {
                // A zero offset also makes the ".download" file open without append below, so its
                // old contents are truncated.
                offsettmp = 0;
            }

            // An in-memory download reads the body for any status code; a file download needs 200
            // or 206.
            if (code == 200 || code == 206 || target == null) {
                String size = conn.getHeaderField("Content-Length");

                // With a 206, Content-Length 6000 and offset 4000, filesize is 10000; a missing
                // header gives -1.
                long filesize = (size != null) ? (Long.parseLong(size) + offsettmp) : -1;
                // The size limit is checked only for file downloads with a Content-Length, and
                // dlSize counts only the bytes of this response, not those already on disk.
                if (target != null && size != null) {
                    long dlSize = Long.parseLong(size);
                    if (ignoreNetwork) {
                        if (StorageUtil.isSizeExceeded(dlSize)) {
                            listener.onFinish(sUrl, sUrl, -5, null, null);
                            conn.disconnect();
                            return;
                        }
                    } else {
                        if (StorageUtil.isSizeExceeded(AppContext.getAppContext(), dlSize)) {
                            listener.onFinish(sUrl, sUrl, -5, null, null);
                            conn.disconnect();
                            return;
                        }
                    }

                    // With overwrite off, an existing regular file is reported as done with status
                    // 200 and the body is never read; an existing directory is deleted first.
                    if (target.exists()) {
                        if (overwrite) {
                            FileUtils.deleteFile(target);
                        } else {
                            if (target.isFile()) {
                                listener.onStatus(sUrl, sUrl, 100);
                                listener.onFinish(sUrl, sUrl, 200, null, target);
                                return;
                            } else if (target.isDirectory()) {
                                FileUtils.deleteFile(target);
                            }
                        }
                    }
                }

                try {
                    File cache = null;
                    is = conn.getInputStream();
                    bis = new BufferedInputStream(is);
                    if (null != target) {
                        cache = new File(target.getAbsolutePath() + ".download");
                        // Appended to only when resumed, so the rest follows the bytes already in
                        // the .download file.
                        FileOutputStream fileOut = new FileOutputStream(cache, offsettmp > 0);
                        bos = new BufferedOutputStream(fileOut);
                    } else {
                        bytesOut = new ByteArrayOutputStream();
                        bos = new BufferedOutputStream(bytesOut);
                    }

                    // A cancel after the response arrives ends with -7 before any bytes are
                    // copied.
                    if (canceller.isCancelled()) {
                        listener.onFinish(sUrl, sUrl, -7, null, target);
                    } else {
                        // Copy buffer is 10 KiB, or 100 KiB on Wi-Fi.
                        int bufferLength = 10240;
                        if (NetworkUtils.isWifi(AppContext.getAppContext())) {
                            bufferLength = 102400;
                        }
                        // After a truncating open the cache length is 0; when appending it equals
                        // the resumed offset, e.g. 4000, so skip matches the bytes already saved.
                        long skip = 0;
                        if (target != null && cache.exists()) {
                            skip = cache.length();
                        }

                        // canceller and listener are reassigned parameters, so these copies are
                        // what the anonymous callbacks capture.
                        final CancelFlag currentCanceller = canceller;
                        final DownloadListener currentListener = listener;
                        IoUtil.copyStream(bis, bos, bufferLength, null, null,
                                new IoUtil.CancelCheck() {
                                    @Override
                                    public boolean isCancelled() {
                                        return currentCanceller.isCancelled();
                                    }
                                }, new IoUtil.ProgressCallback() {
                                    @Override
                                    public void onProgress(int progress) {
                                        // Reports the connection's current URL, which can differ
                                        // from sUrl after a redirect.
                                        currentListener.onStatus(sUrl, conn.getURL().toString(), progress);
                                    }

                                    // 200 means the copy finished; any other code ends the download
                                    @Override
                                    public void onError(int errorCode) {
                                        // Codes -8, -7, -5 and -3 pass through unchanged; any
                                        // other non-200 code becomes -1. The flag then keeps the
                                        // success branch below from running.
                                        int result = -1;
                                        if (errorCode != 200) {
                                            switch (errorCode) {
                                                case -8:
                                                    result = -8;
                                                    break;

                                                case -7:
                                                    result = -7;
                                                    break;

                                                case -5:
                                                    result = -5;
                                                    break;

                                                case -3:
                                                    result = -3;
                                                    break;
                                            }
                                            currentListener.onFinish(sUrl, conn.getURL().toString(), result, null, null);
                                            conn.disconnect();
                                            isInputErrorOccured[0] = true;
                                        }
                                    }
                                }, threshold != -1, skip, filesize);

                        // On success a file download moves the partial file onto the target and
                        // passes an empty array; an in-memory download passes the buffered bytes.
                        if (!isInputErrorOccured[0]) {
                            byte[] dataArray = new byte[0];
                            if (target != null) {
                                FileUtils.moveFile(cache, target);
                            } else {
                                try {
                                    // If the conversion throws, the empty array is reported
                                    // instead.
                                    dataArray = bytesOut.toByteArray();
                                } catch (Throwable ignore) {
                                }
                            }
                            listener.onStatus(sUrl, conn.getURL().toString(), 100);
                            listener.onFinish(sUrl, conn.getURL().toString(), 200, dataArray, target);
                            conn.disconnect();
                        }
                    }

                } catch (IOException e) {
                    // A read failure reports -1; nothing here deletes the ".download" file, so a
                    // later call resumes from it.
                    e.printStackTrace();
                    listener.onFinish(sUrl, conn.getURL().toString(), -1, null, null);
                    conn.disconnect();
                } finally {
                    // Streams are closed and the connection dropped on every way out of the read,
                    // including after success.
                    if (conn != null) {
                        conn.disconnect();
                    }
                    IoUtil.closeQuietly(is, bis);
                    IoUtil.closeQuietly(bos, bytesOut);
                }
            } else {
                // File downloads pass other HTTP codes, such as 404 or 304, straight to onFinish.
                listener.onFinish(sUrl, conn.getURL().toString(), code, null, null);
                conn.disconnect();
                return;
            }

        } catch (SocketTimeoutException e) {
            // A connect or read timeout reports -2 and, unlike the other failures, passes the
            // target file.
            listener.onFinish(sUrl, conn.getURL().toString(), -2, null, target);
            return;

        } catch (IOException e) {
            // Other I/O failures while connecting or reading the status report -1.
            e.printStackTrace();
            listener.onFinish(sUrl, conn.getURL().toString(), -1, null, null);
            conn.disconnect();
            return;
        }

    }

    private static void writeBody(OutputStream os, byte[] body) throws IOException {
        // Writes in chunks of at most 8192 bytes: a 20000-byte body goes as 8192, 8192 and 3616;
        // an empty one writes nothing.
        int count = 8192;
        int sent = 0;
        int len = body.length;
        while (len > 0) {
            if (len < count) {
                count = len;
            }

            os.write(body, sent, count);
            sent += count;
            len -= count;
        }
    }

    @Override
    public void run() {
        // Runs the download on the thread executing this task, with no configurer.
        download(url, body, this.threshold, this.overwrite, this.target, this.listener, this.canceller, this.ignoreNetwork);
    }
}
