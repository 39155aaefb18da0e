package eui.tv.support.widget;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eui.tv.support.R2;

public class LetvDialog extends Dialog implements View.OnClickListener {

    /**
     * Log tag shared by every trace in this class, including the handler's.
     */
    private static final String TAG = "LetvDialog";
    // 最大button数量
    private static final int SPLIT_DIALOG_BUTTON_NUM = 6;
    // 构造方法参数
    private static final int LETV_DIALOG_STYLE_DEFAULT = 0;
    /**
     * The constructor accepts only 0 to 2. Style 1 makes the window background transparent in
     * updateWindowMeasure; style 2 gives the panel a transparent fill in initButtonsAndTitle, but
     * only when there are no buttons and no title.
     */
    private static final int LETV_DIALOG_STYLE_SUCCESS = 1;
    private static final int LETV_DIALOG_STYLE_FAILED = 2;

    /**
     * Intent action for the receiver that onAttachedToWindow registers and onDetachedFromWindow
     * unregisters; on receipt the dialog is cancelled.
     */
    private static final String ACTION_CLOSE_SYSTEM_DIALOGS = "android.intent.action.CLOSE_SYSTEM_DIALOGS";
    // 样式类型
    private int mStyleType = LETV_DIALOG_STYLE_DEFAULT;
    // 主题主色，用于按钮文字颜色
    private int primaryColor = 0x00000000;
    // 是否是取消
    private boolean mCancel = false;
    // Handler消息类型
    private static final int HANDLER_MESSAGE_PREPARE = 0;
    /**
     * DialogHandler dispatches all five kinds, and resetState removes all five. PREPARE and SHOW
     * carry the two build steps; TIMEOUT is re-posted by resetTimeout on every input event.
     */
    private static final int HANDLER_MESSAGE_SHOW = 1;
    private static final int HANDLER_MESSAGE_CLEAR_PENDING_SHOW = 2;
    private static final int HANDLER_MESSAGE_WAIT_FOR_DIALOG_LOCK = 3;
    private static final int HANDLER_MESSAGE_TIMEOUT = 4;
    // 时间：延时时间
    private static final int HANDLER_MESSAGE_TIMEOUT_DELAY = 30000;

    /**
     * Used for inflation, resources, the theme colour lookup and receiver registration; the
     * handler also keeps its own copy and ignores every message when that copy is null.
     */
    private Context context;
    // 基本
    private View mContentView;
    /**
     * Created with the default Handler constructor, so it is bound to the Looper of the thread
     * that constructs the dialog; prepare, show and timeout work all run on that thread.
     */
    private DialogHandler mHandler;
    private boolean needsPrepare = true;
    // dialog 是否需要超时隐藏
    private boolean timeoutEnabled = true;
    // 是否需要展示在窗口
    private boolean needsShow = true;
    // 主要View
    private View rootView;
    private ViewGroup visiblePanel;
    /**
     * Container that updateSlider empties and then fills with dialogGroup.root, so it holds at
     * most one group at a time.
     */
    private ViewGroup sliderGroup;
    // 主要组件
    private DialogGroup dialogGroup = null;
    // 标题和内容
    protected boolean showTitle = false;
    // BUTTON type:0:无按钮；1:一个按钮；2:两个竖向按钮；3:两个横向按钮;4:三个竖向按钮;5:三个横向按钮
    protected int buttonType = 1;
    // buttonFocus 初始定位位置 0、无按钮，1、第一个buttonｆｉｒｓｔＦｏｃｕｓ，２、第二个Ｆｏｃｕｓ，３、第三个Ｆｏｃｕｓ
    private int buttonFocus = 1;

    // 内容
    private String titleText = null;
    /**
     * When non-empty it fills messageView, and in updateWindowMeasure it selects the title height
     * used when a title is shown together with a message; when null or empty the message view is
     * GONE.
     */
    private String messageText = null;
    // 按钮
    private String confirmText = null;
    /**
     * A null or empty label here or in thirdButtonText falls back to a string resource in
     * initButtonsAndTitle.
     */
    private String cancelText = null;
    private String thirdButtonText = null;
    /**
     * Per-position listeners; dispatchButtonClick consults them only when the ButtonClickListener
     * for the same position is null.
     */
    private FirstButtonListener firstButtonListener = null;
    private SecondButtonListener secondButtonListener = null;
    private ThirdButtonListener thirdButtonListener = null;
    /**
     * Set by index through setButtonListener; each one takes precedence over the matching
     * per-position listener above.
     */
    private ButtonClickListener firstButtonClickListener = null;
    private ButtonClickListener secondButtonClickListener = null;
    private ButtonClickListener thirdButtonClickListener = null;
    // 边距
    private int leftMargin = 0;
    /**
     * Read together with leftMargin only when verticalWindowGravity is 3; the other placements
     * ignore both.
     */
    private int topMargin = 0;
    // 窗口位置显示：0：中间:1:上方;2:下方；3：自定义方式
    private int verticalWindowGravity = 0;
    // 超时时间 ：默认是30000毫秒
    private int timeout = HANDLER_MESSAGE_TIMEOUT_DELAY;
    // 用于消DIALOG的系统广播
    private boolean closeOnSystemDialogs = true;
    // button接口监听器
    public interface FirstButtonListener {
        /**
         * Receives the Button that was clicked, which is the vertical or the horizontal first
         * button depending on buttonType.
         */
        void onButtonClick(View v);
    }

    public interface SecondButtonListener {
        /**
         * Called for the second position in either row; setSecondButtonListener allows it only for
         * two- or three-button types.
         */
        void onButtonClick(View v);
    }

    public interface ThirdButtonListener {
        /**
         * Called for the third position; setThirdButtonListener allows it only for the two
         * three-button types.
         */
        void onButtonClick(View v);
    }

    public interface ButtonClickListener {
        /**
         * One callback type for all three positions, registered by position number;
         * dispatchButtonClick prefers it over the position-specific interfaces.
         */
        public void onButtonClick(final View v);
    }
    /**
     * Uses style 0; the title starts hidden and initDialog builds the handler and the root layout
     * right away, before any content is set.
     */
    public LetvDialog(Context context) {
        super(context, R2.style.Widget_Letv_Dialog);
        Log.d(TAG, "LetvDialog 11");
        this.context = context;
        showTitle = false;
        initDialog();
    }
    /**
     * The style is checked before anything is inflated, so for example styleType 3 throws
     * IllegalArgumentException and no handler or root view is created.
     */
    public LetvDialog(Context context, int styleType) {
        super(context, R2.style.Widget_Letv_Dialog);
        Log.d(TAG, "LetvDialog 11");
        this.context = context;
        showTitle = false;
        if (styleType < LETV_DIALOG_STYLE_DEFAULT || styleType > LETV_DIALOG_STYLE_FAILED) {
            throw new IllegalArgumentException("the styleType is not in a right range!");
        }
        this.mStyleType = styleType;
        initDialog();
    }

