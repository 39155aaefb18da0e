/*
 * Builds HTTP requests as Bundles, sends them with HttpURLConnection and reports the outcome as a
 * DownloadInfo carrying a numeric status. The builder methods write string keys such as
 * "http_method", "http_url", "limit_bytes", "2file" and "file", and sendRequest reads the same
 * keys, so the two sides must agree on them. sendRequest checks the network and storage first. It
 * then asks openConnection for a connection through the WAP gateway, the system proxy or a direct
 * link, and retries only on socket timeouts. The body goes into memory or into a ".tqtdownload"
 * temp file that a later call can resume with a Range header. No state is shared between calls
 * except the log tag; everything travels in the request Bundle.
 */
package sina.mobile.tianqitongstv.module.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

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
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import sina.mobile.tianqitongstv.module.core.config.buffer.BufferConfig;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.common.net.NetworkUtils;
import sina.mobile.tianqitongstv.module.common.storage.FileUtils;
import sina.mobile.tianqitongstv.module.common.storage.StorageUtil;
import sina.mobile.tianqitongstv.util.LogUtil;

/**
 * Static helpers only; each request is fully described by the Bundle passed in.
 */
public final class HttpHelper {
	private static String LOG_TAG = "Network";

	/**
	 * 构建一个RequestBundle实例
	 * 
	 * @param url 访问的url链接
	 * @param bodyData POST请求的数据,如果参数为null,表示是GET请求;可以为<code>null</code>
	 * @param maxLength 需要获取的数据大小,-1表示取全部数据
	 * @param is2file 是否把数据存入到文件中
	 * @param replace 当目标文件已经存在时,是删除它还是采用已存在的文件
	 * @param targetFile 当is2file为true时,该值不能为空
	 * */
	public static Bundle buildRequestBundle(String url, byte[] bodyData, int maxLength, boolean is2file, boolean replace,
			File targetFile) {
		Bundle requestBundle = new Bundle();
		// The method is chosen from bodyData alone, so an empty but non-null array still makes a
		// POST.
		requestBundle.putString("http_method", bodyData != null ? "POST" : "GET");
		requestBundle.putString("http_url", url);
		if (bodyData != null) {
			// The body is copied, so later changes to the caller's array do not alter the stored
			// request.
			byte[] realData = new byte[bodyData.length];
			System.arraycopy(bodyData, 0, realData, 0, bodyData.length);
			requestBundle.putByteArray("http_post_data", realData);
		}
		// Zero or negative limits are not stored, and sendRequest then reads the missing key as
		// -1, meaning no limit.
		if (maxLength > 0) {
			requestBundle.putInt("limit_bytes", maxLength);
		}
		// Without this flag sendRequest ignores any target file and keeps the body in memory.
		if (is2file) {
			requestBundle.putBoolean("2file", true);
			requestBundle.putBoolean("dl_replace", replace);
			requestBundle.putSerializable("file", targetFile);
		}
		return requestBundle;
	}

