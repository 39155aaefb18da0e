/*
 * Plain holder for a download's URL, status, bytes, file and server date.
 */
package sina.mobile.tianqitongstv.module.d.a;

import java.io.File;

public class DownloadInfo {
    public String url = "";
    public int status = -1;
    public byte[] data = null;
    public File file = null;
    public String serverDate = null;

    public DownloadInfo() {

    }
}
