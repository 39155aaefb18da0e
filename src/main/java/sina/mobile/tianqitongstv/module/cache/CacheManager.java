/*
 * Lazily creates one shared cache-clearing object, bound to the first non-null context it
 * receives. It returns that same instance to every later caller and counts each call that does not
 * return null.
 */
package sina.mobile.tianqitongstv.module.cache;

import android.content.Context;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

public class CacheManager
{
    private volatile static int refCount = 0;
    private static DaemonTask instance = null;

    public static synchronized DaemonTask getInstance(Context ctx)
    {
        if (ctx == null)
        {
            return null;
        }
        if(instance == null )
        {
            instance = new CacheManagerImpl(ctx);
        }
        refCount++;
        return instance;
    }
}
