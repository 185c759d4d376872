/*
 * Robolectric tests for the orders tab, order details, shipping, transport status and settlement,
 * run against the test server behind SERVER with accounts of different roles. Orders-tab helpers
 * find each page fragment of OrderFragment by its type argument, tap its title in the strip and
 * wait until the page's RecyclerView has an adapter; rows are then read by creating and binding a
 * view holder directly, so no layout is needed. Some steps act on the server outside the UI
 * through RetrofitUtil as another device would, and several hold or inline ShadowPausedAsyncTask
 * work to fix the order in which a load's background part and the main thread run. Expected dates
 * are computed from today, so the checks do not depend on the day the tests run.
 */
package com.cyrivex.gxkc_importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.activity.MainActivity;
import com.cyrivex.gxkc_importer.activity.OrderDetailActivity;
import com.cyrivex.gxkc_importer.activity.ProductDetailActivity;
import com.cyrivex.gxkc_importer.activity.SettlementActivity;
import com.cyrivex.gxkc_importer.activity.TransportSearchActivity;
import com.cyrivex.gxkc_importer.activity.TransportWebActivity;
import com.cyrivex.gxkc_importer.adapter.SetlementAdapter;
import com.cyrivex.gxkc_importer.bean.SetlementListBean;
import com.cyrivex.gxkc_importer.bean.UserinfoBean;
import com.cyrivex.gxkc_importer.fragment.MineFragment;
import com.cyrivex.gxkc_importer.fragment.OrderFragment;
import com.cyrivex.gxkc_importer.fragment.OrderListFragment;
import com.cyrivex.gxkc_importer.fragment.StockListFragment;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.cyrivex.gxkc_importer.util.UserInfoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderJobsTest extends AppTestBase {

    /**
     * The account used by most tests and by the calls made outside the UI.
     */
    private static final String ADMIN = "13800000001";

    /**
     * Today plus n days in ISO form; day(1) is tomorrow and n may be negative.
     */
    private static String day(int n) {
        return LocalDate.now().plusDays(n).toString();
    }

    /**
     * The coming Sunday, or today if today is Sunday, moved by k weeks; on a Wednesday week(0) is
     * four days later, and week(-3) is the Sunday three weeks before that.
     */
    private static String week(int k) {
        return LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).plusWeeks(k).toString();
    }

    /** Logs in another user, as after a logout. */
    private MainActivity as(String user, String password) {
        UserInfoUtil.clear();
        return login(user, password);
    }

    /**
     * Searches the orders tab's child fragments for the one whose type argument matches; a child
     * without arguments would throw a NullPointerException, and no match fails with an
     * AssertionError.
     */
    private static OrderListFragment page(int type) {
        for (android.support.v4.app.Fragment f : OrderFragment.getInstance().getChildFragmentManager().getFragments()) {
            if (String.valueOf(type).equals(f.getArguments().getString("type"))) {
                return (OrderListFragment) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Taps the orders tab's page title. */
    private static OrderListFragment select(int type) {
        // The strip's first child holds one title view per page in order, so type n is title n -
        // 1.
        ViewGroup strip = (ViewGroup) ((ViewGroup) OrderFragment.getInstance().getView().findViewById(R.id.pst)).getChildAt(0);
        tap(strip.getChildAt(type - 1));
        return page(type);
    }

    /** Selects the page and waits for its list. */
    private static RecyclerView tab(int type) {
        RecyclerView rv = select(type).getView().findViewById(R.id.rv);
        // A page's adapter is only set once its first load has come back, which is what this wait
        // marks.
        waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    /** Row i of the list as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int i) {
        // A fresh holder bound at position i gives that row whatever the scroll position, but it
        // is never attached, so it shows only what binding sets and isShown on it is always false.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder vh = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(vh, i);
        return vh.itemView;
    }

    private static List<String> statuses(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // trim drops the padding around the status text; the list shows the to-ship status
            // with two trailing spaces.
            out.add(text(row(rv, i), R.id.tv_item_orderlist_status).trim());
        }
        return out;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The texts of the views ids, "-" for one that is not shown. */
    private static List<String> texts(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            // isShown is false when the view or any ancestor is hidden, so a field inside a hidden
            // section also reads as "-".
            out.add(a.findViewById(id).isShown() ? text(a, id) : "-");
        }
        return out;
    }

    private static boolean shown(View v, int id) {
        // Checks only the view's own visibility, unlike isShown, so it works on the unattached
        // rows from row.
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Scrolls to the end and waits until the next page is in and the spinner stopped. */
    private static void loadMore(RecyclerView rv, int rows) {
        rv.scrollBy(0, 100000);
        // The list's direct parent must be the SwipeRefreshLayout or this cast fails; the wait
        // needs both the expected count and a stopped spinner.
        SwipeRefreshLayout srl = (SwipeRefreshLayout) rv.getParent();
        waitFor(() -> rv.getAdapter().getItemCount() == rows && !srl.isRefreshing());
    }

    /** Scrolls to the top, pulls the list down past the trigger distance and waits for the reload. */
    private static void pullToRefresh(View page) throws Exception {
        SwipeRefreshLayout srl = page.findViewById(R.id.srl);
        RecyclerView rv = page.findViewById(R.id.rv);
        RecyclerView.Adapter<?> before = rv.getAdapter();
        rv.scrollBy(0, -100000);
        long t = SystemClock.uptimeMillis();
        // Touches start at y 20, move ten times by 60 pixels every 16 ms and lift at y 620, a
        // 600-pixel pull from the top of the list.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 20 + i * 60, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 620, 0));
        // 300 ms of main-looper time lets the release and the refresh callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Android ends the spinner's view animation while drawing a frame; Robolectric draws none.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Ends the animation of every child other than the list, that is the spinner view.
        for (int i = 0; i < srl.getChildCount(); i++) {
            if (srl.getChildAt(i) != rv) {
                end.invoke(srl.getChildAt(i));
            }
        }
        // Waits for a different adapter object, so it works only where a reload sets a new adapter
        // rather than updating the old one.
        waitFor(() -> rv.getAdapter() != before && !srl.isRefreshing());
    }

    /** The same company ships orders from another device. */
    private static void shipElsewhere(String... ids) throws Exception {
        // Logs the admin in with a form post to get a separate token, then posts confirm for each
        // order id with that token as x-auth-token; each reply must contain the shipped-success
        // text.
        Map<String, String> form = new HashMap<>();
        form.put("username", ADMIN);
        form.put("password", "admin123");
        String token = new Gson().fromJson(RetrofitUtil.postDataWithField("login", form), UserinfoBean.class).getLogin_token();
        for (String id : ids) {
            form.clear();
            form.put("x-auth-token", token);
            form.put("order_id", id);
            assertTrue(RetrofitUtil.postDataWithField("confirm", form).contains("发货成功"));
        }
    }

    /** Logs the admin in again from another device after the server dropped the session. */
    private static void relogin() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("username", ADMIN);
        form.put("password", "admin123");
        // Replaces the app's shared user bean so the next request from the screens carries the
        // fresh token, without going through the login screen.
        InitActivity.mUserinfoBean = new Gson().fromJson(RetrofitUtil.postDataWithField("login", form), UserinfoBean.class);
    }

    private Activity openRow(MainActivity main, RecyclerView rv, int i, int button, int loaded) {
        tap(row(rv, i).findViewById(button));
        Activity a = next(main);
        // A filled text view on the new screen marks its data as loaded.
        waitFor(() -> text(a, loaded).length() > 0);
        return a;
    }

    private Activity detail(MainActivity main, RecyclerView rv, int i) {
        return openRow(main, rv, i, R.id.ll_item_order, R.id.tv_orderdetail_id);
    }

    private Activity sendGoods(MainActivity main, RecyclerView rv, int i) {
        return openRow(main, rv, i, R.id.btn_item_orderlist_SendGoods, R.id.tv_sendgoods_stockname);
    }

    /** Taps a button of the dialog shown last; returns the dialog's message. */
    private static String answer(int button) {
        // The message is read before the tap, which may dismiss the dialog; a dialog without a
        // message view gives null.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d.findViewById(R.id.tv_dialog_message);
        tap(d.findViewById(button));
        return message == null ? null : message.getText().toString();
    }

    /** Taps a row of the Mine tab; returns what it started, if anything. */
    private static Intent mineRow(MainActivity main, int row) {
        tap(main.findViewById(R.id.tv_main_mine));
        tap(MineFragment.getInstance().getView().findViewById(row));
        // peek leaves the intent queued so next(main) can still take it; null means the row
        // started nothing.
        return shadowOf(main).peekNextStartedActivity();
    }

    /** Opens settlement from Mine as the admin and waits for its periods. */
    private SettlementActivity settlement() {
        MainActivity main = login(ADMIN, "admin123");
        mineRow(main, R.id.rl_mine_settmentmanage);
        SettlementActivity s = (SettlementActivity) next(main);
        waitFor(() -> ((RecyclerView) s.findViewById(R.id.rv)).getAdapter() != null);
        return s;
    }

    @Test
    public void orderTabsShowTheirOrdersAndPageToTheEnd() throws Exception {
        login(ADMIN, "admin123");
        RecyclerView all = tab(1);
        assertEquals(10, all.getAdapter().getItemCount());
        View first = row(all, 0);
        // The total 2352.00 is the unit price 98.00 times 24 bottles.
        assertEquals(Arrays.asList("订单编号:  DD100001", "待发货  ", "示例城堡干红葡萄酒 2015", "¥ 98.00/瓶", "24瓶",
                "合计: ", "¥ 2352.00", "请尽快发货", "发货"), visibleTexts(first));
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.main_color),
                ((TextView) first.findViewById(R.id.tv_item_orderlist_status)).getCurrentTextColor());

        // Indexed by tab type: types 2 to 4 show a single status each, while type 1 mixes them and
        // is not in the loop.
        String[] want = {null, null, "待发货", "待结算", "已完成"};
        // a page's load may start before the main thread goes on, as on a device
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (int type : new int[]{3, 4, 2}) {
            RecyclerView rv = tab(type);
            assertEquals(10, rv.getAdapter().getItemCount());
            for (String s : statuses(rv)) {
                assertEquals(want[type], s);
            }
        }
        ShadowPausedAsyncTask.overrideExecutor(null);
        RecyclerView settle = page(3).getView().findViewById(R.id.rv);
        // Orders to settle show the coming Sunday; completed ones show noon on the Sunday three
        // weeks before it.
        assertEquals("预计结算时间: " + week(0), text(row(settle, 0), R.id.tv_item_orderlist_Settlementtime));
        RecyclerView done = page(4).getView().findViewById(R.id.rv);
        assertEquals("结算时间: " + week(-3) + " 12:00:00", text(row(done, 0), R.id.tv_item_orderlist_Settlementtime));

        // a failed page is told and asked for again; its rows reach the list with the notify
        SERVER.reset();
        // Right after the reset the page request fails and the network-error toast is shown.
        done.scrollBy(0, 100000);
        waitFor(() -> "网络异常，请稍后重试".equals(lastToast()));
        // The reset dropped the session, so the token is renewed before the page is asked for
        // again.
        relogin();
        done.scrollBy(0, -100);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        done.scrollBy(0, 100000);
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The retried load ran inline inside scrollBy, yet the count is still 10 until the
        // adapter's notify runs on the main thread.
        assertEquals(10, done.getAdapter().getItemCount());
        // The completed tab holds 12 orders, so the second page brings two and the twelfth row is
        // DD100072.
        loadMore(done, 12);
        assertEquals("订单编号:  DD100072", text(row(done, 11), R.id.tv_item_orderlist_orderid));
        // Another reach of the end brings nothing more and shows the all-orders-shown toast.
        done.scrollBy(0, 100000);
        idle();
        assertEquals("已显示全部订单", lastToast());
        assertEquals(12, done.getAdapter().getItemCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void statusLabelsFollowTheOrderOfChecks() {
        login(ADMIN, "admin123");
        RecyclerView rv = tab(1);
        loadMore(rv, 20);
        // o6/o7 shipped, o8 cancelled while unpaid, o9 unpaid, o10 refused, o11 received, o20/o21 to settle
        assertEquals(Arrays.asList("待发货", "待发货", "待发货", "待发货", "待发货", "已发货", "已发货", "已取消", "未支付", "拒收货",
                "状态未知", "待发货", "待发货", "待发货", "待发货", "待发货", "待发货", "待发货", "待结算", "待结算"), statuses(rv));
        View cancelled = row(rv, 7);
        // Cancelled rows use grey 0xff999999 text and put the cancelled note in the
        // settlement-time line.
        assertEquals(0xff999999, ((TextView) cancelled.findViewById(R.id.tv_item_orderlist_status)).getCurrentTextColor());
        assertEquals("订单已取消", text(cancelled, R.id.tv_item_orderlist_Settlementtime));
        // The shipped row 5 and the unknown-status row 10 hide the bottom action area.
        assertFalse(shown(row(rv, 5), R.id.rl_item_orderlist_bottom));
        assertFalse(shown(row(rv, 10), R.id.rl_item_orderlist_bottom));
        // a row scrolled off and bound again for another status shows only that status's lines
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // A holder made for the to-settle row 18 is bound to the to-ship row 0 and then to the
        // cancelled row 7; each bind must hide the lines the earlier status showed.
        RecyclerView.ViewHolder reused = a.createViewHolder(rv, a.getItemViewType(18));
        a.bindViewHolder(reused, 18);
        a.bindViewHolder(reused, 0);
        assertFalse(shown(reused.itemView, R.id.tv_item_orderlist_Settlementtime));
        a.bindViewHolder(reused, 7);
        assertFalse(shown(reused.itemView, R.id.tv_item_orderlist_notice));
    }

    @Test
    public void rolesDecideWhoLoadsOrdersSeesPricesAndOpensSettlement() {
        // The toast shown when a role may not open settlement.
        String denied = RuntimeEnvironment.getApplication().getString(R.string.notice_permission);
        MainActivity buyer = login("13800000003", "buyer123");
        View buyerPage = select(1).getView();
        RecyclerView buyerList = buyerPage.findViewById(R.id.rv);
        // The buyer's Mine row for settlement starts nothing and shows the permission toast.
        assertNull(mineRow(buyer, R.id.rl_mine_settmentmanage));
        assertEquals(denied, lastToast());

        as("13800000005", "stock123");
        View keeper = row(tab(1), 0);
        // The stock keeper sees quantities but an empty unit price, no total and no bottom
        // actions.
        assertEquals("24瓶", text(keeper, R.id.tv_item_orderlist_count));
        assertEquals("", text(keeper, R.id.tv_item_orderlist_priceone));
        assertFalse(shown(keeper, R.id.ll_item_orderlist_totalprice));
        assertFalse(shown(keeper, R.id.rl_item_orderlist_bottom));
        // the buyer's list, asked for before the keeper's, never loaded
        assertNull(buyerList.getAdapter());
        assertTrue(shown(buyerPage, R.id.iv_null));

        // Finance sees the total and the bottom area but no notice, and may not open settlement.
        MainActivity finance = as("13800000004", "finance123");
        View financeRow = row(tab(1), 0);
        assertTrue(shown(financeRow, R.id.ll_item_orderlist_totalprice));
        assertTrue(shown(financeRow, R.id.rl_item_orderlist_bottom));
        assertFalse(shown(financeRow, R.id.tv_item_orderlist_notice));
        assertNull(mineRow(finance, R.id.rl_mine_settmentmanage));
        assertEquals(denied, lastToast());

        // The owner sees the total and the notice and can open settlement.
        MainActivity owner = as("13800000002", "owner123");
        View ownerRow = row(tab(1), 0);
        assertEquals("¥ 2352.00", text(ownerRow, R.id.tv_item_orderlist_totolprice));
        assertTrue(shown(ownerRow, R.id.tv_item_orderlist_notice));
        mineRow(owner, R.id.rl_mine_settmentmanage);
        assertTrue(next(owner) instanceof SettlementActivity);
    }

    @Test
    public void refreshReloadsAndAnEmptyListShowsTheEmptyImage() throws Exception {
        login(ADMIN, "admin123");
        RecyclerView rv = tab(2);
        View page = page(2).getView();
        // The to-ship tab holds 12 orders over two pages.
        loadMore(rv, 12);
        assertFalse(shown(page, R.id.iv_null));

        // Ships all twelve to-ship orders (o1 to o5 and o13 to o19) from outside the app, so the
        // reload brings an empty list and the empty image.
        shipElsewhere("o1", "o2", "o3", "o4", "o5", "o13", "o14", "o15", "o16", "o17", "o18", "o19");
        pullToRefresh(page);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(shown(page, R.id.iv_null));
    }

    @Test
    public void listsTakenOffTheMainScreenWhileTheyLoadShowNoToast() {
        MainActivity main = login(ADMIN, "admin123");
        tab(1);
        List<Runnable> held = new ArrayList<>();
        // Held tasks keep the to-ship page's load and the stock tab's load from running until a
        // new login has replaced this main screen and the server was reset.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        OrderListFragment toShip = select(2);
        click(main, R.id.tv_main_stock);
        ShadowPausedAsyncTask.overrideExecutor(null);
        // a new login takes the lists off this main screen; their requests are then refused
        as(ADMIN, "admin123");
        SERVER.reset();
        // The held loads then run for fragments that have no activity; the test checks that this
        // throws nothing and that both fragments stay detached.
        held.forEach(Runnable::run);
        idle();
        assertNull(toShip.getActivity());
        assertNull(StockListFragment.getInstance().getActivity());
    }

    @Test
    public void orderDetailShowsEachDeliveryType() {
        MainActivity main = login(ADMIN, "admin123");
        RecyclerView rv = tab(1);
        Activity d = detail(main, rv, 0);
        // Row 0 is a customer-warehouse pickup: it shows the driver, plate and a delivery time of
        // tomorrow at 09:00, and no address, receiver, extra-fee text or plan time.
        assertEquals(Arrays.asList("订单详情", "订单编号: DD100001", "待发货", "示例城堡干红葡萄酒 2015", "¥ 98.00/瓶", "24瓶", "合计:¥ 2352.00",
                "-", "上海外高桥保税仓", "24瓶  (2件)", "客户仓库自提", "-", "-", "-", "吴师傅", "13700000001", "京A12345",
                day(1) + " 09:00", "创建时间: " + day(0) + " 09:10:00", "付款时间: " + day(0) + " 09:12:00", "-"),
                texts(d, R.id.tv_head_title, R.id.tv_orderdetail_id, R.id.tv_orderdetail_status, R.id.tv_orderdetail_winename,
                        R.id.tv_orderdetail_priceone, R.id.tv_orderdetail_count, R.id.tv_orderdetail_totalprice,
                        R.id.tv_orderdetail_otherpricedesc, R.id.tv_orderdetail_stockname, R.id.tv_orderdetail_info_count,
                        R.id.tv_orderdetail_way, R.id.tv_orderdetail_transportid, R.id.tv_orderdetail_info_address,
                        R.id.tv_orderdetail_receivername, R.id.tv_item_deliveryinfo_name, R.id.tv_item_deliveryinfo_phone,
                        R.id.tv_item_deliveryinfo_number, R.id.tv_item_deliveryinfo_time, R.id.tv_orderdetail_createtime,
                        R.id.tv_orderdetail_paytime, R.id.tv_ordertail_plantime));
        assertEquals("等待平台填写 收货地址: 北京市 朝阳区 建国路88号", text(d, R.id.tv_orderdetail_transportid) + " "
                + text(d, R.id.tv_orderdetail_receiveraddress));

        // The product link passes product_id, goods_id and title to the product screen.
        tap(d.findViewById(R.id.tv_orderdetail_product));
        Intent product = shadowOf(d).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName() + " p1 g1 示例城堡干红葡萄酒 2015", product.getComponent().getClassName() + " "
                + product.getStringExtra("product_id") + " " + product.getStringExtra("goods_id") + " " + product.getStringExtra("title"));
        // The call link first shows a confirm dialog and starts nothing until OK is tapped.
        tap(d.findViewById(R.id.tv_orderdetail_call));
        assertNull(shadowOf(d).peekNextStartedActivity());
        assertEquals("联系客服 示例平台\n010-55550100", answer(R.id.btn_dialog_ok));
        Intent noPermission = shadowOf(d).getNextStartedActivity();
        // without the call permission the dialer opens with the number
        assertEquals(Intent.ACTION_DIAL + " tel:010-55550100", noPermission.getAction() + " " + noPermission.getData());
        // With CALL_PHONE granted, confirming places the call with ACTION_CALL instead of opening
        // the dialer.
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(d.findViewById(R.id.tv_orderdetail_call));
        answer(R.id.btn_dialog_ok);
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:010-55550100", call.getAction() + " " + call.getData());

        Activity pickup = detail(main, rv, 1);
        assertEquals(Arrays.asList("统一仓发货", "SF1000000002", "物流提货点", "北京物流园A区3号门"), texts(pickup, R.id.tv_orderdetail_way,
                R.id.tv_orderdetail_transportid, R.id.tv_orderdetail_wayway, R.id.tv_orderdetail_info_address));
        // Row 1 has a waybill, so the find link opens the web tracking screen with the waybill as
        // postid.
        tap(pickup.findViewById(R.id.tv_orderdetail_find));
        Activity web = next(pickup);
        assertTrue(web instanceof TransportWebActivity);
        assertEquals("物流查询", text(web, R.id.tv_head_title));
        // The web view is read as the container's first child rather than by id.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.ll_container)).getChildAt(0);
        assertEquals("http://m.kuaidi100.com/index_all.html?postid=SF1000000002", shadowOf(page).getLastLoadedUrl());

        Activity noPlace = detail(main, rv, 2);
        assertEquals(Arrays.asList("自行发货", "天津港保税仓", "等待平台填写", "请拨打调度专线 010-55550100 查询", "-"), texts(noPlace,
                R.id.tv_orderdetail_way, R.id.tv_orderdetail_stockname, R.id.tv_orderdetail_transportid,
                R.id.tv_orderdetail_info_address, R.id.tv_orderdetail_find));
        // Row 2 has no pickup address; its address line tells the dispatch number and tapping it
        // opens the dialer.
        tap(noPlace.findViewById(R.id.tv_orderdetail_info_address));
        Intent dial = shadowOf(noPlace).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:010-55550100", dial.getAction() + " " + dial.getData());

        Activity home = detail(main, rv, 3);
        assertEquals(Arrays.asList("物流商上门提货", "YT3000000004", "-"), texts(home, R.id.tv_orderdetail_way,
                R.id.tv_orderdetail_transportid, R.id.tv_orderdetail_info_address));

        Activity express = detail(main, rv, 4);
        // Express delivery shows a 50.00 pallet fee line, and its total of 5930.00 is asserted as
        // shown.
        assertEquals(Arrays.asList("快递配送", "合计:¥ 5930.00", "¥50.00(托盘费)", "-", "-"), texts(express, R.id.tv_orderdetail_way,
                R.id.tv_orderdetail_totalprice, R.id.tv_orderdetail_otherpricedesc, R.id.tv_orderdetail_transportid,
                R.id.tv_item_deliveryinfo_name));
    }

    @Test
    public void sendGoodsEditsTheCodeAndShipsTheOrder() throws Exception {
        MainActivity main = login(ADMIN, "admin123");
        RecyclerView rv = tab(1);
        int[] ids = {R.id.tv_head_title, R.id.tv_sendgoods_stockname, R.id.tv_sendgoods_count, R.id.tv_sendgoods_way,
                R.id.tv_sendgoods_transportid, R.id.tv_sendgoods_wayway, R.id.tv_sendgoods_address, R.id.tv_sendgoods_package,
                R.id.tv_sendgoods_createtime};
        // Row 0 is a warehouse pickup with no waybill and zero pallets and quilts.
        assertEquals(Arrays.asList("确认发货", "上海外高桥保税仓", "24瓶  (2件)", "仓库自提", "-", "仓库地址", "上海市浦东新区富特北路8号",
                "托盘x0     棉被x0", "下单时间:  " + day(0) + " 09:10:00"), texts(sendGoods(main, rv, 0), ids));
        assertEquals(Arrays.asList("送货上门", "YT3000000004", "-"), texts(sendGoods(main, rv, 3), R.id.tv_sendgoods_way,
                R.id.tv_sendgoods_transportid, R.id.tv_sendgoods_address));
        Activity s = sendGoods(main, rv, 1);
        assertEquals(Arrays.asList("确认发货", "上海外高桥保税仓", "12瓶  (2件)", "物流点自提", "SF1000000002", "物流提货点", "北京物流园A区3号门",
                "托盘x2     棉被x1", "下单时间:  " + day(0) + " 08:40:00"), texts(s, ids));

        // A blank code keeps the edit dialog open; a non-blank one is saved and the dialog closes
        // once the screen shows it.
        tap(s.findViewById(R.id.iv_sendgoods_edit));
        Dialog edit = ShadowDialog.getLatestDialog();
        TextView entry = edit.findViewById(R.id.et_dialog_postid);
        assertEquals("SF1000000002", entry.getText().toString());
        entry.setText("  ");
        answer(R.id.btn_dialog_ok);
        assertTrue(edit.isShowing());
        entry.setText("SF2024");
        answer(R.id.btn_dialog_ok);
        waitFor(() -> !edit.isShowing());
        assertEquals("SF2024", text(s, R.id.tv_sendgoods_transportid));

        // Confirming ships the order and finishes with RESULT_OK; the test passes that result to
        // the main screen itself with receiveResult, and row 1 shows shipped without a reload.
        tap(s.findViewById(R.id.btn_sendgoods_confirm));
        assertEquals("是否确认已发货", answer(R.id.btn_dialog_ok));
        waitFor(s::isFinishing);
        assertEquals("发货成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(main).receiveResult(s.getIntent(), Activity.RESULT_OK, null);
        idle();
        assertEquals("已发货", text(row(rv, 1), R.id.tv_item_orderlist_status).trim());

        // After a real reload the row is still shipped and the detail shows the edited code, so
        // both were saved on the server.
        pullToRefresh(page(1).getView());
        assertEquals("已发货", text(row(rv, 1), R.id.tv_item_orderlist_status).trim());
        assertEquals("SF2024", text(detail(main, rv, 1), R.id.tv_orderdetail_transportid));

        // A to-settle order cannot be shipped: the server's refusal appears as a toast and the
        // screen stays open.
        Activity settled = sendGoods(main, tab(3), 0);
        tap(settled.findViewById(R.id.btn_sendgoods_confirm));
        answer(R.id.btn_dialog_ok);
        waitFor(() -> ShadowToast.showedToast("该订单不是待发货状态"));
        assertFalse(settled.isFinishing());
    }

    private Activity transport(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransportSearchActivity.class);
        // Without a postid extra the screen shows the no-such-order toast, as the test waits for.
        return open(orderId == null ? intent : intent.putExtra("postid", orderId));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void transportStatusShowsTheOrdersRecord() {
        login(ADMIN, "admin123");
        transport(null);
        waitFor(() -> "无此订单".equals(lastToast()));
        Activity unknown = transport("o999");
        Activity shipped = transport("o6");
        Activity toDoor = transport("o7");
        Activity received = transport("o11");
        // All four screens are opened before waiting; the test waits only on the received order's
        // start area before reading them all.
        waitFor(() -> text(received, R.id.tv_area_start).length() > 0);
        int[] ids = {R.id.tv_head_title, R.id.tv_num_trans, R.id.tv_label, R.id.tv_area_start, R.id.tv_area_fin, R.id.tv_fee,
                R.id.tv_weight, R.id.tv_way, R.id.tv2, R.id.tv3, R.id.tv_3, R.id.tv_name, R.id.tv_time};
        assertEquals(Arrays.asList("物流状态", "运单号:DD100006", "运输中", "上海", "北京", "¥420.00", "24.5kg", "预付", "物流点自提",
                "自提点地址", "北京物流园B区1号门", "钱收货  13900000001", "预计到货时间:" + day(1)), texts(shipped, ids));
        RecyclerView track = shipped.findViewById(R.id.rv);
        // The shipped order has three tracking entries, the newest first.
        assertEquals(3, track.getAdapter().getItemCount());
        assertEquals(Arrays.asList("到达北京转运中心", day(0) + " 06:30"), visibleTexts(row(track, 0)));
        // a row scrolled off the newest entry and bound again for an older one drops its marker
        RecyclerView.Adapter<RecyclerView.ViewHolder> t = (RecyclerView.Adapter<RecyclerView.ViewHolder>) track.getAdapter();
        // A holder bound to the newest entry and then to an older one must clear its marker image.
        RecyclerView.ViewHolder reused = t.createViewHolder(track, 0);
        t.bindViewHolder(reused, 0);
        t.bindViewHolder(reused, 1);
        assertNull(((ImageView) reused.itemView.findViewById(R.id.iv_1)).getDrawable());
        // subList(5, 11) picks the fee through address fields of the door-delivery order.
        assertEquals(Arrays.asList("¥188.33", "12kg", "到付", "送货上门", "收获地址", "北京市朝阳区建国路88号"), texts(toDoor, ids).subList(5, 11));
        assertEquals(Arrays.asList("已收货", "¥600.00"), texts(received, R.id.tv_label, R.id.tv_fee));
        // An unknown order leaves the fields empty and the list without an adapter, and the screen
        // stays open.
        assertEquals("", text(unknown, R.id.tv_area_start));
        assertNull(((RecyclerView) unknown.findViewById(R.id.rv)).getAdapter());
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void settlementShowsTheWeekAndPeriodsWithTheirOrders() {
        Activity s = settlement();
        RecyclerView periods = s.findViewById(R.id.rv);
        // The current week shows 33 orders to settle with the total asserted here.
        assertEquals(Arrays.asList("结算管理", "预计结算时间 " + week(0), "¥ 77616.00", "待结算", "共计 33 单"), texts(s, R.id.tv_head_title,
                R.id.tv_settlement_date, R.id.tv_settlement_money, R.id.tv_settlement_status, R.id.tv_settlement_count));

        ViewGroup orders = s.findViewById(R.id.ll_settlement_container);
        tap(s.findViewById(R.id.rl_item_count));
        waitFor(() -> orders.getChildCount() > 0);
        // The first page is 30 orders plus the load-more view as child 30.
        assertEquals(31, orders.getChildCount());
        assertEquals(Arrays.asList("订单编号:  DD100020", day(-20) + " 10:00:00",
                "¥  2352.00"), visibleTexts(orders.getChildAt(0)));
        View more = orders.getChildAt(30);
        assertEquals("加载更多", ((TextView) more).getText().toString());
        tap(more);
        // The second page adds the last 3 of the 33 orders, so the container holds 34 children and
        // the load-more view is hidden.
        waitFor(() -> orders.getChildCount() == 34);
        assertFalse(more.isShown());
        assertEquals("订单编号:  DD100052", text(orders.getChildAt(33), R.id.tv_item_ordernum));
        // Collapsing and expanding the row only hides and shows the container; it keeps its 34
        // children.
        tap(s.findViewById(R.id.rl_item_count));
        assertFalse(orders.isShown());
        tap(s.findViewById(R.id.rl_item_count));
        assertTrue(orders.isShown());
        assertEquals(34, orders.getChildCount());

        tap(orders.getChildAt(0));
        Activity d = next(s);
        assertTrue(d instanceof OrderDetailActivity);
        waitFor(() -> text(d, R.id.tv_orderdetail_id).length() > 0);
        assertEquals(Arrays.asList("订单编号: DD100020", "待结算", "预计结算时间: " + week(0)), texts(d, R.id.tv_orderdetail_id,
                R.id.tv_orderdetail_status, R.id.tv_ordertail_plantime));

        // Four periods are listed, and position 0 is the previous week.
        assertEquals(4, periods.getAdapter().getItemCount());
        View last = periods.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Arrays.asList(week(-1), "待结算", "¥ 11760.00"), visibleTexts(last));
        assertEquals(Arrays.asList(week(-3), "已结算", "¥ 14112.00"), visibleTexts(periods.findViewHolderForAdapterPosition(2).itemView));
        ViewGroup rows = last.findViewById(R.id.ll_container);
        tap(last.findViewById(R.id.item));
        // Opening the previous week's period loads its five orders, the first being DD100053.
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("订单编号:  DD100053", text(rows.getChildAt(0), R.id.tv_item_ordernum));
        tap(last.findViewById(R.id.item));
        assertEquals(View.GONE, rows.getVisibility());
        tap(last.findViewById(R.id.item));
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(5, rows.getChildCount());

        // the holder recycled for the next period shows its orders only, once tapped
        ((RecyclerView.Adapter) periods.getAdapter()).bindViewHolder(periods.findViewHolderForAdapterPosition(0), 1);
        // Binding the next period to this holder empties its container; tapping then loads that
        // period's three orders.
        assertEquals(0, rows.getChildCount());
        tap(last.findViewById(R.id.item));
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("订单编号:  DD100058", text(rows.getChildAt(0), R.id.tv_item_ordernum));
    }

    @Test
    public void settlementPeriodRowsPageTheirOrdersEachOnItsOwn() {
        SettlementActivity s = settlement();
        RecyclerView periods = s.findViewById(R.id.rv);
        // two rows of the current week's 33 orders, two pages each
        String period = "{'plan_balance_time':'" + week(0) + "','balance_status':'1'}";
        // Replaces the adapter with two identical current-week periods built from JSON.
        periods.setAdapter(new SetlementAdapter(s, new Gson().<List<SetlementListBean.ResultBean>>fromJson(
                "[" + period + "," + period + "]", new TypeToken<List<SetlementListBean.ResultBean>>() {}.getType())));
        View rowA = row(periods, 0), rowB = row(periods, 1);
        ViewGroup a = rowA.findViewById(R.id.ll_container), b = rowB.findViewById(R.id.ll_container);
        tap(rowA.findViewById(R.id.item));
        waitFor(() -> a.getChildCount() == 31);
        tap(rowB.findViewById(R.id.item));
        waitFor(() -> b.getChildCount() == 31);
        // B's second page is asked for first, then A's; each container must end with 34 children,
        // so each load-more request fills the row that asked for it.
        tap(b.getChildAt(30));
        waitFor(() -> b.getChildCount() == 34);
        tap(a.getChildAt(30));
        // Waiting on the loading view rather than a count lets the final assert catch rows that
        // landed in the wrong container.
        waitFor(() -> s.mLoadingView.getVisibility() != View.VISIBLE);
        assertEquals(Arrays.asList(34, 34), Arrays.asList(a.getChildCount(), b.getChildCount()));
    }

    @Test
    public void periodsOpenedTogetherEachShowTheirOwnOrders() {
        Activity s = settlement();
        RecyclerView periods = s.findViewById(R.id.rv);
        View first = periods.findViewHolderForAdapterPosition(0).itemView;
        View third = periods.findViewHolderForAdapterPosition(2).itemView;
        // the second period is opened before the first one's load has reached its request
        List<Runnable> held = new ArrayList<>();
        // Both taps' loads are held and then run in order, so the second period is opened before
        // the first load has sent its request; each row must still get its own orders, DD100053
        // for the first and DD100061 for the third.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        tap(first.findViewById(R.id.item));
        tap(third.findViewById(R.id.item));
        ShadowPausedAsyncTask.overrideExecutor(null);
        held.forEach(Runnable::run);
        ViewGroup a = first.findViewById(R.id.ll_container), b = third.findViewById(R.id.ll_container);
        waitFor(() -> a.getChildCount() > 0 && b.getChildCount() > 0);
        assertEquals("订单编号:  DD100053", text(a.getChildAt(0), R.id.tv_item_ordernum));
        assertEquals("订单编号:  DD100061", text(b.getChildAt(0), R.id.tv_item_ordernum));
    }
}
