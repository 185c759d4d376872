/*
 * Runs the second step of a password reset: the user types a new password twice, and confirm sends
 * it to the server together with the username and check code received as fragment arguments. Two
 * text watchers show or hide inline error labels while the user types. onClick repeats the checks
 * before starting the Confirm task, which finishes the host activity on success.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.BaseBean;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple {@link Fragment} subclass.
 */
public class SetnewpswTwoFragment extends Fragment {
    @BindView(R.id.et_setpsw_newpassword)
    EditText mEtSetpswNewpassword;
    @BindView(R.id.et_setpsw_newpasswordagain)
    EditText mEtSetpswNewpasswordagain;
    @BindView(R.id.btn_setpsw_confirm)
    Button mBtnSetpswConfirm;
    @BindView(R.id.tv_setpsw_error_top)
    TextView mTvSetpswErrorTop;
    @BindView(R.id.tv_setpsw_error_bottom)
    TextView mTvSetpswErrorBottom;
    private Pattern mPattern;
    /**
     * Allows 6 to 20 characters from \w, which by default in Java means ASCII letters, digits and
     * underscore. For example, "abc_123" matches, while "abc12" (5 characters) and "abc-123" do
     * not.
     */
    private String REGEX_NEWPASS = "^[\\w]{6,20}$";
    private String mNewPassword;
    private String mNewPasswordAgain;
    private String mCheckCode;
    private String mUsername;

    public SetnewpswTwoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setnewpsw_two, container, false);
        ButterKnife.bind(this, view);
        mEtSetpswNewpassword.requestFocus();
        // Expects arguments holding "username" and "checkCode". They are read once here and later
        // sent unchanged by Confirm.
        Bundle data = getArguments();
        mUsername = data.getString("username");
        mCheckCode = data.getString("checkCode");
        mPattern = Pattern.compile(REGEX_NEWPASS);
        mEtSetpswNewpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each edit of the first field against the untrimmed text. The top label
                // stays visible until the whole text matches the pattern, so a trailing space
                // keeps it shown.
                if (!mPattern.matcher(s.toString()).matches()) {
                    mTvSetpswErrorTop.setVisibility(View.VISIBLE);
                } else {
                    mTvSetpswErrorTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtSetpswNewpasswordagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the trimmed first password with the untrimmed confirm text, character
                // by character. This label is re-evaluated only when the confirm field changes.
                // Editing the first field afterwards leaves the label as it was until the next
                // confirm edit or click.
                String newPassword = mEtSetpswNewpassword.getText().toString().trim();
                if (!TextUtils.equals(newPassword, s)) {
                    mTvSetpswErrorBottom.setVisibility(View.VISIBLE);
                } else {
                    mTvSetpswErrorBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @OnClick({R.id.btn_setpsw_confirm})
    public void onClick() {

        // Checks run in this order, and the first failure stops the rest: empty new password,
        // empty confirmation, pattern mismatch (each a toast), then unequal passwords. The unequal
        // case shows the bottom label instead of a toast. Both values are trimmed first, so "
        // abc123 " passes as "abc123".
        mNewPassword = mEtSetpswNewpassword.getText().toString().trim();
        if (TextUtils.isEmpty(mNewPassword)) {
            Toast.makeText(getActivity(), "请输入您的新密码", Toast.LENGTH_SHORT).show();
        } else {
            mNewPasswordAgain = mEtSetpswNewpasswordagain.getText().toString().trim();
            if (TextUtils.isEmpty(mNewPasswordAgain)) {
                Toast.makeText(getActivity(), "请确认您的新密码", Toast.LENGTH_SHORT).show();
            } else {
                Matcher matcher = mPattern.matcher(mNewPassword);
                if (!matcher.matches()) {
                    Toast.makeText(getActivity(), "请输入6-20位数字,英文密码", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.equals(mNewPassword, mNewPasswordAgain)) {
                    mTvSetpswErrorBottom.setVisibility(View.VISIBLE);
                } else {
                    new Confirm().execute();
                }
            }
        }
    }


    class Confirm extends AsyncTask<Void, Void, Void> {
        private BaseBean mBean;


        /**
         * A new map is built for each task, since an AsyncTask instance can be executed only once.
         */
        private Map<String, String> map = new HashMap<>(); //访问服务器参数键值对

        @Override
        protected Void doInBackground(Void... params) {
            String json = null;
            try {
                map.put("username", mUsername);  //装载post内容
                map.put("checkcode", mCheckCode);
                map.put("password", mNewPassword);
                // Any exception from the request or from parsing leaves mBean null, which
                // onPostExecute reports with the generic error string.
                json = RetrofitUtil.postDataWithField("forgetPassword", map);

                mBean = new Gson().fromJson(json, BaseBean.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A fragment no longer on its screen (rotated or left) shows nothing.
            if (getActivity() == null) {
                return;
            }
            // Status "1" shows the server message and closes the host activity. Any other status
            // only shows the message and keeps the user on this screen to try again.
            if (mBean != null && mBean.status.equals("1")) {
                Toast.makeText(getActivity(), mBean.message, Toast.LENGTH_SHORT).show();
                getActivity().finish();
            } else if (mBean != null && !mBean.status.equals("1")) {
                Toast.makeText(getActivity(), mBean.message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
