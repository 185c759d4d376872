/*
 * Drives the account side of the app end to end under Robolectric against the test SERVER from
 * AppTestBase. It covers the Mine tab and its role-gated rows, avatar upload from camera and
 * album, contact and password changes, the warehouse address list with its call dialog, and the
 * child account list and form. Tests log in through the shared helpers, tap views, then wait on
 * toasts, finishing activities or adapter counts. Several tests clear UserInfoUtil or
 * InitActivity.mUserinfoBean and relaunch or log in again, to prove a change reached both the
 * stored user and the server.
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.activity.LoginActivity;
import com.cyrivex.gxkc_importer.activity.MainActivity;
import com.cyrivex.gxkc_importer.fragment.MineFragment;
import com.cyrivex.gxkc_importer.util.UserInfoUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountJobsTest extends AppTestBase {

    /**
     * This phone logs in with admin123 and shows as 王总 (管理员). Every role-gated row opens for it.
     */
    private static final String ADMIN = "13800000001";
    /**
     * The order matches the expected lists in the person info test: phone, QQ, wechat, email,
     * address. fields reads them in this order.
     */
    private static final int[] INFO = {R.id.et_accountcenter_phone, R.id.et_accountcenter_qqnumber,
            R.id.et_accountcenter_wechat, R.id.et_accountcenter_email, R.id.et_accountcenter_address};
    /**
     * As the child account tests show, index 1 (j) is 企业主, 2 (k) 采购, 3 (l) 财务 and 5 (n) 销售.
     * checked lists the boxes in this order.
     */
    private static final int[] ROLES = {R.id.cb_create_sonaccount_i, R.id.cb_create_sonaccount_j, R.id.cb_create_sonaccount_k,
            R.id.cb_create_sonaccount_l, R.id.cb_create_sonaccount_m, R.id.cb_create_sonaccount_n};

    /**
     * performClick runs the listener at once, even on a view with no on-screen size. The idle call
     * then lets work the listener queued run before the caller asserts.
     */
    private static void tap(View v) {
        v.performClick();
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Simple name of the activity the tap started, or null. */
    private static String tapOpens(Activity from, View v) {
        tap(v);
        Intent i = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // tap started. The regex keeps the text after the last dot, turning a full class name
        // into, for example, BondListActivity.
        return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /**
     * An exact 480 by 4000 frame is tall enough for every list row in these tests to become a
     * child view, so getChildCount can stand for the item count.
     */
    private static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        idle();
    }

    /** Waits until Picasso has set its image; its dispatcher batches results on the (paused) clock. */
    private static void waitLoaded(ImageView v) {
        // Each round advances the paused main clock by 250 ms so Picasso's batched delivery can
        // run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Drawable d = v.getDrawable();
            // Matching the class name tells Picasso's result apart from any other drawable set on
            // the view.
            return d != null && d.getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    /**
     * Switches to the Mine tab, then reads the view of the fragment held by
     * MineFragment.getInstance().
     */
    private View mine(MainActivity main) {
        click(main, R.id.tv_main_mine);
        return MineFragment.getInstance().getView();
    }

    /**
     * Clicks the row, then returns the activity that the click started.
     */
    private Activity row(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    private Activity account(MainActivity main) {
        tap(mine(main).findViewById(R.id.rl_mine_account));
        return next(main);
    }

    /**
     * Clearing the stored user first makes login start from the login screen rather than a resumed
     * session.
     */
    private MainActivity relogin(String user, String pw) {
        UserInfoUtil.clear();
        return login(user, pw);
    }

    /** Logs in through the login screen expecting a refusal; returns the message shown. */
    private String refusedLogin(String user, String pw) {
        // With no stored user, launch lands on the login screen, as the album test also shows
        // after logout.
        UserInfoUtil.clear();
        Activity login = launch();
        type(login, R.id.et_login_username, user);
        type(login, R.id.et_login_password, pw);
        click(login, R.id.btn_login_ok);
        // The refusal arrives asynchronously, so the wait is on the error text view filling, not
        // on a toast.
        waitFor(() -> text(login, R.id.tv_login_error).length() > 0);
        // peek leaves the started list untouched; null proves no main screen opened.
        assertNull(shadowOf(login).peekNextStartedActivity());
        return text(login, R.id.tv_login_error);
    }

    /**
     * Reads the five contact fields in INFO order.
     */
    private static List<String> fields(Activity a) {
        List<String> out = new ArrayList<>();
        for (int id : INFO) {
            out.add(text(a, id));
        }
        return out;
    }

    /**
     * Checks that either button closes the dialog before the test goes on. It returns the dialog
     * so the caller can read its message after it closes.
     */
    private static Dialog answer(View asker, boolean yes) {
        tap(asker);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        tap(d.findViewById(yes ? R.id.btn_dialog_ok : R.id.btn_dialog_no));
        assertFalse(d.isShowing());
        return d;
    }

    /**
     * The admin sees its name, role, company and version, and each listed row opens the screen at
     * the same index.
     */
    @Test
    public void mineShowsTheUserAndEachRowOpensItsScreen() {
        MainActivity main = login(ADMIN, "admin123");
        View m = mine(main);
        assertEquals("王总  (管理员)", text(m, R.id.tv_mine_name));
        assertEquals("示例酒业进口有限公司", text(m, R.id.tv_mine_companyname));
        assertEquals("v1.0.0", text(m, R.id.tv_version));
        // rows and screens pair by index, so the two arrays must stay the same length and order.
        int[] rows = {R.id.rl_mine_account, R.id.rl_mine_bond, R.id.rl_mine_settmentmanage, R.id.rl_mine_companymanage,
                R.id.rl_ready_items, R.id.rl_item_transport, R.id.rl_mine_oftenquestion, R.id.rl_mine_callus};
        String[] screens = {"AccountcenterActivity", "BondListActivity", "SettlementActivity", "AccountManageActivity",
                "GetItemsActivity", "SendItemsActivity", "WebHtmlActivity", "CallUsActivity"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], tapOpens(main, m.findViewById(rows[i])));
        }
    }

    @Test
    public void roleCheckedRowsOpenOnlyForTheirRoles() {
        int[] rows = {R.id.rl_mine_bond, R.id.rl_mine_settmentmanage, R.id.rl_mine_companymanage, R.id.rl_mine_customermanage};
        // Columns 2 to 5 give, per login, the screen each of the four rows opens, or null when it
        // is refused. For example, finance reaches only the bond list and sales only customer
        // management.
        String[][] cases = {
                {ADMIN, "admin123", "BondListActivity", "SettlementActivity", "AccountManageActivity", null},
                {"13800000002", "owner123", "BondListActivity", "SettlementActivity", "AccountManageActivity", null},
                {"13800000004", "finance123", "BondListActivity", null, null, null},
                {"13800000006", "sales123", null, null, null, "CustomerManagerActivity"},
                {"13800000003", "buyer123", null, null, null, null}};
        for (String[] c : cases) {
            MainActivity main = relogin(c[0], c[1]);
            View m = mine(main);
            for (int i = 0; i < rows.length; i++) {
                // The count is taken before each tap, so only a toast caused by this tap is
                // counted.
                int toasts = ShadowToast.shownToastCount();
                String opened = tapOpens(main, m.findViewById(rows[i]));
                assertEquals(c[0] + " row " + i, c[i + 2], opened);
                // a refused role row says so, except customer management, which stays silent
                boolean refusedAloud = opened == null && i < 3;
                // An opened or silently refused row adds no toast; a refusal said aloud adds
                // exactly one.
                assertEquals(c[0] + " row " + i, toasts + (refusedAloud ? 1 : 0), ShadowToast.shownToastCount());
                if (refusedAloud) {
                    assertEquals("您没有此权限", lastToast());
                }
            }
        }
    }

    /**
     * An album picture is uploaded, becomes the avatar, is stored for a relaunch and comes back
     * from the server after logout and login.
     */
    @Test
    public void albumPictureBecomesTheAvatarAndLogoutEndsTheSession() {
        MainActivity main = login(ADMIN, "admin123");
        Activity account = account(main);
        ImageView avatar = account.findViewById(R.id.iv_accountcenter_img);
        // Waiting for the first load keeps it from landing later over the new avatar.
        waitLoaded(avatar);

        click(account, R.id.rl_accountcenter_img);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.btn_open_album));
        assertFalse(dialog.isShowing());
        // Request code 2 marks the album pick; the camera uses 1 in the next test.
        assertEquals(2, shadowOf(account).getNextStartedActivityForResult().requestCode);
        Intent pick = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A 120x90 PNG is served at the picked uri, so the app's content resolver read gets real
        // image bytes.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(account.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // With the drawable cleared, the waitLoaded below can only pass on the new image.
        avatar.setImageDrawable(null);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> "头像修改成功".equals(lastToast()));
        waitLoaded(avatar);
        // 90 is the shorter side of the 120x90 picture, which is what a centre-square crop yields.
        assertEquals(90, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        String url = InitActivity.mUserinfoBean.getResult().getImage_url();
        // The stored url must point at the test server's upload path and end in .jpg.
        assertTrue(url, url.startsWith("http://" + SERVER.host() + "/upload/") && url.endsWith(".jpg"));

        // Dropping the in-memory user and relaunching shows the new url was stored, because the
        // relaunched main screen has it back.
        InitActivity.mUserinfoBean = null;
        Activity again = launch();
        assertTrue(again instanceof MainActivity);
        assertEquals(url, InitActivity.mUserinfoBean.getResult().getImage_url());

        // Logout starts the login screen, finishes both the account screen and the relaunched main
        // screen, and leaves no stored user, so launch shows login.
        click(account, R.id.btn_accountcenter_logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertTrue(again.isFinishing());
        assertTrue(launch() instanceof LoginActivity);

        // A fresh login returns the same url from the server, and the avatar loads at the same 90
        // width.
        Activity shown = account(login(ADMIN, "admin123"));
        assertEquals(url, InitActivity.mUserinfoBean.getResult().getImage_url());
        ImageView fromServer = shown.findViewById(R.id.iv_accountcenter_img);
        waitLoaded(fromServer);
        assertEquals(90, ((BitmapDrawable) fromServer.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Two uploads in flight at once, one from the camera and one from the album, both finish, and
     * the last toast is the success message.
     */
    @Test
    public void cameraPhotoAndAnAlbumPictureUploadedTogetherBothSucceed() {
        Activity account = account(login(ADMIN, "admin123"));
        click(account, R.id.rl_accountcenter_img);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btn_take_photo));
        assertFalse(dialog.isShowing());
        // peek keeps the record for the getNextStartedActivity call below, which returns the
        // camera intent to read its output uri.
        assertEquals(1, shadowOf(account).peekNextStartedActivityForResult().requestCode);
        Intent camera = shadowOf(account).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera would write to this EXTRA_OUTPUT uri, so the test registers image bytes there
        // too.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        click(account, R.id.rl_accountcenter_img);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_album));
        Intent album = shadowOf(account).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Each uri gets its own stream, since a stream can be read only once.
        for (Uri uri : new Uri[]{shot, picked}) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            shadowOf(account.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        }
        // the album picture is chosen before the photo's upload has reported
        int toasts = ShadowToast.shownToastCount();
        // The two results go in back to back with no idle between them.
        shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(account).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        // The wait counts four new toasts from the mark, and the last one must be the success
        // message.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 4);
        assertEquals("头像修改成功", lastToast());
    }

    /**
     * Edited contacts are saved, close the screen, and reappear both from the stored user after a
     * relaunch and from the server after a fresh login.
     */
    @Test
    public void personInfoSavesContactsOnTheServerAndInTheStoredUser() {
        MainActivity main = login(ADMIN, "admin123");
        Activity info = row(account(main), R.id.rl_accountcenter_info);
        // The seeded contacts of the admin account, in INFO order.
        assertEquals(Arrays.asList(ADMIN, "10001", "wang_admin", "admin@example.com", "上海市浦东新区示例路1号"), fields(info));
        List<String> changed = Arrays.asList("13912345678", "20002", "wx_new", "new@example.com", "北京市朝阳区新路2号");
        for (int i = 0; i < INFO.length; i++) {
            type(info, INFO[i], changed.get(i));
        }
        click(info, R.id.btn_accountcenter_save);
        waitFor(info::isFinishing);
        assertEquals("修改成功", lastToast());

        // Nulling the in-memory user makes the relaunched screen read the stored copy.
        InitActivity.mUserinfoBean = null;
        MainActivity stored = (MainActivity) launch();
        assertEquals(changed, fields(row(account(stored), R.id.rl_accountcenter_info)));
        // relogin clears the stored user, so these values can only come from the server.
        assertEquals(changed, fields(row(account(relogin(ADMIN, "admin123")), R.id.rl_accountcenter_info)));
    }

    /**
     * Bad phones and passwords are refused by a toast while the save buttons stay enabled and
     * neither screen finishes. A 20-character password with an underscore is then accepted.
     */
    @Test
    public void regexUtilRefusesBadPhonesAndPasswordsBeforeAnyRequest() {
        MainActivity main = login(ADMIN, "admin123");
        Activity account = account(main);
        Activity info = row(account, R.id.rl_accountcenter_info);
        // Each fails ^1\d{10}$: empty, 10 digits, 12 digits, a leading 2, a letter, and a leading
        // plus.
        for (String bad : new String[]{"", "1380000000", "138000000012", "23800000000", "1380000000a", "+8613800000"}) {
            type(info, R.id.et_accountcenter_phone, bad);
            click(info, R.id.btn_accountcenter_save);
            assertEquals(bad, "请输入正确的手机号码", lastToast());
            // The button staying enabled shows the refusal happened before any request began.
            assertTrue(info.findViewById(R.id.btn_accountcenter_save).isEnabled());
        }
        Activity psw = row(account, R.id.rl_accountcenter_set);
        type(psw, R.id.et_setpsw_oldpsw, "admin123");
        // Java's \w without Unicode mode is only ASCII letters, digits and underscore. So a
        // 5-character password, a hyphen, Chinese characters and a 21-character password all fail
        // [\w]{6,20}.
        for (String bad : new String[]{"12345", "abc-123", "密码密码密码", "abcdefghij0123456789x"}) {
            type(psw, R.id.et_setpsw_newpsw, bad);
            type(psw, R.id.et_setpsw_newpswagain, bad);
            click(psw, R.id.btn_setpsw_ok);
            assertEquals(bad, "请输入6-20位数字,英文密码", lastToast());
            assertTrue(psw.findViewById(R.id.btn_setpsw_ok).isEnabled());
        }
        assertFalse(info.isFinishing() || psw.isFinishing());
        // This is exactly 20 characters with an underscore, the inclusive upper bound of the
        // pattern.
        type(psw, R.id.et_setpsw_newpsw, "abcdefghij012345678_");
        type(psw, R.id.et_setpsw_newpswagain, "abcdefghij012345678_");
        click(psw, R.id.btn_setpsw_ok);
        waitFor(psw::isFinishing);
        assertEquals("密码修改成功", lastToast());
    }

    /**
     * The address list shows three warehouses. The question icon asks before calling, and it dials
     * or calls depending on the call permission.
     */
    @Test
    public void warehouseAddressesListAndTheQuestionIconCallsAfterAsking() {
        MainActivity main = login(ADMIN, "admin123");
        Activity list = row(account(main), R.id.rl_accountcenter_address);
        // The list loads asynchronously; the loading view going away marks the end.
        waitFor(() -> list.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        RecyclerView rv = list.findViewById(R.id.rv_address);
        // Layout is needed before rv has children to count.
        layout(rv);
        assertEquals(3, rv.getChildCount());
        assertEquals(View.GONE, list.findViewById(R.id.iv_address_null).getVisibility());
        assertTrue(visibleTexts(rv.getChildAt(0)).containsAll(Arrays.asList(
                "上海外高桥保税仓", "上海 浦东新区", "陈仓管", "13600000001", "上海市浦东新区富特北路8号")));
        assertTrue(visibleTexts(rv.getChildAt(2)).contains("广州南沙保税仓"));

        View question = list.findViewById(R.id.iv_head_right);
        // Answering no still shows the number in the message but starts nothing.
        Dialog d = answer(question, false);
        assertTrue(text(d.getWindow().getDecorView(), R.id.tv_dialog_message).contains("021-12345678"));
        assertNull(shadowOf(list).getNextStartedActivity());
        answer(question, true);
        // without the call permission the dialer opens with the number
        assertEquals(Intent.ACTION_DIAL, shadowOf(list).getNextStartedActivity().getAction());
        // Once CALL_PHONE is granted, the same yes starts a direct call with a tel: uri.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(question, true);
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-12345678", call.getDataString());
    }

    /**
     * After a password change, only the new password logs in.
     */
    @Test
    public void changedPasswordIsTheOnlyOneThatLogsIn() {
        MainActivity main = login(ADMIN, "admin123");
        Activity account = account(main);
        Activity psw = row(account, R.id.rl_accountcenter_set);
        type(psw, R.id.et_setpsw_oldpsw, "admin123");
        type(psw, R.id.et_setpsw_newpsw, "newpass88");
        type(psw, R.id.et_setpsw_newpswagain, "newpass88");
        click(psw, R.id.btn_setpsw_ok);
        waitFor(psw::isFinishing);
        assertEquals("密码修改成功", lastToast());
        // Logout starts the login screen; that intent is popped so it does not linger for later
        // checks.
        click(account, R.id.btn_accountcenter_logout);
        shadowOf(account).getNextStartedActivity();
        // The old password is now refused with 密码错误 and no screen opens.
        assertEquals("密码错误", refusedLogin(ADMIN, "admin123"));
        // The new password logs in as the same admin.
        assertEquals("王总  (管理员)", text(mine(login(ADMIN, "newpass88")), R.id.tv_mine_name));
    }

    /**
     * Local checks refuse blank and mismatched input at once. A wrong old password is refused by
     * the server, and the stored password stays unchanged.
     */
    @Test
    public void changePasswordRefusesMissingMismatchedAndWrongOldPasswords() {
        Activity psw = row(account(login(ADMIN, "admin123")), R.id.rl_accountcenter_set);
        View ok = psw.findViewById(R.id.btn_setpsw_ok);
        // Each row gives old, new and repeat passwords and the expected toast. A new password of
        // only spaces counts as missing, so input is trimmed before the check.
        String[][] refused = {
                {"", "newpass88", "newpass88", "请填写密码"},
                {"admin123", "  ", "newpass88", "请填写密码"},
                {"admin123", "newpass88", "", "请填写密码"},
                {"admin123", "newpass88", "newpass89", "两次密码不一致"}};
        for (String[] r : refused) {
            type(psw, R.id.et_setpsw_oldpsw, r[0]);
            type(psw, R.id.et_setpsw_newpsw, r[1]);
            type(psw, R.id.et_setpsw_newpswagain, r[2]);
            click(psw, R.id.btn_setpsw_ok);
            assertEquals(r[3], lastToast());
            assertTrue(ok.isEnabled());
        }
        // The new field still holds newpass89 from the last row and now the repeat also holds
        // newpass88... only old and repeat are retyped here, so this row relies on the new field
        // already matching.
        type(psw, R.id.et_setpsw_oldpsw, "wrong123");
        type(psw, R.id.et_setpsw_newpswagain, "newpass88");
        click(psw, R.id.btn_setpsw_ok);
        waitFor(() -> "原密码错误".equals(lastToast()));
        assertTrue(ok.isEnabled());
        assertFalse(psw.isFinishing());
        // The original password still logs in, so the refused change touched nothing.
        assertEquals("王总  (管理员)", text(mine(relogin(ADMIN, "admin123")), R.id.tv_mine_name));
    }

    // ---- child accounts ----

    private Activity accounts(MainActivity main) {
        // Only roles allowed company management reach this screen; the admin is one.
        tap(mine(main).findViewById(R.id.rl_mine_companymanage));
        Activity a = next(main);
        RecyclerView rv = a.findViewById(R.id.rv_account);
        // The adapter is set only after the list arrives, so its presence marks the load.
        waitFor(() -> rv.getAdapter() != null);
        layout(rv);
        return a;
    }

    /** Each row as "name role phone company". */
    private static List<String> accountRows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_account);
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            out.add(text(r, R.id.tv_item_account_name) + " " + text(r, R.id.tv_item_account_role) + " "
                    + text(r, R.id.tv_item_account_phone) + " " + text(r, R.id.tv_item_account_company));
        }
        // Equal counts show the tall layout produced every row, so no row went unread.
        assertEquals(rv.getAdapter().getItemCount(), out.size());
        return out;
    }

    private static View accountButton(Activity a, int row, int id) {
        RecyclerView rv = a.findViewById(R.id.rv_account);
        // laid out again at the tall size: a frame at the screen's own size may have dropped rows
        layout(rv);
        // The child index equals the adapter position only because layout starts at the top with
        // every row present.
        return rv.getChildAt(row).findViewById(id);
    }

    /** Opens the child account form that the tap starts; in edit mode waits for the account to load. */
    private Activity form(Activity accounts, View button, boolean edit) {
        tap(button);
        Activity f = next(accounts);
        // In edit mode the account loads asynchronously; a filled name marks the load.
        if (edit) {
            waitFor(() -> text(f, R.id.et_create_sonaccount_name).length() > 0);
        }
        return f;
    }

    /** Saves the form and hands its result back to the list, as the system does on finish. */
    private void save(Activity accounts, Activity form) {
        // The form's own launch intent is the one the list recorded, so receiveResult can match it
        // to the list's request code.
        Intent started = form.getIntent();
        click(form, R.id.btn_create_sonaccount_save);
        waitFor(form::isFinishing);
        // The result code and data come from whatever the form set before finishing.
        shadowOf(accounts).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
    }

    /**
     * Reads each box's checked state in the given order.
     */
    private static List<Boolean> checked(Activity f, int... ids) {
        List<Boolean> out = new ArrayList<>();
        for (int id : ids) {
            out.add(((CheckBox) f.findViewById(id)).isChecked());
        }
        return out;
    }

    /**
     * A new child account appears first in the list, keeps the older rows below it in order, logs
     * in with its own credentials and is still listed after the admin logs in again.
     */
    @Test
    public void childAccountAddedTopsTheListAndLogsIn() {
        Activity accounts = accounts(login(ADMIN, "admin123"));
        List<String> before = accountRows(accounts);
        assertEquals(Arrays.asList("李企业 企业主 13800000002 示例酒业进口有限公司", "张采购 采购 13800000003 示例酒业进口有限公司",
                "赵财务 财务 13800000004 示例酒业进口有限公司", "孙库管 库管 13800000005 示例酒业进口有限公司",
                "周销售 销售 13800000006 示例酒业进口有限公司"), before);

        // The add button opens the form in create mode, which shows the username and password
        // fields.
        Activity f = form(accounts, accounts.findViewById(R.id.btn_account_addnew), false);
        assertEquals("创建子账号", text(f, R.id.tv_head_title));
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_create_account_username).getVisibility());
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_create_account_psw).getVisibility());
        type(f, R.id.et_create_sonaccount_username, "13900000009");
        type(f, R.id.et_create_sonaccount_psw, "staff99");
        type(f, R.id.et_create_sonaccount_name, "钱新人");
        // k sets the role to 采购; x is one of the three flags.
        tap(f.findViewById(R.id.cb_create_sonaccount_k));
        tap(f.findViewById(R.id.cb_create_sonaccount_x));
        save(accounts, f);
        assertEquals("添加成功", lastToast());
        List<String> after = accountRows(accounts);
        // The new row is first, and the five older rows follow unchanged.
        assertEquals(before, after.subList(1, after.size()));
        assertEquals("钱新人 采购 13900000009 示例酒业进口有限公司", after.get(0));

        // The new account logs in and shows its name and role.
        assertEquals("钱新人  (采购)", text(mine(relogin("13900000009", "staff99")), R.id.tv_mine_name));
        assertEquals("钱新人 采购 13900000009 示例酒业进口有限公司", accountRows(accounts(relogin(ADMIN, "admin123"))).get(0));
    }

    /**
     * Editing the first account changes its name, role and flags, and those changes show in the
     * list, in the reloaded form and in that account's own login.
     */
    @Test
    public void childAccountEditSavesNameRolesAndFlags() {
        Activity accounts = accounts(login(ADMIN, "admin123"));
        Activity f = form(accounts, accountButton(accounts, 0, R.id.tv_item_account_edit), true);
        assertEquals("修改子账号", text(f, R.id.tv_head_title));
        assertEquals(View.GONE, f.findViewById(R.id.ll_create_account_psw).getVisibility());
        assertEquals("李企业", text(f, R.id.et_create_sonaccount_name));
        // The loaded roles have only j checked, matching 企业主 in the row; the flags are x and z.
        assertEquals(Arrays.asList(false, true, false, false, false, false), checked(f, ROLES));
        assertEquals(Arrays.asList(true, false, true),
                checked(f, R.id.cb_create_sonaccount_x, R.id.cb_create_sonaccount_y, R.id.cb_create_sonaccount_z));
        type(f, R.id.et_create_sonaccount_name, "李董事");
        // Tapping l moves the single role from j to l, which shows as 财务.
        tap(f.findViewById(R.id.cb_create_sonaccount_l));
        // Tapping y and z toggles both, giving flags true, true, false.
        tap(f.findViewById(R.id.cb_create_sonaccount_y));
        tap(f.findViewById(R.id.cb_create_sonaccount_z));
        save(accounts, f);
        assertEquals("修改成功", lastToast());
        assertEquals("李董事 财务 13800000002 示例酒业进口有限公司", accountRows(accounts).get(0));

        Activity again = form(accounts, accountButton(accounts, 0, R.id.tv_item_account_edit), true);
        assertEquals("李董事", text(again, R.id.et_create_sonaccount_name));
        assertEquals(Arrays.asList(false, false, false, true, false, false), checked(again, ROLES));
        assertEquals(Arrays.asList(true, true, false),
                checked(again, R.id.cb_create_sonaccount_x, R.id.cb_create_sonaccount_y, R.id.cb_create_sonaccount_z));
        assertEquals("李董事  (财务)", text(mine(relogin("13800000002", "owner123")), R.id.tv_mine_name));
    }

    /**
     * Delete asks first. No keeps all five rows. Yes removes the second row (张采购) on the server
     * too, so its login is refused.
     */
    @Test
    public void childAccountDeleteAsksAndRemovesIt() {
        Activity accounts = accounts(login(ADMIN, "admin123"));
        View delete = accountButton(accounts, 1, R.id.tv_item_account_delete);
        // Declining returns the dialog so its question can be read.
        Dialog d = answer(delete, false);
        assertEquals("是否删除该账号", text(d.getWindow().getDecorView(), R.id.tv_dialog_message));
        assertEquals(5, accountRows(accounts).size());
        answer(delete, true);
        waitFor(() -> "删除成功".equals(lastToast()));
        List<String> rows = accountRows(accounts);
        assertEquals(4, rows.size());
        assertFalse(rows.toString().contains("张采购"));
        // A fresh login shows the same four rows, so the delete reached the server.
        assertEquals(rows, accountRows(accounts(relogin(ADMIN, "admin123"))));
        // The deleted account's login fails with 用户不存在.
        assertEquals("用户不存在", refusedLogin("13800000003", "buyer123"));
    }

    /**
     * Deleting by position hits the right rows after an earlier delete. A list whose load failed
     * reloads in full after an add.
     */
    @Test
    public void childAccountRowsKeepTheirPlaceAfterADeleteAndAnAddReloadsAFailedList() {
        MainActivity main = login(ADMIN, "admin123");
        Activity accounts = accounts(main);
        answer(accountButton(accounts, 0, R.id.tv_item_account_delete), true);
        waitFor(() -> "删除成功".equals(lastToast()));
        assertEquals(4, accountRows(accounts).size());
        // After the first row (李企业) goes, the remaining order is 张, 赵, 孙, 周, so index 3 is 周销售.
        answer(accountButton(accounts, 3, R.id.tv_item_account_delete), true);
        waitFor(() -> ((RecyclerView) accounts.findViewById(R.id.rv_account)).getAdapter().getItemCount() == 3);
        assertFalse(accountRows(accounts).toString().matches(".*(李企业|周销售).*"));

        // After reset, the next list load reports a lapsed login instead of rows.
        SERVER.reset();
        tap(mine(main).findViewById(R.id.rl_mine_companymanage));
        Activity failed = next(main);
        waitFor(() -> "登录已失效,请重新登录".equals(lastToast()));
        relogin(ADMIN, "admin123");
        // The form opens from the list whose load failed, after a new login.
        Activity f = form(failed, failed.findViewById(R.id.btn_account_addnew), false);
        type(f, R.id.et_create_sonaccount_username, "13900000009");
        type(f, R.id.et_create_sonaccount_psw, "staff99");
        type(f, R.id.et_create_sonaccount_name, "钱新人");
        tap(f.findViewById(R.id.cb_create_sonaccount_k));
        save(failed, f);
        waitFor(() -> ((RecyclerView) failed.findViewById(R.id.rv_account)).getAdapter() != null);
        List<String> rows = accountRows(failed);
        // Six rows means the reset brought back the five seeded accounts and the new one sits on
        // top.
        assertEquals(6, rows.size());
        assertEquals("钱新人 采购 13900000009 示例酒业进口有限公司", rows.get(0));
    }

    /**
     * The form refuses bad input in a fixed order, allows at most one role, and maps the sales
     * role back to its box when editing.
     */
    @Test
    public void childAccountFormChecksInputAndKeepsOneRole() {
        Activity accounts = accounts(login(ADMIN, "admin123"));
        Activity f = form(accounts, accounts.findViewById(R.id.btn_account_addnew), false);
        // Each row fixes the previous failure, so the checks run in this order: username empty,
        // phone format, password empty, password format, name empty, no role.
        String[][] refused = {
                {"", "staff99", "钱新人", "请填写用户名"},
                {"1390000000", "staff99", "钱新人", "请输入正确的手机号码"},
                {"13900000009", "", "钱新人", "请填写密码"},
                {"13900000009", "st-99", "钱新人", "请输入6-20位数字,英文密码"},
                {"13900000009", "staff99", "", "请填写姓名"},
                {"13900000009", "staff99", "钱新人", "请选择角色"}};
        for (String[] r : refused) {
            type(f, R.id.et_create_sonaccount_username, r[0]);
            type(f, R.id.et_create_sonaccount_psw, r[1]);
            type(f, R.id.et_create_sonaccount_name, r[2]);
            click(f, R.id.btn_create_sonaccount_save);
            assertEquals(r[3], lastToast());
        }

        // one role at a time: checking another clears the first; unchecking the only one leaves none
        tap(f.findViewById(R.id.cb_create_sonaccount_i));
        tap(f.findViewById(R.id.cb_create_sonaccount_n));
        assertEquals(Arrays.asList(false, false, false, false, false, true), checked(f, ROLES));
        tap(f.findViewById(R.id.cb_create_sonaccount_n));
        assertEquals(Arrays.asList(false, false, false, false, false, false), checked(f, ROLES));
        // With no role checked, save is refused again and the form stays open.
        click(f, R.id.btn_create_sonaccount_save);
        assertEquals("请选择角色", lastToast());
        assertFalse(f.isFinishing());

        // the last role id (销售) maps back to its box when an account loads
        Activity sales = form(accounts, accountButton(accounts, 4, R.id.tv_item_account_edit), true);
        assertEquals("周销售", text(sales, R.id.et_create_sonaccount_name));
        // The fifth account (周销售) loads with only the last box, n, checked.
        assertEquals(Arrays.asList(false, false, false, false, false, true), checked(sales, ROLES));
    }
}
