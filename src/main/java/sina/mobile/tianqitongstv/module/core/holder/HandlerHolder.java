/*
 * Abstract base that holds a Context and a Handler fixed at construction; subclasses reach the
 * Handler through getHandler.
 */
package sina.mobile.tianqitongstv.module.core.holder;

import android.content.Context;
import android.os.Handler;

public abstract class HandlerHolder {
    private final Context context;
    private final Handler handler;

    public HandlerHolder(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public Handler getHandler() {
        return this.handler;
    }
}
