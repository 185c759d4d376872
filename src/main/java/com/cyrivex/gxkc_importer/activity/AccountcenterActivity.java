/*
 * Runs the signed-in user's account hub: it shows the avatar and routes each row to its screen, or
 * to logout. Changing the avatar is a chain. showDialog lets ImgUpdataUtil offer camera or album,
 * and onActivityResult settles mPhotoUri for the chosen path. updataImg then hands that Uri to
 * ImgUpdataUtil.updataImg, whose success callback gives a local file and a URL. The callback shows
 * the file, sends the URL to the server, and updates the in-memory user info in
 * InitActivity.mUserinfoBean, the RongIM user cache and the stored user info.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.util.CommmitDataUtil;
import com.cyrivex.gxkc_importer.util.ImgUpdataUtil;
import com.cyrivex.gxkc_importer.util.UserInfoUtil;
import com.cyrivex.gxkc_importer.view.CircleTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AccountcenterActivity extends Activity {

    @BindView(R.id.btn_head_back)
    LinearLayout mBtnHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.iv_accountcenter_img)
    ImageView mIvAccountcenterImg;
    @BindView(R.id.rl_accountcenter_img)
    RelativeLayout mRlAccountcenterImg;
    @BindView(R.id.rl_accountcenter_info)
    RelativeLayout mRlAccountcenterInfo;
    @BindView(R.id.rl_accountcenter_address)
    RelativeLayout mRlAccountcenterAddress;
    @BindView(R.id.rl_accountcenter_set)
    RelativeLayout mRlAccountcenterSet;
    @BindView(R.id.btn_accountcenter_logout)
    Button mBtnAccountcenterLogout;
    /**
     * Source of the new avatar. It is set by the camera callback before the photo is taken, or
     * from the album result's data.
     */
    private Uri mPhotoUri = null;
    private String mPhotoUrl = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountcenter);
        ButterKnife.bind(this);

        mTvHeadTitle.setText("个人中心");

        // With no user info or an empty image URL, the layout's default image stays. Otherwise
        // Picasso shows icon_account while loading and on failure, and crops the avatar to a
        // circle.
        if (InitActivity.mUserinfoBean != null) {
            String image_url = InitActivity.mUserinfoBean.getResult().getImage_url();
            if (!TextUtils.isEmpty(image_url)) {
                Picasso.with(this)
                        .load(InitActivity.mUserinfoBean.getResult().getImage_url())
                        .placeholder(R.mipmap.icon_account)
                        .transform(new CircleTransform())
                        .error(R.mipmap.icon_account)
                        .into(mIvAccountcenterImg);
            }
        }
    }

    @OnClick({R.id.btn_head_back, R.id.rl_accountcenter_img, R.id.rl_accountcenter_info, R.id.rl_accountcenter_address, R.id.rl_accountcenter_set, R.id.btn_accountcenter_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
            case R.id.rl_accountcenter_img:
                showDialog();
                break;
            case R.id.rl_accountcenter_info:
                startActivity(new Intent(this, PersonInfoActivity.class));
                break;
            case R.id.rl_accountcenter_address:
                startActivity(new Intent(this, AddressListActivity.class));
                break;
            case R.id.rl_accountcenter_set:
                startActivity(new Intent(this, ModifyPswActivity.class));
                break;
            case R.id.btn_accountcenter_logout:
                // Logout clears the stored user info, opens login and also finishes MainActivity,
                // so pressing back from login cannot return to signed-in screens.
                // MainActivity.instance is null when that screen is not alive.
                UserInfoUtil.clear();
                startActivity(new Intent(this, LoginActivity.class));
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                finish();
                break;
        }
    }

    /**
     * For the photo path, the picker hands back the Uri the photo will be written to. It is kept
     * here because the SELECT_PIC_BY_TACK_PHOTO result reads the image from mPhotoUri, not from the
     * Intent.
     */
    private void showDialog() {
        ImgUpdataUtil.showDialog(AccountcenterActivity.this, new ImgUpdataUtil.OnChooseListner() {
            @Override
            public void takePhoto(Uri photoUri) {
                mPhotoUri = photoUri;
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SELECT_PIC_BY_TACK_PHOTO finds the image already at mPhotoUri. SELECT_PIC_BY_OPEN_ALBUM
        // carries the picked image's Uri in the result data.
        if (requestCode == ImgUpdataUtil.SELECT_PIC_BY_TACK_PHOTO) {
            if (resultCode == RESULT_OK) {
                updataImg();
            }
        } else if (requestCode == ImgUpdataUtil.SELECT_PIC_BY_OPEN_ALBUM) {
            if (resultCode == RESULT_OK) {
                // The album result replaces any Uri left from an earlier camera choice, so
                // updataImg always reads the image the user just picked.
                mPhotoUri = Uri.parse(data.getDataString());
                updataImg();
            }
        }
    }

    private void updataImg() {
        ImgUpdataUtil.updataImg(AccountcenterActivity.this, mPhotoUri, new ImgUpdataUtil.OnImgUpdataListner() {
            // A field of the anonymous listener, so each updataImg call builds a fresh parameter
            // map.
            public Map<String, String> map = new HashMap<>();

            @Override
            public void onSuccess(final File imgFile, String url) {
                // The local file is shown at once and deleted only after Picasso has displayed it;
                // if loading fails, the file is left on disk.
                Picasso.with(AccountcenterActivity.this)
                        .load(imgFile)
                        .transform(new CircleTransform())
                        .into(mIvAccountcenterImg, new Callback() {
                            @Override
                            public void onSuccess() {
                                imgFile.delete();
                            }

                            @Override
                            public void onError() {

                            }
                        });

                // The new URL is sent with the login token through CommmitDataUtil. The lines
                // below run right after that call without checking its outcome.
                map.put("head_img", url);
                map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
                CommmitDataUtil.commitData("uploadUserHeadImg", AccountcenterActivity.this, map);

                // The in-memory bean is updated first because the RongIM entry and the stored copy
                // below both read from it. The RongIM entry is keyed by the rong token and carries
                // the user's name and the new avatar URL.
                InitActivity.mUserinfoBean.getResult().setImage_url(url);
                RongIM.getInstance()
                        .refreshUserInfoCache(new UserInfo
                                (InitActivity.mUserinfoBean.getRong_token(),
                                        InitActivity.mUserinfoBean.getResult().getName(),
                                        Uri.parse(url)));
                UserInfoUtil.writeInfo(InitActivity.mUserinfoBean);

            }

            @Override
            public void onError() {
                // The two failure callbacks show different toasts; neither changes mPhotoUri or
                // the displayed avatar.
                Toast.makeText(AccountcenterActivity.this, "失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOnknow() {
                Toast.makeText(AccountcenterActivity.this, "未知错误!", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
