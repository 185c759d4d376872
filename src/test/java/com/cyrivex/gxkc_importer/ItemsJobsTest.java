/*
 * Drives the items screens under Robolectric against the shared backend, through two routes: the
 * items tab, whose child fragments hold the pick list and the invoice list, and the activities
 * opened from the mine tab. Helpers lay the window out by hand so RecyclerView binds rows, then
 * read TextViews out of those rows. reload treats a new adapter object as the sign that a day's
 * list has arrived, and settle waits until the tasks queued so far have delivered. After
 * SERVER.reset, the tests expect requests to be refused with a toast until relogin runs.
 */
package com.cyrivex.gxkc_importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.activity.CalenderActivity;
import com.cyrivex.gxkc_importer.activity.GetItemsActivity;
import com.cyrivex.gxkc_importer.activity.LoginActivity;
import com.cyrivex.gxkc_importer.activity.MainActivity;
import com.cyrivex.gxkc_importer.activity.ReadyItemsActivity;
import com.cyrivex.gxkc_importer.activity.SendItemsActivity;
import com.cyrivex.gxkc_importer.fragment.GetItemsFragment;
import com.cyrivex.gxkc_importer.fragment.ItemsFragment;
import com.cyrivex.gxkc_importer.fragment.SendItemsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A tall screen lets a whole day's list fit, which the child-count check in reload needs; the
 * short-screen test overrides the height.
 */
@Config(qualifiers = "w360dp-h1280dp")
public class ItemsJobsTest extends AppTestBase {

    /**
     * Calendar.add rolls over month and year boundaries, so offset -1 on the first of a month
     * gives the last day of the month before; the pattern matches what tv_date shows.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Lays the window out at the screen size now, as the next frame would. */
    private static void layout(View any) {
        // Measures the root exactly at the display's pixel size; without this pass the
        // RecyclerView has no size and findViewHolderForAdapterPosition finds no holder.
        DisplayMetrics dm = any.getResources().getDisplayMetrics();
        View root = any.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        // Runs anything that the layout pass posted to the main looper.
        idle();
    }

    /**
     * Scrolling and laying out first makes the holder bound. A position with no holder, such as
     * one beyond the item count, gives null here, and reading itemView then throws.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Text of a visible TextView under the row, else null. */
    private static String text(View row, int id) {
        // GONE and INVISIBLE both give null, so column lists keep a null where a row hides a
        // field.
        TextView t = row.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    /**
     * Joins name, unit and count with single spaces, e.g. "示例精选干红 3号 6支装 30瓶". A hidden field
     * shows up as the word null.
     */
    private static List<String> products(View row) {
        ViewGroup add = row.findViewById(R.id.ll_add);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < add.getChildCount(); i++) {
            View p = add.getChildAt(i);
            out.add(text(p, R.id.tv_name) + " " + text(p, R.id.tv_unit) + " " + text(p, R.id.tv_num));
        }
        return out;
    }

    /** Runs the action, waits until the pick list has been rebuilt and returns its rows. */
    private static RecyclerView reload(View root, Runnable action) {
        // Before is taken before the action runs; with no action it is null, so the wait ends as
        // soon as any adapter is set.
        RecyclerView rv = root.findViewById(R.id.rv_morning);
        RecyclerView.Adapter<?> before = action == null ? null : rv.getAdapter();
        if (action != null) {
            action.run();
        }
        // Only a different adapter object ends the wait, so a list that is updated inside the same
        // adapter is not detected here.
        waitFor(() -> rv.getAdapter() != before);
        layout(rv);
        // With every row on the tall screen, each adapter item should have a child view; on a
        // short screen this check would fail, which is why shortScreen does not use reload.
        assertEquals(rv.getAdapter().getItemCount(), rv.getChildCount());
        return rv;
    }

