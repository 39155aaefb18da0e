/*
 * Drives DownloadManager and HttpHelper against StandInServer, which serves a 300000-byte pack at
 * two paths: pack.zip honours Range requests and whole.zip ignores them. A download writes to its
 * target path plus ".download" until it completes (HttpHelper uses ".tqtdownload"), so tests seed
 * or inspect that partial file to check resume, cancel and replacement. The status reaches
 * Recorder through onFinish and the percentages through onStatus. setUp registers ample StatFs
 * space for the files dir, and the size-limit test lowers it to set off the space check.
 */
package sina.mobile.tianqitongstv.module.d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.core.config.buffer.BufferConfig;
import sina.mobile.tianqitongstv.module.d.a.CancelFlag;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.d.b.DownloadListener;
import sina.mobile.tianqitongstv.module.d.c.DownloadManager;
import sina.mobile.tianqitongstv.module.http.HttpHelper;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	private static final String URL = "http://files.example/voice/pack.zip";
	private final Context context = RuntimeEnvironment.getApplication();
	private final byte[] pack = new byte[300000];
	private final File target = new File(context.getFilesDir(), "pack.zip");

	/** Records what the download reports; cancels at the first progress when given a flag. */
	private static class Recorder implements DownloadListener {
		final List<Integer> progress = new ArrayList<Integer>();
		/**
		 * When a flag is given, onStatus raises it, so the download sees the cancel request right
		 * after its first progress report.
		 */
		final CancelFlag cancelAtFirstProgress;
		int status;

		Recorder(CancelFlag cancelAtFirstProgress) {
			this.cancelAtFirstProgress = cancelAtFirstProgress;
		}

		public void onStart(String url) {
		}

		public void onStatus(String url, String backupUrl, int percent) {
			progress.add(percent);
			if (cancelAtFirstProgress != null) {
				cancelAtFirstProgress.cancelled = true;
			}
		}

		public void onFinish(String url, String backupUrl, int status, byte[] data, File file) {
			this.status = status;
		}
	}

	@Before
	public void setUp() throws Exception {
		for (int i = 0; i < pack.length; i++) {
			// A varying byte pattern, so a resumed file joined at the wrong offset would not
			// compare equal to pack.
			pack[i] = (byte) (i * 31 / 7);
		}
		StandInServer.handle("files.example/voice/pack.zip", r -> new StandInServer.Response(200, "application/zip", pack));
		StandInServer.handle("files.example/voice/whole.zip",
				r -> new StandInServer.Response(200, "application/zip", pack).ignoringRange());
		StandInServer.start();
		AppContext.init(context);
		// Generous default space; sizeLimitMissingPageAndNoNetworkEndWithTheirStatus replaces
		// these figures with small ones.
		ShadowStatFs.registerStats(context.getFilesDir(), 100000, 100000, 100000);
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	@Test
	public void progressCancelAndResumeFromThePartialFile() throws Exception {
		CancelFlag cancel = new CancelFlag();
		Recorder first = new Recorder(cancel);
		// The same CancelFlag goes to the recorder and to the download, so the first progress
		// report cancels it; the status is read straight after the call, so download returns only
		// when it has finished.
		DownloadManager.getInstance().download(URL, null, -1, false, target, first, cancel, false);
		assertEquals(-7, first.status);
		// After a cancel the partial .download file stays and target is never created, so the next
		// request can resume from it.
		long partial = new File(target.getPath() + ".download").length();
		assertTrue(partial > 0 && partial < pack.length);
		assertFalse(target.exists());

		Recorder second = new Recorder(null);
		// downloadWithConfig hands the connection to this hook before sending, and the User-Agent
		// it sets must reach the server.
		DownloadManager.getInstance().downloadWithConfig(URL, null, -1, false, target, second, new CancelFlag(), false,
				conn -> conn.setRequestProperty("User-Agent", "tqt-tv"));
		assertEquals(200, second.status);
		assertArrayEquals(pack, Files.readAllBytes(target.toPath()));
		// Index 1 is the second request to the host, the resumed one; it must ask for bytes from
		// the partial length onward and receive a 206.
		StandInServer.Request resumed = StandInServer.received("files.example").get(1);
		assertEquals("bytes=" + partial + "-", resumed.headers.getFirst("Range"));
		assertEquals("tqt-tv", resumed.headers.getFirst("User-Agent"));
		assertEquals(206, resumed.status);
		// Progress resumes at the share already on disk rather than at 0: a partial of 150000 of
		// 300000 bytes would make the first report at least 50.
		assertTrue(second.progress.get(0) >= partial * 100 / pack.length);
		assertEquals(100, (int) second.progress.get(second.progress.size() - 1));
	}

	@Test
	public void sizeLimitMissingPageAndNoNetworkEndWithTheirStatus() throws Exception {
		// Free space far below the 300000-byte pack makes the download end with -5 and remove its
		// partial file.
		ShadowStatFs.registerStats(context.getFilesDir(), 100, 10, 10);
		Recorder tooBig = new Recorder(null);
		DownloadManager.getInstance().download(URL, null, -1, false, target, tooBig, null, false);
		assertEquals(-5, tooBig.status);
		assertFalse(new File(target.getPath() + ".download").exists());

		Recorder missing = new Recorder(null);
		DownloadManager.getInstance().download("http://files.example/none.zip", null, -1, false, target, missing, null, false);
		// An HTTP error is passed through unchanged as the status.
		assertEquals(404, missing.status);

		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Recorder offline = new Recorder(null);
		DownloadManager.getInstance().download(URL, null, -1, false, target, offline, null, false);
		// With no active network the download ends with -1 before any progress report and without
		// creating target.
		assertEquals(-1, offline.status);
		assertTrue(offline.progress.isEmpty() && !target.exists());
	}

	@Test
	public void partialFileResumedByPostOrReplacedWhenTheServerIgnoresRange() throws Exception {
		File partial = new File(target.getPath() + ".download");
		// Seeds a 1000-byte partial holding the start of pack.
		Files.write(partial.toPath(), Arrays.copyOf(pack, 1000));
		Recorder post = new Recorder(null);
		// A request with a body still resumes: the Range header asks from byte 1000 and the
		// finished file equals pack.
		DownloadManager.getInstance().download(URL, "a=1".getBytes(), -1, false, target, post, null, false);
		assertEquals(200, post.status);
		assertArrayEquals(pack, Files.readAllBytes(target.toPath()));
		assertEquals("bytes=1000-", StandInServer.received("files.example").get(0).headers.getFirst("Range"));

		String whole = "http://files.example/voice/whole.zip";
		Files.write(partial.toPath(), Arrays.copyOf(pack, 1000));
		Recorder get = new Recorder(null);
		// whole.zip sends the full body with 200 despite the Range header, so the partial must be
		// replaced rather than appended to for the result to equal pack.
		DownloadManager.getInstance().download(whole, null, -1, true, target, get, null, false);
		assertEquals(200, get.status);
		assertArrayEquals(pack, Files.readAllBytes(target.toPath()));

		File helperTarget = new File(context.getFilesDir(), "whole.zip");
		// HttpHelper keeps its partial under ".tqtdownload", not ".download", so this seed is the
		// one it finds.
		Files.write(new File(helperTarget.getPath() + ".tqtdownload").toPath(), Arrays.copyOf(pack, 1000));
		DownloadInfo info = HttpHelper.sendRequest(HttpHelper.buildRequestBundle(whole, null, -1, true, false, helperTarget), context);
		// sendRequest reports success as status 0, unlike the listener's 200.
		assertEquals(0, info.status);
		assertArrayEquals(pack, Files.readAllBytes(helperTarget.toPath()));
		// The third request to the host received the full 200 response, the body that replaced the
		// partial.
		assertEquals(200, StandInServer.received("files.example").get(2).status);
	}

	@Test
	public void requestKeepsToItsLimitAndGoesToTheWapGatewayWithoutAPath() throws Exception {
		// One byte more than the buffer size, so the limit falls just past one buffer's worth;
		// data must hold exactly the first limit bytes.
		int limit = BufferConfig.getInstance().getBufferSize(context) + 1;
		DownloadInfo limited = HttpHelper.sendRequest(HttpHelper.buildRequestBundle(URL, null, limit, false, false, null), context);
		assertArrayEquals(Arrays.copyOf(pack, limit), limited.data);

		NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, true);
		shadowOf(wap).setExtraInfo("cmwap");
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wap);
		HttpHelper.sendRequest(HttpHelper.buildRequestBundle("http://files.example", null, -1, false, false, null), context);
		StandInServer.Request gateway = StandInServer.received("10.0.0.172").get(0);
		// The URL has no path, yet the gateway request still carries "/".
		assertEquals("/", gateway.path);
		assertEquals("files.example", gateway.headers.getFirst("X-Online-Host"));
	}
}
