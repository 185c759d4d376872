/*
 * Runs the first step of a password reset: the user enters a phone number, asks for a check code,
 * then submits that code for validation. The send button checks the number and opens
 * EnsureDialogFragmnet. Once the dialog reports an answer, SendCheckCode posts the answer and
 * number, and on success starts a per-second countdown that locks the send button. The next button
 * is enabled only while the code field has text and runs CheckCheckCode, which posts number and
 * code and on success hands both to the FindpswActivity host. mPhoneNumber, mAnswer and mCheckCode
 * are shared between the click handlers and the background tasks, and each is set before the task
 * that reads it starts.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.activity.FindpswActivity;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.bean.BaseBean;
import com.cyrivex.gxkc_importer.util.NetWorkUtil;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.cyrivex.gxkc_importer.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SetnewpswOneFragment extends Fragment {
    /**
     * Seconds left in the countdown. It is decremented on the timer thread and put back to 60 when
     * it reaches zero.
     */
    private int TIME = 60;
    private TimerTask mTask;
    private Timer mTimer;
    @BindView(R.id.et_setpsw_phonenumber)
    EditText mEtSetpswPhonenumber;
    @BindView(R.id.et_setpsw_checkcode)
    EditText mEtSetpswCheckcode;
    @BindView(R.id.btn_setpsw_send)
    Button mBtnSetpswSend;
    @BindView(R.id.btn_setpsw_next)
    Button mBtnSetpswNext;
    /**
     * Trimmed phone number taken at the latest send or next click. Both background tasks read it
     * when they build their request.
     */
    private String mPhoneNumber;

    /**
     * Answer reported by the dialog callback. It must be set before SendCheckCode runs, and the
     * callback ensures this by storing it just before calling sendCheckCode.
     */
    String mAnswer;
    private String mCheckCode;

    public SetnewpswOneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setnewpsw_one, container, false);
        ButterKnife.bind(this, view);
        // Toggles next on every edit: it is enabled when the code field holds any character and
        // disabled when the field is emptied. A code of only spaces still enables it, and is then
        // caught by the empty check in checkCheckCode after trimming.
        mEtSetpswCheckcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {

                    mBtnSetpswNext.setEnabled(true);
                } else {

                    mBtnSetpswNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prefills the phone field with the value stored under "username". When nothing is stored,
        // the field is left as inflated.
        String username = InitActivity.mSp.getString("username", "");
        if (!TextUtils.isEmpty(username)) {
            mEtSetpswPhonenumber.setText(username);
        }

        mEtSetpswPhonenumber.requestFocus();

    }

    @OnClick({R.id.btn_setpsw_send, R.id.btn_setpsw_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setpsw_send:
                mPhoneNumber = mEtSetpswPhonenumber.getText().toString().trim();
                // The trimmed number must be exactly 11 characters long. For example, a
                // 10-character entry shows the error toast and no request is made. Only the length
                // is checked, not which characters are used.
                if (TextUtils.isEmpty(mPhoneNumber) || mPhoneNumber.length() != 11) {
                    Toast.makeText(InitActivity.mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", mPhoneNumber);
                    // The network check runs before the dialog opens, so with no connection the
                    // user gets a toast and never sees the dialog.
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {

                        EnsureDialogFragmnet en = new EnsureDialogFragmnet();
                        en.setArguments(bundle);
                        en.show(getActivity().getFragmentManager(), "en");
                        // The request is sent only from this callback, after the dialog passes
                        // back an answer.
                        en.setOnClickListener(new EnsureDialogFragmnet.OnClickListener() {
                            @Override
                            public void OnClick(String answer) {
                                mAnswer = answer;
                                sendCheckCode();
                            }
                        });
                    } else {
                        ToastUtil.showToast(getActivity(), "当前无网络");
                    }
                    break;
                }

            case R.id.btn_setpsw_next:

              checkCheckCode();

                break;
        }
    }

    private void sendCheckCode() {
        new SendCheckCode().execute(mPhoneNumber);
    }

    /**
     * Checks the fields in order before starting CheckCheckCode: an empty phone field, then an
     * empty code field, each stop with a toast. Unlike the send branch, this refreshes
     * mPhoneNumber without the 11-character check.
     */
    private void checkCheckCode() {
        mPhoneNumber = mEtSetpswPhonenumber.getText().toString().trim();
            if (TextUtils.isEmpty(mPhoneNumber)) {
                Toast.makeText(InitActivity.mContext, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
            }else {

                mCheckCode = mEtSetpswCheckcode.getText().toString().trim();
                if (TextUtils.isEmpty(mCheckCode)) {
                    Toast.makeText(InitActivity.mContext, "请输入校验码", Toast.LENGTH_SHORT).show();
                } else {
                new CheckCheckCode().execute(mCheckCode);
                }
            }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and its timer thread when the fragment is destroyed. Leaving the
        // screen and coming back lets it run on.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Validates the entered code. The request map holds username, taken from mPhoneNumber when the
     * worker thread runs, and checkcode from params[0]. Any exception, including a failed parse,
     * leaves mBaseBean null.
     */
    class CheckCheckCode extends AsyncTask<String, Void, Void> {
        private BaseBean mBaseBean;

    private Map<String, String> map = new HashMap<>();

        @Override
        protected Void doInBackground(String... params) {
            String checkCode = params[0];
        map.put("username",mPhoneNumber);
        map.put("checkcode",checkCode);
            String json = null;
            try {
                json = RetrofitUtil.postDataWithField("validateCheckCode", map);
                mBaseBean = new Gson().fromJson(json, BaseBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // There are three outcomes. No parsed reply shows the generic error string. A status
            // other than "1" shows the server's message. Status "1" with an attached activity
            // passes the number and code to next, which requires the host activity to be a
            // FindpswActivity.
            if (mBaseBean == null) {
                Toast.makeText(InitActivity.mContext, R.string.notice_error, Toast.LENGTH_SHORT).show();
            } else if (!mBaseBean.status.equals("1")) {
                Toast.makeText(InitActivity.mContext, mBaseBean.message, Toast.LENGTH_SHORT).show();
            } else if (mBaseBean.status.equals("1") && getActivity() != null) {
               ((FindpswActivity) getActivity()).next(mPhoneNumber,mCheckCode);
            }
        }
    }

    /**
     * Posts answer and username to request a code. On status "1" it starts a 60-second countdown
     * on the send button, ticking once a second.
     */
    class SendCheckCode extends AsyncTask<String, Void, Void> {
        private BaseBean mBaseBean;
        private Map<String, String> map = new HashMap<>();

        @Override
        protected Void doInBackground(String... params) {
            map.put("answer", mAnswer);
            map.put("username", mPhoneNumber);

            String json = null;
            try {
                json = RetrofitUtil.postDataWithField("getCheckCode", map);
                Log.d("jhnlkjnlk", json + "");

                mBaseBean = new Gson().fromJson(json, BaseBean.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mBaseBean == null) {
                Toast.makeText(InitActivity.mContext, R.string.notice_error, Toast.LENGTH_SHORT).show();
            } else if (!mBaseBean.status.equals
                    ("1")) {
                Toast.makeText(InitActivity.mContext, mBaseBean.message, Toast.LENGTH_SHORT).show();
            } else if (getActivity() != null) {
                // Countdown trace: the task runs at once and then every 1000 ms. The first tick
                // takes TIME from 60 to 59 and shows 59 seconds, and the ticks go on down to 1.
                // The tick that brings TIME to 0 restores the blue enabled button, resets TIME to
                // 60 and cancels the timer, so the button stays locked for about 59 seconds.
                mTask = new TimerTask() {
                    @Override
                    public void run() {
                        TIME--;
                        // TIME changes on the timer thread, but every button update is posted to
                        // the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (TIME>=1){
                                    mBtnSetpswSend.setEnabled(false);
                                    mBtnSetpswSend.setBackgroundResource(R.drawable.bg_btn_grey);
                                    mBtnSetpswSend.setTextColor(0xFF999999);
                                    mBtnSetpswSend.setText("剩余" + TIME + "秒");
                                }else {
                                    TIME=60;
                                    mBtnSetpswSend.setEnabled(true);
                                    mBtnSetpswSend.setBackgroundResource(R.drawable.bg_btn_blue);
                                    mBtnSetpswSend.setTextColor(Color.WHITE);
                                    mBtnSetpswSend.setText("发送验证码");
                                    mTimer.cancel();
                                }
                            }
                        });
                    }
                };
                // A new Timer is created for each successful send. onDestroy cancels whichever
                // timer mTimer holds last.
                mTimer = new Timer();
                mTimer.schedule(mTask, 0, 1000);
                Toast.makeText(InitActivity.mContext, "验证码已发送,请稍候", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
