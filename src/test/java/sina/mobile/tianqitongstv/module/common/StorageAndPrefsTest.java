/*
 * Exercises the shared helpers for preferences, files, stream copying, colors and the lunar
 * calendar. String lists are stored in SharedPreferences as one comma-joined value and read back
 * through StringArrayUtils; MapCodec turns a whole preference file into JSON. FileUtils moves and
 * recursively deletes files under the app's files dir, and IoUtil.copyStream reports progress and
 * its result through callbacks while polling a cancel check. Every test works on the Robolectric
 * application's own private files and preferences.
 */
package sina.mobile.tianqitongstv.module.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import sina.mobile.tianqitongstv.module.common.color.ColorParser;
import sina.mobile.tianqitongstv.module.common.prefs.MapCodec;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceUtils;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceFiles;
import sina.mobile.tianqitongstv.module.common.storage.FileUtils;
import sina.mobile.tianqitongstv.module.common.storage.IoUtil;
import sina.mobile.tianqitongstv.module.time.TimeSpec;
import sina.mobile.tianqitongstv.module.time.TimeUtils;
import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;

@RunWith(RobolectricTestRunner.class)
public class StorageAndPrefsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void stringListRoundTripsAndStatsStoreEncodes() throws Exception {
		SharedPreferences sp = PreferenceFiles.getStatsPreferences(context);
		// The list is stored as one comma-joined string, so splitting that string on "," gives
		// back the original elements in order.
		PreferenceUtils.saveStringList(sp, "ids", Arrays.asList("a1", "b2", "c3"));
		assertArrayEquals(new String[] { "a1", "b2", "c3" },
				StringArrayUtils.splitByString(sp.getString("ids", ""), ","));
		PreferenceUtils.saveStringList(sp, "empty", new ArrayList<String>());
		// Whether the key holds an empty value or is absent, in which case the read gets the null
		// default, the split must yield zero elements.
		assertEquals(0, StringArrayUtils.splitByString(sp.getString("empty", null), ",").length);

		PreferenceUtils.putInt(sp, "count", 3);
		// readPrefs turns the store into a map and encode writes it as JSON text; the int 3 comes
		// back as the string "3", so values are encoded as strings.
		JSONObject json = new JSONObject(MapCodec.encode(MapCodec.readPrefs(sp)));
		assertEquals("3", json.getString("count"));
		assertEquals("a1,b2,c3", json.getString("ids"));
		// Writing to the stats file leaves the token file empty, which shows the two are separate
		// preference files.
		assertTrue(PreferenceFiles.getTokenPreferences(context).getAll().isEmpty());
	}

	@Test
	public void moveAndDeleteFiles() throws Exception {
		File dir = new File(context.getFilesDir(), "d/e");
		File src = new File(context.getFilesDir(), "src.download");
		Files.write(src.toPath(), "data".getBytes());
		File dst = new File(dir, "dst");
		// Neither d nor d/e exists yet, so moveFile must create the missing parents of dst; src is
		// gone afterwards.
		FileUtils.moveFile(src, dst);
		assertFalse(src.exists());
		assertEquals("data", new String(Files.readAllBytes(dst.toPath())));
		new FileOutputStream(new File(dir, "other")).close();
		// d holds a subdirectory with two files, so removing it means deleteFile has to recurse
		// into it.
		FileUtils.deleteFile(new File(context.getFilesDir(), "d"));
		assertFalse(new File(context.getFilesDir(), "d").exists());
	}

	/**
	 * One object serves as both progress callback and cancel check. isCancelled decrements on
	 * every call and reports cancellation once the count had already reached 0: with
	 * cancelAfterChecks = 1, the first check sees 1 and returns false, and the second sees 0 and
	 * returns true.
	 */
	private static class Recorder implements IoUtil.ProgressCallback, IoUtil.CancelCheck {
		final List<Integer> progress = new ArrayList<Integer>();
		int result;
		int cancelAfterChecks = Integer.MAX_VALUE;

		public void onProgress(int p) {
			progress.add(p);
		}

		public void onError(int code) {
			result = code;
		}

		public boolean isCancelled() {
			return cancelAfterChecks-- <= 0;
		}
	}

	@Test
	public void copyReportsProgressFromTheResumeOffsetAndStopsOnCancel() throws Exception {
		byte[] data = new byte[50];
		Recorder rec = new Recorder();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The 25 passed third is the resume offset, so progress counts bytes already present: 25
		// plus the 50 copied is 75 of 100, and then 100 is reported at the end.
		IoUtil.copyStream(new ByteArrayInputStream(data), out, 25, null, null, rec, rec, false, 50, 100);
		assertEquals(Arrays.asList(75, 100), rec.progress);
		// Success also arrives through onError, as code 200.
		assertEquals(200, rec.result);
		assertEquals(50, out.size());

		Recorder cancelled = new Recorder();
		cancelled.cancelAfterChecks = 1;
		out.reset();
		// The second cancel check stops the copy, leaving 10 bytes in out and reporting -7, the
		// same status that DownloadManagerTest expects after a cancel.
		IoUtil.copyStream(new ByteArrayInputStream(data), out, 10, null, null, cancelled, cancelled, false, 0, 50);
		assertEquals(-7, cancelled.result);
		assertEquals(10, out.size());
	}

	@Test
	public void parseColorAndLunarDate() {
		assertEquals(Color.rgb(0xff, 0xcc, 0x00), ColorParser.parseColor("#ffcc00"));
		// Text that is not a color, and null, both give 0 instead of throwing.
		assertEquals(0, ColorParser.parseColor("yellowish"));
		assertEquals(0, ColorParser.parseColor(null));

		Calendar newYear = Calendar.getInstance();
		newYear.set(2026, Calendar.FEBRUARY, 17, 12, 0);
		// getTimeSpec converts the Calendar's date to the lunar calendar; for the day set here it
		// must report month 0 and day 1.
		TimeSpec spec = TimeUtils.getTimeSpec(context, newYear);
		assertEquals(0, spec.getMonth());
		assertEquals(1, spec.getDay());
	}
}
