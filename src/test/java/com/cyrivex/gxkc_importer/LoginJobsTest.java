/*
 * Robolectric tests that drive the login, remembered-user, relogin and password-reset screens
 * against the test server from AppTestBase, and check the stored-user file, the crash handler and
 * tier prices. Most tests open a screen, type into its fields, click, then wait for the
 * asynchronous reply before asserting on toasts, views or the next started activity. The submit,
 * answer, checkCode and toStepTwo helpers wrap the steps the tests repeat. The static
 * InitActivity.mUserinfoBean is shared with the app, so several tests null it to force a reload
 * from the stored file.
 */
package com.cyrivex.gxkc_importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.webkit.WebView;

import com.cyrivex.gxkc_importer.activity.FindpswActivity;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.activity.LoginActivity;
import com.cyrivex.gxkc_importer.activity.MainActivity;
import com.cyrivex.gxkc_importer.activity.SplashActivity;
import com.cyrivex.gxkc_importer.activity.WebHtmlActivity;
import com.cyrivex.gxkc_importer.bean.UserinfoBean;
import com.cyrivex.gxkc_importer.config.ServiceConfig;
import com.cyrivex.gxkc_importer.fragment.ConverseFragment;
import com.cyrivex.gxkc_importer.fragment.ItemsFragment;
import com.cyrivex.gxkc_importer.fragment.MineFragment;
import com.cyrivex.gxkc_importer.fragment.OrderFragment;
import com.cyrivex.gxkc_importer.fragment.SetnewpswTwoFragment;
import com.cyrivex.gxkc_importer.fragment.StockListFragment;
import com.cyrivex.gxkc_importer.util.UserInfoUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import io.rong.imlib.RongIMClient;

public class LoginJobsTest extends AppTestBase {

    private static final String PHONE = "13800000002";

    @Test
    public void storedUserStartsAtTheMainScreen() {
        // Login first so a user is stored, then drop only the in-memory copy; the launch must then
        // find the user in the stored file to skip the login screen.
        login(PHONE, "owner123");
        InitActivity.mUserinfoBean = null;
        Activity shown = launch();
        assertTrue(shown instanceof MainActivity);
        click(shown, R.id.tv_main_mine);
        assertTrue(visibleTexts(shown.findViewById(R.id.fl_main)).contains("李企业  (企业主)"));
    }