	/**
	 * 构建一个RequestBundle实例,失败时返回<code>null</code>
	 * @param host 访问的主机名
	 * @param path 域名之后的路径，如：/a/b
	 * @param getArgs url的参数,可以为null
	 * @param bodyData POST请求的数据,如果参数为<code>null</code>,表示是GET请求
	 * @param maxLength 需要获取的数据大小,-1表示取全部数据
	 * @param is2file 是否把数据存入到文件中
	 * @param replace 当目标文件已经存在时,是删除它还是采用已存在的文件
	 * @param targetFile 当is2file为true时,该值不能为空
	 * */
	public static Bundle buildHostBundle(String host, String path, HashMap<String, String> getArgs, byte[] bodyData,
			int maxLength, boolean is2file, boolean replace, File targetFile) {
		// HashMap iteration order is unspecified, so the query parameters can come out in any
		// order.
		List<NameValuePair> nvList = new ArrayList<NameValuePair>();
		if (getArgs != null) {
			for (String key : getArgs.keySet()) {
				String value = getArgs.get(key);
				nvList.add(new BasicNameValuePair(key, value));
			}
		}
		Bundle requestBundle = null;
		try {
			URI uri = URIUtils.createURI("http", host, -1, path, URLEncodedUtils.format(nvList, HTTP.UTF_8), null);
			requestBundle = buildRequestBundle(uri.toURL().toString(), bodyData, maxLength, is2file, replace, targetFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestBundle;
	}

	/**
	 * 构建一个RequestBundle实例,取全部数据且不存入文件
	 * 
	 * @param host 访问的主机名
	 * @param path 域名之后的路径，如：/a/b
	 * @param getArgs url的参数,可以为null
	 * @param bodyData POST请求的数据,如果参数为<code>null</code>,表示是GET请求
	 * */
	public static Bundle buildHostPostBundle(String host, String path, HashMap<String, String> getArgs, byte[] bodyData) {
		return buildHostBundle(host, path, getArgs, bodyData, -1, false, false, null);
	}

	/**
	 * 将Bundle转换为URL
	 * 
	 * @param reqBundle RequestBundle对象
	 * @return URL对象,没有地址信息时为<code>null</code>
	 * */
	public static URL toUrl(Bundle reqBundle) {
		try {
			// "http_host" keys are checked before "http_url". The builders here write only
			// "http_url", so they reach the second branch.
			if (reqBundle.containsKey("http_host")) {
				String host = reqBundle.getString("http_host");
				String path = reqBundle.getString("http_path");
				HashMap<String, String> getArgs = new HashMap<String, String>();
				if (reqBundle.containsKey("http_get_args"))
					getArgs = (HashMap<String, String>) reqBundle.getSerializable("http_get_args");
				List<NameValuePair> nvList = new ArrayList<NameValuePair>();
				if (getArgs != null) {
					for (String key : getArgs.keySet()) {
						String value = getArgs.get(key);
						nvList.add(new BasicNameValuePair(key, value));
					}
				}
				URI uri = URIUtils.createURI("http", host, -1, path, URLEncodedUtils.format(nvList, HTTP.UTF_8), null);
				return uri.toURL();
			} else if (reqBundle.containsKey("http_url")) {
				return new URL(reqBundle.getString("http_url"));
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
			throw new IllegalStateException();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new IllegalStateException();
		}
		// Neither host nor url key present.
		return null;
	}

	/**
	 * 创建一个HttpURLConnection实例,用于失败重试机制;会根据wap/net类型新创建连接
	 * @param reqBundle request bundle
	 * @param method 访问方法:POST,GET...
	 * @param url 访问地址的实例
	 * @return 创建好的HttpURLConnection实例
	 * @throws IOException 创建失败抛出
	 * */
	private static HttpURLConnection openConnection(final Bundle reqBundle, final String method, URL url,
			Context appContext) throws IOException {
		try {
			byte[] postData = null;

			if (reqBundle.containsKey("http_post_data")) {
				postData = reqBundle.getByteArray("http_post_data");
			}
			HttpURLConnection urlConn = null;
			// WAP接入时http请求经10.0.0.172代理，目标主机放在X-Online-Host中
			if (NetworkUtils.isWapConnection(appContext)) {
				String httpurl = url.toString();
				int pxoffset = httpurl.startsWith("https") ? 8 : 7;
				if (pxoffset == 7) {
					int start = httpurl.indexOf('/', pxoffset);
					// A URL with no path after the host asks for the root.
					if (start == -1) {
						httpurl += "/";
						start = httpurl.length() - 1;
					}
					StringBuffer ipurlBuffer = new StringBuffer("http://10.0.0.172").append(httpurl.substring(start));
					URL ipurl = new URL(ipurlBuffer.toString());
					urlConn = (HttpURLConnection) ipurl.openConnection();
					urlConn.setRequestProperty("X-Online-Host", httpurl.substring(pxoffset, start)); // 请求头参数X-Online-Host：www.XXX.com,格式
				} else {
					urlConn = (HttpURLConnection) url.openConnection();
				}
			} else {
				String proxyInfo[] = NetworkUtils.getProxyHostPort(appContext);
				final String proxyHost = proxyInfo[0];
				// The proxy port arrives as text, and -1 or an empty host means no proxy is set.
				final int proxyPort = Integer.parseInt(proxyInfo[1]);
				if (proxyHost == null || proxyHost.length() == 0 || proxyPort == -1) {
					urlConn = (HttpURLConnection) url.openConnection();
				} else {
					InetSocketAddress socketAddress = new InetSocketAddress(proxyHost, proxyPort);
					urlConn = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, socketAddress));
				}
			}

			// setRequestMethod rejects unknown methods with ProtocolException, which is turned
			// into IOException below.
			urlConn.setRequestMethod(method);
			if (method.equals("POST")) {
				urlConn.setDoOutput(true);
			} else {
				urlConn.setDoOutput(false);
			}
			urlConn.setDoInput(true);
			// Connect and read each time out after 10 seconds. A timeout on connect makes
			// sendRequest retry.
			urlConn.setConnectTimeout(10000);
			urlConn.setReadTimeout(10000);
			urlConn.setRequestProperty("Accept", "*, */*");
			urlConn.setRequestProperty("accept-charset", "utf-8");
			urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The body is written here, so every retry opens a new connection and sends the body
			// again.
			if (postData != null) {
				OutputStream os = urlConn.getOutputStream();
				os.write(postData);
				os.flush();
				os.close();
			}
			return urlConn;

		} catch (ProtocolException e) {
			e.printStackTrace();
			// Rethrown as IOException so sendRequest's outer catch reports status 1.
			throw new IOException();
		}
	}

	/**
	 * 发送请求
	 * 
	 * @param reqBundle RequestBundle对象
	 * @param appContext 应用程序所用的Context,它决定的整个访问流程
	 * @return DownloadInfo对象,请求结果
	 * */
	public static DownloadInfo sendRequest(Bundle reqBundle, final Context appContext) {

		DownloadInfo result = null;

		// check if network is available
		if (!NetworkUtils.isNetworkAvailable(appContext)) {
			// Status 1 is returned without touching the file system.
			result = createResult(reqBundle, 1);
			return result;
		}

		int maxlength = reqBundle.containsKey("limit_bytes") ? reqBundle.getInt("limit_bytes") : -1;
		File targetFile = null;
		boolean to_file = reqBundle.getBoolean("2file", false);
		boolean reuseExisting = false;
		// The file checks below run before any network use, so a storage failure never opens a
		// connection.
		if (to_file) {
			targetFile = (File) reqBundle.getSerializable("file");
			boolean to_sd = reqBundle.getBoolean("2sd", false);
			long length = -1;
			if (reqBundle.containsKey("download_length")) {
				length = reqBundle.getLong("download_length");
			}
			boolean replace = reqBundle.getBoolean("dl_replace", false);
			if (targetFile == null)
				throw new IllegalArgumentException();
			if (to_sd) {
				if (!StorageUtil.isExternalStorageAvailable()) {
					result = createResult(reqBundle, 4);
					return result;
				}
				String root = Environment.getExternalStorageDirectory().getAbsolutePath();
				StatFs fs = new StatFs(root);
				long blocksize = fs.getBlockSize();
				long blocks = fs.getAvailableBlocks();
				// Free space is block size times available blocks. For example, 4096 × 1000 =
				// 4,096,000 bytes, so a "download_length" of 5,000,000 gives status 11. An unknown
				// length (-1) skips the check.
				if (length != -1 && length >= blocksize * blocks) {
					result = createResult(reqBundle, 11);
					return result;
				}
			}
			if (to_file) {
				// With replace set, any existing file or directory is removed before downloading.
				// Without it, an existing regular file is returned as is.
				if (replace) {
					if (targetFile.exists()) {
						if (targetFile.isFile()) {
							targetFile.delete();
						} else if (targetFile.isDirectory()) {
							FileUtils.deleteDirectory(targetFile);
						}
					}
				} else {
					if (targetFile.exists()) {
						if (targetFile.isFile()) {
							reuseExisting = true;
						} else if (targetFile.isDirectory()) {
							FileUtils.deleteDirectory(targetFile);
						}
					}
				}
			}
		}

		HttpURLConnection urlConn = null;
		OutputStream fos = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		try {
			String httpMethod = reqBundle.getString("http_method");
			URL url = toUrl(reqBundle);
			// An already present target counts as success with status 0 and no request; serverDate
			// and data stay unset.
			if (to_file && reuseExisting) {
				result = new DownloadInfo();
				result.url = url.toString();
				result.file = targetFile;
				result.status = 0;
				addResultExtras(result, reqBundle);
				return result;
			}

			File tempFile = null;
			if (to_file) {
				// Partial data is kept beside the target under this suffix until the download
				// completes.
				tempFile = new File(targetFile.getAbsolutePath() + ".tqtdownload");
			}
			int resCode = 500;
			int retryCount = 0;
			long offset = 0;
			// Only socket timeouts lead to another attempt, four attempts in all; the fourth
			// timeout ends the request with status 6. Any other exception during connect ends the
			// request at once with status 1.
			while (retryCount < 4) {
				urlConn = openConnection(reqBundle, httpMethod, url, appContext);
				if (to_file) {
					if (tempFile.exists()) {
						// Resumes from the bytes already saved; 1000 saved bytes send
						// "bytes=1000-".
						offset = tempFile.length();
						urlConn.setRequestProperty("RANGE", "bytes=" + offset + "-");
					}
				}
				try {
					urlConn.connect();
					resCode = urlConn.getResponseCode();
					break;
				} catch (SocketTimeoutException sto) {
					LogUtil.info(LOG_TAG, "SocketTimeoutException");
					if (++retryCount < 4) {
						if (urlConn != null) {
							urlConn.disconnect();
							urlConn = null;
						}
						closeStreams(new InputStream[] { is, bis }, new OutputStream[] { fos });
						continue;
					}
					if (urlConn != null) {
						urlConn.disconnect();
						urlConn = null;
					}
					result = errorResult(reqBundle, 6);
					return result;
				} catch (Exception e) {
					LogUtil.info(LOG_TAG, " Network Exception");
					result = errorResult(reqBundle, 1);
					return result;
				}
			}

			// 206 is accepted because a resumed request asks for a range. Any other code gives
			// status 3 with no body read.
			if (resCode != 200 && resCode != 206) {
				if (urlConn != null) {
					urlConn.disconnect();
					urlConn = null;
				}
				result = errorResult(reqBundle, 3);
				return result;
			}
			// addition of to-file target
			File ftmp = null;
			ByteArrayOutputStream bos = null;
			if (to_file) {
				ftmp = new File(targetFile.getAbsolutePath() + ".tqtdownload");
			}

			if (to_file) {
				// Only a 206 answer is appended to the partial data already saved; a server that
				// ignores the range answers 200 with the whole body, which replaces it.
				fos = new BufferedOutputStream(new FileOutputStream(ftmp, resCode == 206));
			} else {
				bos = new ByteArrayOutputStream();
				fos = new BufferedOutputStream(bos);
			}
			is = urlConn.getInputStream();
			bis = new BufferedInputStream(is);
			// The buffer size comes from BufferConfig and is cut to maxlength when the limit is
			// smaller.
			byte[] buf = new byte[BufferConfig.getInstance().getBufferSize(appContext)];
			if (maxlength != -1 && maxlength < buf.length) {
				buf = new byte[maxlength];
			}
			int totalReadSize = 0;
			long currentFileSize = 0;
			int len = 0;
			if (to_file) {
				if (ftmp.exists()) {
					// currentFileSize starts at the temp file's length and is compared against
					// maxlength below.
					currentFileSize = ftmp.length();
				}
			}
			long contentLength = -1l;
			String lengthHeader = urlConn.getHeaderField("Content-Length");
			if (lengthHeader != null) {
				// Content-Length of a 206 answer counts only the remaining bytes, so the saved
				// offset is added. For example, 500 + 1000 = 1500.
				contentLength = Long.parseLong(lengthHeader) + offset;
			}

			while ((len = bis.read(buf)) != -1) {
				// The chunk that reaches the limit is cut there, so no more than maxlength bytes
				// are kept.
				if (maxlength != -1 && contentLength != -1 && currentFileSize + len > maxlength) {
					len = (int) Math.max(0, maxlength - currentFileSize);
				}
				try {
					fos.write(buf, 0, len);
				} catch (IOException e) {
					// A failed write, such as a full disk, gives status 4 instead of the generic
					// I/O status.
					result = createResult(reqBundle, 4);
					return result;
				}
				totalReadSize += len;
				// With maxlength 100 and 100-byte reads, the first read keeps 100 bytes. The
				// second is cut to 0 and then ends the loop. Without a Content-Length,
				// currentFileSize never grows, so the whole body is read.
				if (maxlength == -1 || currentFileSize < maxlength) {
					if (contentLength != -1) {
						// 兼容某些需要下载的文件Content-Length返回-1
						currentFileSize += len;
					}
				} else {
					break;
				}
			}
			try {
				fos.flush();
			} catch (IOException e) {
				result = createResult(reqBundle, 4);
				return result;
			}
			byte[] resData = null;
			if (!to_file) {
				// The in-memory body is taken only after the flush above, since the buffered
				// stream may still hold bytes.
				resData = bos.toByteArray();
			}
			if (to_file) {
				// The temp file becomes the target only after the flush. A read that fails earlier
				// leaves it in place for the next call to resume.
				ftmp.renameTo(targetFile);
			}
			result = new DownloadInfo();
			// The connection's URL is reported, which may differ from the requested one on the WAP
			// path.
			result.url = urlConn.getURL().toString();
			if (to_file)
				result.file = targetFile;
			else {
				result.data = resData;
			}
			result.serverDate = urlConn.getHeaderField("Date");
			result.status = 0;
			addResultExtras(result, reqBundle);
		} catch (IOException e) {
			e.printStackTrace();
			result = new DownloadInfo();
			// Any I/O failure gives status 1. The url is set only if a connection was opened.
			result.url = urlConn != null ? urlConn.getURL().toString() : null;
			result.status = 1;
			addResultExtras(result, reqBundle);
		} finally {
			// Runs on every return above as well, so connections and streams are released on each
			// path.
			if (urlConn != null) {
				urlConn.disconnect();
			}
			closeStreams(new InputStream[] { is, bis }, new OutputStream[] { fos });
		}
		return result;
	}

	/**
	 * Each non-null stream is closed on its own, and a failed close is only logged, so the rest
	 * are still closed.
	 */
	private static void closeStreams(InputStream[] inputs, OutputStream[] outputs) {
		if (inputs != null) {
			for (InputStream in : inputs) {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (outputs != null) {
			for (OutputStream out : outputs) {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/** 添加附加参数 */
	private static void addResultExtras(DownloadInfo result, Bundle reqBundle) {
		// Copies the result's file and byte data into a new Bundle under "file" and
		// "http_bytes_data".
		Bundle parsedBundle = new Bundle();
		if (result.file != null) {
			parsedBundle.putSerializable("file", result.file);
		}
		if (result.data != null) {
			parsedBundle.putByteArray("http_bytes_data", result.data);
		}
	}

	/**
	 * Same result as createResult; only the status is set.
	 */
	private static DownloadInfo errorResult(Bundle reqBundle, int status) {
		return createResult(reqBundle, status);
	}

	/**
	 * Leaves url, file, data and serverDate unset, so callers must check status before reading
	 * them.
	 */
	private static DownloadInfo createResult(Bundle reqBundle, int status) {
		DownloadInfo result = new DownloadInfo();
		result.status = status;
		addResultExtras(result, reqBundle);
		return result;
	}
}
