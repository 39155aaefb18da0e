/*
 * Copies streams with cancelling, progress and a size limit, and closes streams without throwing.
 */
package sina.mobile.tianqitongstv.module.common.storage;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class IoUtil {

	public interface CancelCheck {
		boolean isCancelled();
	}

	/**
	 * onProgress gets the percentage done; onError gets 200 when the copy is complete, -7 when
	 * it was cancelled, -5 when the size limit is reached and -3 when writing fails.
	 */
	public interface ProgressCallback {
		void onProgress(int progress);

		void onError(int errorCode);
	}

	/**
	 * Copies in to out until the end of in. skip is the number of bytes already saved before this
	 * copy and total the full size (-1 when unknown); the percentage counts both. A null buffer is
	 * allocated with bufferSize bytes; a digest, when given, is updated with every byte copied.
	 * With checkSize the copy stops once the bytes no longer fit into external storage. Read errors
	 * are thrown.
	 */
	public static void copyStream(InputStream in, OutputStream out, int bufferSize, byte[] buffer,
			MessageDigest digest, CancelCheck cancel, ProgressCallback callback, boolean checkSize,
			long skip, long total) throws IOException {
		// A caller-supplied buffer is used as given, and its length sets the read size; bufferSize
		// only counts when buffer is null.
		if (buffer == null) {
			buffer = new byte[bufferSize];
		}
		long done = skip;
		int lastPercent = -1;
		int len;
		while (true) {
			// The cancel check runs before every read, so a cancel during a blocking read takes
			// effect after that read.
			if (cancel != null && cancel.isCancelled()) {
				callback.onError(-7);
				return;
			}
			len = in.read(buffer);
			if (len == -1) {
				break;
			}
			// Only write failures become a callback; read failures escape as IOException, and out
			// is not flushed on any early return.
			try {
				out.write(buffer, 0, len);
			} catch (IOException e) {
				callback.onError(-3);
				return;
			}
			if (digest != null) {
				digest.update(buffer, 0, len);
			}
			// done includes skip, so a resumed copy is measured against the full size.
			done += len;
			// The check uses the running total, including skip, because StorageUtil compares it
			// with the free space.
			if (checkSize && StorageUtil.isSizeExceeded(done)) {
				callback.onError(-5);
				return;
			}
			if (total > 0) {
				// For example, skip 1000 and total 4000: after reading 1000 bytes, done is 2000
				// and the percentage is 50. A repeat of the same percentage is not reported again.
				int percent = (int) (done * 100 / total);
				if (percent != lastPercent) {
					lastPercent = percent;
					callback.onProgress(percent);
				}
			}
		}
		out.flush();
		callback.onError(200);
	}

	public static void closeQuietly(Closeable... closeables) {
		for (Closeable c : closeables) {
			if (c != null) {
				try {
					c.close();
				} catch (IOException ignore) {
				}
			}
		}
	}
}
