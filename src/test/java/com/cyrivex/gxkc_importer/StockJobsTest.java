/*
 * Drives the stock tab and the product detail screen against the shared SERVER backend. It covers
 * list paging and pull-to-refresh, failed and empty loads, and per-warehouse stock updates through
 * a dialog. It also covers who may update, the detail fields, banner and strip images, and
 * sharing. Helpers read rows as plain text lines, so a whole row can be compared in one
 * assertEquals. Network failure comes from swapping the JVM-wide ProxySelector, which the @After
 * hook restores. Asynchronous loads are awaited with waitFor conditions on the views.
 */
package com.cyrivex.gxkc_importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cyrivex.gxkc_importer.activity.MainActivity;
import com.cyrivex.gxkc_importer.activity.PhotoViewActivity;
import com.cyrivex.gxkc_importer.activity.ProductDetailActivity;
import com.cyrivex.gxkc_importer.fragment.StockListFragment;
import com.cyrivex.gxkc_importer.util.UserInfoUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class StockJobsTest extends AppTestBase {

    /**
     * Captured once when the class loads, before any test swaps it, so online() can put the real
     * selector back.
     */
    private static final ProxySelector NETWORK = ProxySelector.getDefault();
    /**
     * Warehouse names as they begin each stock line; the first product lists them in this order.
     */
    private static final String W1 = "上海外高桥保税仓", W2 = "天津港保税仓", W3 = "广州南沙保税仓";

    private MainActivity main;

    /**
     * Runs after every test, so a test that fails while offline still leaves the next one with a
     * working network.
     */
    @After
    public void online() {
        ProxySelector.setDefault(NETWORK);
    }

    /** Cuts the network: every connection goes to a closed port. */
    private static void offline() throws Exception {
        // Port 0 asks the OS for any free loopback port; only its number is wanted.
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final Proxy dead = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", s.getLocalPort()));
        // Closing the socket leaves the port unbound, so a connection through the proxy is refused
        // at once instead of waiting.
        s.close();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, including the backend's, goes through the dead proxy, so each request
                // fails with a connection error.
                return Collections.singletonList(dead);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, java.io.IOException e) {
            }
        });
    }

    /**
     * Clicks and then drains the main looper, so work posted by the click has run before the
     * caller checks anything.
     */
    private static void tap(View v) {
        v.performClick();
        idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Logs in, opens the stock tab and waits until the first load stops refreshing, so the
     * returned list is populated.
     */
    private View stockTab(String user, String pw) {
        main = login(user, pw);
        click(main, R.id.tv_main_stock);
        View root = StockListFragment.getInstance().getView();
        waitFor(() -> !srl(root).isRefreshing());
        return root;
    }

    private static SwipeRefreshLayout srl(View root) {
        return root.findViewById(R.id.srl_fragment_stock);
    }

    private static RecyclerView rv(View root) {
        return root.findViewById(R.id.rv_fragment_stock);
    }

    /**
     * -1 means no adapter was ever set, which the failed-load test uses to tell "no list" apart
     * from an empty list of 0 rows.
     */
    private static int count(View root) {
        RecyclerView.Adapter<?> a = rv(root).getAdapter();
        return a == null ? -1 : a.getItemCount();
    }

    private static View row(View root, int position) {
        // Scrolling first makes the RecyclerView bind a holder for the position; for an unbound
        // row findViewHolderForAdapterPosition returns null and the call fails.
        rv(root).scrollToPosition(position);
        idle();
        return rv(root).findViewHolderForAdapterPosition(position).itemView;
    }

    /** "name total" and one "warehouse stock retention" line per stock of a product row. */
    private static List<String> product(View row) {
        List<String> out = new ArrayList<>();
        out.add(text(row, R.id.tv_item_productlist_winename) + " " + text(row, R.id.tv_item_productlist_todaysell)
                + " " + text(row, R.id.tv_item_productlist_stock));
        out.addAll(stocks(row.findViewById(R.id.ll_item_productlist_container)));
        return out;
    }

    /**
     * Each child is one warehouse line with name, stock and retention in tv1, tv2 and tv3; tv3 is
     * trimmed so surrounding spaces don't affect comparisons.
     */
    private static List<String> stocks(ViewGroup container) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View s = container.getChildAt(i);
            out.add(text(s, R.id.tv1) + " " + text(s, R.id.tv2) + " " + text(s, R.id.tv3).trim());
        }
        return out;
    }

    private static View stockRow(View row, int i) {
        return ((ViewGroup) row.findViewById(R.id.ll_item_productlist_container)).getChildAt(i);
    }

    /** Pulls the list down as a finger would, and draws frames until the spinner has settled. */
    private static void pull(View root) {
        rv(root).scrollToPosition(0);
        idle();
        SwipeRefreshLayout s = srl(root);
        // Real animations let the refresh spinner move; the finally block turns them off again
        // even if a step throws.
        ShadowView.setUseRealViewAnimations(true);
        try {
            long t = SystemClock.uptimeMillis();
            // The down at y=50, moves in 20 px steps and the up at y=400 make a 350 px drag from
            // the top of the list.
            s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
            for (int y = 60; y <= 400; y += 20) {
                s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
            View decor = root.getRootView();
            // An offscreen bitmap the size of the decor view gives draw() a target without a real
            // screen.
            Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
            // Twenty frames of 16 ms, about 320 ms in all, advance the looper and redraw so the
            // spinner animation can run through.
            for (int f = 0; f < 20; f++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                // Drawing takes its time from the attach info, so it is set to the current clock
                // each frame; otherwise the animation would see no time pass between draws.
                ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                decor.draw(canvas);
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /**
     * Comparing adapter identity means the wait ends only once a new adapter is installed and
     * refreshing has stopped, not on the old list.
     */
    private static void reload(View root, Runnable action) {
        RecyclerView.Adapter<?> before = rv(root).getAdapter();
        action.run();
        waitFor(() -> rv(root).getAdapter() != before && !srl(root).isRefreshing());
    }

    /** Taps a stock row's update button; returns the dialog it opened, or null. */
    private static Dialog update(View stockRow) {
        // Remembering the latest dialog first lets a tap that opens nothing be told apart from a
        // dialog left over from an earlier tap.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(stockRow.findViewById(R.id.btn_update));
        Dialog d = ShadowDialog.getLatestDialog();
        // Null covers both no new dialog and a dialog already closed.
        return d != before && d != null && d.isShowing() ? d : null;
    }

    private static List<String> prefill(Dialog d) {
        return Arrays.asList(text(d.getWindow().getDecorView(), R.id.tv_dialog_stockname),
                text(d.getWindow().getDecorView(), R.id.et_dialog_stocknum), text(d.getWindow().getDecorView(), R.id.et_dialog_retention));
    }

    private static void enter(Dialog d, String stock, String retention) {
        ((TextView) d.findViewById(R.id.et_dialog_stocknum)).setText(stock);
        ((TextView) d.findViewById(R.id.et_dialog_retention)).setText(retention);
        tap(d.findViewById(R.id.btn_dialog_ok));
    }

    private ProductDetailActivity detail(View root, int position) {
        tap(row(root, position));
        // Peeked, not taken, because next(main) must still find the same started intent to create
        // the activity.
        Intent i = shadowOf(main).peekNextStartedActivity();
        ProductDetailActivity d = (ProductDetailActivity) next(main);
        waitFor(() -> d.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE);
        assertEquals(i.getStringExtra("title"), text(d, R.id.tv_head_title));
        return d;
    }

    @Test
    public void stockListShowsProductsPagesToAShortPageAndPullReloadsPageOne() throws Exception {
        // The admin's first page holds 10 products; row 0's total of 200 is 120 + 60 + 20 over its
        // three warehouses.
        View root = stockTab("13800000001", "admin123");
        assertEquals(10, count(root));
        assertEquals(View.GONE, root.findViewById(R.id.iv_empty_null).getVisibility());
        assertEquals(Arrays.asList("示例城堡干红葡萄酒 2015 12瓶 200瓶", W1 + " 120瓶 10瓶", W2 + " 60瓶 0瓶", W3 + " 20瓶 5瓶"),
                product(row(root, 0)));
        // Row 2's total of 62 is the sum of 30 and 32 in its two warehouses.
        assertEquals(Arrays.asList("示例精选干红 3号 3瓶 62瓶", W1 + " 30瓶 3瓶", W2 + " 32瓶 0瓶"), product(row(root, 2)));

        // a failed page is told and asked for again; its rows reach the list with the notify
        offline();
        // A large scroll reaches the list's end and asks for the next page, which fails while
        // offline.
        rv(root).scrollBy(0, 100000);
        waitFor(() -> "网络异常，请稍后重试".equals(lastToast()));
        online();
        // Scrolling back a little and then to the end again makes the end-of-list request fire a
        // second time, now with the network back.
        rv(root).scrollBy(0, -100);
        // With a synchronous executor the page's background work runs inside the scroll call, yet
        // the count below is still 10 until the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        rv(root).scrollBy(0, 100000);
        // Passing null puts AsyncTask back on its usual executor for later loads.
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals(10, count(root));
        idle();
        assertEquals("Loading...", lastToast());
        // The second page is short, 3 rows, bringing the list to 13; row 12's total of 262 is 130
        // + 132.
        waitFor(() -> count(root) == 13);
        assertEquals(Arrays.asList("示例精选干红 13号 13瓶 262瓶", W1 + " 130瓶 13瓶", W2 + " 132瓶 0瓶"), product(row(root, 12)));
        // At the end of a short page no further page is loaded; only the all-shown toast appears
        // and the count stays 13.
        rv(root).scrollBy(0, 100000);
        idle();
        assertEquals("已显示全部产品", lastToast());
        assertEquals(13, count(root));

        // Pulling replaces the list with page one again, so the 13 rows drop back to 10.
        reload(root, () -> pull(root));
        assertEquals(10, count(root));
    }

    @Test
    public void failedLoadShowsReloadLineWhichReloadsAndEmptyListShowsEmptyImage() throws Exception {
        main = login("13800000001", "admin123");
        // Going offline after login but before opening the tab makes the very first list load
        // fail.
        offline();
        click(main, R.id.tv_main_stock);
        View root = StockListFragment.getInstance().getView();
        waitFor(() -> root.findViewById(R.id.tv_reload).getVisibility() == View.VISIBLE);
        assertEquals("网络异常，请稍后重试", lastToast());
        // A failed first load sets no adapter and keeps the empty image hidden, so a failure looks
        // different from an empty result.
        assertEquals(-1, count(root));
        assertEquals(View.GONE, root.findViewById(R.id.iv_empty_null).getVisibility());

        online();
        reload(root, () -> tap(root.findViewById(R.id.tv_reload)));
        assertEquals(View.GONE, root.findViewById(R.id.tv_reload).getVisibility());
        assertEquals(10, count(root));

        // With no products on the backend, a reload yields 0 rows and the empty image appears.
        SERVER.clearProducts();
        reload(root, () -> pull(root));
        assertEquals(0, count(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_empty_null).getVisibility());
    }

    @Test
    public void updateStockStoresNumbersAndMovesRowAndTotalByTheDifference() {
        View root = stockTab("13800000001", "admin123");
        Dialog d = update(stockRow(row(root, 0), 1));
        // The dialog is prefilled from the tapped line: the second warehouse with stock 60 and
        // retention 0.
        assertEquals(Arrays.asList(W2, "60", "0"), prefill(d));
        enter(d, "90", "4");
        assertFalse(d.isShowing());
        waitFor(() -> !srl(root).isRefreshing());
        // Raising W2 from 60 to 90 moves the product total by the difference, 200 + 30 = 230, and
        // leaves the other lines as they were.
        assertEquals(Arrays.asList("示例城堡干红葡萄酒 2015 12瓶 230瓶", W1 + " 120瓶 10瓶", W2 + " 90瓶 4瓶", W3 + " 20瓶 5瓶"),
                product(row(root, 0)));

        // A fresh load shows the same numbers, so the backend stored the update rather than only
        // the row being redrawn.
        reload(root, () -> pull(root));
        assertEquals(Arrays.asList("示例城堡干红葡萄酒 2015 12瓶 230瓶", W1 + " 120瓶 10瓶", W2 + " 90瓶 4瓶", W3 + " 20瓶 5瓶"),
                product(row(root, 0)));
    }

    @Test
    public void stockTotalsFollowEachChangeAndARefusedUpdateChangesNothing() {
        View root = stockTab("13800000005", "stock123");
        // W1 goes to 150 and the total to 230, so W1 started 30 lower, at 120.
        enter(update(stockRow(row(root, 0), 0)), "150", "10");
        waitFor(() -> text(row(root, 0), R.id.tv_item_productlist_stock).equals("230瓶"));
        Dialog d = update(stockRow(row(root, 0), 0));
        assertEquals(Arrays.asList(W1, "150", "10"), prefill(d));
        // Lowering W1 from 150 to 100 moves the total down by 50, from 230 to 180.
        enter(d, "100", "30");
        waitFor(() -> text(row(root, 0), R.id.tv_item_productlist_stock).equals("180瓶"));
        // Keeping W3's stock at 20 and setting retention to 0 changes only the retention, so the
        // total stays 180.
        enter(update(stockRow(row(root, 0), 2)), "20", "0");
        waitFor(() -> text(stockRow(row(root, 0), 2), R.id.tv3).trim().equals("0瓶"));
        assertEquals(Arrays.asList("示例城堡干红葡萄酒 2015 12瓶 180瓶", W1 + " 100瓶 30瓶", W2 + " 60瓶 0瓶", W3 + " 20瓶 0瓶"),
                product(row(root, 0)));

        // A stock of 1234567890 is refused with an error toast, and the second product keeps 36
        // bottles in its total and in W1.
        enter(update(stockRow(row(root, 1), 0)), "1234567890", "1");
        waitFor(() -> "请输入正确的库存数量".equals(lastToast()));
        assertEquals(Arrays.asList("示例酒园干白 2018 0瓶 36瓶", W1 + " 36瓶 6瓶"), product(row(root, 1)));
        // After a reload the first product keeps the accepted changes and the second still shows
        // none of the refused one.
        reload(root, () -> pull(root));
        assertEquals(Arrays.asList("示例城堡干红葡萄酒 2015 12瓶 180瓶", W1 + " 100瓶 30瓶", W2 + " 60瓶 0瓶", W3 + " 20瓶 0瓶"),
                product(row(root, 0)));
        assertEquals(Arrays.asList("示例酒园干白 2018 0瓶 36瓶", W1 + " 36瓶 6瓶"), product(row(root, 1)));
    }

    @Test
    public void onlyAdminOwnerAndStockKeeperMayUpdateStock() {
        // Each entry is phone, password and whether update dialogs are expected; in this list only
        // the first account has "y".
        String[][] users = {{"13800000002", "owner123", "y"}, {"13800000003", "buyer123", "n"},
                {"13800000004", "finance123", "n"}, {"13800000006", "sales123", "n"}};
        for (String[] u : users) {
            UserInfoUtil.clear();
            View root = stockTab(u[0], u[1]);
            // Toasts are reset so lastToast reports this user's tap, not a leftover from the
            // previous pass.
            ShadowToast.reset();
            Dialog d = update(stockRow(row(root, 0), 0));
            ProductDetailActivity detail = detail(root, 0);
            // The detail screen's first stock line is checked too, so both places offering an
            // update are held to the same rule.
            Dialog d2 = update(((ViewGroup) detail.findViewById(R.id.ll_item_productlist_container)).getChildAt(0));
            if (u[2].equals("y")) {
                assertNotNull(u[0], d);
                assertNotNull(u[0], d2);
            } else {
                assertNull(u[0], d);
                assertNull(u[0], d2);
                assertEquals("您没有此权限", lastToast());
            }
        }
    }

    @Test
    public void productDetailShowsEveryFieldAndItsStockUpdateReloadsTheList() {
        View root = stockTab("13800000001", "admin123");
        ProductDetailActivity d = detail(root, 0);
        // Kept so the detail's result can later be handed to main along with the intent that
        // opened it.
        Intent started = d.getIntent();
        assertEquals("p1", started.getStringExtra("product_id"));
        assertEquals("g1", started.getStringExtra("goods_id"));
        assertEquals("示例城堡干红葡萄酒 2015", text(d, R.id.tv_head_title));
        int[] ids = {R.id.tv_product_title, R.id.tv_product_detail, R.id.tv_product_todaysell, R.id.tv_product_monthsell,
                R.id.tv_product_boxmonthsell, R.id.tv_product_stocksize, R.id.tv_product_boxstocksize, R.id.tv_product_boxsize,
                R.id.tv_product_codeprice, R.id.tv_product_brand, R.id.tv_product_variety, R.id.tv_product_chateau_cn,
                R.id.tv_product_size, R.id.tv_product_type, R.id.tv_product_origin, R.id.tv_product_area,
                R.id.tv_product_sonarea, R.id.tv_product_alcohol, R.id.tv_product_year, R.id.tv_product_level};
        List<String> fields = new ArrayList<>();
        for (int id : ids) {
            fields.add(text(d, id));
        }
        // Values follow the order of ids; 200 bottles at 12 per box appear as 16 boxes.
        assertEquals(Arrays.asList("示例城堡干红葡萄酒 2015", "深宝石红色, 黑加仑与雪松香气, 单宁细腻。", "12 瓶", "125 瓶", "10件",
                "200 瓶", "16件", "12 瓶/件", "¥ 168瓶", "示例酒庄", "赤霞珠", "示例酒庄", "750ml", "干红", "法国", "波尔多",
                "梅多克", "13.5%", "2015", "AOC"), fields);
        ViewGroup stocks = d.findViewById(R.id.ll_item_productlist_container);
        assertEquals(Arrays.asList(W1 + " 120瓶 10瓶", W2 + " 60瓶 0瓶", W3 + " 20瓶 5瓶"), stocks(stocks));

        Dialog dialog = update(stocks.getChildAt(2));
        assertEquals(Arrays.asList(W3, "20", "5"), prefill(dialog));
        enter(dialog, "8", "2");
        // Lowering W3 from 20 to 8 takes the total from 200 to 188 and the box count to 15.
        waitFor(() -> text(d, R.id.tv_product_stocksize).equals("188 瓶"));
        assertEquals("15件", text(d, R.id.tv_product_boxstocksize));
        assertEquals(Arrays.asList(W1 + " 120瓶 10瓶", W2 + " 60瓶 0瓶", W3 + " 8瓶 2瓶"), stocks(stocks));
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());

        tap(d.findViewById(R.id.btn_head_back));
        assertTrue(d.isFinishing());
        reload(root, () -> {
            // Hands the finished detail's result code and data to main; the reload wrapper then
            // waits for the list to be rebuilt.
            shadowOf(main).receiveResult(started, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
            idle();
        });
        assertEquals(Arrays.asList("示例城堡干红葡萄酒 2015 12瓶 188瓶", W1 + " 120瓶 10瓶", W2 + " 60瓶 0瓶", W3 + " 8瓶 2瓶"),
                product(row(root, 0)));

        ProductDetailActivity bare = detail(root, 1);
        // A product lacking description and price shows these placeholders and zero monthly sales;
        // 36 bottles at 6 per box gives 6 boxes.
        assertEquals(Arrays.asList("暂无描述", "0 瓶", "0件", "36 瓶", "6件", "6 瓶/件", "暂无"),
                Arrays.asList(text(bare, R.id.tv_product_detail), text(bare, R.id.tv_product_monthsell),
                        text(bare, R.id.tv_product_boxmonthsell), text(bare, R.id.tv_product_stocksize),
                        text(bare, R.id.tv_product_boxstocksize), text(bare, R.id.tv_product_boxsize),
                        text(bare, R.id.tv_product_codeprice)));
    }

    private static ViewPager pager(ProductDetailActivity d) {
        // The banner's first child is the ViewPager holding its pages.
        return (ViewPager) ((ConvenientBanner) d.findViewById(R.id.cb_product)).getChildAt(0);
    }

    /** Waits for Picasso, whose dispatcher hands finished images over in batches a moment later. */
    private static void waitForImage(Callable<Boolean> loaded) {
        // Each poll advances the main looper by 50 ms so deliveries posted with a delay get to
        // run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return loaded.call();
        });
    }

    private static Bitmap bitmap(ImageView iv) {
        // Null when the view has no drawable yet or holds one that is not a bitmap.
        return iv.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) iv.getDrawable()).getBitmap() : null;
    }

    @Test
    public void bannerPagesOpenThePhotoViewerAtTheTappedImage() {
        View root = stockTab("13800000001", "admin123");
        ProductDetailActivity d = detail(root, 0);
        ViewPager vp = pager(d);
        assertEquals(2, vp.getAdapter().getCount());
        ImageView page = (ImageView) vp.getChildAt(1);
        waitForImage(() -> bitmap(page) != null);
        // The banner image is shown at the full screen width.
        assertEquals(d.getResources().getDisplayMetrics().widthPixels, bitmap(page).getWidth());
        tap(page);
        Intent photo = shadowOf(d).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        // The viewer is told the tapped page, 1, and handed both banner URLs on the test server.
        assertEquals(1, photo.getIntExtra("currentPosition", -1));
        String host = "http://" + SERVER.host();
        assertEquals(Arrays.asList(host + "/img/banner1.png", host + "/img/banner2.png"), photo.getStringArrayListExtra("urls"));
        PhotoViewActivity viewer = (PhotoViewActivity) open(photo);
        ViewPager photos = viewer.findViewById(R.id.vp_photo);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());
        // The viewer opens at the tapped page and loads both images, each 80 px wide.
        waitForImage(() -> photos.getChildCount() == 2 && bitmap((ImageView) photos.getChildAt(0)).getWidth() == 80
                && bitmap((ImageView) photos.getChildAt(1)).getWidth() == 80);

        tap(d.findViewById(R.id.btn_head_back));
        ProductDetailActivity bare = detail(root, 1);
        ViewPager one = pager(bare);
        // A product with one banner image gets a single page, and tapping it opens no viewer.
        assertEquals(1, one.getAdapter().getCount());
        tap(one.getChildAt(0));
        assertNull(shadowOf(bare).getNextStartedActivity());
    }

    @Test
    public void detailImageIsShownAsThreeStrips() {
        View root = stockTab("13800000001", "admin123");
        ProductDetailActivity d = detail(root, 0);
        ImageView[] strips = {d.findViewById(R.id.iv1), d.findViewById(R.id.iv2), d.findViewById(R.id.iv3)};
        // Checks start once the last strip has a bitmap; each of the three strips must then be 40
        // by 60 pixels.
        waitForImage(() -> bitmap(strips[2]) != null);
        for (ImageView iv : strips) {
            Bitmap b = bitmap(iv);
            assertEquals(40, b.getWidth());
            assertEquals(60, b.getHeight());
        }
        ProductDetailActivity bare = detail(root, 1);
        // A product without a detail image leaves the first strip with no drawable.
        assertNull(((ImageView) bare.findViewById(R.id.iv1)).getDrawable());
    }

    @Test
    public void shareHandsTitleDescriptionAndLinkToTheShareSheet() {
        View root = stockTab("13800000001", "admin123");
        ProductDetailActivity d = detail(root, 0);
        tap(d.findViewById(R.id.iv_head_right));
        Intent chooser = shadowOf(d).getNextStartedActivity();
        // The share goes through a chooser wrapping a SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("示例城堡干红葡萄酒 2015", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the description plus a share link carrying the product and goods ids p1 and
        // g1 from the detail's intent.
        assertEquals("深宝石红色, 黑加仑与雪松香气, 单宁细腻。 http://" + SERVER.host()
                + "/mobile/product/shareProductDetail.jsp?product_id=p1&goods_id=g1", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
