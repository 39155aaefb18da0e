/*
 * Builds each control of the TV widget library in one activity and drives it as a remote would,
 * printing what every step leaves on screen. Dialogs are driven through press, which sends D-pad
 * key pairs and then drains the main looper. That way posted work, such as a menu level's deferred
 * selection, runs before the next key or read. Order matters throughout: content and types are set
 * before show, the looper is idled before reading views, and each dialog is closed before the next
 * one opens. Only the text fields, progress bar, shader text and checkable image are used without
 * a dialog.
 */
package eui.tv.support.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import eui.tv.support.R;
import eui.tv.support.R2;
import eui.tv.support.widget.ContextMenu;
import eui.tv.support.widget.LetvCheckableImageView;
import eui.tv.support.widget.LetvDialog;
import eui.tv.support.widget.LetvEditText;
import eui.tv.support.widget.LetvInputText;
import eui.tv.support.widget.LetvProgressBar;
import eui.tv.support.widget.LetvShaderTextView;
import eui.tv.support.widget.LoadingDialog;
import eui.tv.support.widget.MenuItem;
import eui.tv.support.widget.NoticeDialog;
import eui.tv.support.widget.QuickSettingDialog;

/**
 * Example: the widget library's controls on a TV screen under Robolectric, driven by D-pad keys.
 * Run with: mvn -B test -Dtest=WidgetExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetExample {

    /**
     * Built per test instance through tvActivity, so touch mode is already off when the activity
     * is created.
     */
    private final Activity activity = tvActivity();

    /** A TV has no touch screen: the D-pad drives the views from the start. */
    private static Activity tvActivity() {
        // This has to come before the activity is built: an activity that starts in touch mode
        // gives no view the D-pad focus that the later key presses need.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each key becomes a DOWN and an UP event, because views may act on either. Idling after every
     * key lets animations and posted runnables settle before the next key arrives.
     */
    private static void press(Dialog dialog, int... keyCodes) {
        for (int keyCode : keyCodes) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The view under id must be a TextView, else the cast throws; an id missing from the dialog
     * makes findViewById return null and the call fails.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A brightness setting from 0 to 100 in steps of 5. */
    static class BrightnessDialog extends QuickSettingDialog {
        BrightnessDialog(Context context) {
            super(context);
            minValue = 0;
            maxValue = 100;
            oneStep = 5;
            currentValue = 50;
            // The limits, step and start value are written before setButtonType, so the dialog
            // already holds them when it builds its controls.
            setButtonType(0);
        }

        void open() {
            onGroupChanged(0, 1);
        }
    }

    @Test
    public void run() {
        final ContextMenu menu = new ContextMenu(activity, 0);
        // Arrays.asList gives fixed-size lists, which is enough here because the listeners only
        // change items, never the lists.
        final List<MenuItem> main = Arrays.asList(new MenuItem(0L, "刷新"), new MenuItem(1L, "温度单位"));
        main.get(1).setSubtitle("°C");
        final List<MenuItem> units = Arrays.asList(new MenuItem(0L, "°C", true), new MenuItem(1L, "°F", false));
        menu.show(main, new ContextMenu.ItemClickListener() {
            public void onItemClick(List<MenuItem> items, MenuItem item, int position, long id) {
                System.out.println("ContextMenu: picked row " + position + " '" + item.getTitle() + "' ("
                        + item.getSubtitle() + "), opens the submenu °C ✓ / °F");
                menu.show(units, new ContextMenu.ItemClickListener() {
                    public void onItemClick(List<MenuItem> items, MenuItem item, int position, long id) {
                        // 1 - position only works for a two-row list: picking row 1 (°F) checks it
                        // and unchecks row 0 (°C), and the reverse for row 0.
                        units.get(position).setChecked(true);
                        units.get(1 - position).setChecked(false);
                        // The main list holds the same MenuItem objects, so the new subtitle shows
                        // once the main level is back.
                        main.get(1).setSubtitle(item.getTitle());
                        System.out.println("ContextMenu: submenu picked '" + item.getTitle() + "', main row now shows "
                                + main.get(1).getSubtitle());
                        menu.dismissTop();
                        menu.dismissSubLevel();
                        menu.back();
                    }

                    public void onItemLongClick(List<MenuItem> items, MenuItem item, int position, long id) {
                    }
                });
            }

            public void onItemLongClick(List<MenuItem> items, MenuItem item, int position, long id) {
            }
        });
        // Idled first so the dialog that ContextMenu.show creates is built before getLatestDialog
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menuDialog = ShadowDialog.getLatestDialog();
        press(menuDialog, KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println("ShadowImageView: the menu highlight moved down to y="
                + menuDialog.findViewById(R2.id.letv_functional_menu_highlight_view).getTranslationY() + " px");
        // CENTER clicks the selected row, and its listener opens the submenu. The following DOWN
        // and CENTER then reach whichever level holds the focus at that point.
        press(menuDialog, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("ContextMenu: showing after the choice: " + menu.isMenuShowing());

        final LetvDialog dialog = new LetvDialog(activity);
        // The listener is set and the content inflated before show, so the dialog is complete when
        // it appears.
        dialog.setButtonType(3);
        dialog.setButtonListener(1, new LetvDialog.ButtonClickListener() {
            public void onButtonClick(View v) {
                System.out.println("LetvDialog: '" + ((TextView) v).getText() + "' clicked, the dialog closes");
                // Only this listener closes the dialog, so the showing state printed after CENTER
                // tells whether the focused button was the one at index 1.
                dialog.dismiss();
            }
        });
        dialog.setContentView(R.layout.letv_loading_dialog);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("LetvDialog: buttons '" + text(dialog, R2.id.button_horizontal_first) + "' and '"
                + text(dialog, R2.id.button_horizontal_second) + "', focus on '"
                + ((TextView) dialog.getCurrentFocus()).getText() + "'");
        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("LetvDialog: showing " + dialog.isShowing());

        LoadingDialog loading = new LoadingDialog(activity, "正在加载天气…");
        loading.show();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("LoadingDialog: shows '" + text(loading, R.id.loading_text) + "', showing " + loading.isShowing());
        // dismiss needs no looper idle before isShowing is read, because it reports false at once.
        loading.dismiss();
        System.out.println("LoadingDialog: dismissed, showing " + loading.isShowing());

        NoticeDialog notice = new NoticeDialog(activity);
        notice.setNoticeType(2);
        notice.setButtonType(1);
        // A plain ColorDrawable works as the icon, because the next line only prints the title,
        // message and button text.
        notice.setIcon(new ColorDrawable(0xFFFF9800));
        notice.setContentTitle("北京暴雨预警");
        notice.setContentMessage("未来三小时有大到暴雨");
        notice.show();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("NoticeDialog: icon, title '" + text(notice, R.id.notice_title) + "', message '"
                + text(notice, R.id.notice_message) + "', button '" + text(notice, R2.id.button_horizontal_first) + "'");
        // The notice needs no listener of its own here; the printed state shows whether its button
        // closes it by itself.
        press(notice, KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("NoticeDialog: its button closed it, showing " + notice.isShowing());

        BrightnessDialog brightness = new BrightnessDialog(activity);
        brightness.open();
        // Idled so the dialog's layout and prompt text exist before findViewById reads them.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("QuickSettingDialog: value " + brightness.getCurrentValue() + " of 0..100, prompt '"
                + text(brightness, R.id.prompt_text) + "'");
        // The value starts at 50 with a step of 5; the printed value shows how far the two presses
        // moved it.
        press(brightness, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        System.out.println("QuickSettingDialog: RIGHT twice, value " + brightness.getCurrentValue() + ", prompt '"
                + text(brightness, R.id.prompt_text) + "'");
        View bar = brightness.findViewById(R.id.layout_bar);
        View seekBar = brightness.findViewById(R.id.main_seek_bar);
        // x is a quarter of the way along the bar. For example, a bar at left 40 px and 400 px
        // wide gives 40 + 100 = 140.
        float x = bar.getLeft() + bar.getWidth() * 0.25f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and position, so the pair reads as a tap rather than a drag;
        // y 5 only has to lie inside the bar.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("LetvMainSeekBar: a touch at a quarter of the bar sets value " + brightness.getCurrentValue()
                + ", prompt '" + text(brightness, R.id.prompt_text) + "'");
        press(brightness, KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("QuickSettingDialog: CENTER closes it, showing " + brightness.isShowing());

        LetvInputText input = new LetvInputText(activity, null);
        input.setIsParentPassword(true);
        input.setText("1234");
        // The cursor is put after the fourth digit before LEFT is sent straight to onKey, so the
        // printed selection shows whether the field moved it.
        input.setSelection(4);
        // onKey is called directly rather than dispatched, so the field's own listener logic
        // answers without any focus handling.
        boolean refused = input.onKey(input, KeyEvent.KEYCODE_DPAD_LEFT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        System.out.println("LetvInputText: parent password '" + input.getText() + "', LEFT kept by the field: " + refused
                + ", cursor stays at " + input.getSelectionStart());

        LetvEditText edit = new LetvEditText(activity);
        edit.setFixedLength(true);
        edit.setText("123456");
        System.out.println("LetvEditText: fixed length keeps '" + edit.getText() + "' of '123456'");

        LetvProgressBar progress = new LetvProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        GradientDrawable fill = new GradientDrawable();
        LayerDrawable layers = new LayerDrawable(new Drawable[] {new GradientDrawable(), fill});
        // ProgressBar scales the layer with the id android.R.id.progress. Giving the second layer
        // that id makes fill the part that follows the progress.
        layers.setId(1, android.R.id.progress);
        progress.setProgressDrawable(layers);
        // For comparison, 51 of 101 over 220 px is 220 × 51 / 101 ≈ 111 px.
        progress.setMax(101);
        progress.setProgress(51);
        // Layout before draw gives the bar its 220 × 20 size, so the drawables get bounds; the
        // bitmap matches that size.
        progress.layout(0, 0, 220, 20);
        progress.draw(new Canvas(Bitmap.createBitmap(220, 20, Bitmap.Config.ARGB_8888)));
        System.out.println("LetvProgressBar: progress 51 of 101 fills " + fill.getBounds().right + " of 220 px");

        LetvShaderTextView shader = new LetvShaderTextView(activity);
        shader.setText("晴 25°");
        shader.setDirection(0);
        // The shader only exists after a draw, so getShader is read once the view has drawn itself
        // onto a bitmap.
        shader.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        System.out.println("LetvShaderTextView: text '" + shader.getText() + "' drawn with "
                + shader.getPaint().getShader().getClass().getSimpleName() + ", transparent at the top, white below");

        LetvCheckableImageView check = new LetvCheckableImageView(activity, null);
        check.toggle();
        // The drawable state is read as an int array, and the check looks for the platform's
        // state_checked attribute among its entries.
        boolean checkedState = Arrays.stream(check.getDrawableState()).anyMatch(s -> s == android.R.attr.state_checked);
        System.out.println("LetvCheckableImageView: toggled, checked " + check.isChecked() + ", state_checked in its drawable state "
                + checkedState);
    }
}
