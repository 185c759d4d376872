/*
 * Robolectric tests for the screens reached from the Mine tab, for the messages tab and for taps
 * on push notifications, run against the test server behind SERVER with several phone-number
 * accounts. Most tests log in, open a screen through mineRow and then check its rows, toasts,
 * dialogs and started intents. The paging test lays the window out at a fixed 480 by 400 size so
 * the RecyclerView attaches rows that can be read by child index. Some steps swap the
 * ShadowPausedAsyncTask executor for an inline one around a single scroll and pass null again
 * right after, so the rest of the test runs without the inline executor.
 */
package com.cyrivex.gxkc_importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.activity.BondListActivity;
import com.cyrivex.gxkc_importer.activity.CallUsActivity;
import com.cyrivex.gxkc_importer.activity.CustomerManagerActivity;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.activity.LoginActivity;
import com.cyrivex.gxkc_importer.activity.MainActivity;
import com.cyrivex.gxkc_importer.activity.SplashActivity;
import com.cyrivex.gxkc_importer.activity.WebHtmlActivity;
import com.cyrivex.gxkc_importer.brodcasereceiver.RongPushReceiver;
import com.cyrivex.gxkc_importer.config.ServiceConfig;
import com.cyrivex.gxkc_importer.util.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class MoreJobsTest extends AppTestBase {

    /**
     * Logs in, switches to the Mine tab, taps the given row and returns what next reports as
     * started from the main screen; callers cast the result to the screen that row should open.
     */
    private Activity mineRow(String user, String pw, int row) {
        MainActivity main = login(user, pw);
        click(main, R.id.tv_main_mine);
        click(main, row);
        return next(main);
    }

    /**
     * Measures and lays out the decor view at exactly 480 by 400 pixels so the RecyclerView gets a
     * height and attaches child rows; without this, getChildAt in rowText has no rows to return.
     */
    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 400);
        idle();
    }

    /**
     * Joins the time, amount and description texts of an attached child; child is an index among
     * the laid-out rows, not an adapter position, so the row must be on screen after layout.
     */
    private static String rowText(RecyclerView rv, int child) {
        View row = rv.getChildAt(child);
        return ((TextView) row.findViewById(R.id.tv_bond_list_time)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_bond_list_money)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_bond_list_desc)).getText();
    }

    /** Scrolls the list to its end and waits until the next page has been shown. */
    private static void scrollToEnd(BondListActivity a, RecyclerView rv, int count) {
        // A one-element array lets the anonymous observer set a flag that the waitFor lambda can
        // read, because captured locals must be effectively final.
        boolean[] shown = {false};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        };
        rv.getAdapter().registerAdapterDataObserver(observer);
        // Scrolling far past the end reaches the last row, which is what asks this screen for its
        // next page.
        rv.scrollBy(0, 100000);
        // Only onChanged is overridden, so only a whole-data notify ends the wait; a range
        // notification such as notifyItemRangeInserted would leave the flag false.
        waitFor(() -> shown[0]);
        // The observer is removed so a later call, which registers a fresh one, does not leave a
        // stale observer on the adapter.
        rv.getAdapter().unregisterAdapterDataObserver(observer);
        assertEquals(count, rv.getAdapter().getItemCount());
        // Laying out again after the append gives the new rows views, so the last child is the
        // newest row.
        layout(a);
    }

    @Test
    public void bondRecordsLoadTenMoreAtTheEndUntilAShortPage() {
        BondListActivity a = (BondListActivity) mineRow("13800000004", "finance123", R.id.rl_mine_bond);
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null);
        layout(a);
        assertEquals(10, rv.getAdapter().getItemCount());
        // Only the shape of the date is checked because it changes with the current day; the time,
        // amount and description of record 1 are fixed.
        assertTrue(rowText(rv, 0).matches("\\d{4}-\\d\\d-\\d\\d 10:00:00 ¥ 1000\\.00 第1期保证金缴纳"));
        assertEquals(View.GONE, a.findViewById(R.id.iv_empty_null).getVisibility());

        // a failed page is told and asked for again; its rows reach the list with the notify
        SERVER.reset();
        // Right after the reset the page request fails; the test waits for the network-error
        // toast, then clears the saved user and logs the same account in again so the retried
        // request is accepted.
        rv.scrollBy(0, 100000);
        waitFor(() -> "网络异常，请稍后重试".equals(lastToast()));
        UserInfoUtil.clear();
        login("13800000004", "finance123");
        // Scrolling back a little and then to the end again gives the list a fresh reach of its
        // last row, which asks for the failed page again.
        rv.scrollBy(0, -100);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        rv.scrollBy(0, 100000);
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The load ran inline inside scrollBy, yet the count is still 10: the new rows reach the
        // adapter only when its notify runs later on the main thread.
        assertEquals(10, rv.getAdapter().getItemCount());
        scrollToEnd(a, rv, 20);
        // After the second page arrives the last toast is the loading text, not the end-of-list
        // message.
        assertEquals("Loading...", lastToast());
        // The third page carries only three records, 21 to 23, and that short page ends the
        // paging.
        scrollToEnd(a, rv, 23);
        // One more reach of the end adds nothing and shows the all-shown toast, so the count stays
        // at 23.
        rv.scrollBy(0, 100000);
        idle();
        assertEquals("已显示全部产品", lastToast());
        // Record n has an amount of n times 1000, so the last attached row, record 23, reads
        // 23000.00.
        String last = rowText(rv, rv.getChildCount() - 1);
        assertTrue(last, last.endsWith("¥ 23000.00 第23期保证金缴纳"));
        assertEquals(23, rv.getAdapter().getItemCount());
    }

    @Test
    public void bondRecordsShowTheServersRefusal() {
        MainActivity main = login("13800000001", "admin123");
        click(main, R.id.tv_main_mine);
        // The reset falls between login and opening the screen, so the first list request is
        // refused with the login-expired toast and the adapter is never set.
        SERVER.reset();
        click(main, R.id.rl_mine_bond);
        BondListActivity a = (BondListActivity) next(main);
        waitFor(() -> "登录已失效,请重新登录".equals(lastToast()));
        assertNull(((RecyclerView) a.findViewById(R.id.rv)).getAdapter());
    }

    /** Lets the drawer's slide run as frames would: computeScroll between 16 ms steps. */
    private static void settle(DrawerLayout drawer) {
        // 100 steps of 16 ms cover 1.6 seconds of slide, which the asserts rely on to finish an
        // open or a close; each computeScroll moves the drawer's settle one step.
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void customerManagerButtonTogglesTheEndDrawerAndBackClosesItFirst() {
        CustomerManagerActivity a = (CustomerManagerActivity) mineRow("13800000006", "sales123", R.id.rl_mine_customermanage);
        assertEquals("客户管理", ((TextView) a.findViewById(R.id.tv_head_title)).getText().toString());
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        FloatingActionButton fab = a.findViewById(R.id.fab);
        // Layout before the first click gives the drawer a width to slide over.
        layout(a);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        // Each click of the floating button flips the end drawer: a closed drawer opens, an open
        // one closes.
        fab.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        fab.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.END));

        fab.performClick();
        settle(drawer);
        // With the drawer open, the first back press only closes it and the activity keeps
        // running; the second press finishes it.
        a.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    private static Object js(WebView web, String name, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("appport");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                assertTrue(name, m.isAnnotationPresent(JavascriptInterface.class));
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void questionsPageLoadsWithTheBridgeAndFollowsAppLinksAndHistory() throws Exception {
        WebHtmlActivity a = (WebHtmlActivity) mineRow("13800000001", "admin123", R.id.rl_mine_oftenquestion);
        WebView web = a.findViewById(R.id.web);
        ShadowWebView sw = shadowOf(web);
        // The questions address is built from the test server's host and must equal the configured
        // share URL plus the path, so the config points at the test server.
        String qa = "http://" + SERVER.host() + "/mobile/user/qa.jsp";
        assertEquals(ServiceConfig.SHARE_URL + "/mobile/user/qa.jsp", qa);
        assertEquals(qa, sw.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        assertEquals("android", js(web, "deviceInfo"));
        assertEquals(InitActivity.mUserinfoBean.getLogin_token(), js(web, "getToken"));
        // The token must be non-empty, otherwise the equality above would also pass with two
        // nulls.
        assertTrue(InitActivity.mUserinfoBean.getLogin_token().length() > 0);
        // The bridge's call method opens the dialer with ACTION_DIAL and a tel: URI rather than
        // placing the call.
        js(web, "call", "010-55550100");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55550100", dial.getDataString());

        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "gxkc://app/" + SERVER.host() + "/mobile/user/applyIn.jsp"));
        WebHtmlActivity linked = (WebHtmlActivity) next(a);
        assertEquals("http://" + SERVER.host() + "/mobile/user/applyIn.jsp",
                shadowOf((WebView) linked.findViewById(R.id.web)).getLastLoadedUrl());
        // An anchor on the same questions page is left to the WebView and starts nothing.
        assertFalse(sw.getWebViewClient().shouldOverrideUrlLoading(web, qa + "#q2"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // an ordinary link to another site loads in place, and that page gets no login token
        String other = "http://other.example/news.html";
        assertFalse(sw.getWebViewClient().shouldOverrideUrlLoading(web, other));
        // The token follows the page being loaded: after another site starts, getToken gives null,
        // and once the questions page starts again it gives the token back.
        sw.getWebViewClient().onPageStarted(web, other, null);
        assertNull(js(web, "getToken"));
        sw.getWebViewClient().onPageStarted(web, qa, null);
        assertEquals(InitActivity.mUserinfoBean.getLogin_token(), js(web, "getToken"));

        // Two history entries let the first back press step back inside the WebView, leaving the
        // questions address as the original URL; the second press finishes the activity.
        sw.pushEntryToHistory(qa);
        sw.pushEntryToHistory(qa + "?page=2");
        click(a, R.id.btn_head_back);
        assertFalse(a.isFinishing());
        assertEquals(qa, web.getOriginalUrl());
        click(a, R.id.btn_head_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void callUsAsksBeforeCallingTheServiceLine() {
        CallUsActivity a = (CallUsActivity) mineRow("13800000003", "buyer123", R.id.rl_mine_callus);
        // without the call permission the dialer opens with the number
        click(a, R.id.tv_callus_phone);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:010-55550100", dial.getAction() + " " + dial.getDataString());
        // Once CALL_PHONE is granted, the dialog's cancel button closes it and starts nothing,
        // while OK starts ACTION_CALL with the same tel: URI.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a, R.id.tv_callus_phone);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("联系客服 示例平台\n010-55550100",
                ((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString());
        d.findViewById(R.id.btn_dialog_no).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a, R.id.tv_callus_phone);
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(d.isShowing());
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-55550100", call.getDataString());
    }

    @Test
    public void messagesTabListsConversationsAndAReceivedMessageIsAnnounced() {
        MainActivity main = login("13800000006", "sales123");
        click(main, R.id.tv_main_message);
        // No toast has been shown before the message arrives, so the toast after idle comes from
        // the received message.
        assertTrue(visibleTexts(main.findViewById(R.id.fl_main)).contains("暂无会话"));
        assertNull(lastToast());
        // A text-type message fed to RongIMClient.onMessageReceived leads to the new-message toast
        // once the main looper has run.
        RongIMClient.onMessageReceived(new Message("RC:TxtMsg"), 0);
        idle();
        assertEquals("您有新的消息", lastToast());
    }

    /**
     * Sets the tasks ActivityManager reports, one per package name in the given order, each with a
     * top activity named package plus .Top; with no names the list is empty.
     */
    private static void tasks(String... packages) {
        List<ActivityManager.RunningTaskInfo> list = new ArrayList<>();
        for (String p : packages) {
            ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
            t.topActivity = new ComponentName(p, p + ".Top");
            list.add(t);
        }
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(list);
    }

    /** Taps a push notification from user "kf1" and returns the activity the app started. */
    private static Intent tapPush() {
        // Delivers a message-clicked broadcast to a new receiver and checks the started intent has
        // FLAG_ACTIVITY_NEW_TASK, which starting an activity from a non-activity context needs.
        Application app = RuntimeEnvironment.getApplication();
        new RongPushReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new PushNotificationMessage("kf1")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    private Activity openConversation(Intent view) {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("rong://com.cyrivex.gxkc_importer/conversation/private?targetId=kf1&title=%E6%89%BE%E9%85%92%E5%B0%8F%E5%8A%A9%E6%89%8B",
                view.getDataString());
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(ConversationActivity.class.getName(), r.activityInfo.name);
        return open(new Intent(view).setClassName(r.activityInfo.packageName, r.activityInfo.name));
    }

    @Test
    public void tappedPushOpensTheConversationWhenTheAppRunsElseTheSplash() {
        String me = RuntimeEnvironment.getApplication().getPackageName();
        // With no tasks, and then with only the launcher running, the tap starts the splash
        // screen, which leads to login because no one is signed in yet.
        tasks();
        assertEquals(SplashActivity.class.getName(), tapPush().getComponent().getClassName());
        tasks("com.android.launcher");
        Intent splash = tapPush();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(next(open(splash)) instanceof LoginActivity);

        login("13800000006", "sales123");
        tasks(me);
        // With this app's package on top of a task the tap opens the conversation screen, which
        // starts out empty.
        Activity chat = openConversation(tapPush());
        assertEquals(Arrays.asList("找酒小助手", "暂无消息"), visibleTexts(chat.getWindow().getDecorView()));
        // The app's task need not be first in the list: with the launcher ahead of it the tap
        // still opens the conversation.
        tasks("com.android.launcher", me);
        openConversation(tapPush());
    }
}