    private void initDialog() {
        // The handler is created first so that setContentView and show can post to it at any point
        // after construction.
        mHandler = new DialogHandler(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the XML root gets no layout params from a container; the
        // window is sized later through updateWindowMeasure.
        rootView = inflater.inflate(R2.layout.letv_dialog, null);
        // The listener returns false, so it never consumes a touch and rootView's own touch
        // handling still runs.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        visiblePanel = (ViewGroup) rootView.findViewById(R2.id.visible_panel);
        // Looked up once here; updateSlider later replaces this container's children on every
        // prepare.
        sliderGroup = (ViewGroup) rootView.findViewById(R2.id.slider_group);
    }

    /**
     * Only logs and defers to Dialog; show() reaches it through create(), before any SHOW message
     * is handled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    /**
     * 这里主要用于完成有按钮dialog的焦点定位
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Whatever view has focus is cleared first, even when the window is losing focus, so a
        // stale focus never survives a focus change.
        View currentFocus = getCurrentFocus();
        Log.d(TAG, "onWindowFocusChanged hasFocus=====" + hasFocus + ", mButtonType : " + buttonType +
                ", mButtonFocus : " + buttonFocus +  ", focus : " + currentFocus);
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        // Without a view cache, which happens before the first prepare or after resetState, there
        // is nothing to focus.
        if (!hasFocus || dialogGroup == null) {
            return;
        }
        // setButtonType(0) sets buttonFocus to 0, so a dialog without buttons focuses its content
        // layout here.
        if (buttonFocus == 0) {// 不用获取焦点
            Log.d(TAG, "onWindowFocusChanged contentGroup no focus requestFocus");
            dialogGroup.contentLayout.requestFocus();
        } else if (buttonType == DIALOG_BUTTON_ONE || buttonType == DIALOG_BUTTON_TWO_HORIZONTAL
                || buttonType == DIALOG_BUTTON_THREE_HORIZONTAL) {// 横向按钮：其中1是默认一个横向
            Log.d(TAG, "onWindowFocusChanged horizontalFirstButton requestFocus");
            dialogGroup.contentLayout.clearFocus();
            if (buttonFocus == 3) {//第三个特殊考虑
                dialogGroup.horizontalThirdButton.requestFocus();
            } else if (buttonFocus == 2) {//第二个
                dialogGroup.horizontalSecondButton.requestFocus();
            } else {//第一个或者默认的都是第一个
                dialogGroup.horizontalFirstButton.requestFocus();
            }
        } else if (buttonType == DIALOG_BUTTON_TWO_VERTICAL || buttonType == DIALOG_BUTTON_THREE_VERTICAL) {//竖向两个或者三个
            Log.d(TAG, "onWindowFocusChanged verticalFirstButton requestFocus");
            dialogGroup.contentLayout.clearFocus();
            if (buttonFocus == 3) {//第三个特殊考虑
                dialogGroup.verticalThirdButton.requestFocus();
            } else if (buttonFocus == 2) {
                dialogGroup.verticalSecondButton.requestFocus();
            } else {
                dialogGroup.verticalFirstButton.requestFocus();
            }
        } else {// 默认全部contentGroup
            // Reached when buttonType is 0 but buttonFocus is not 0; the content layout takes
            // focus as in the first branch.
            Log.d(TAG, "onWindowFocusChanged contentGroup requestFocus");
            dialogGroup.contentLayout.requestFocus();
        }
    }

    @Override
    public void cancel() {
        // mCancel tells onDetachedFromWindow that the close was explicit, so it does not call
        // dismiss a second time.
        Log.d(TAG, "cancel");
        mCancel = true;
        resetState();
        // Dialog.cancel calls dismiss(), so the override below also runs and repeats resetState,
        // which by then has nothing left to remove.
        super.cancel();
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss");
        // State is reset even for a dialog that is not showing yet, as cancel() does, so a show
        // message still queued cannot bring the window up after the dismiss.
        resetState();
        if (!isShowing()) {
            return;
        }
        // Same marker as in cancel: the detach that follows super.dismiss() must not dismiss
        // again.
        mCancel = true;
        super.dismiss();
        
    }

    @Override
    public void onAttachedToWindow() {
        // The receiver is tied to window attachment, so it only listens while the dialog is
        // actually on screen.
        Log.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        if (closeOnSystemDialogs) {
            context.registerReceiver(closeDialogReceiver,
                    new IntentFilter(ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that exception is printed and swallowed so detaching can go on.
        try {
            if (closeOnSystemDialogs) {
                context.unregisterReceiver(closeDialogReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A detach that no cancel, dismiss or hide started, while the dialog still reports
        // showing, is turned into a dismiss so the state is reset.
        if (isShowing() && !mCancel) {//mCancel是注销DIALOG的标记。
            Log.d(TAG, "onDetachedFromWindow dismiss");
            dismiss();
        }
        // Cleared after every detach so the next show cycle starts without the marker.
        mCancel = false;
    }

    /**
     * onReceive runs on the main thread and closes the dialog through cancel, which also resets
     * state and drops every listener.
     */
    private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, " ACTION_CLOSE_SYSTEM_DIALOGS ");
            cancel();
        }
    };

    /**
     * Removes every pending message kind and drops the built views and all listeners. mHandler is
     * kept, so the dialog can be given its content and shown again.
     */
    private void resetState() {
        if (mHandler != null) {
            if (mHandler.hasMessages(HANDLER_MESSAGE_PREPARE)) {
                mHandler.removeMessages(HANDLER_MESSAGE_PREPARE);
            }
            if (mHandler.hasMessages(HANDLER_MESSAGE_SHOW)) {
                mHandler.removeMessages(HANDLER_MESSAGE_SHOW);
            }
            if (mHandler.hasMessages(HANDLER_MESSAGE_CLEAR_PENDING_SHOW)) {
                mHandler.removeMessages(HANDLER_MESSAGE_CLEAR_PENDING_SHOW);
            }
            if (mHandler.hasMessages(HANDLER_MESSAGE_WAIT_FOR_DIALOG_LOCK)) {
                mHandler.removeMessages(HANDLER_MESSAGE_WAIT_FOR_DIALOG_LOCK);
            }
            if (mHandler.hasMessages(HANDLER_MESSAGE_TIMEOUT)) {
                mHandler.removeMessages(HANDLER_MESSAGE_TIMEOUT);
            }
        }
        // After this, dialogGroup and mContentView are null, so calling show() without first
        // calling setContentView again makes postDialogShow throw IllegalArgumentException.
        needsPrepare = true;
        needsShow = true;
        dialogGroup = null;
        mContentView = null;
        firstButtonListener = null;
        secondButtonListener = null;
        thirdButtonListener = null;
        firstButtonClickListener = null;
        secondButtonClickListener = null;
        thirdButtonClickListener = null;
    }

    /**
     * Back is only logged; every key, back included, still gets Dialog's default handling through
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown keyCode : " + keyCode + ", event : " + event.getAction());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "onKey KEYCODE_BACK");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp keyCode : " + keyCode + ", event : " + event.getAction());
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Every key event, both down and up, re-arms the timeout before normal dispatch, so the
     * countdown runs from the latest input.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent event : " + event.getAction());
        resetTimeout();
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each touch event, moves included, re-arms the timeout the same way as key events do.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "dispatchTouchEvent event : " + ev.getAction());
        resetTimeout();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares by identity with the six cached buttons; once resetState has dropped the cache it
     * returns false, so a click arriving after a dismiss is ignored.
     */
    private boolean isDialogButton(View v) {
        return (v != null && dialogGroup != null &&
                (v == dialogGroup.verticalFirstButton || v == dialogGroup.verticalSecondButton
                        || v == dialogGroup.verticalThirdButton || v == dialogGroup.horizontalFirstButton
                        || v == dialogGroup.horizontalSecondButton || v == dialogGroup.horizontalThirdButton));
    }

    /**
     * initButtonsAndTitle registers this dialog as the click listener only on the buttons it makes
     * visible, and clicks are routed here.
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, " onClick v = " + v);
        if (isDialogButton(v) && (dialogGroup != null)) {
            dispatchButtonClick(v);
        }
    }
    /**
     * The vertical and horizontal buttons at the same position share one listener slot. For
     * example, with type 3 a click on horizontalSecondButton goes to secondButtonClickListener if
     * it is set, otherwise to secondButtonListener, and to nothing if both are null.
     */
    private void dispatchButtonClick(View v) {
        if (v == dialogGroup.verticalFirstButton || v == dialogGroup.horizontalFirstButton) {
            Log.d(TAG, " buttonClick first");
            if (firstButtonClickListener != null) {
                firstButtonClickListener.onButtonClick(v);
            } else if (firstButtonListener != null) {
                firstButtonListener.onButtonClick(v);
            }
        } else if (v == dialogGroup.verticalSecondButton || v == dialogGroup.horizontalSecondButton) {
            Log.d(TAG, " buttonClick second");
            if (secondButtonClickListener != null) {
                secondButtonClickListener.onButtonClick(v);
            } else if (secondButtonListener != null) {
                secondButtonListener.onButtonClick(v);
            }
        } else if (v == dialogGroup.verticalThirdButton || v == dialogGroup.horizontalThirdButton) {
            Log.d(TAG, " buttonClick third");
            if (thirdButtonClickListener != null) {
                thirdButtonClickListener.onButtonClick(v);
            } else if (thirdButtonListener != null) {
                thirdButtonListener.onButtonClick(v);
            }
        }
    }

    /**
     * A queued lock wait is dropped and done immediately instead; an empty synchronized(this)
     * block only returns once no other thread holds this dialog's monitor, so it acts as a barrier
     * against the locked sections of prepare and show.
     */
    private void clearPendingShow() {
        if (mHandler.hasMessages(HANDLER_MESSAGE_WAIT_FOR_DIALOG_LOCK)) {
            mHandler.removeMessages(HANDLER_MESSAGE_WAIT_FOR_DIALOG_LOCK);
            waitForDialogLock();
        }
        synchronized (this) {
            // empty
        }
    }
    private void waitForDialogLock() {
        // Waits until any thread inside a synchronized(this) section of this dialog has left it,
        // then returns at once.
        synchronized (this) {
            // empty
        }
    }

    private void postDialogPrepare() {
        Log.d(TAG, "postDialogPrepare");
        // If a prepare message is still queued, a second setContentView only replaces
        // mContentView, and the queued prepare picks up the latest view.
        if (mHandler == null || mHandler.hasMessages(HANDLER_MESSAGE_PREPARE)) {
            return;
        }

        // The view cache is built under the dialog lock and only when absent, so repeated
        // setContentView calls reuse one group until resetState clears it.
        synchronized (this) {
            if (dialogGroup == null) {
                createDialogGroup();
            }
        }

        // 结果反馈
        mHandler.obtainMessage(HANDLER_MESSAGE_PREPARE).sendToTarget();
    }

    private void postDialogShow() {
        Log.d(TAG, "postDialogShow");
        // A show message already queued makes a repeated show() a no-op. Because the prepare
        // message from setContentView was posted earlier to the same handler, it is handled
        // before this one.
        if (mHandler == null || mHandler.hasMessages(HANDLER_MESSAGE_SHOW)) {
            return;
        }

        // Checked under the lock so the state seen matches what postDialogPrepare wrote; calling
        // show() before setContentView throws here, with a message that names mContentView even
        // when only the cache is missing.
        synchronized (this) {
            if (dialogGroup == null || mContentView == null) {
                throw new IllegalArgumentException("the mContentView is null!");
            }
        }

        // 结果反馈
        mHandler.obtainMessage(HANDLER_MESSAGE_SHOW).sendToTarget();
    }

    /**
     * 准备的工作：1.放入内容View，2.计算窗口尺寸，3.初始化按钮和标题，4.setContentView
     */
    private void onDialogPrepare() {
        Log.d(TAG, "onDialogPrepare");
        synchronized (this) {
            // updateSlider has to run first: adding mContentView to contentLayout, a LinearLayout,
            // gives it default LinearLayout.LayoutParams, which updateWindowMeasure then casts and
            // resizes; before that the content view has no layout params at all.
            updateSlider();
            // 窗口和各部分的尺寸
            updateWindowMeasure();
            // 按钮和标题设置成缺省，如果用户要用可以自己改
            initButtonsAndTitle();
            // dialog根部内部设置，这里不能用本类的setContentView
            super.setContentView(rootView);
        }
    }

    private void onDialogShow() {
        Log.d(TAG, "onDialogShow");
        // The window is shown while holding the dialog lock; the timeout is armed only after the
        // lock is released.
        synchronized (this) {
            // 显示窗口
            showWindow();
        }
        resetTimeout();
    }

    private void showWindow() {
        Log.d(TAG, "onShowViewChanged type : " + getWindow().getAttributes().type);
        // The isShowing guard makes a second SHOW message a no-op; super.show() is used because
        // this class's show() would only post another message.
        if (!isShowing()) {
                super.show();
        }
    }

    @Override
    public void show() {
        Log.d(TAG, "show");
        // 创建对话框
        create();
        // 显示窗口，进行呈现辅助
        postDialogShow();
    }

    @Override
    public void hide() {
        Log.d(TAG, "hide");
        // Unlike Dialog.hide, which only hides the window, this closes it and resets state through
        // cancel; the timeout message also ends up here.
        mCancel = true;
        cancel();
    }
    private final class DialogHandler extends Handler {
        /**
         * The handler's own copy of the context; handleMessage does nothing at all while it is
         * null.
         */
        private Context context;
        public DialogHandler(Context context) {
            this.context = context;
        }
        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                Log.d(TAG, "handleMessage msg.what : " + msg.what);
                switch (msg.what) {
                    case HANDLER_MESSAGE_PREPARE:
                        onDialogPrepare();
                        break;
                    case HANDLER_MESSAGE_SHOW:
                        onDialogShow();
                        break;
                    case HANDLER_MESSAGE_CLEAR_PENDING_SHOW:
                        clearPendingShow();
                        break;
                    case HANDLER_MESSAGE_WAIT_FOR_DIALOG_LOCK:
                        waitForDialogLock();
                        break;
                    case HANDLER_MESSAGE_TIMEOUT:
                        // After hide, control falls into the default case, which only breaks.
                        hide();
                    default:
                        break;
                }
            }
        }
    }

    private void resetTimeout() {
        Log.d(TAG, "resetTimeout");
        // Removing before sending leaves at most one pending timeout. With the default 30000 ms,
        // input at 0 s and again at 20 s makes the dialog hide at 50 s; a call with timeoutEnabled
        // false leaves any queued timeout in place.
        if (timeoutEnabled && mHandler != null) {
            mHandler.removeMessages(HANDLER_MESSAGE_TIMEOUT);
            Message msg = mHandler.obtainMessage(HANDLER_MESSAGE_TIMEOUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * 设置View
     * @param layoutRes
     */
    @Override
    public void setContentView(int layoutRes) {
        Log.d(TAG, "setContentView");
        // Inflated without a parent, so the layout's root size attributes are not applied; its
        // size comes from the unconstrained measure in updateWindowMeasure.
        mContentView = LayoutInflater.from(context).inflate(layoutRes, null);
        // Both subclass hooks run synchronously with the fresh view before prepare is posted, so
        // they can fill in views that prepare will then measure.
        initData(context);
        initContentViews(context, mContentView);
        postDialogPrepare();
    }

    /**
     * Does nothing but log here; subclasses override it to set up data before their content views
     * are filled.
     */
    protected void initData(Context context) {
        Log.d(TAG, "initData");
    }
    /**
     * Receives the newly inflated content view; the base version only logs.
     */
    protected void initContentViews(Context context, View view) {
        Log.d(TAG, "initView");
    }

    /**
     * Set Dialog Button Type
     * @param type 0-5
     */
    public void setButtonType(int type) {
        // Valid types are 0 to 5; for example setButtonType(6) throws IllegalArgumentException and
        // leaves both buttonType and buttonFocus unchanged.
        if (type < DIALOG_BUTTON_NONE || type >= SPLIT_DIALOG_BUTTON_NUM) {
            throw new IllegalArgumentException("the button type is not in a right range!");
        }
        // Each call resets the initial focus, to 0 for no buttons or 1 for the first button;
        // listeners that are already set are not cleared when the type changes.
        if (type == DIALOG_BUTTON_NONE) {
            buttonFocus = 0;
        } else {
            buttonFocus = 1;
        }
        buttonType = type;
    }
    /**
     * 给按钮设置一个监听器，用来监听用户点击事件
     * @param buttonNum:按钮的位置
     * @param buttonClickListener
     */
    public void setButtonListener(int buttonNum,
                                  ButtonClickListener buttonClickListener) {
        // Position 1 needs types 1 to 5, position 2 needs types 2 to 5 and position 3 needs types
        // 4 or 5; for example, with type 3 (two horizontal), setButtonListener(3, l) throws
        // IllegalArgumentException.
        if (buttonNum < FIRST_BUTTON || buttonNum > THIRD_BUTTON) {
            throw new IllegalArgumentException("this buttonNum is not in a right range!");
        }
        if (buttonNum == FIRST_BUTTON) {
            if (buttonType < DIALOG_BUTTON_ONE || buttonType >= SPLIT_DIALOG_BUTTON_NUM) {
                throw new IllegalArgumentException("this function only for not no button type!");
            }
            firstButtonClickListener = buttonClickListener;
        } else if (buttonNum == SECOND_BUTTON) {
            if (buttonType < DIALOG_BUTTON_TWO_VERTICAL || buttonType >= SPLIT_DIALOG_BUTTON_NUM) {
                throw new IllegalArgumentException("this function only for two or three button type!");
            }
            secondButtonClickListener = buttonClickListener;
        } else if (buttonNum == THIRD_BUTTON) {
            if (buttonType < DIALOG_BUTTON_THREE_VERTICAL || buttonType >= SPLIT_DIALOG_BUTTON_NUM) {
                throw new IllegalArgumentException("this function only for three button type!");
            }
            thirdButtonClickListener = buttonClickListener;
        }
    }
    public void setFirstButtonListener(FirstButtonListener listener) {
        // Accepts any type except 0, since every button type has a first button; the
        // ButtonClickListener for position 1 still wins when both are set.
        if (buttonType < DIALOG_BUTTON_ONE || buttonType >= SPLIT_DIALOG_BUTTON_NUM) {
            throw new IllegalArgumentException("this function only for not no button type!");
        }
        firstButtonListener = listener;
    }
    public void setSecondButtonListener(SecondButtonListener listener) {
        // Types 2 to 5 have a second button; type 1 has only one, so calling this with type 1
        // throws.
        if (buttonType < DIALOG_BUTTON_TWO_VERTICAL || buttonType >= SPLIT_DIALOG_BUTTON_NUM) {
            throw new IllegalArgumentException("this function only for two or three button type!");
        }
        secondButtonListener = listener;
    }
    public void setThirdButtonListener(ThirdButtonListener listener) {
        // Only types 4 and 5 show a third button; any other type throws IllegalArgumentException.
        if (buttonType < DIALOG_BUTTON_THREE_VERTICAL || buttonType >= SPLIT_DIALOG_BUTTON_NUM) {
            throw new IllegalArgumentException("this function only for three button type!");
        }
        thirdButtonListener = listener;
    }

    /**
     * 把内容View放入对话框组，再把对话框组加入sliderGroup
     */
    private void updateSlider() {
        Log.d(TAG, "updateSlider");
        // Emptied first so a repeated prepare does not add the group root a second time; when the
        // cache is missing, the method logs and returns, leaving the container empty.
        sliderGroup.removeAllViews();
        if (dialogGroup == null) {
            Log.e(TAG, "mDialogGroup is null");
            return;
        }
        if (mContentView == null) {
            throw new IllegalArgumentException("the mContentView is null!");
        }
        // A view can have only one parent, and the same group is reused across setContentView
        // calls, so the old content is removed before the new one is added.
        dialogGroup.contentLayout.removeAllViews();
        dialogGroup.contentLayout.addView(mContentView);
        sliderGroup.addView(dialogGroup.root);
        dialogGroup.root.setVisibility(View.VISIBLE);
    }

    /**
     * 用来检测色系
     * @param color
     * @return
     */
    private boolean checkColorPrimary(int color) {
        // Returns true when the theme colour equals either default resource colour. Otherwise it
        // stores the colour in primaryColor as a side effect, which applyButtonTextColors then
        // reads.
        boolean result = false;
        int colorPrimaryMaterialDark = context.getResources()
                .getColor(R2.color.primary_material_dark);
        int colorPrimaryLegacy = context.getResources()
                .getColor(R2.color.legacy_primary);
        Log.i(TAG, "checkColorPrimaryDefault colorPrimaryMaterialDark : " + colorPrimaryMaterialDark
                + ", colorPrimaryLegacy : " + colorPrimaryLegacy
                + ", colorPrimary : " + color);
        if (color == colorPrimaryMaterialDark || color == colorPrimaryLegacy){
            result =  true;
        } else {
            primaryColor = color;
        }
        return result;
    }

    /**
     * 应用button状态色彩序列
     */
    private void applyButtonTextColors() {
        // Colours match the state sets below by index. ColorStateList picks the first set that
        // matches, so pressed beats hovered, which beats the four focus/enabled combinations. For
        // example, primaryColor 0xFF2196F3 gives focused-disabled text argb(0x1a, 0x21, 0x96,
        // 0xF3), the same hue at alpha 26 out of 255.
        int [] colorTextState = new int [] {
                primaryColor, primaryColor,
                context.getResources().getColor(R2.color.letv_button_text_normal),
                primaryColor, context.getResources().getColor(R2.color.letv_button_text_disable),
                Color.argb(0x1a, (primaryColor & 0xff0000) >> 16,
                        (primaryColor & 0xff00) >> 8,
                        (primaryColor & 0xff))
        };
        int [][] stateSet = new int[][] {
                { android.R.attr.state_pressed },
                { android.R.attr.state_hovered },
                { -android.R.attr.state_focused, android.R.attr.state_enabled },
                { android.R.attr.state_focused, android.R.attr.state_enabled },
                { -android.R.attr.state_focused, -android.R.attr.state_enabled },
                { android.R.attr.state_focused, -android.R.attr.state_enabled }
        };
        ColorStateList textState = new ColorStateList(stateSet, colorTextState);
        // The same list goes to all six buttons, hidden ones included, so changing buttonType
        // later needs no recolouring.
        dialogGroup.verticalFirstButton.setTextColor(textState);
        dialogGroup.verticalSecondButton.setTextColor(textState);
        dialogGroup.verticalThirdButton.setTextColor(textState);
        dialogGroup.horizontalFirstButton.setTextColor(textState);
        dialogGroup.horizontalSecondButton.setTextColor(textState);
        dialogGroup.horizontalThirdButton.setTextColor(textState);
    }

    /**
     * 设置按钮和标题
     */
    @TargetApi(16)
    private void initButtonsAndTitle() {
        // 设置内容字体样式
        Log.d(TAG, "initButtonAndTitleShow : " + titleText + ", mTitleTextStr : " + messageText);
        // The title text is set only when non-empty; whether the title shows at all is decided
        // separately by showTitle below.
        if (!TextUtils.isEmpty(titleText)) {
            dialogGroup.titleView.setTypeface(TypefaceLoader.getTypeface(context, TypefaceLoader.TYPEFACE_BOLD));
            dialogGroup.titleView.setText(titleText);
        }
        // A null or empty message collapses its view to GONE so it takes no space in the panel.
        if (!TextUtils.isEmpty(messageText)) {
            dialogGroup.messageView.setTypeface(TypefaceLoader.getTypeface(context, TypefaceLoader.TYPEFACE_REGULAR));
            dialogGroup.messageView.setText(messageText);
            dialogGroup.messageView.setVisibility(View.VISIBLE);
        } else {
            dialogGroup.messageView.setVisibility(View.GONE);
        }
        //这里默认是不显示的。根据传送过来的内容来确定
        Log.d(TAG, "initButtonAndTitleShow mIsShowTitle : " + showTitle);
        if (showTitle) {
            dialogGroup.titleLayout.setVisibility(View.VISIBLE);
        } else {
            dialogGroup.titleLayout.setVisibility(View.GONE);
        }

        //控制dialog的背景
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(context.getResources()
                        .getDimension(R2.dimen.letv_dialog_radius));
        // Only the failed style with neither buttons nor a title gets a transparent panel, so just
        // the content view remains visible.
        if ((mStyleType == LETV_DIALOG_STYLE_FAILED) &&
                (buttonType == DIALOG_BUTTON_NONE) &&
                (!showTitle)) {
            drawable.setColor(context.getResources()
                    .getColor(R2.color.transparent));
        } else {//默认情况下的dialog背景
            drawable.setColor(context.getResources()
                    .getColor(R2.color.letv_dialog_bg_default));
            // colorPrimary is read from the theme; when the attribute is missing, getColor returns
            // the default 0, and 0 skips the tinting.
            Resources.Theme curTheme = context.getTheme();
            int color = 0;
            if (curTheme != null) {
                TypedArray a = curTheme.obtainStyledAttributes(new int[]{
                        android.R.attr.colorPrimary});
                color = a.getColor(0, 0);
                a.recycle();
            }
            // Short-circuit evaluation means checkColorPrimary runs only for a non-zero colour; a
            // custom colour replaces the default fill with a 70% darker tone and recolours the
            // button text.
            if (color != 0 && !checkColorPrimary(color)) {
                drawable.setColor(darkenColor(color));
                applyButtonTextColors();
            }
        }
        dialogGroup.panelGroup.setBackgroundDrawable(drawable);
        //用于确定按钮的样式
        switch (buttonType) {
            // Hiding buttonLayout hides both rows at once; the panel's visibility is not changed
            // in this case.
            case DIALOG_BUTTON_NONE:// 没有按钮的dialog
                Log.d(TAG, "initButtonAndTitleShow DIALOG_BUTTON_NONE");
                dialogGroup.buttonLayout.setVisibility(View.GONE);
                break;
            case DIALOG_BUTTON_ONE:// 有一个横向的按钮
                Log.d(TAG, "initButtonAndTitleShow DIALOG_BUTTON_ONE");
                dialogGroup.verticalButtonLayout.setVisibility(View.GONE);
                dialogGroup.horizontalSecondButton.setVisibility(View.GONE);
                dialogGroup.horizontalThirdButton.setVisibility(View.GONE);
                dialogGroup.horizontalFirstButton.setVisibility(View.VISIBLE);
                dialogGroup.horizontalButtonLayout.setVisibility(View.VISIBLE);
                dialogGroup.buttonLayout.setVisibility(View.VISIBLE);
                dialogGroup.panelGroup.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(confirmText)) {
                    dialogGroup.horizontalFirstButton.setText(confirmText);
                } else {
                    dialogGroup.horizontalFirstButton.setText(
                            context.getResources().getString(R2.string.confirm));
                }
                dialogGroup.horizontalFirstButton.setOnClickListener(this);
                break;
            case DIALOG_BUTTON_TWO_VERTICAL:// 两个竖向按钮
                Log.d(TAG, "initButtonAndTitleShow DIALOG_BUTTON_TWO_VERTICAL");
                dialogGroup.horizontalButtonLayout.setVisibility(View.GONE);
                dialogGroup.verticalThirdButton.setVisibility(View.GONE);
                dialogGroup.verticalFirstButton.setVisibility(View.VISIBLE);
                dialogGroup.verticalSecondButton.setVisibility(View.VISIBLE);
                dialogGroup.verticalButtonLayout.setVisibility(View.VISIBLE);
                dialogGroup.buttonLayout.setVisibility(View.VISIBLE);
                dialogGroup.panelGroup.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(confirmText)) {
                    dialogGroup.verticalFirstButton.setText(confirmText);
                } else {
                    dialogGroup.verticalFirstButton.setText(context.getResources().getString(R2.string.confirm));
                }
                if (!TextUtils.isEmpty(cancelText)) {
                    dialogGroup.verticalSecondButton.setText(cancelText);
                } else {
                    dialogGroup.verticalSecondButton.setText(context.getResources().getString(R2.string.cancel));
                }
                dialogGroup.verticalFirstButton.setOnClickListener(this);
                dialogGroup.verticalSecondButton.setOnClickListener(this);
                break;
            case DIALOG_BUTTON_TWO_HORIZONTAL:// 两个横向按钮
                Log.d(TAG, "initButtonAndTitleShow DIALOG_BUTTON_TWO_HORIZONTAL");
                dialogGroup.verticalButtonLayout.setVisibility(View.GONE);
                dialogGroup.horizontalThirdButton.setVisibility(View.GONE);
                dialogGroup.horizontalFirstButton.setVisibility(View.VISIBLE);
                dialogGroup.horizontalSecondButton.setVisibility(View.VISIBLE);
                dialogGroup.horizontalButtonLayout.setVisibility(View.VISIBLE);
                dialogGroup.buttonLayout.setVisibility(View.VISIBLE);
                dialogGroup.panelGroup.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(confirmText)) {
                    dialogGroup.horizontalFirstButton.setText(confirmText);
                } else {
                    dialogGroup.horizontalFirstButton.setText(context.getResources().getString(R2.string.confirm));
                }
                if (!TextUtils.isEmpty(cancelText)) {
                    dialogGroup.horizontalSecondButton.setText(cancelText);
                } else {
                    dialogGroup.horizontalSecondButton.setText(context.getResources().getString(R2.string.cancel));
                }
                dialogGroup.horizontalFirstButton.setOnClickListener(this);
                dialogGroup.horizontalSecondButton.setOnClickListener(this);
                break;
            case DIALOG_BUTTON_THREE_VERTICAL://三个竖向按钮
                Log.d(TAG, "initButtonAndTitleShow DIALOG_BUTTON_THREE_VERTICAL");
                dialogGroup.horizontalButtonLayout.setVisibility(View.GONE);
                dialogGroup.verticalFirstButton.setVisibility(View.VISIBLE);
                dialogGroup.verticalSecondButton.setVisibility(View.VISIBLE);
                dialogGroup.verticalThirdButton.setVisibility(View.VISIBLE);
                dialogGroup.verticalButtonLayout.setVisibility(View.VISIBLE);
                dialogGroup.buttonLayout.setVisibility(View.VISIBLE);
                dialogGroup.panelGroup.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(confirmText)) {
                    dialogGroup.verticalFirstButton.setText(confirmText);
                } else {
                    dialogGroup.verticalFirstButton.setText(context.getResources().getString(R2.string.confirm));
                }
                if (!TextUtils.isEmpty(cancelText)) {
                    dialogGroup.verticalSecondButton.setText(cancelText);
                } else {
                    dialogGroup.verticalSecondButton.setText(context.getResources().getString(R2.string.confirm));
                }
                if (!TextUtils.isEmpty(thirdButtonText)) {
                    dialogGroup.verticalThirdButton.setText(thirdButtonText);
                } else {
                    dialogGroup.verticalThirdButton.setText(context.getResources().getString(R2.string.cancel));
                }
                dialogGroup.verticalFirstButton.setOnClickListener(this);
                dialogGroup.verticalSecondButton.setOnClickListener(this);
                dialogGroup.verticalThirdButton.setOnClickListener(this);
                break;
            case DIALOG_BUTTON_THREE_HORIZONTAL:// 三个横向按钮
                Log.d(TAG, "initButtonAndTitleShow DIALOG_BUTTON_THREE_HORIZONTAL");
                dialogGroup.verticalButtonLayout.setVisibility(View.GONE);
                dialogGroup.horizontalFirstButton.setVisibility(View.VISIBLE);
                dialogGroup.horizontalSecondButton.setVisibility(View.VISIBLE);
                dialogGroup.horizontalThirdButton.setVisibility(View.VISIBLE);
                dialogGroup.horizontalButtonLayout.setVisibility(View.VISIBLE);
                dialogGroup.buttonLayout.setVisibility(View.VISIBLE);
                dialogGroup.panelGroup.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(confirmText)) {
                    dialogGroup.horizontalFirstButton.setText(confirmText);
                } else {
                    dialogGroup.horizontalFirstButton.setText(context.getResources().getString(R2.string.confirm));
                }
                if (!TextUtils.isEmpty(cancelText)) {
                    dialogGroup.horizontalSecondButton.setText(cancelText);
                } else {
                    dialogGroup.horizontalSecondButton.setText(context.getResources().getString(R2.string.confirm));
                }
                if (!TextUtils.isEmpty(thirdButtonText)) {
                    dialogGroup.horizontalThirdButton.setText(thirdButtonText);
                } else {
                    dialogGroup.horizontalThirdButton.setText(context.getResources().getString(R2.string.cancel));
                }
                dialogGroup.horizontalFirstButton.setOnClickListener(this);
                dialogGroup.horizontalSecondButton.setOnClickListener(this);
                dialogGroup.horizontalThirdButton.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * 计算窗口各部分的尺寸，并按中间，上方，下方或者自定义的方式定位
     */
    private void updateWindowMeasure() {

        // token is cleared and the type is set to TYPE_SYSTEM_ALERT, so the window does not depend
        // on an activity token; adding such a window needs the SYSTEM_ALERT_WINDOW permission.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.token = null;
        lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        //设置宽高填满
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Only the success style clears the window background, so the dimmed full-screen area
        // around the panel disappears.
        if (mStyleType == LETV_DIALOG_STYLE_SUCCESS) {//如果使用成功的方式，就需要设置背景为透明
            getWindow().setBackgroundDrawableResource(R2.color.transparent);
        }

        // 对窗口的管理
        LinearLayout.LayoutParams lpPanelLayout = (LinearLayout.LayoutParams) dialogGroup.
                panelGroup.getLayoutParams();
        LinearLayout.LayoutParams lpTitleLayout = (LinearLayout.LayoutParams) dialogGroup.
                titleLayout.getLayoutParams();
        LinearLayout.LayoutParams lpContentLayout = (LinearLayout.LayoutParams) dialogGroup.
                contentLayout.getLayoutParams();
        LinearLayout.LayoutParams lpContentView = (LinearLayout.LayoutParams) mContentView.
                getLayoutParams();
        LinearLayout.LayoutParams lpButtonlLayout = (LinearLayout.LayoutParams) dialogGroup.
                buttonLayout.getLayoutParams();
        LinearLayout.LayoutParams lpButtonVerticalLayout = (LinearLayout.LayoutParams) dialogGroup.
                verticalButtonLayout.getLayoutParams();
        LinearLayout.LayoutParams lpButtonHorizontalLayout = (LinearLayout.LayoutParams) dialogGroup.
                horizontalButtonLayout.getLayoutParams();
        LinearLayout.LayoutParams lpHorizontalFirstButton = (LinearLayout.LayoutParams) dialogGroup.
                horizontalFirstButton.getLayoutParams();

        int contentLayoutHeight;
        int panelLayoutWidth;
        int panelLayoutHeight;
        int titleLayoutHeight = 0;
        int buttonLayoutHeight;
        // 主要是标题和缺省按钮，长度和宽度
        if (buttonType == DIALOG_BUTTON_THREE_HORIZONTAL) {//三个横向的按钮需要更宽
            panelLayoutWidth = context.getResources().getDimensionPixelOffset(R2.dimen.letv_dialog_content_large_width);
        } else {
            panelLayoutWidth = context.getResources().getDimensionPixelOffset(R2.dimen.letv_dialog_content_width);
        }
        // 设置默认title和buutton的宽度
        lpTitleLayout.width = panelLayoutWidth;
        lpButtonlLayout.width = panelLayoutWidth;
        lpButtonVerticalLayout.width = panelLayoutWidth;
        lpButtonHorizontalLayout.width = panelLayoutWidth;
        // Starts as the maximum panel height from resources; the branches further down cap the
        // content against it and then replace it with the actual total.
        panelLayoutHeight = context.getResources().getDimensionPixelOffset(R2.dimen.letv_dialog_panel_layout_height);
        buttonLayoutHeight = context.getResources().getDimensionPixelOffset(R2.dimen.letv_dialog_button_horizontal_layout_height);
        // 有标题时设置标题的高度
        if (showTitle) {
            // A title shown together with a message gets the title_text height, while a title
            // alone gets the plain title height.
            if (!TextUtils.isEmpty(messageText)) {
                titleLayoutHeight = context.getResources()
                        .getDimensionPixelOffset(R2.dimen.letv_dialog_title_text_layout_height);
            } else {
                titleLayoutHeight = context.getResources()
                        .getDimensionPixelOffset(R2.dimen.letv_dialog_title_layout_height);
            }
            // 设置标题的高度
            lpTitleLayout.height = titleLayoutHeight;
            // 设置标题布局的重新绘制
            dialogGroup.titleLayout.setLayoutParams(lpTitleLayout);
        }
        Log.d(TAG, "updateWindowMeasure lpTitleLayout.width : " + lpTitleLayout.width +
                ", lpTitleLayout.height : " + lpTitleLayout.height);

        // 设置按钮的高度和边距
        lpButtonlLayout.height = buttonLayoutHeight;
        if (buttonType == DIALOG_BUTTON_TWO_VERTICAL) {
            lpButtonlLayout.height = context.getResources()
                    .getDimensionPixelOffset(R2.dimen.letv_dialog_button_vertical_two_layout_height);
            buttonLayoutHeight = lpButtonlLayout.height;
        }
        if (buttonType == DIALOG_BUTTON_THREE_VERTICAL) {
            lpButtonlLayout.height = context.getResources()
                    .getDimensionPixelOffset(R2.dimen.letv_dialog_button_vertical_three_layout_height);
            buttonLayoutHeight = lpButtonlLayout.height;
        }
        dialogGroup.buttonLayout.setLayoutParams(lpButtonlLayout);

        Log.d(TAG, "updateWindowMeasure 222 lpButtonlLayout.width : " + lpButtonlLayout.width +
                ", lpButtonlLayout.height : " + lpButtonlLayout.height);

        // Each inner row is the outer height minus the top margin on both sides; for example, an
        // outer height of 120 px with a 20 px margin gives 80 px.
        lpButtonVerticalLayout.height = lpButtonlLayout.height -
                context.getResources().getDimensionPixelOffset(R2.dimen.letv_dialog_button_margin_top) * 2;
        lpButtonHorizontalLayout.height = lpButtonlLayout.height -
                context.getResources().getDimensionPixelOffset(R2.dimen.letv_dialog_button_margin_top) * 2;

        dialogGroup.verticalButtonLayout.setLayoutParams(lpButtonVerticalLayout);
        dialogGroup.horizontalButtonLayout.setLayoutParams(lpButtonHorizontalLayout);
        Log.d(TAG, "updateWindowMeasure 222 lpButtonVerticalLayout.width : " + lpButtonVerticalLayout.width +
                ", lpButtonVerticalLayout.height : " + lpButtonVerticalLayout.height);
        Log.d(TAG, "updateWindowMeasure 222 lpButtonHorizontalLayout.width : " + lpButtonHorizontalLayout.width +
                ", lpButtonHorizontalLayout.height : " + lpButtonHorizontalLayout.height);

        // A lone button uses the large width, and a button that shares the row uses the normal
        // width; the vertical types leave this button's width as it is.
        if (buttonType == DIALOG_BUTTON_ONE) {
            lpHorizontalFirstButton.width = context.getResources()
                    .getDimensionPixelOffset(R2.dimen.letv_dialog_button_large_width);
        }
        if ((buttonType == DIALOG_BUTTON_TWO_HORIZONTAL) || (buttonType == DIALOG_BUTTON_THREE_HORIZONTAL)) {
            lpHorizontalFirstButton.width = context.getResources()
                    .getDimensionPixelOffset(R2.dimen.letv_dialog_button_width);
        }
        dialogGroup.horizontalFirstButton.setLayoutParams(lpHorizontalFirstButton);
        Log.d(TAG, "updateWindowMeasure 222 lpHorizontalFirstButton.width : " + lpHorizontalFirstButton.width);

        // 测量内容View的实际大小
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContentView.measure(widthSpec, heightSpec);
        contentLayoutHeight = mContentView.getMeasuredHeight();
        int contentViewWidth = mContentView.getMeasuredWidth();
        Log.d(TAG, "updateWindowMeasure measure width=" + contentViewWidth + " height=" + contentLayoutHeight);

        // 没有按钮且没有标题时用内容的实际宽度，否则用面板宽度
        if ((buttonType == DIALOG_BUTTON_NONE) &&
                (!showTitle)) {
            lpContentView.width = contentViewWidth;
        } else {
            lpContentView.width = panelLayoutWidth;
        }
        lpContentView.height = contentLayoutHeight;
        Log.d(TAG, "updateWindowMeasure panelLayoutHeight : " + panelLayoutHeight + ", titleLayoutHeight : "
                + titleLayoutHeight + ", buttonLayoutHeight : " + buttonLayoutHeight);

        // 内容高度不能超过面板的可用高度，然后计算面板的总高度
        if (buttonType == DIALOG_BUTTON_NONE) {
            if (contentLayoutHeight > panelLayoutHeight - titleLayoutHeight) {
                lpContentView.height = panelLayoutHeight - titleLayoutHeight;
            }
            Log.d(TAG, "updateWindowMeasure no button lpContentView.height : " + lpContentView.height);
            panelLayoutHeight = lpContentView.height + titleLayoutHeight;
        } else if (!showTitle) {//有按钮，没有标题
            // The cap subtracts the horizontal row height for every button type, while the total
            // adds buttonLayoutHeight. For example, a 600 px maximum and a 120 px horizontal row
            // cap content measuring 550 px to 480 px, and the panel becomes 600 px.
            if (contentLayoutHeight > panelLayoutHeight - context.getResources()
                    .getDimensionPixelOffset(R2.dimen.letv_dialog_button_horizontal_layout_height)) {
                lpContentView.height = panelLayoutHeight - context.getResources()
                        .getDimensionPixelOffset(R2.dimen.letv_dialog_button_horizontal_layout_height);
            }
            Log.d(TAG, "updateWindowMeasure no title lpContentView.height : " + lpContentView.height);
            panelLayoutHeight = buttonLayoutHeight + lpContentView.height;
        } else {//有按钮，有标题
            // Same as the case without a title, but the title height is also subtracted from the
            // space left for the content and added back into the panel total.
            if (contentLayoutHeight > panelLayoutHeight - titleLayoutHeight - context.getResources()
                    .getDimensionPixelOffset(R2.dimen.letv_dialog_button_horizontal_layout_height)) {
                lpContentView.height = panelLayoutHeight - titleLayoutHeight - context.getResources()
                        .getDimensionPixelOffset(R2.dimen.letv_dialog_button_horizontal_layout_height);
            }
            Log.d(TAG, "updateWindowMeasure other lpContentView.height : " + lpContentView.height);
            panelLayoutHeight = buttonLayoutHeight + (lpContentView.height + titleLayoutHeight);
        }
        Log.d(TAG, "updateWindowMeasure 222 lpContentView.width : " + lpContentView.width +
                ", lpContentView.height : " + lpContentView.height);

        // 更新整个中间的空间
        mContentView.setLayoutParams(lpContentView);
        // 更新mContentGroup的部分
        lpContentLayout.width = lpContentView.width;
        lpContentLayout.height = lpContentView.height;
        dialogGroup.contentLayout.setLayoutParams(lpContentLayout);
        Log.d(TAG, "updateWindowMeasure 222 lpContentLayout.width : " + lpContentLayout.width +
                ", lpContentLayout.height : " + lpContentLayout.height);

        // 窗口的大小和位置
        lpPanelLayout.width = lpContentLayout.width;
        lpPanelLayout.height = panelLayoutHeight;
        dialogGroup.panelGroup.setLayoutParams(lpPanelLayout);

        // 整个dialog在窗口中的位置
        RelativeLayout.LayoutParams lpVisibleView =
                (RelativeLayout.LayoutParams) dialogGroup.root.getLayoutParams();
        // 0 centres the panel; 1 and 2 centre it horizontally and pin it to the top or bottom with
        // the same group_top offset; 3 adds no rules, so leftMargin and topMargin count from the
        // parent's top-left corner; any other value adds nothing.
        switch (verticalWindowGravity) {
            case 0://中间
                lpVisibleView.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 1://顶部
                lpVisibleView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lpVisibleView.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lpVisibleView.topMargin = context.getResources()
                        .getDimensionPixelOffset(R2.dimen.letv_dialog_group_top);
                break;
            case 2://底部
                lpVisibleView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lpVisibleView.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lpVisibleView.bottomMargin = context.getResources()
                        .getDimensionPixelOffset(R2.dimen.letv_dialog_group_top);
                break;
            case 3://按照左、上边距进行处理
                lpVisibleView.leftMargin = leftMargin;
                lpVisibleView.topMargin = topMargin;
                break;
            default:
                break;
        }
        dialogGroup.root.setLayoutParams(lpVisibleView);
    }

    private void createDialogGroup() {
        // Inflates a new group without a parent; postDialogPrepare calls this only when no cache
        // exists yet.
        Log.d(TAG, "createSliders mVerticalWindowGravity : " + verticalWindowGravity);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogGroup = new DialogGroup();
        dialogGroup.root = (ViewGroup) inflater.inflate(R2.layout.letv_dialog_group, null);
        // The tag lets any code that holds the group's root view get back to this cache.
        dialogGroup.root.setTag(dialogGroup);
        // Each cast below assumes the view type in the group layout; a mismatch fails with
        // ClassCastException here rather than later.
        dialogGroup.panelGroup = (LinearLayout) dialogGroup.root.findViewById(R2.id.dialog_panel_group);
        dialogGroup.titleLayout = (LinearLayout) dialogGroup.root.findViewById(R2.id.dialog_title_layout);
        dialogGroup.contentLayout = (LinearLayout) dialogGroup.root.findViewById(R2.id.dialog_content_layout);
        dialogGroup.buttonLayout = (LinearLayout) dialogGroup.root.findViewById(R2.id.dialog_button_layout);

        dialogGroup.titleView = (TextView) dialogGroup.root.findViewById(R2.id.dialog_title);
        dialogGroup.messageView = (TextView) dialogGroup.root.findViewById(R2.id.dialog_text);
        dialogGroup.verticalButtonLayout = (LinearLayout) dialogGroup.root.findViewById(R2.id.dialog_button_vertical_layout);
        dialogGroup.horizontalButtonLayout = (LinearLayout) dialogGroup.root.findViewById(R2.id.dialog_button_horizontal_layout);

        dialogGroup.verticalFirstButton = (Button) dialogGroup.root.findViewById(R2.id.button_vertial_first);
        dialogGroup.verticalSecondButton = (Button) dialogGroup.root.findViewById(R2.id.button_vertial_second);
        dialogGroup.verticalThirdButton = (Button) dialogGroup.root.findViewById(R2.id.button_vertial_third);

        dialogGroup.horizontalFirstButton = (Button) dialogGroup.root.findViewById(R2.id.button_horizontal_first);
        dialogGroup.horizontalSecondButton = (Button) dialogGroup.root.findViewById(R2.id.button_horizontal_second);
        dialogGroup.horizontalThirdButton = (Button) dialogGroup.root.findViewById(R2.id.button_horizontal_third);
    }

    /**
     * 缓存对话框中的所有View
     */
    private class DialogGroup {
        /**
         * Root of the inflated group, added to sliderGroup by updateSlider; its layout params are
         * cast to RelativeLayout.LayoutParams for placement.
         */
        ViewGroup root;
        /**
         * Carries the rounded background and the computed width and height of the whole visible
         * panel.
         */
        LinearLayout panelGroup;
        LinearLayout titleLayout;
        /**
         * Holds the caller's content view, and takes focus when no button should have it.
         */
        LinearLayout contentLayout;
        /**
         * Wraps both button rows; for each type, initButtonsAndTitle shows at most one of the two
         * rows.
         */
        LinearLayout buttonLayout;

        TextView titleView;
        TextView messageView;

        /**
         * Given the outer row height minus twice the button top margin in updateWindowMeasure.
         */
        LinearLayout verticalButtonLayout;
        LinearLayout horizontalButtonLayout;

        /**
         * Buttons at the same position in the vertical and horizontal rows share one listener slot
         * in dispatchButtonClick.
         */
        Button verticalFirstButton;
        Button verticalSecondButton;
        Button verticalThirdButton;

        Button horizontalFirstButton;
        Button horizontalSecondButton;
        Button horizontalThirdButton;
    }

    /*********************** 以下为DIALOG的按钮类型Button type标记位 ****************************/
    // DIALOG_BUTTON_NONE 0 : 无按钮(即信息显示窗口)
    private static final int DIALOG_BUTTON_NONE = 0;

    // DIALOG_BUTTON_ONE 1 : 只有一个横向的按钮(一般为简单的确认类提示窗口)
    private static final int DIALOG_BUTTON_ONE = 1;

    // DIALOG_BUTTON_TWO_VERTICAL 2 : 有两个竖向的按钮(一般为选择类窗口)
    private static final int DIALOG_BUTTON_TWO_VERTICAL = 2;

    // DIALOG_BUTTON_TWO_HORIZONTAL 3：有两个横向的按钮(一般为选择类窗口)
    private static final int DIALOG_BUTTON_TWO_HORIZONTAL = 3;

    // DIALOG_BUTTON_THREE_VERTICAL 4 : 有三个竖向的按钮
    private static final int DIALOG_BUTTON_THREE_VERTICAL = 4;

    // DIALOG_BUTTON_THREE_HORIZONTAL 5 : 有三个横向的按钮
    private static final int DIALOG_BUTTON_THREE_HORIZONTAL = 5;

    /**
     * Position numbers accepted by setButtonListener, from 1 to 3; anything outside that range
     * throws before any type check.
     */
    private static final int FIRST_BUTTON = 1;
    private static final int SECOND_BUTTON = 2;
    private static final int THIRD_BUTTON = 3;


    /**
     * 把颜色加深为原来的70%
     * @param color
     * @return
     */
    private int darkenColor(int color) {
        // Color.rgb returns an opaque colour, so any alpha is dropped; the casts truncate, so
        // 0xFF2196F3 becomes rgb(23, 105, 170), from 33, 150 and 243 each multiplied by 0.7.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.rgb((int) (red * 0.7), (int) (green * 0.7), (int) (blue * 0.7));
    }
}
