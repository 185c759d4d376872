/*
 * Profile screen that shows the user's phone, QQ, WeChat, email and address and saves edits to
 * them. initView prefills the fields from the result held in the shared
 * InitActivity.mUserinfoBean. save validates only the phone number, copies the trimmed values into
 * the activity's fields, disables the save button and starts the Save task. Save posts
 * updateUserInfo off the main thread and parses the reply into a BaseBean. On status "1" it
 * updates the shared bean, persists it with UserInfoUtil.writeInfo and closes the screen; other
 * outcomes show a message and leave the form open.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.BaseBean;
import com.cyrivex.gxkc_importer.bean.UserinfoBean;
import com.cyrivex.gxkc_importer.util.RegexUtil;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.cyrivex.gxkc_importer.util.UserInfoUtil;

import java.util.HashMap;

/**
*   身份信息页面
*
*/
public class PersonInfoActivity extends Activity {
    @BindView(R.id.btn_head_back)
    LinearLayout mBtnHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.et_accountcenter_phone)
    EditText mEtAccountcenterPhone;
    @BindView(R.id.et_accountcenter_qqnumber)
    EditText mEtAccountcenterQqnumber;
    @BindView(R.id.et_accountcenter_wechat)
    EditText mEtAccountcenterWechat;
    @BindView(R.id.et_accountcenter_email)
    EditText mEtAccountcenterEmail;
    @BindView(R.id.et_accountcenter_address)
    EditText mEtAccountcenterAddress;
    @BindView(R.id.btn_accountcenter_save)
    Button mBtnAccountcenterSave;


    //手机号
    private String mPhoneNumber;
    //qq号
    private String mQQNumber;
    //微信号
    private String mWechatNumber;
    //邮箱
    private String mEmail;
    //联系地址
    private String mAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        // Binding must come after setContentView and before initView, which writes into the bound
        // fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mTvHeadTitle.setText("身份信息");

        //手机号
        UserinfoBean.ResultBean resultBean = InitActivity.mUserinfoBean.getResult();
        // The values come from the in-memory InitActivity.mUserinfoBean, so the form shows
        // whatever was stored there last, including edits saved earlier on this screen.
        mEtAccountcenterPhone.setText(resultBean.getMobile());

        //qq号
        mEtAccountcenterQqnumber.setText(resultBean.getQq());

        //微信号
        mEtAccountcenterWechat.setText(resultBean.getWx());

        //邮箱
        mEtAccountcenterEmail.setText(resultBean.getEmail());

        //联系地址
        mEtAccountcenterAddress.setText(resultBean.getAddress());
    }

    @OnClick({R.id.btn_head_back, R.id.btn_accountcenter_save})
    public void onClick(View view) {
        // The back and save buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            //返回
            case R.id.btn_head_back:
                finish();
                break;
            //保存
            case R.id.btn_accountcenter_save:
                save();
                break;
        }
    }

    /**
     * Only the phone number is checked. QQ, WeChat, email and address are sent as typed, trimmed,
     * and may be empty. If RegexUtil.phoneNumber returns false, nothing is read, sent or disabled.
     */
    private void save() {
        //手机号
        mPhoneNumber = mEtAccountcenterPhone.getText().toString().trim();

        //手机号规范
        if (RegexUtil.phoneNumber(this,mPhoneNumber)) {
            //qq号
            mQQNumber = mEtAccountcenterQqnumber.getText().toString().trim();

            //微信号
            mWechatNumber = mEtAccountcenterWechat.getText().toString().trim();

            //邮箱
            mEmail = mEtAccountcenterEmail.getText().toString().trim();

            //联系地址
            mAddress = mEtAccountcenterAddress.getText().toString().trim();


            //不能连续点击
            mBtnAccountcenterSave.setEnabled(false);

            //异步线程
            new Save().execute();
        }
    }

    /**
     * 保存
     */
    private class Save extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null if the request or the parsing throws, which sends onPostExecute to the
         * generic error branch.
         */
        private BaseBean mBaseBean;

        /**
         * Each Save instance builds its own map, so a new task starts from an empty request.
         */
        private HashMap<String, String> map = new HashMap<>();

        /**
         * Reads the activity fields filled in by save(). The disabled save button keeps save()
         * from overwriting them while the request is running.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            //令牌
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            //手机号
            map.put("mobile", mPhoneNumber);
            //qq号
            map.put("qq", mQQNumber);
            //微信号
            map.put("wx", mWechatNumber);
            //邮箱
            map.put("email", mEmail);
            //联系地址
            map.put("address", mAddress);

            try {
                // A blocking network call, which is why it runs in doInBackground and not on the
                // UI thread.
                String result = RetrofitUtil.postDataWithField("updateUserInfo", map);

                //将json转化为BaseBean
                mBaseBean = new Gson().fromJson(result, BaseBean.class);
            } catch (Exception e) {
                // The exception is only logged. The user learns of the failure through the null
                // mBaseBean in onPostExecute.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the UI thread, so the toasts, the button and finish() can be
            // touched here.
            super.onPostExecute(aVoid);

            //成功
            if (mBaseBean != null && mBaseBean.status != null && mBaseBean.status.equals("1")) {
                // Status is null-checked before equals, so a reply without a status field falls
                // through to the generic error branch.
                Toast.makeText(PersonInfoActivity.this, mBaseBean.message, Toast.LENGTH_SHORT).show();
                // The shared bean is changed in place, so later reads of
                // InitActivity.mUserinfoBean see the saved values without a reload.
                UserinfoBean userinfoBean = InitActivity.mUserinfoBean;
                UserinfoBean.ResultBean resultBean = userinfoBean.getResult();
                resultBean.setMobile(mPhoneNumber);
                resultBean.setQq(mQQNumber);
                resultBean.setWx(mWechatNumber);
                resultBean.setEmail(mEmail);
                resultBean.setAddress(mAddress);
                // Writes the updated bean out, so the new values outlive this process.
                UserInfoUtil.writeInfo(userinfoBean);
                // Only a successful save closes the screen. Failures keep the user's edits in the
                // form.
                finish();
            }
            //失败
            else if (mBaseBean != null && mBaseBean.status != null && mBaseBean.status.equals("0")) {
                // Status "0" is a server-side rejection, so its message is shown as is.
                Toast.makeText(PersonInfoActivity.this, mBaseBean.message, Toast.LENGTH_SHORT).show();
            }
            //未知错误
            else {
                // Covers a null bean, a missing status or any other value, such as "2". After
                // every branch the save button is enabled again.
                Toast.makeText(PersonInfoActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
            //防止多次点击
            mBtnAccountcenterSave.setEnabled(true);
        }
    }
}
