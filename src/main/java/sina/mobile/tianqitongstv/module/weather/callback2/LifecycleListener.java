/*
 * Declares paired lifecycle callbacks (create, start, resume, pause, destroy), each in a
 * no-argument form and in a form that takes a Bundle.
 */
package sina.mobile.tianqitongstv.module.weather.callback2;

import android.os.Bundle;

public interface LifecycleListener {

    void onCreate();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onStart(Bundle bundle);

    void onResume();

    void onResume(Bundle bundle);

    void onPause();

    void onPause(Bundle bundle);

    void onDestroy();

    void onDestroy(Bundle bundle);
}
