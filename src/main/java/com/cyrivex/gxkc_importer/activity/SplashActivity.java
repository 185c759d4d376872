package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrivex.gxkc_importer.util.UserInfoUtil;

/**
 * Launcher. A stored user (read back into InitActivity.mUserinfoBean) goes straight to the main
 * screen, otherwise to login.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserInfoUtil.readInfo()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
