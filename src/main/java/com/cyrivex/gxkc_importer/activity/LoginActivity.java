/*
 * Login screen. It checks that username and password are filled in, remembers the username in the
 * "SP" preferences when the checkbox is ticked, and runs the Login task, which posts both values
 * to the "login" call and parses the reply. On status "1" with a token, the user is stored in
 * InitActivity.mUserinfoBean, MainActivity starts and this screen closes. Otherwise the server's
 * message or a generic error is shown. From the start of a login until the task finishes, the
 * login button is disabled and the logo spins.
 */
package com.cyrivex.gxkc_importer.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.UserinfoBean;
import com.cyrivex.gxkc_importer.config.ServiceConfig;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.cyrivex.gxkc_importer.util.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity {

	@BindView(R.id.et_login_username)
	EditText mEtLoginUsername;
	@BindView(R.id.et_login_password)
	EditText mEtLoginPassword;
	@BindView(R.id.tv_login_error)
	TextView mTvLoginError;
	@BindView(R.id.tv_login_find_psw)
	TextView mTvLoginFindPsw;
	@BindView(R.id.btn_login_ok)
	Button mBtnLoginOk;
	@BindView(R.id.iv_login)
	ImageView mIvLogin;
	@BindView(R.id.cb_login_record)
	CheckBox mCbLoginRecord;
	private ObjectAnimator mAnimatorX;
	private String mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);

		initView();
		initData();
	}


	private void initView() {
		// A saved username means the box was ticked last time, so the name is filled in, the box
		// is ticked again and focus moves to the password.
		String username = InitActivity.mSp.getString("username", "");
		if (!TextUtils.isEmpty(username)) {
			mEtLoginUsername.setText(username);
			mCbLoginRecord.setChecked(true);
			mEtLoginPassword.requestFocus();

		}
	}

	private void initData() {
		// A "type" of "relogin" makes a successful login also finish the running MainActivity.
		mType = getIntent().getStringExtra("type");
	}

	/**
	 * ButterKnife routes clicks on these three ids here through LoginActivity$$ViewBinder.
	 */
	@OnClick({R.id.tv_login_find_psw, R.id.btn_login_ok,R.id.tv_login_applyjoin})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_login_find_psw:// 找回密码
				startActivity(new Intent(this, FindpswActivity.class));
				break;
			case R.id.btn_login_ok:// 登录
				login();
				break;
			case R.id.tv_login_applyjoin:
				Intent intent = new Intent(this, WebHtmlActivity.class);
				// The apply page is under ServiceConfig.SHARE_URL and opens in WebHtmlActivity.
				intent.putExtra("url",ServiceConfig.SHARE_URL+"/mobile/user/applyIn.jsp");
				startActivity(intent);
				break;
		}
	}

	private void login() {
		// Both inputs are trimmed, so entries of only whitespace count as empty.
		String username = mEtLoginUsername.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
		} else {
			String psw = mEtLoginPassword.getText().toString().trim();
			if (TextUtils.isEmpty(psw)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				// Unticking stores an empty name, which initView treats as nothing saved.
				if (mCbLoginRecord.isChecked())
					InitActivity.mSp.edit().putString("username", username).commit();
				else
					InitActivity.mSp.edit().putString("username", "").commit();
				new Login().execute(username, psw);
				// mAnimatorX is created only here, after the task starts. onPostExecute runs later
				// on the UI thread and ends it.
				mAnimatorX = ObjectAnimator.ofFloat(mIvLogin, "rotationY", 0f, 360f);
				mAnimatorX.setDuration(2000);
				mAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
				mAnimatorX.setRepeatMode(ObjectAnimator.RESTART);
				mAnimatorX.start();
				// Disabling the button blocks a second Login while one is running. onPostExecute
				// enables it again.
				mBtnLoginOk.setEnabled(false);
			}
		}
	}

	public class Login extends AsyncTask<String, Void, Void> {
		/**
		 * Held apart from InitActivity.mUserinfoBean until onPostExecute accepts it on the UI
		 * thread.
		 */
		private UserinfoBean mUserinfoBean;

		@Override
		protected Void doInBackground(String... params) {
			String username = params[0];
			String psw = params[1];
			Map<String, String> map = new HashMap<>();
			map.put("username", username);
			map.put("password", psw);
			try {
				String json = RetrofitUtil.postDataWithField("login", map);
				Log.d("jhkjhkjnh", "" + (json != null));
				mUserinfoBean = new Gson().fromJson(json, UserinfoBean.class);
				// Only status "1" is written through UserInfoUtil. This happens in the background,
				// before onPostExecute checks the token.
				if (mUserinfoBean != null && mUserinfoBean.getStatus() != null) {
					if (mUserinfoBean.getStatus().equals("1")) {
						UserInfoUtil.writeInfo(mUserinfoBean);
					}
				}

			} catch (Exception e) {
				// A failed post or parse leaves mUserinfoBean null or unchecked, and onPostExecute
				// reports either as an error.
				e.printStackTrace();
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// Success needs status "1" and a non-null token.
			if (mUserinfoBean != null && mUserinfoBean.getStatus() != null
					&& mUserinfoBean.getStatus().equals("1")
					&& mUserinfoBean.getLogin_token() != null) {
				InitActivity.mUserinfoBean = mUserinfoBean;
				Log.d("ContentValues", "usertoken received");
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				// The new MainActivity starts first, and then the old instance is finished for a
				// relogin, so the new one takes its place.
				if (MainActivity.instance != null && mType != null && mType.equals("relogin")) {
					MainActivity.instance.finish();
					MainActivity.instance = null;
				}
				finish();
				InitActivity.mIsFirstIn = false;
			} else if (mUserinfoBean != null && mUserinfoBean.getMessage() != null) {
				// A refused login that carries a message shows that message with the shake
				// animation.
				mTvLoginError.setText(mUserinfoBean.getMessage());
				mTvLoginError.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.shake);
				mTvLoginError.startAnimation(animation);
			} else
				Toast.makeText(LoginActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
			// Runs on every outcome, so the user can try again.
			mBtnLoginOk.setEnabled(true);
			mAnimatorX.end();
		}

	}

}
