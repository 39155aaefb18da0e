/*
 * Hook that adjusts a connection after its default headers are set.
 */
package sina.mobile.tianqitongstv.module.d.b;

import java.net.HttpURLConnection;

public interface ConnectionConfigurer {

    void configure(HttpURLConnection conn);
}
