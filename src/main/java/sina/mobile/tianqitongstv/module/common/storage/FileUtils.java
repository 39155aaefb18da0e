/*
 * Deletes and moves files and directories, and creates parent directories when needed.
 */
package sina.mobile.tianqitongstv.module.common.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils {

	/**
	 * Deletes a file, or a directory with everything in it. A missing file is no error.
	 */
	public static boolean deleteFile(File file) {
		if (file == null || !file.exists()) {
			return true;
		}
		if (file.isDirectory()) {
			return deleteDirectory(file);
		}
		return file.delete();
	}

	public static boolean deleteDirectory(File dir) {
		// listFiles returns null for a directory that cannot be listed; then only the directory
		// itself is deleted.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Failures on children are not checked; they show only in the final dir.delete,
				// which fails while anything is left.
				deleteFile(child);
			}
		}
		return dir.delete();
	}

	/**
	 * Moves src to dst, replacing dst. Falls back to copying when a rename is not possible.
	 */
	public static void moveFile(File src, File dst) throws IOException {
		// dst is removed first, because Files.copy without options throws if dst still exists.
		deleteFile(dst);
		prepareFile(dst);
		if (!src.renameTo(dst)) {
			Files.copy(src.toPath(), dst.toPath());
			// The result of this delete is not checked, so a failed delete leaves src in place.
			src.delete();
		}
	}

	/**
	 * Creates the parent directories of file, so that it can be created or written.
	 */
	public static void prepareFile(File file) {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}
}