    @Test
    public void loginOpensMainScreenAndStoresUser() {
        Activity login = launch();
        type(login, R.id.et_login_username, PHONE);
        type(login, R.id.et_login_password, "owner123");
        Activity main = submit(login);
        assertTrue(main instanceof MainActivity);
        assertTrue(login.isFinishing());
        // Clearing the in-memory bean first means readInfo can only succeed by reading back what
        // the login wrote to disk.
        InitActivity.mUserinfoBean = null;
        assertTrue(UserInfoUtil.readInfo());
        assertEquals(PHONE, InitActivity.mUserinfoBean.getResult().getName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsServerMessage() {
        Activity login = launch();
        Button ok = (Button) login.findViewById(R.id.btn_login_ok);
        // With both fields empty, the button stays enabled, which shows no request was started;
        // the toast only appears once the looper is idled.
        ok.performClick();
        assertTrue(ok.isEnabled());
        idle();
        assertEquals("请输入用户名", lastToast());
        type(login, R.id.et_login_username, PHONE);
        ok.performClick();
        assertTrue(ok.isEnabled());
        idle();
        assertEquals("请输入密码", lastToast());
        type(login, R.id.et_login_password, "wrong1");
        // A wrong password starts no activity, so submit returns null and the login screen stays
        // open with the error text shown.
        assertNull(submit(login));
        TextView error = (TextView) login.findViewById(R.id.tv_login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("密码错误", error.getText().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberFillsUsernameOnlyWhenTicked() {
        Activity login = launch();
        type(login, R.id.et_login_username, PHONE);
        type(login, R.id.et_login_password, "owner123");
        ((CheckBox) login.findViewById(R.id.cb_login_record)).setChecked(true);
        submit(login);
        // clear removes the stored user so the next launch shows the login screen again instead of
        // jumping to the main screen.
        UserInfoUtil.clear();
        login = launch();
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.et_login_username)).getText().toString());
        CheckBox remember = (CheckBox) login.findViewById(R.id.cb_login_record);
        assertTrue(remember.isChecked());
        // Unticking the box before logging in again must also clear the remembered username, so
        // the third launch shows an empty field.
        remember.setChecked(false);
        type(login, R.id.et_login_password, "owner123");
        submit(login);
        UserInfoUtil.clear();
        login = launch();
        assertEquals("", ((TextView) login.findViewById(R.id.et_login_username)).getText().toString());
        assertFalse(((CheckBox) login.findViewById(R.id.cb_login_record)).isChecked());
    }

    @Test
    public void onlyReloginClosesTheOldMainScreen() {
        // old is the main screen from the first login; current is the one opened by a plain login
        // on top of it.
        MainActivity old = login(PHONE, "owner123");
        Activity plain = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(plain, R.id.et_login_password, "owner123");
        type(plain, R.id.et_login_username, PHONE);
        Activity current = submit(plain);
        // A plain login leaves the earlier main screen open.
        assertFalse(old.isFinishing());
        Activity relogin = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "relogin"));
        type(relogin, R.id.et_login_username, PHONE);
        type(relogin, R.id.et_login_password, "owner123");
        assertTrue(submit(relogin) instanceof MainActivity);
        // Only a login started with type "relogin" finishes the main screen that was current at
        // that moment.
        assertTrue(current.isFinishing());
    }

