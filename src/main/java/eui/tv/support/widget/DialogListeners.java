/*
 * Groups two callback interfaces for dialogs: one reports a new seekbar value, one reports
 * dismissal.
 */
package eui.tv.support.widget;

public class DialogListeners {

    /**
     * 设置listener，监听滑动条的值
     */
    public interface ValueChangeListener {
        public void onValueChanged(int currentValue);
    }

    /**
     * 设置listener，监听dialog的dismiss
     */
    public interface DismissListener {
        public void onDismiss();
    }
}
