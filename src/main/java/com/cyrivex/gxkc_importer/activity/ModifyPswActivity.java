/*
 * Change-password screen: the back button closes it, and the confirm button validates the form and
 * submits it. commit trims the three inputs and requires all of them to be non-empty. It then lets
 * RegexUtil.password judge the new password and requires both new entries to match. Only then does
 * it disable the confirm button and send changePassword through DataCommitUtil, with the login
 * token from InitActivity.mUserinfoBean. The callback closes the screen on success and re-enables
 * the button on any other outcome.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.BaseBean;
import com.cyrivex.gxkc_importer.util.DataCommitUtil;
import com.cyrivex.gxkc_importer.util.RegexUtil;

import java.util.HashMap;
import java.util.Map;

/**
*   修改密码页面
*
*/
public class ModifyPswActivity extends Activity {
    @BindView(R.id.btn_head_back)
    LinearLayout mBtnHeadBack;
    @BindView(R.id.et_setpsw_oldpsw)
    EditText mEtSetpswOldpsw;
    @BindView(R.id.et_setpsw_newpsw)
    EditText mEtSetpswNewpsw;
    @BindView(R.id.et_setpsw_newpswagain)
    EditText mEtSetpswNewpswagain;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.btn_setpsw_ok)
    Button mBtnSetpswOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypsw);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);

        // initView writes to mTvHeadTitle, so it only works after binding has filled that field.
        initView();
    }

    private void initView() {
        mTvHeadTitle.setText("修改密码");
    }

    @OnClick({R.id.btn_head_back, R.id.btn_setpsw_ok})
    public void onViewClicked(View view) {
        // One handler serves both buttons and dispatches on the clicked view's id.
        switch (view.getId()) {
            //返回按钮
            case R.id.btn_head_back:
                finish();
                break;
            //确定按钮
            case R.id.btn_setpsw_ok:
                commit();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void commit() {
        //旧密码
        String oldPassword = mEtSetpswOldpsw.getText().toString().trim();
        //新密码
        String newPassword = mEtSetpswNewpsw.getText().toString().trim();
        //再次输入新密码
        String newPasswordAgain = mEtSetpswNewpswagain.getText().toString().trim();

        //3个都要输入
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(newPasswordAgain)) {
            //密码规范
            if (RegexUtil.password(this,newPassword)) {
                //两次密码要一致
                if (!newPassword.equals(newPasswordAgain)) {
                    // The comparison uses trimmed text, so "abc123 " and "abc123" count as equal,
                    // while "abc123" and "abc124" reach this toast. If RegexUtil.password returns
                    // false, this method shows nothing and leaves the button enabled.
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    //防止连续点击多次提交
                    mBtnSetpswOk.setEnabled(false);

                    //键值对
                    Map<String, String> map = new HashMap<>();
                    //登录口令
                    map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
                    //旧密码
                    map.put("password", oldPassword);
                    //新密码
                    map.put("newPassword", newPassword);

                    //提交，修改密码
                    DataCommitUtil.commitData("changePassword", map, new DataCommitUtil.OnUpdataListner() {
                        // onSuccess is the only path that closes the screen. On the other paths
                        // the user stays on the form and can retry.
                        @Override
                        public void onSuccess(BaseBean bean) {
                            Toast.makeText(ModifyPswActivity.this, bean.message, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onError(BaseBean bean) {
                            Toast.makeText(ModifyPswActivity.this, bean.message, Toast.LENGTH_SHORT).show();
                            // The button was disabled before the request, so it must be re-enabled
                            // here or the form can never be submitted again.
                            mBtnSetpswOk.setEnabled(true);
                        }

                        @Override
                        public void onOnknow() {
                            // onOnknow shows the generic notice_error string, because no server
                            // message is available to display.
                            Toast.makeText(ModifyPswActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
                            mBtnSetpswOk.setEnabled(true);
                        }
                    });
                }
            }
        } else {
            // Reached when any field is empty or only whitespace, since the inputs were trimmed
            // first.
            Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
        }
    }
}