    @Test
    public void applyJoinOpensTheApplyPage() {
        Activity login = launch();
        click(login, R.id.tv_login_applyjoin);
        Activity web = next(login);
        assertTrue(web instanceof WebHtmlActivity);
        assertEquals(ServiceConfig.SHARE_URL + "/mobile/user/applyIn.jsp", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void passwordResetLetsTheNewPasswordLogIn() {
        Activity find = openFindPassword();
        type(find, R.id.et_setpsw_phonenumber, PHONE);
        // The dialog's question text is what the server returned for this phone; answer returns it
        // after submitting the answer.
        assertEquals("您最喜欢的葡萄品种?", answer(find, "赤霞珠"));
        waitFor(() -> "验证码已发送,请稍候".equals(lastToast()));
        Button send = (Button) find.findViewById(R.id.btn_setpsw_send);
        // The send button's text switches to a countdown and the button stays disabled until it
        // ends.
        waitFor(() -> send.getText().toString().startsWith("剩余"));
        assertFalse(send.isEnabled());
        type(find, R.id.et_setpsw_checkcode, checkCode());
        toStepTwo(find);
        type(find, R.id.et_setpsw_newpassword, "newpass1");
        type(find, R.id.et_setpsw_newpasswordagain, "newpass1");
        click(find, R.id.btn_setpsw_confirm);
        waitFor(find::isFinishing);
        assertEquals("密码重置成功", lastToast());
        // Once reset, the old password must be refused and the new one accepted.
        assertNull(tryLogin("owner123"));
        assertTrue(tryLogin("newpass1") instanceof MainActivity);
    }

    @Test
    public void passwordResetRefusesBadInput() {
        Activity find = openFindPassword();
        // Ten digits, one short of PHONE's eleven, so the phone check fails before any request and
        // no question dialog tagged "en" is added.
        type(find, R.id.et_setpsw_phonenumber, "1380000000");
        click(find, R.id.btn_setpsw_send);
        assertEquals("请输入正确的手机号码", lastToast());
        assertNull(find.getFragmentManager().findFragmentByTag("en"));
        type(find, R.id.et_setpsw_phonenumber, PHONE);
        // An empty answer is refused locally with a toast, and the dialog stays open so a wrong
        // answer can be typed into it next.
        assertEquals("您最喜欢的葡萄品种?", answer(find, ""));
        assertEquals("输入为空", lastToast());
        DialogFragment dialog = (DialogFragment) find.getFragmentManager().findFragmentByTag("en");
        ((TextView) dialog.getDialog().findViewById(R.id.et)).setText("梅洛");
        dialog.getDialog().findViewById(R.id.bt).performClick();
        waitFor(() -> "密保答案错误".equals(lastToast()));
        answer(find, "赤霞珠");
        waitFor(() -> "验证码已发送,请稍候".equals(lastToast()));
        String code = checkCode();
        // Swaps the sixth character for a different digit so the code is surely wrong; for example
        // "123450" becomes "123451" and "123457" becomes "123450".
        type(find, R.id.et_setpsw_checkcode, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        click(find, R.id.btn_setpsw_next);
        waitFor(() -> "验证码错误".equals(lastToast()));
        // A wrong code must keep the flow on step one.
        assertFalse(find.getFragmentManager().findFragmentById(R.id.fl_findpsw) instanceof SetnewpswTwoFragment);
        type(find, R.id.et_setpsw_checkcode, code);
        toStepTwo(find);
        // The hyphen falls outside digits and letters, so the confirm click is refused with the
        // format toast.
        type(find, R.id.et_setpsw_newpassword, "abc-123");
        type(find, R.id.et_setpsw_newpasswordagain, "abc-123");
        click(find, R.id.btn_setpsw_confirm);
        assertEquals("请输入6-20位数字,英文密码", lastToast());
        type(find, R.id.et_setpsw_newpassword, "newpass1");
        type(find, R.id.et_setpsw_newpasswordagain, "newpass2");
        click(find, R.id.btn_setpsw_confirm);
        // Matching length and characters but different entries shows the bottom error instead, and
        // nothing is sent, so the old password still works.
        assertEquals(View.VISIBLE, find.findViewById(R.id.tv_setpsw_error_bottom).getVisibility());
        assertFalse(find.isFinishing());
        assertTrue(tryLogin("owner123") instanceof MainActivity);
    }

    @Test
    public void passwordResetSurvivesAClosedDialogLeavingAndTurningTheScreen() {
        Activity login = launch();
        click(login, R.id.tv_login_find_psw);
        // The controller is kept so the test can later drive lifecycle changes and recreation on
        // this exact instance.
        ActivityController<FindpswActivity> c = Robolectric.buildActivity(FindpswActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        Activity find = c.get();
        Throwable[] crash = {null};
        // Records any exception thrown on any thread, including background workers, so the final
        // assertion can catch a crash that would not fail the test by itself.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        type(find, R.id.et_setpsw_phonenumber, PHONE);
        // on a slow network the question dialog is closed before its question arrives
        CountDownLatch slow = new CountDownLatch(1);
        ProxySelector direct = ProxySelector.getDefault();
        // Each connection that consults the default ProxySelector blocks in select until the latch
        // is released, holding the question request in flight.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    slow.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        click(find, R.id.btn_setpsw_send);
        // The default is restored right after the click, so only the already-started request is
        // held and later requests connect directly.
        ProxySelector.setDefault(direct);
        ((DialogFragment) find.getFragmentManager().findFragmentByTag("en")).getDialog().findViewById(R.id.bt_cancel).performClick();
        idle();
        slow.countDown();
        // A fresh send must still work normally after the late reply.
        assertEquals("您最喜欢的葡萄品种?", answer(find, "赤霞珠"));
        Button send = (Button) find.findViewById(R.id.btn_setpsw_send);
        waitFor(() -> send.getText().toString().startsWith("剩余"));
        // leaving the screen and coming back lets the countdown run on
        c.pause().stop().restart().resume();
        // The text right after resuming is captured, and the wait passes only when it changes,
        // proving the countdown kept ticking across stop and restart.
        String left = send.getText().toString();
        waitFor(() -> !send.getText().toString().equals(left));
        type(find, R.id.et_setpsw_checkcode, checkCode());
        toStepTwo(find);
        type(find, R.id.et_setpsw_newpassword, "newpass1");
        type(find, R.id.et_setpsw_newpasswordagain, "newpass1");
        // the screen turns while the new password is on its way
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work queued from the confirm click is collected instead of run, and the
        // override is removed at once so later tasks run normally.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        find.findViewById(R.id.btn_setpsw_confirm).performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The activity is rebuilt before the held work runs, so the reply arrives after the screen
        // that sent it has been recreated.
        c.recreate();
        held.forEach(Runnable::run);
        idle();
        assertNull(crash[0]);
        // No crash was recorded and the new password logs in, so the reset still completed despite
        // the recreation.
        assertTrue(tryLogin("newpass1") instanceof MainActivity);
    }

    @Test
    public void mainScreenTabsShowTheirFragments() {
        MainActivity main = login(PHONE, "owner123");
        int[] tabs = {R.id.tv_main_order, R.id.tv_main_stock, R.id.tv_main_items, R.id.tv_main_message, R.id.tv_main_mine};
        Class<?>[] shown = {OrderFragment.class, StockListFragment.class, ItemsFragment.class, ConverseFragment.class, MineFragment.class};
        // Tabs are clicked from the last to the first, so every click moves away from the tab
        // clicked before it.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            int visible = 0;
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only fragments of the five tab classes are counted; any other fragment in the
                // manager is ignored.
                if (java.util.Arrays.asList(shown).contains(f.getClass()) && !f.isHidden()) {
                    visible++;
                    assertSame(shown[i], f.getClass());
                }
            }
            // Exactly one tab fragment may be visible, and the inner assertSame has already
            // checked it is the one for this tab.
            assertEquals(1, visible);
            List<String> texts = visibleTexts(main.findViewById(R.id.fl_main));
            if (i == 3) assertTrue(texts.contains("暂无会话"));
            if (i == 4) assertTrue(texts.contains("李企业  (企业主)"));
        }
    }

    @Test
    public void kickedOfflineClearsUserAndOpensRelogin() {
        MainActivity main = login(PHONE, "owner123");
        // Feeds the kicked-offline connection status through the client's static callback, as
        // another device's login would.
        RongIMClient.onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        idle();
        assertEquals("您的账号已在其他设备登录!请重新登录!", lastToast());
        assertTrue(main.isFinishing());
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        assertEquals("relogin", login.getIntent().getStringExtra("type"));
        // The stored user has been removed, so a later launch cannot skip the login screen.
        assertFalse(UserInfoUtil.readInfo());
    }

    @Test
    public void uncaughtExceptionRestartsAtSplash() {
        login(PHONE, "owner123");
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The application object itself is installed as the default uncaught-exception handler.
        assertSame(app, handler);
        handler.uncaughtException(new Thread(), new IllegalStateException("boom"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        InitActivity.mUserinfoBean = null;
        // With the in-memory user dropped, reaching MainActivity from the splash shows the stored
        // login outlived the restart.
        Activity splash = open(restart);
        assertTrue(next(splash) instanceof MainActivity);
    }

    @Test
    public void userInfoFileKeepsTheUserAndRefusesForeignClasses() throws Exception {
        UserinfoBean bean = new Gson().fromJson("{\"status\":\"1\",\"login_token\":\"t1\",\"result\":{\"name\":\"13900000000\",\"real_name\":\"钱\"}}", UserinfoBean.class);
        assertTrue(UserInfoUtil.writeInfo(bean));
        assertTrue(UserInfoUtil.readInfo());
        assertEquals("钱", InitActivity.mUserinfoBean.getResult().getReal_name());
        assertEquals("t1", InitActivity.mUserinfoBean.getLogin_token());
        // After clear the file no longer yields a user, so readInfo returns false.
        assertTrue(UserInfoUtil.clear());
        assertFalse(UserInfoUtil.readInfo());
        // The bean left in memory after the failed read; the foreign-class read below must leave
        // this same reference in place.
        UserinfoBean kept = InitActivity.mUserinfoBean;
        File file = new File(InitActivity.mContext.getExternalCacheDir(), "userinfo.config");
        // The test overwrites the file at this path with a non-user class; the assertions below
        // rely on readInfo reading this same file.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new Probe());
        }
        Probe.read = false;
        assertFalse(UserInfoUtil.readInfo());
        // read stays false, so Probe's readObject never ran and the class was rejected before its
        // fields were read.
        assertFalse(Probe.read);
        assertSame(kept, InitActivity.mUserinfoBean);
    }

    /** A class outside the allow-list that tells whether it was ever read back. */
    static class Probe implements Serializable {
        static boolean read;

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            read = true;
        }
    }

    @Test
    public void tierPriceFollowsWeightTiers() {
        UserInfoUtil util = new UserInfoUtil();
        util.initPriceTiers();
        // Traced values: 90 and 100 both give 30, 110 already gives 40, and 300 gives 130, so a
        // price step lies between 100 and 110.
        assertEquals(30, util.getPrice(90));
        assertEquals(30, util.getPrice(100));
        assertEquals(40, util.getPrice(110));
        assertEquals(130, util.getPrice(300));
    }

    /** Clicks login and waits for the answer: the started screen, or null when login stayed. */
    private Activity submit(Activity login) {
        Button ok = (Button) login.findViewById(R.id.btn_login_ok);
        ok.performClick();
        // The button is disabled while the request runs and enabled again when the reply is
        // handled, so waiting on isEnabled waits for the reply.
        assertFalse(ok.isEnabled());
        waitFor(ok::isEnabled);
        // peek does not consume the started intent, so next can still take it; when no intent was
        // started the login failed and null is returned.
        return shadowOf(login).peekNextStartedActivity() == null ? null : next(login);
    }

    private Activity tryLogin(String password) {
        Activity login = launch();
        type(login, R.id.et_login_username, PHONE);
        type(login, R.id.et_login_password, password);
        return submit(login);
    }

    private Activity openFindPassword() {
        Activity login = launch();
        click(login, R.id.tv_login_find_psw);
        Activity find = next(login);
        assertTrue(find instanceof FindpswActivity);
        return find;
    }

    /** Sends the typed phone, waits for its security question, answers it; returns the question. */
    private String answer(Activity find, String answer) {
        click(find, R.id.btn_setpsw_send);
        // The question arrives asynchronously, so the dialog is found first and its text polled
        // until it is non-empty.
        DialogFragment dialog = (DialogFragment) find.getFragmentManager().findFragmentByTag("en");
        TextView question = (TextView) dialog.getDialog().findViewById(R.id.tv_inform);
        waitFor(() -> question.getText().length() > 0);
        ((TextView) dialog.getDialog().findViewById(R.id.et)).setText(answer);
        dialog.getDialog().findViewById(R.id.bt).performClick();
        // Idling runs the main-looper work queued by the click, such as a toast or a dialog
        // dismissal, before the question text is returned.
        idle();
        return question.getText().toString();
    }

    private String checkCode() {
        String code = null;
        // Later lines overwrite earlier matches, so the code from the most recent SMS to PHONE
        // wins; null if none was logged.
        for (String line : SERVER.log()) {
            if (line.startsWith("SMS to " + PHONE + ": check code ")) {
                // The code is the text after the last space of the matching line.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    private void toStepTwo(Activity find) {
        click(find, R.id.btn_setpsw_next);
        // Step two counts as reached only once the container holds the second fragment, which
        // happens after the server accepts the code.
        waitFor(() -> find.getFragmentManager().findFragmentById(R.id.fl_findpsw) instanceof SetnewpswTwoFragment);
    }
}
