/*
 * Base screen for subclasses that supply their own content view. onCreate inflates a shared frame
 * that holds a container and a loading indicator, adds the subclass's view to the container, and
 * then calls initView and initData in that order. It also registers an IM connection listener.
 * When the account is kicked offline by another client, that listener logs out, clears the stored
 * user info and opens the login screen with type "relogin". startLoading and stopLoading show and
 * hide the shared indicator.
 */
package com.cyrivex.gxkc_importer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.util.NetWorkUtil;
import com.cyrivex.gxkc_importer.util.UserInfoUtil;
import com.wang.avi.AVLoadingIndicatorView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.avi)
    AVLoadingIndicatorView mLoadingView;

    LinearLayout mContainer;
    private RongIMClient.ConnectionStatusListener mConnectionStatusListener;
    // The listener the IM holds now; a newer screen replaces it with its own.
    private static RongIMClient.ConnectionStatusListener sConnectionStatusListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        mContainer = (LinearLayout) findViewById(R.id.base_container);
        // Filled by a plain lookup before initView and initData run, so both of them may call
        // startLoading or stopLoading.
        mLoadingView = (AVLoadingIndicatorView) findViewById(R.id.avi);
        // The abstract no-argument setContentView() is the subclass's factory for its content,
        // separate from the framework overload that takes a layout id. The view it returns must be
        // non-null and have no parent, or addView throws.
        mContainer.addView(setContentView());
        initView();
        initData();
        mConnectionStatusListener = new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                if (status.equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                    RongIM.getInstance().logout();
                    // The toast, screen switch and finish go through runOnUiThread, so they reach
                    // the main thread wherever the listener is called from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(InitActivity.mContext, "您的账号已在其他设备登录!请重新登录!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                            intent.putExtra("type", "relogin");
                            startActivity(intent);
                            finish();
                        }
                    });
                    UserInfoUtil.clear();
                } else if (status.equals(ConnectionStatus.NETWORK_UNAVAILABLE)) {
                    boolean networkAvailable = NetWorkUtil.isNetworkAvailable(BaseActivity.this);
                    if (networkAvailable) {

                    }
                }
            }
        };
        RongIM.setConnectionStatusListener(sConnectionStatusListener = mConnectionStatusListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this screen's own listener is taken off the IM, not a newer screen's.
        if (sConnectionStatusListener == mConnectionStatusListener) {
            RongIM.setConnectionStatusListener(sConnectionStatusListener = null);
        }
    }

    public abstract void initData();

    public abstract void initView();

    public abstract View setContentView();

    public void startLoading() {
        mLoadingView.show();
    }

    public void stopLoading() {
        mLoadingView.hide();
    }
}
