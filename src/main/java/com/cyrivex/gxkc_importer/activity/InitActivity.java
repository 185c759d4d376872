/*
 * Sets up process-wide state when the application starts: the application Context, the "SP"
 * preferences, the RongIM client and a default handler for uncaught exceptions. Other screens read
 * its static fields, such as the logged-in user that LoginActivity stores.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyrivex.gxkc_importer.bean.UserinfoBean;

import io.rong.imkit.RongIM;

public class InitActivity extends Application implements Thread.UncaughtExceptionHandler{
	public static Context mContext;
	public static SharedPreferences mSp;
	public static boolean mIsFirstIn = true;
	public static UserinfoBean mUserinfoBean = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		mSp = this.getSharedPreferences("SP", Context.MODE_PRIVATE);
		RongIM.init(this);
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		System.out.println("异常:" + ex.toString());
		// An uncaught exception on any thread prints its text, opens SplashActivity in a new task
		// and kills this process.
		restartApp();

	}

	public void restartApp() {
//通意图来重新启动应用
		Intent intent = new Intent(this, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
//杀死整个进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
