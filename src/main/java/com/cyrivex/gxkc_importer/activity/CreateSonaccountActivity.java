/*
 * Screen for creating a sub-account, or for editing one when the launching intent has type "1" and
 * an id. onCreate binds the views, then initView groups checkboxes into a department list and a
 * role list, sets the title and, in edit mode, loads the account's details from the server to fill
 * the form. Tapping the avatar in create mode opens a photo picker; the picked image is uploaded
 * in onActivityResult and the returned URL is kept in mImgUrl. Tapping save checks the form,
 * builds a parameter map and sends it to addChildAccount or updateChildAccount. On success the
 * saved values go back to the caller through setResult and the screen finishes.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.AccountBean;
import com.cyrivex.gxkc_importer.bean.BaseBean;
import com.cyrivex.gxkc_importer.util.CheckBoxUtil;
import com.cyrivex.gxkc_importer.util.DataCommitUtil;
import com.cyrivex.gxkc_importer.util.ImgUpdataUtil;
import com.cyrivex.gxkc_importer.util.LoadDataUtil;
import com.cyrivex.gxkc_importer.util.OtherUtil;
import com.cyrivex.gxkc_importer.util.RegexUtil;
import com.cyrivex.gxkc_importer.view.CircleTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建子账号界面
 */

public class CreateSonaccountActivity extends Activity {


    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.btn_head_back)
    LinearLayout mBtnHeadBack;
    @BindView(R.id.iv_create_sonaccount_img)
    ImageView mIvCreateSonaccountImg;
    @BindView(R.id.et_create_sonaccount_name)
    EditText mEtCreateSonaccountName;
    @BindView(R.id.cb_create_sonaccount_a)
    CheckBox mCbCreateSonaccountA;
    @BindView(R.id.cb_create_sonaccount_b)
    CheckBox mCbCreateSonaccountB;
    @BindView(R.id.cb_create_sonaccount_c)
    CheckBox mCbCreateSonaccountC;
    @BindView(R.id.cb_create_sonaccount_d)
    CheckBox mCbCreateSonaccountD;
    @BindView(R.id.cb_create_sonaccount_i)
    CheckBox mCbCreateSonaccountI;
    @BindView(R.id.cb_create_sonaccount_j)
    CheckBox mCbCreateSonaccountJ;
    @BindView(R.id.cb_create_sonaccount_k)
    CheckBox mCbCreateSonaccountK;
    @BindView(R.id.cb_create_sonaccount_l)
    CheckBox mCbCreateSonaccountL;
    @BindView(R.id.cb_create_sonaccount_m)
    CheckBox mCbCreateSonaccountM;
    @BindView(R.id.cb_create_sonaccount_x)
    CheckBox mCbCreateSonaccountX;
    @BindView(R.id.cb_create_sonaccount_y)
    CheckBox mCbCreateSonaccountY;
    @BindView(R.id.cb_create_sonaccount_z)
    CheckBox mCbCreateSonaccountZ;
    @BindView(R.id.et_create_sonaccount_username)
    EditText mEtCreateSonaccountUsername;
    @BindView(R.id.et_create_sonaccount_psw)
    EditText mEtCreateSonaccountPsw;
    @BindView(R.id.ll_create_account_psw)
    LinearLayout mLlCreateAccountPsw;
    @BindView(R.id.cb_create_sonaccount_n)
    CheckBox mCbCreateSonaccountN;
    @BindView(R.id.ll_create_account_username)
    LinearLayout mLlCreateAccountUsername;

    /**
     * Stays empty until an image is uploaded or an edited account's image is loaded. save sends it
     * as image_url, so an empty string is sent when there is no image.
     */
    private String mImgUrl = "";
    //名称
    private String mNameString = "";
    //部门
    private String mDepartmentString = "";
    //角色
    private String mRoleIdString = "";
    //手机号
    private String mUsernameString = "";
    //密码
    private String mPswString = "";
    //部门集合
    private List<CheckBox> mDepartmentCheckboxList;
    //角色集合
    private List<CheckBox> mRoleCheckboxList;

    //类型
    private String mType = "";
    //账号id
    private String mId = "";

    /**
     * setContentView must run before ButterKnife.bind, because binding looks the ids up in the
     * inflated layout. bind in turn must run before initView, which reads the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_sonaccount);
        //初始化控件
        ButterKnife.bind(this);
        //进行数据初始化
        initView();
    }

    private void initView() {

        // Insertion order fixes the position passed to the listener and on to
        // OtherUtil.getDepartmentId: A is 0 and D is 3. Reordering these lines would map the boxes
        // to other department ids.
        mDepartmentCheckboxList = new ArrayList<>();
        mDepartmentCheckboxList.add(mCbCreateSonaccountA);
        mDepartmentCheckboxList.add(mCbCreateSonaccountB);
        mDepartmentCheckboxList.add(mCbCreateSonaccountC);
        mDepartmentCheckboxList.add(mCbCreateSonaccountD);
        new CheckBoxUtil().checkboxToggle(mDepartmentCheckboxList, new CheckBoxUtil.OnChooseListener() {
            @Override
            public void choose(int position) {
                // A position of -1 clears the stored id; any other position is turned into an id
                // by OtherUtil.
                if (position == -1) {
                    mDepartmentString = "";
                } else {
                    mDepartmentString = OtherUtil.getDepartmentId(position);
                }
            }
        });

        mRoleCheckboxList = new ArrayList<>();
        mRoleCheckboxList.add(mCbCreateSonaccountI);
        mRoleCheckboxList.add(mCbCreateSonaccountJ);
        mRoleCheckboxList.add(mCbCreateSonaccountK);
        mRoleCheckboxList.add(mCbCreateSonaccountL);
        mRoleCheckboxList.add(mCbCreateSonaccountM);
        mRoleCheckboxList.add(mCbCreateSonaccountN);
        // The id stored by this listener is only an interim value, because save rebuilds
        // mRoleIdString from every checked role box.
        new CheckBoxUtil().checkboxToggle(mRoleCheckboxList, new CheckBoxUtil.OnChooseListener() {
            @Override
            public void choose(int position) {
                if (position == -1) {
                    mRoleIdString = "";
                } else {
                    mRoleIdString = OtherUtil.getRoleId(position);
                }
            }
        });

        //判断状态
        Intent intent = getIntent();
        // A missing extra leaves mType null, and every check of mType treats null as create mode.
        mType = intent.getStringExtra("type");
        // Edit mode leaves the username and password rows as the layout sets them; only create
        // mode makes them visible.
        if (mType != null && mType.equals("1")) {
            mTvHeadTitle.setText("修改子账号");
            mId = intent.getStringExtra("id");
            // mId must be set before loadData, which sends it as the id parameter.
            loadData();
        } else {
            mTvHeadTitle.setText("创建子账号");
            //显示密码输入框
            mLlCreateAccountPsw.setVisibility(View.VISIBLE);
            //显示用户名输入框
            mLlCreateAccountUsername.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载子账号详情
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // The token comes from InitActivity's static user info, which must be filled before this
        // screen opens.
        map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
        map.put("id", mId);
        new LoadDataUtil().loadData("searcChildAccountDetail", map, new LoadDataUtil.OnUpdataListner() {
            @Override
            public void onResult(String result) {
                // The form is filled only when status is "1" and a result is present. Any other
                // reply, or a reply Gson turns into null, leaves the form as it was and shows no
                // message.
                AccountBean accountBean = new Gson().fromJson(result, AccountBean.class);
                if (accountBean != null && accountBean.getStatus() != null && accountBean.getStatus().equals("1") && accountBean
                        .getResult() != null) {
                    AccountBean.ResultBean resultBean = accountBean.getResult();
                    mImgUrl = resultBean.getImage_url();
                    if (!TextUtils.isEmpty(mImgUrl)) {
                        // Picasso shows the icon_account placeholder while the image loads and
                        // passes the bitmap through CircleTransform before drawing it.
                        Picasso.with(CreateSonaccountActivity.this).load(mImgUrl).transform(new CircleTransform()).placeholder(R.mipmap.icon_account)
                                .into(mIvCreateSonaccountImg);
                    }
                    mEtCreateSonaccountUsername.setText(resultBean.getMobile());
                    mEtCreateSonaccountName.setText(resultBean.getReal_name());
                    // The role boxes are restored from the fetched role_id, so the edit form shows
                    // the roles the account already has.
                    chooseRoleId(resultBean.getRole_id());
                    // Each flag checks its box only when the value is exactly "1". A null or any
                    // other value leaves the box as it is.
                    if (resultBean.getIs_order() != null && resultBean.getIs_order().equals("1")) {
                        mCbCreateSonaccountX.setChecked(true);
                    }
                    if (resultBean.getIs_system() != null && resultBean.getIs_system().equals("1")) {
                        mCbCreateSonaccountY.setChecked(true);
                    }
                    if (resultBean.getIs_updatestock() != null && resultBean.getIs_updatestock().equals("1")) {
                        mCbCreateSonaccountZ.setChecked(true);
                    }
                }
            }

            // A failed load is ignored: the form stays blank and no message is shown.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * 选中部门
     */
    private void chooseDepartment(String department_id) {
        int position = OtherUtil.getDepartmentPosition(department_id);
        mDepartmentCheckboxList.get(position).setChecked(true);
    }

    /**
     * 选中角色
     */
    private void chooseRoleId(String role_id) {
        String rolePosition = OtherUtil.getRolePosition(role_id);
        if (!TextUtils.isEmpty(rolePosition)) {
            String[] split = rolePosition.split(",");
            for (String pos : split) {
                mRoleCheckboxList.get(Integer.parseInt(pos)).setChecked(true);
            }
        }
    }


    @OnClick({R.id.btn_head_back, R.id.iv_create_sonaccount_img, R.id.btn_create_sonaccount_save})
    public void onClick(View view) {
        // The three ids here are the views that the binder gave listeners.
        switch (view.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
            case R.id.iv_create_sonaccount_img:
                // The avatar can be changed only while creating. In edit mode this tap does
                // nothing.
                if (TextUtils.isEmpty(mType) || !mType.equals("1")) {
                    ImgUpdataUtil.showDialog(this, new ImgUpdataUtil.OnChooseListner() {
                        @Override
                        public void takePhoto(Uri photoUri) {
                            // The URI is stored before the result arrives so that the branch for
                            // SELECT_PIC_BY_TACK_PHOTO can upload it; that branch reads no data
                            // from the returned intent.
                            mPhotoUri = photoUri;
                        }
                    });
                }
                break;
            case R.id.btn_create_sonaccount_save:
                save();
                break;
        }
    }

    //图片地址
    private Uri mPhotoUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, such as a cancelled picker,
        // leaves the avatar unchanged.
        if (requestCode == ImgUpdataUtil.SELECT_PIC_BY_TACK_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                updataImg();
            }
        } else if (requestCode == ImgUpdataUtil.SELECT_PIC_BY_OPEN_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                // The SELECT_PIC_BY_OPEN_ALBUM branch takes its URI from the returned intent instead and
                // replaces mPhotoUri before uploading.
                mPhotoUri = Uri.parse(data.getDataString());
                updataImg();
            }
        }
    }

    /**
     * 上传图片
     */
    private void updataImg() {
        // The upload uses mPhotoUri, so one of the two branches of onActivityResult must have set
        // it first.
        ImgUpdataUtil.updataImg(this, mPhotoUri, new ImgUpdataUtil.OnImgUpdataListner() {
            @Override
            public void onSuccess(final File imgFile, String url) {
                // The local file is shown at once and deleted only after Picasso has drawn it,
                // since Picasso still reads the file while loading.
                Picasso.with(CreateSonaccountActivity.this).load(imgFile).transform(new CircleTransform())
                        .into(mIvCreateSonaccountImg, new Callback() {
                            @Override
                            public void onSuccess() {
                                imgFile.delete();
                            }

                            @Override
                            public void onError() {
                            }
                        });
                // What save sends as image_url is the server URL, not the local file.
                mImgUrl = url;
            }

            @Override
            public void onError() {
                // On failure mImgUrl keeps its earlier value, so save sends the previous image.
                Toast.makeText(CreateSonaccountActivity.this, "失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOnknow() {
                Toast.makeText(CreateSonaccountActivity.this, "未知错误!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 保存子账号
     */
    private void save() {
        Map<String, String> map = new HashMap<>();

        // Username and password are read and checked only in create mode. Each failed check
        // returns before any request is made; the two RegexUtil checks return here without a toast
        // of their own.
        if (mType == null || !mType.equals("1")) {
            //获取用户名
            mUsernameString = mEtCreateSonaccountUsername.getText().toString().trim();
            if (TextUtils.isEmpty(mUsernameString)) {
                Toast.makeText(this, "请填写用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            //判断手机号格式
            if (!RegexUtil.phoneNumber(this, mUsernameString)) {
                return;
            }
            //获取密码
            mPswString = mEtCreateSonaccountPsw.getText().toString().trim();
            if (TextUtils.isEmpty(mPswString)) {
                Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
                return;
            }
            //判断密码格式
            if (!RegexUtil.password(this, mPswString)) {
                return;
            }
            map.put("password", mPswString);
        }

        //获取名称
        mNameString = mEtCreateSonaccountName.getText().toString().trim();
        // The name is required in both modes.
        if (TextUtils.isEmpty(mNameString)) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        //上传选中的角色,以逗号分隔
        mRoleIdString = "";
        StringBuffer roleStringBuffer = new StringBuffer();
        for (int i = 0; i < mRoleCheckboxList.size(); i++) {
            if (mRoleCheckboxList.get(i).isChecked()) {
                String roleId = OtherUtil.getRoleId(i);
                // A comma goes in front of every id but the first, so the string has no leading or
                // trailing comma.
                if (roleStringBuffer.length() > 0) {
                    roleStringBuffer.append(",");
                }
                roleStringBuffer.append(roleId);
            }
        }
        // At least one role must be checked before anything is sent.
        if (TextUtils.isEmpty(roleStringBuffer.toString())) {
            Toast.makeText(this, "请选择角色", Toast.LENGTH_SHORT).show();
            return;
        }
        mRoleIdString = roleStringBuffer.toString();

        map.put("image_url", mImgUrl);
        map.put("username", mUsernameString);
        map.put("real_name", mNameString);
        map.put("password", mPswString);
        // department_id is always sent as an empty string; the department boxes add nothing to the
        // request.
        map.put("department_id", "");
        map.put("role_id", mRoleIdString);

        // An unchecked flag is left out of the map, not sent as "0".
        if (mCbCreateSonaccountX.isChecked()) {
            map.put("is_order", "1");
        }
        if (mCbCreateSonaccountY.isChecked()) {
            map.put("is_system", "1");
        }
        if (mCbCreateSonaccountZ.isChecked()) {
            map.put("is_updatestock", "1");
        }

        map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
        // The endpoint and the extra id depend on the same type check as in initView.
        String url = "addChildAccount";
        if (mType != null && mType.equals("1")) {
            url = "updateChildAccount";
            map.put("id", mId);
        }
        DataCommitUtil.commitData(url, map, new DataCommitUtil.OnUpdataListner() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The reply's message is shown. The result intent carries the id from the reply
                // together with the values that were just sent.
                Toast.makeText(CreateSonaccountActivity.this, baseBean.message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("id", baseBean.id);
                intent.putExtra("url", mImgUrl);
                intent.putExtra("name", mNameString);
                intent.putExtra("phone", mUsernameString);
                intent.putExtra("role", mRoleIdString);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(BaseBean baseBean) {
                // On a rejected save the screen stays open with the form unchanged, so the input
                // can be corrected and sent again.
                Toast.makeText(CreateSonaccountActivity.this, baseBean.message, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onOnknow() {
                // onOnknow shows the notice_error string resource, where onError shows the message
                // from the reply.
                Toast.makeText(CreateSonaccountActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();

            }
        });

    }


}