    /**
     * Brings each position into view before reading it, so this also works when rows are recycled.
     */
    private static List<String> column(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(text(row(rv, i), id));
        }
        return out;
    }

    private static String date(View root) {
        return ((TextView) root.findViewById(R.id.tv_date)).getText().toString();
    }

    /** Taps a row's state button, answers the question and lets the request go; returns the question. */
    private static String answer(View row, boolean yes) {
        // Returns the dialog's message so the caller can tell which question was asked. Either
        // button must close the dialog, and settle then waits for any request that yes queued.
        tap(row.findViewById(R.id.bt_state));
        Dialog d = ShadowDialog.getLatestDialog();
        String q = ((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString();
        tap(d.findViewById(yes ? R.id.btn_dialog_ok : R.id.btn_dialog_no));
        assertFalse(d.isShowing());
        settle();
        return q;
    }

    /**
     * Logs in with the fixture account and opens the items tab; the layout gives its views a size
     * before rows are read.
     */
    private MainActivity itemsTab() {
        MainActivity main = login("13800000001", "admin123");
        click(main, R.id.tv_main_items);
        layout(main.getWindow().getDecorView());
        return main;
    }

    /**
     * Fails unless the items tab has already been opened.
     */
    private static Fragment items(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ItemsFragment) {
                return f;
            }
        }
        throw new AssertionError("no items tab");
    }

    /**
     * Searches the items fragment's child fragments. It returns the view of the first one of the
     * class, which is null if that fragment has no view yet.
     */
    private static View page(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment c : items(main).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(c)) {
                return c.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Today has four rows split over two half-days. Next moves to tomorrow, which has two rows.
     * Two steps back land on yesterday, and the date picker then moves to three days back, which
     * has one row.
     */
    @Test
    public void pickListInItemsTabShowsHalfDaysAndStepsAndPicksDays() {
        View root = page(itemsTab(), GetItemsFragment.class);
        RecyclerView rv = reload(root, null);
        assertEquals(day(0), date(root));
        // Fields are rendered with two leading spaces.
        assertEquals(Arrays.asList("  京A10001", "  京A10002", "  京A10003", "  京A10004"), column(rv, R.id.tv_car_num));
        assertEquals(Arrays.asList("上午", null, "下午", null), column(rv, R.id.tv_mark));
        assertEquals(Arrays.asList("待提", "已提", "待提", "待提"), column(rv, R.id.bt_state));
        View k1 = row(rv, 0);
        assertEquals("  郑提货", text(k1, R.id.tv_name));
        assertEquals("  13500000001", text(k1, R.id.tv_phone_number));
        assertEquals("  " + day(0) + " 09:30", text(k1, R.id.tv_time));
        assertEquals(Arrays.asList("示例城堡干红葡萄酒 2015 12支装 24瓶", "示例酒园干白 2018 6支装 6瓶"), products(k1));
        assertEquals("  冯提货", text(row(rv, 1), R.id.tv_name));
        assertEquals("备注:  请走3号门", text(row(rv, 2), R.id.tv_marks));
        assertEquals(Arrays.asList("示例精选干红 3号 6支装 30瓶"), products(row(rv, 3)));

        rv = reload(root, () -> tap(root.findViewById(R.id.tv_next)));
        assertEquals(day(1), date(root));
        assertEquals(Arrays.asList("  京A10007", "  京A10008"), column(rv, R.id.tv_car_num));
        assertEquals(Arrays.asList("上午", "下午"), column(rv, R.id.tv_mark));

        // The first step back only returns to today, and its rows are not checked.
        reload(root, () -> tap(root.findViewById(R.id.tv_previous)));
        rv = reload(root, () -> tap(root.findViewById(R.id.tv_previous)));
        assertEquals(day(-1), date(root));
        assertEquals(Arrays.asList("  京A10005", "  京A10006"), column(rv, R.id.tv_car_num));

        // The picker opens preset to the shown day, yesterday; only day and month are compared.
        tap(root.findViewById(R.id.rl));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(c.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
        assertEquals(c.get(Calendar.MONTH), picker.getDatePicker().getMonth());
        // One day back plus two more gives day(-3), matching the date asserted after OK.
        c.add(Calendar.DAY_OF_MONTH, -2);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        rv = reload(root, () -> tap(picker.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertEquals(day(-3), date(root));
        assertEquals(Arrays.asList("  京A10009"), column(rv, R.id.tv_car_num));
        assertEquals(Arrays.asList("上午"), column(rv, R.id.tv_mark));
    }

    /**
     * Traced: no on row 0 keeps 待提; yes flips it to 已提; yes on row 1 (已提) asks the cancel question
     * and flips it to 待提; no on rows 0 and 2 changes nothing. That leaves 已提, 待提, 待提, 待提. Leaving
     * the day and coming back must show the same states, so only the yes answers reached the
     * server.
     */
    @Test
    public void pickStateAsksThenFlipsAndStoresOnlyOnYes() {
        View root = page(itemsTab(), GetItemsFragment.class);
        RecyclerView rv = reload(root, null);
        assertEquals("是否确认", answer(row(rv, 0), false));
        assertEquals("待提", text(row(rv, 0), R.id.bt_state));
        assertEquals("是否确认", answer(row(rv, 0), true));
        assertEquals(View.GONE, root.findViewById(R.id.loading_view).getVisibility());
        assertEquals("已提", text(row(rv, 0), R.id.bt_state));
        assertEquals("是否确认取消", answer(row(rv, 1), true));
        assertEquals("待提", text(row(rv, 1), R.id.bt_state));
        assertEquals("是否确认取消", answer(row(rv, 0), false));
        assertEquals("是否确认", answer(row(rv, 2), false));
        assertEquals(Arrays.asList("已提", "待提", "待提", "待提"), column(rv, R.id.bt_state));

        reload(root, () -> tap(root.findViewById(R.id.tv_next)));
        rv = reload(root, () -> tap(root.findViewById(R.id.tv_previous)));
        assertEquals(Arrays.asList("已提", "待提", "待提", "待提"), column(rv, R.id.bt_state));
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void pickListsOnAShortScreenKeepHeadersAndRows() {
        MainActivity main = itemsTab();
        shortScreen(page(main, GetItemsFragment.class));
        click(main, R.id.tv_main_mine);
        click(main, R.id.rl_ready_items);
        shortScreen(next(main).getWindow().getDecorView());
    }

    /** Rows scrolled back are bound again; a day change keeps the rows shown until it lands. */
    private static void shortScreen(View root) {
        // Waits on the item count instead of calling reload, because not every row has a view
        // here.
        RecyclerView rv = root.findViewById(R.id.rv_morning);
        waitFor(() -> count(rv) == 4);
        assertEquals(Arrays.asList("上午", null, "下午", null), column(rv, R.id.tv_mark));
        assertEquals("上午", text(row(rv, 0), R.id.tv_mark));
        // Taps next without waiting, then scrolls far down while tomorrow's load is still in
        // flight; the two new rows must still carry their marks once they land.
        root.findViewById(R.id.tv_next).performClick();
        rv.scrollBy(0, 100000);
        waitFor(() -> count(rv) == 2);
        assertEquals(Arrays.asList("上午", "下午"), column(rv, R.id.tv_mark));
    }

    /**
     * Reaches the pick list as its own activity, repeats the state flips and day steps, then picks
     * a day in CalenderActivity and hands its result back by hand.
     */
    @Test
    public void pickListFromMineUsesCalenderAndFlipsState() throws Exception {
        MainActivity main = login("13800000001", "admin123");
        click(main, R.id.tv_main_mine);
        click(main, R.id.rl_ready_items);
        Activity list = next(main);
        assertTrue(list instanceof GetItemsActivity);
        View root = list.getWindow().getDecorView();
        assertEquals("提货单", ((TextView) root.findViewById(R.id.tv_head_title)).getText().toString());
        RecyclerView rv = reload(root, null);
        assertEquals(day(0), date(root));
        assertEquals(Arrays.asList("待提", "已提", "待提", "待提"), column(rv, R.id.bt_state));

        answer(row(rv, 0), false);
        assertEquals("待提", text(row(rv, 0), R.id.bt_state));
        answer(row(rv, 0), true);
        assertEquals(View.GONE, root.findViewById(R.id.loading_view).getVisibility());
        answer(row(rv, 1), true);
        assertEquals(Arrays.asList("已提", "待提", "待提", "待提"), column(rv, R.id.bt_state));

        rv = reload(root, () -> tap(root.findViewById(R.id.tv_next)));
        assertEquals(day(1), date(root));
        assertEquals(Arrays.asList("  京A10007", "  京A10008"), column(rv, R.id.tv_car_num));
        rv = reload(root, () -> tap(root.findViewById(R.id.tv_previous)));
        assertEquals(day(0), date(root));
        assertEquals(Arrays.asList("已提", "待提", "待提", "待提"), column(rv, R.id.bt_state));

        tap(root.findViewById(R.id.rl));
        // Tapping rl starts CalenderActivity for a result, so the test builds that activity itself
        // from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CalenderActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity cal = Robolectric.buildActivity(CalenderActivity.class, started.intent).setup().get();
        CalendarView cv = cal.findViewById(R.id.cl);
        layout(cv);
        View month = currentMonth(cv);
        Rect r = new Rect();
        // getBoundsForDay is not public, so reflection finds the on-screen rectangle of day 1 in
        // the visible month; touching its centre selects that day.
        Method bounds = month.getClass().getDeclaredMethod("getBoundsForDay", int.class, Rect.class);
        bounds.setAccessible(true);
        bounds.invoke(month, 1, r);
        touch(month, r.centerX(), r.centerY());
        // Selecting a day must finish the calendar screen.
        assertTrue(cal.isFinishing());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(cv.getDate());
        String first = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // Delivers the calendar's result code and intent to the list as the system would; the
        // shown date must then equal the CalendarView's date.
        rv = reload(root, () -> shadowOf(list).receiveResult(started.intent, shadowOf(cal).getResultCode(), shadowOf(cal).getResultIntent()));
        assertEquals(first, date(root));
        // the host's clock opens the calendar in January 1970, a day with no pick-ups
        assertEquals(0, count(rv));
    }

    /**
     * A depth-first search in child order for a view whose class is named SimpleMonthView and
     * which has some visible area. It returns the first match, or null when none is found.
     */
    private static View currentMonth(View v) {
        if (v.getClass().getSimpleName().equals("SimpleMonthView") && v.getGlobalVisibleRect(new Rect())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View m = currentMonth(((ViewGroup) v).getChildAt(i));
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * A DOWN and an UP at the same point 50 ms apart form a tap; idle then runs whatever the tap
     * posted.
     */
    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Waits until the background tasks the app has queued so far have delivered their results. */
    private static void settle() {
        // The empty task's onPostExecute comes after the results of tasks queued before it, so
        // done turning true means those results have been delivered.
        AtomicBoolean done = new AtomicBoolean();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                done.set(true);
            }
        }.execute();
        waitFor(done::get);
    }

    /**
     * Returns -1 with no adapter, so a wait for a count of 0 is not met before the first load has
     * set one.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * A positive dy moves the finger down, which at the top of the list is a pull to refresh.
     * Events are spaced 20 ms apart.
     */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 200 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
        idle();
    }

    /** Scrolls to the end: the short second page comes, then only 没有更多数据; waits for the footer to close. */
    private static void pageToTheEnd(RecyclerView rv) {
        // The first far scroll asks for the next page: 10 rows plus a short page of 3 gives 13.
        // Advancing the looper clock by 1500 ms lets timed work finish, and a second scroll at the
        // end must toast without adding rows.
        layout(rv);
        rv.scrollBy(0, 100000);
        waitFor(() -> count(rv) == 13);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        layout(rv);
        rv.scrollBy(0, 100000);
        idle();
        assertEquals("没有更多数据", lastToast());
        assertEquals(13, count(rv));
        assertEquals("运单号: YD200013", text(row(rv, 12), R.id.tv_transport_num));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Pulls the list down at its top; page 1 replaces the rows. */
    private static void pullDown(RecyclerView rv) {
        // Scrolls to the top first, since the pull only refreshes there; a refresh must bring 13
        // rows back to 10.
        row(rv, 0);
        drag(rv, 300);
        settle();
        assertEquals(10, count(rv));
    }

    /**
     * Row 0 must offer an enabled 确认发货; tapping it sends the request, and settle waits for the
     * success toast.
     */
    private static void confirmFirst(RecyclerView rv) {
        View i1 = row(rv, 0);
        assertEquals("确认发货", text(i1, R.id.bt_1));
        assertTrue(i1.findViewById(R.id.bt_1).isEnabled());
        tap(i1.findViewById(R.id.bt_1));
        settle();
        assertEquals("确认发货成功", lastToast());
    }

    /**
     * The strip's first child holds one view per tab, and the second is the invoice page. Here a
     * confirmed row turns to a disabled 已发货 in place, with the count still 10. The list then
     * pages, refreshes and pages again.
     */
    @Test
    public void invoicesInItemsTabPageRefreshAndConfirm() {
        MainActivity main = itemsTab();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) items(main).getView().findViewById(R.id.pst)).getChildAt(0);
        assertEquals("发货单", ((TextView) tabs.getChildAt(1)).getText().toString());
        tap(tabs.getChildAt(1));
        RecyclerView rv = page(main, SendItemsFragment.class).findViewById(R.id.rv);
        waitFor(() -> count(rv) == 10);
        View i1 = row(rv, 0);
        assertEquals("运单号: YD200001", text(i1, R.id.tv_transport_num));
        assertEquals("收货人: 钱收货", text(i1, R.id.tv_1));
        assertEquals("收货人电话: 13900000001", text(i1, R.id.tv_2));
        assertEquals("地址: 北京市北京市朝阳区建国路88号", text(i1, R.id.tv_3));
        assertEquals("发货时间: " + day(0) + " 15:00", text(i1, R.id.tv_4));
        assertEquals("备注: 易碎品, 轻拿轻放", text(i1, R.id.tv_info));
        assertEquals(Arrays.asList("示例城堡干红葡萄酒 2015 12支装 24瓶", "示例酒园干白 2018 6支装 6瓶"), products(i1));
        View i2 = row(rv, 1);
        assertNull(text(i2, R.id.tv_info));
        assertEquals("已发货", text(i2, R.id.bt_1));
        assertFalse(i2.findViewById(R.id.bt_1).isEnabled());

        confirmFirst(rv);
        settle();
        assertEquals("已发货", text(row(rv, 0), R.id.bt_1));
        assertEquals(10, count(rv));
        assertFalse(row(rv, 0).findViewById(R.id.bt_1).isEnabled());
        pageToTheEnd(rv);
        pullDown(rv);
        pageToTheEnd(rv);
    }

    /**
     * From the mine route the confirmed row still reads 确认发货 until a pull down reloads it; only
     * then is it shown as disabled 已发货.
     */
    @Test
    public void invoicesFromMineConfirmRefreshAndPage() {
        MainActivity main = login("13800000001", "admin123");
        click(main, R.id.tv_main_mine);
        click(main, R.id.rl_item_transport);
        Activity list = next(main);
        assertTrue(list instanceof SendItemsActivity);
        assertEquals("发货单", ((TextView) list.findViewById(R.id.tv_head_title)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> count(rv) == 10);
        assertEquals("已发货", text(row(rv, 1), R.id.bt_1));
        confirmFirst(rv);
        assertEquals("确认发货", text(row(rv, 0), R.id.bt_1));
        pullDown(rv);
        assertEquals("已发货", text(row(rv, 0), R.id.bt_1));
        assertFalse(row(rv, 0).findViewById(R.id.bt_1).isEnabled());
        pageToTheEnd(rv);
        pullDown(rv);
        pageToTheEnd(rv);
    }

    /** Logs in again after the server forgot the login; the open screens then send the new token. */
    private void relogin() {
        // Opens the login screen directly instead of through launch, and waits until it finishes.
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.et_login_username, "13800000001");
        type(login, R.id.et_login_password, "admin123");
        click(login, R.id.btn_login_ok);
        waitFor(login::isFinishing);
    }

    /** A refused pick update says so and reloads the day; a refused day says so and shows no rows. */
    private static void refusedPicks(View root) {
        // The server is reset after the day has loaded. Yes on row 0 must toast and leave an empty
        // list, and the next day's load must toast too. ShadowToast.reset keeps lastToast from
        // returning an older toast.
        RecyclerView rv = reload(root, null);
        SERVER.reset();
        ShadowToast.reset();
        answer(row(rv, 0), true);
        assertEquals("网络错误", lastToast());
        waitFor(() -> count(rv) == 0);
        ShadowToast.reset();
        reload(root, () -> tap(root.findViewById(R.id.tv_next)));
        assertEquals("网络错误", lastToast());
    }

    /**
     * Runs the same checks on the tab page and then on the activity from mine; relogin in between
     * restores the login that the first part reset.
     */
    @Test
    public void refusedPickUpdatesAndDaysSaySo() {
        MainActivity main = itemsTab();
        refusedPicks(page(main, GetItemsFragment.class));
        relogin();
        click(main, R.id.tv_main_mine);
        click(main, R.id.rl_ready_items);
        refusedPicks(next(main).getWindow().getDecorView());
    }

    /** Refused first load, refresh and next page say so and end their spinners; after a new login paging goes on. */
    private void refusedInvoices(View root, RecyclerView rv) {
        // The caller resets the server before the list opens, so the first load is refused and its
        // spinner avi must end.
        waitFor(() -> root.findViewById(R.id.avi).getVisibility() == View.GONE);
        assertEquals("网络错误", lastToast());
        relogin();
        drag(rv, 300);
        waitFor(() -> count(rv) == 10);
        SERVER.reset();
        ShadowToast.reset();
        // A refused refresh must toast and keep the 10 rows it had, which pullDown checks.
        pullDown(rv);
        assertEquals("网络错误", lastToast());
        layout(rv);
        // A refused next page is requested, and the clock is advanced so its footer closes before
        // a new login lets paging reach 13 rows.
        rv.scrollBy(0, 100000);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        relogin();
        row(rv, 0);
        pageToTheEnd(rv);
        pullDown(rv);
    }

    @Test
    public void refusedInvoiceLoadsSaySoAndPagingGoesOn() {
        // Resetting right after login makes the invoice tab's first load refused.
        MainActivity main = login("13800000001", "admin123");
        SERVER.reset();
        click(main, R.id.tv_main_items);
        layout(main.getWindow().getDecorView());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) items(main).getView().findViewById(R.id.pst)).getChildAt(0);
        tap(tabs.getChildAt(1));
        View root = page(main, SendItemsFragment.class);
        refusedInvoices(root, root.findViewById(R.id.rv));
        SERVER.reset();
        click(main, R.id.tv_main_mine);
        click(main, R.id.rl_item_transport);
        Activity list = next(main);
        refusedInvoices(list.getWindow().getDecorView(), list.findViewById(R.id.rv));
    }

    /**
     * Opened directly after login, the screen must show exactly one visible text, its title 备货单.
     */
    @Test
    public void readyItemsOpensItsLayout() {
        login("13800000001", "admin123");
        Activity ready = open(new Intent(RuntimeEnvironment.getApplication(), ReadyItemsActivity.class));
        assertEquals(Arrays.asList("备货单"), visibleTexts(ready.getWindow().getDecorView()));
    }
}
