/*
 * Drives the TV widget library the way a remote control would, with D-pad key events on an
 * activity that is not in touch mode, plus direct touches and clicks. Each test builds its own
 * menu or dialog, runs it through press or show, then idles the main looper so posted work has run
 * before the visible text, visibility, translation or colour is read. Listeners write to the
 * events list, and the tests compare that whole list, so both the order and the number of
 * callbacks matter. Private fields that have no setter are written by reflection.
 */
package eui.tv.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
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
import sina.mobile.tianqitongstv.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class WidgetLibraryTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, built after
     * touch mode is switched off.
     */
    private final Activity activity = tvActivity();

    /** A TV has no touch screen: the D-pad drives the views from the start. */
    private static Activity tvActivity() {
        // Set before the activity is built so its window starts outside touch mode, as on a device
        // with no touch screen, where key events move focus.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private final List<String> events = new ArrayList<String>();

    /**
     * Runs everything already posted to the main looper, including work queued by show, key
     * handling and dismiss, so assertions see its results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both halves of a key press are sent because a widget may act on either one; the looper is
     * idled so the press has taken effect before the caller checks.
     */
    private static void press(Dialog dialog, int keyCode) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    /**
     * Returns "gone" for any view that is not VISIBLE, so a single string comparison checks both
     * the label and whether the view shows. It assumes the id exists and is a TextView.
     */
    private static String text(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "gone";
    }

    /**
     * Gives the test listeners an empty long-click, so each one only has to write onItemClick.
     */
    private abstract class Listener implements ContextMenu.ItemClickListener {
        public void onItemLongClick(List<MenuItem> items, MenuItem item, int position, long id) {
        }
    }

    /**
     * Trace: DOWN moves the highlight to row 1, so its translationY equals one row height. CENTER
     * reports position 1 with id 11, and that listener opens the unit list in the same
     * ContextMenu, which is still showing. DOWN then CENTER picks the second unit. Its listener
     * calls dismissTop, dismissSubLevel and back in a row, and after those three calls both the
     * menu and its dialog must be closed.
     */
    @Test
    public void contextMenuReportsThePickedRowAndItsSubmenuClosesTheMenu() {
        final ContextMenu menu = new ContextMenu(activity, 0);
        final List<MenuItem> units = Arrays.asList(new MenuItem(0L, "°C", true), new MenuItem(1L, "°F", false));
        menu.show(Arrays.asList(new MenuItem(10L, "刷新"), new MenuItem(11L, "温度单位")), new Listener() {
            public void onItemClick(List<MenuItem> items, MenuItem item, int position, long id) {
                events.add("main " + position + " " + id);
                menu.show(units, new Listener() {
                    public void onItemClick(List<MenuItem> items, MenuItem item, int position, long id) {
                        events.add("unit " + position);
                        menu.dismissTop();
                        menu.dismissSubLevel();
                        menu.back();
                    }
                });
            }
        });
        idle();
        // Both levels are pressed through this one dialog, so the unit list opened in the listener
        // shows in the same dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        float rowHeight = activity.getResources().getDimension(R2.dimen.letv_functional_menu_item_height);
        // The 0.5f tolerance allows for float rounding in the translation.
        assertEquals(rowHeight, dialog.findViewById(R2.id.letv_functional_menu_highlight_view).getTranslationY(), 0.5f);
        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(menu.isMenuShowing());
        press(dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);

        assertEquals(Arrays.asList("main 1 11", "unit 1"), events);
        assertFalse(menu.isMenuShowing());
        assertFalse(dialog.isShowing());
    }

    /**
     * Timeline: 20 s idle, a key at 20 s, then 20 s more; at 40 s, only 20 s after the key, the
     * menu still shows. After 11 s more, 31 s since the key, it is hidden. So the 30 s limit
     * restarts on every key rather than counting from show.
     */
    @Test
    public void contextMenuHidesAfterThirtySecondsWithoutKeys() {
        ContextMenu menu = new ContextMenu(activity, 1);
        menu.show(Arrays.asList(new MenuItem(0L, "刷新")), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        press(ShadowDialog.getLatestDialog(), KeyEvent.KEYCODE_DPAD_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(menu.isMenuShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(menu.isMenuShowing());
    }

    /**
     * Button type 6 is rejected and type 3 is accepted. For that type, listener index 3 is
     * rejected while index 2 is accepted. show throws until a content view has been set. Once
     * shown, type 3 gives two horizontal buttons with default labels, the third button is gone and
     * the vertical layout is hidden. Clicking the second button runs only the listener set for
     * index 2.
     */
    @Test
    public void letvDialogShowsTheButtonsOfItsTypeWithDefaultLabels() {
        LetvDialog dialog = new LetvDialog(activity);
        assertThrows(IllegalArgumentException.class, () -> dialog.setButtonType(6));
        dialog.setButtonType(3);
        assertThrows(IllegalArgumentException.class, () -> dialog.setButtonListener(3, v -> { }));
        dialog.setButtonListener(2, v -> events.add("second"));
        assertThrows(IllegalArgumentException.class, dialog::show);
        dialog.setContentView(R.layout.letv_loading_dialog);
        dialog.show();
        idle();

        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("确定", "取消", "gone"), Arrays.asList(text(dialog, R2.id.button_horizontal_first),
                text(dialog, R2.id.button_horizontal_second), text(dialog, R2.id.button_horizontal_third)));
        assertEquals(View.GONE, dialog.findViewById(R2.id.dialog_button_vertical_layout).getVisibility());
        dialog.findViewById(R2.id.button_horizontal_second).performClick();
        assertEquals(Arrays.asList("second"), events);
    }

    /**
     * The content view is set before every show. A dismiss that comes before the looper is idled
     * must still win over the show that precedes it, so the dialog stays closed; a dismiss after
     * the dialog has appeared still lets it show again later.
     */
    @Test
    public void letvDialogShowsAgainAfterADismissButNotWhenDismissedBeforeItAppears() {
        LetvDialog dialog = new LetvDialog(activity);
        dialog.setContentView(R.layout.letv_loading_dialog);
        dialog.show();
        idle();
        dialog.dismiss();
        dialog.setContentView(R.layout.letv_loading_dialog);
        dialog.show();
        idle();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        dialog.setContentView(R.layout.letv_loading_dialog);
        dialog.show();
        dialog.dismiss();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Shows a dialog under the given context's theme and returns the fill colour of its panel. The
     * cast assumes the panel background is a GradientDrawable.
     */
    private int panelColor(Context context) {
        LetvDialog dialog = new LetvDialog(context);
        dialog.setContentView(R.layout.letv_loading_dialog);
        dialog.show();
        idle();
        View panel = dialog.findViewById(R2.id.dialog_panel_group);
        return ((GradientDrawable) panel.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void letvDialogKeepsTheDefaultPanelOnlyForStockThemeColours() {
        int panel = activity.getResources().getColor(R2.color.letv_dialog_bg_default);
        assertEquals(panel, panelColor(new ContextThemeWrapper(activity, android.R.style.Theme_Material)));
        assertEquals(panel, panelColor(new ContextThemeWrapper(activity, android.R.style.Theme_Holo)));
        // Each channel of 0xff1a1b20 is multiplied by 0.7 and truncated: 26 gives 18 (0x12), 27
        // gives 18 (0x12) and 32 gives 22 (0x16).
        assertEquals(Color.rgb(0x12, 0x12, 0x16), panelColor(activity)); // DeviceDefault's 0xff1a1b20 at 70%
    }

    /**
     * A title is rejected before a notice type is set, and type 4 is rejected. Type 2 with button
     * type 1 accepts an icon and a title. The single button gets the default label, and clicking
     * it closes the notice. A fresh notice rejects a null icon.
     */
    @Test
    public void noticeDialogAcceptsTitleAndIconOnlyForItsTypes() {
        NoticeDialog notice = new NoticeDialog(activity);
        assertThrows(IllegalArgumentException.class, () -> notice.setContentTitle("北京预警"));
        assertThrows(IllegalArgumentException.class, () -> notice.setNoticeType(4));
        notice.setNoticeType(2);
        notice.setButtonType(1);
        notice.setIcon(new ColorDrawable(Color.RED));
        notice.setContentTitle("北京预警");
        notice.setContentMessage("CHXX0008");
        notice.show();
        idle();

        assertEquals(View.VISIBLE, notice.findViewById(R.id.notice_icon).getVisibility());
        assertEquals("北京预警 CHXX0008 确定", text(notice, R.id.notice_title) + " " + text(notice, R.id.notice_message)
                + " " + text(notice, R2.id.button_horizontal_first));
        notice.findViewById(R2.id.button_horizontal_first).performClick();
        assertFalse(notice.isShowing());
        assertThrows(IllegalArgumentException.class, () -> new NoticeDialog(activity).setIcon(null));
    }

    @Test
    public void loadingDialogShowsItsMessageWithoutButtonsUntilDismissed() {
        LoadingDialog loading = new LoadingDialog(activity, "正在加载");
        loading.show();
        idle();
        assertEquals("正在加载", text(loading, R.id.loading_text));
        assertEquals(View.GONE, loading.findViewById(R2.id.dialog_button_layout).getVisibility());
        loading.dismiss();
        assertFalse(loading.isShowing());
    }

    /**
     * Sends a one-pointer event at (x, 5), with its down time and event time both set to now.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }

    /**
     * getDeclaredField only finds fields declared on QuickSettingDialog itself, not on its
     * superclasses, so each name must be declared there.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = QuickSettingDialog.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Trace: the range is -50..50 in steps of 5, so the middle is 0 and the prompt first shows
     * "0". Two LEFT presses go 0, -5, -10, shown as the distance on the min side, "L10". A
     * touch-up at the bar's right edge jumps to 50, shown as "R50". CENTER closes the dialog.
     * After it is reopened, LEFT goes from 50 to 45, "R45", while the dialog stays open, so the
     * value is kept and keys still reach it.
     */
    @Test
    public void quickSettingDialogShowsTheDistanceFromTheMiddleAndTakesKeysWhenReopened() throws Exception {
        QuickSettingDialog dialog = new QuickSettingDialog(activity);
        dialog.minValue = -50;
        dialog.maxValue = 50;
        dialog.oneStep = 5;
        dialog.setButtonType(0);
        set(dialog, "showRangeText", true);
        set(dialog, "valueMinText", "L");
        set(dialog, "valueMaxText", "R");
        // This call shows the dialog; the test reopens it the same way after the dismiss.
        dialog.onGroupChanged(0, 1);
        idle();
        assertEquals("0", text(dialog, R.id.prompt_text));
        press(dialog, KeyEvent.KEYCODE_DPAD_LEFT);
        press(dialog, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("L10", text(dialog, R.id.prompt_text));
        View bar = dialog.findViewById(R.id.layout_bar);
        touch(dialog.findViewById(R.id.main_seek_bar), MotionEvent.ACTION_UP, bar.getRight());
        idle();
        assertEquals("R50", text(dialog, R.id.prompt_text));

        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(dialog.isShowing());
        dialog.setContentView(R.layout.letv_quicksettings_dialog);
        dialog.onGroupChanged(0, 1);
        idle();
        press(dialog, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(dialog.isShowing());
        assertEquals("R45", text(dialog, R.id.prompt_text));
    }

    @Test
    public void editTextAndSeekBarTakeOptionsTurnedOffOrUnset() {
        // Turning fixed length on and then off must leave input unlimited, so all six digits are
        // kept.
        LetvEditText edit = new LetvEditText(activity);
        edit.setFixedLength(true);
        edit.setFixedLength(false);
        edit.setText("123456");
        assertEquals("123456", edit.getText().toString());

        // A seek bar with no range set must ignore a touch-up at x=10 and keep the value 40.
        LetvMainSeekBar seekBar = new LetvMainSeekBar(activity);
        seekBar.setCurrentSeekBarValue(40);
        touch(seekBar, MotionEvent.ACTION_UP, 10);
        assertEquals(40, seekBar.getCurrentSeekBarValue());
    }

    /**
     * The layout is inflated through an R2 id, and every R2.attr field must equal the R.attr field
     * of the same name. Each int[] in ResourceIds.Attributes must be strictly ascending, the order
     * Android's styleable attribute arrays keep.
     */
    @Test
    public void r2IdsResolveToTheResources() throws Exception {
        View group = LayoutInflater.from(activity).inflate(R2.layout.letv_dialog_group, null);
        assertTrue(group.findViewById(R2.id.dialog_panel_group) instanceof LinearLayout);
        for (Field field : R2.attr.class.getFields()) {
            assertEquals(field.getName(), field.getInt(null), R.attr.class.getField(field.getName()).getInt(null));
        }
        for (Field field : ResourceIds.Attributes.class.getFields()) {
            if (field.getType() == int[].class) {
                int[] ids = (int[]) field.get(null);
                for (int i = 1; i < ids.length; i++) {
                    assertTrue(field.getName(), ids[i - 1] < ids[i]);
                }
            }
        }
    }
}
