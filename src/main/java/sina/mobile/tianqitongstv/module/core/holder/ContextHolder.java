/*
 * Abstract base that keeps the Context passed to its constructor in a private field.
 */
package sina.mobile.tianqitongstv.module.core.holder;

import android.content.Context;

public abstract class ContextHolder {
    private Context context = null;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
