package com.cyrivex.gxkc_importer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.activity.LoginActivity;
import com.cyrivex.gxkc_importer.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the backend replacement: the Application from the
 * manifest, then the launcher activity, and each activity that the app starts, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final BackendServer SERVER = BackendServer.startShared();

    static {
        System.setProperty("gxkc.service", SERVER.host());
        System.setProperty("gxkc.img", SERVER.host());
    }

    @Before
    public void resetState() {
        SERVER.reset();
        InitActivity.mUserinfoBean = null;
        MainActivity.instance = null;
    }

    /**
     * AsyncTasks run one at a time: an empty one that has finished means every load a test left
     * behind has delivered, so none lands in the next test.
     */
    @After
    public void drainBackgroundWork() {
        final boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done[0] = true;
            }
        }.execute();
        waitFor(() -> done[0]);
    }

    /** Starts the LAUNCHER activity of the manifest and follows what it opens. */
    protected Activity launch() {
        InitActivity app = (InitActivity) RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        return next(splash);
    }

    /** Builds and shows the activity an intent names, as the system would on startActivity. */
    protected Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity that the app started last (from any activity or the Application). */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no activity was started by " + from);
        }
        return open(intent);
    }

    /** Logs in through the login screen and returns the main screen. */
    protected MainActivity login(String username, String password) {
        Activity login = launch();
        if (!(login instanceof LoginActivity)) {
            throw new AssertionError("expected the login screen, got " + login);
        }
        type(login, R.id.et_login_username, username);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login_ok);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return (MainActivity) next(login);
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (AsyncTask, OkHttp) run until the condition holds, or fails. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews under a view, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
