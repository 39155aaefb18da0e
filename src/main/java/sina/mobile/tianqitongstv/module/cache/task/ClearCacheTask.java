/*
 * Deletes cached files from the app's internal files directory when run. It removes either the
 * .cit and .mcit pair named by the base name or, when clearAll is set, the AUTOLOCATE pair
 * instead.
 */
package sina.mobile.tianqitongstv.module.cache.task;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class ClearCacheTask implements Runnable {

	private String fileBase = null;
	private boolean clearAll = false;
    private Context context;

    public ClearCacheTask(Context context, String fileBase, boolean isClearAll) {
        this.context = context;
        this.fileBase = fileBase;
        this.clearAll = isClearAll;
    }

	@Override
	public void run() {
        // Nothing is deleted without a context or with an empty base name, even in the clearAll
        // case, where the name itself plays no part.
        if (context != null && !TextUtils.isEmpty(fileBase)) {
            File parentDir = context.getFilesDir();
            try {
                // With clearAll, the given base name is ignored and only AUTOLOCATE.mcit and
                // AUTOLOCATE.cit are removed.
                if (clearAll) {
                    File file = new File(context.getFilesDir(), "AUTOLOCATE.mcit");
                    file.delete();

                    file = new File(context.getFilesDir(), "AUTOLOCATE.cit");
                    file.delete();
                } else {
                    File file = new File(parentDir, fileBase + ".cit");
                    // File.delete returns false for a missing file and that result is ignored, so
                    // clearing a name with no cache is harmless; any Exception thrown is caught
                    // and dropped.
                    file.delete();

                    file = new File(parentDir, fileBase + ".mcit");
                    file.delete();
                }

            } catch (Exception e) {
            }
        }
	}
}
