package com.cyrivex.gxkc_importer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.brodcasereceiver.RongMessageReceiver;
import com.cyrivex.gxkc_importer.fragment.ConverseFragment;
import com.cyrivex.gxkc_importer.fragment.ItemsFragment;
import com.cyrivex.gxkc_importer.fragment.MineFragment;
import com.cyrivex.gxkc_importer.fragment.OrderFragment;
import com.cyrivex.gxkc_importer.fragment.StockListFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Main screen: five tabs (订单/库存/提货/消息/我的) over one fragment container. instance is the
 * live main screen, which login (relogin) and logout close.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static MainActivity instance;

    private TextView[] mTabs;
    private Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View setContentView() {
        return getLayoutInflater().inflate(R.layout.activity_main, mContainer, false);
    }

    @Override
    public void initView() {
        mTabs = new TextView[]{(TextView) findViewById(R.id.tv_main_order), (TextView) findViewById(R.id.tv_main_stock),
                (TextView) findViewById(R.id.tv_main_items), (TextView) findViewById(R.id.tv_main_message),
                (TextView) findViewById(R.id.tv_main_mine)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        mFragments = new Fragment[]{OrderFragment.getInstance(), StockListFragment.getInstance(),
                new ItemsFragment(), new ConverseFragment(), MineFragment.getInstance()};
        // The shared tab instances may still sit in an earlier main screen (e.g. before a
        // relogin); they are taken off it first so this one can add them.
        for (Fragment fragment : mFragments) {
            if (fragment.isAdded() && fragment.getActivity() != this) {
                fragment.getFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }
        RongIM.setOnReceiveMessageListener(new RongMessageReceiver(this));
        // Connects the IM with the logged-in user's token; the outcome is only logged.
        RongIM.connect(InitActivity.mUserinfoBean.getRong_token(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.d("MainActivity", "IM connected " + userId);
            }

            @Override
            public void onTokenIncorrect() {
                Log.d("MainActivity", "IM token incorrect");
            }
        });
        select(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                select(i);
            }
        }
    }

    /**
     * Shows the fragment of tab index (added on first use) and hides the others.
     */
    private void select(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            mTabs[i].setTextColor(i == index ? getResources().getColor(R.color.main_color) : 0xff666666);
            if (i == index) {
                if (mFragments[i].isAdded()) {
                    transaction.show(mFragments[i]);
                } else {
                    transaction.add(R.id.fl_main, mFragments[i]);
                }
            } else if (mFragments[i].isAdded()) {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
