/*
 * Shows the signed-in user's avatar, name with role, company and app version, and opens other
 * screens from a list of rows. onCreateView inflates the layout, binds the views and fills them
 * from InitActivity.mUserinfoBean and the package info. onClick dispatches on the clicked row's id
 * and gates some rows behind role checks. onResume reloads the avatar when the user info URL
 * differs from the one loaded at creation. Callers get one shared instance from getInstance.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.activity.AccountcenterActivity;
import com.cyrivex.gxkc_importer.activity.BondListActivity;
import com.cyrivex.gxkc_importer.activity.CallUsActivity;
import com.cyrivex.gxkc_importer.activity.AccountManageActivity;
import com.cyrivex.gxkc_importer.activity.CustomerManagerActivity;
import com.cyrivex.gxkc_importer.activity.GetItemsActivity;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.activity.SendItemsActivity;
import com.cyrivex.gxkc_importer.activity.SettlementActivity;
import com.cyrivex.gxkc_importer.activity.WebHtmlActivity;
import com.cyrivex.gxkc_importer.config.Constants;
import com.cyrivex.gxkc_importer.config.ServiceConfig;
import com.cyrivex.gxkc_importer.util.OtherUtil;
import com.cyrivex.gxkc_importer.view.CircleTransform;
import com.squareup.picasso.Picasso;

public class MineFragment extends Fragment {

    /**
     * Created lazily by getInstance; it is held in a static field and is never reset here.
     */
    private static MineFragment mMineFragment;
    @BindView(R.id.iv_mine_img)
    ImageView mIvMineImg;
    @BindView(R.id.tv_mine_name)
    TextView mTvMineName;
    @BindView(R.id.tv_mine_companyname)
    TextView mTvMineCompanyname;
    @BindView(R.id.rl_mine_account)
    RelativeLayout mRlMineAccount;
    @BindView(R.id.rl_mine_bond)
    RelativeLayout mRlMineBond;
    @BindView(R.id.rl_mine_settmentmanage)
    RelativeLayout mRlMineCountmanage;
    @BindView(R.id.rl_mine_customermanage)
    RelativeLayout mRlMineCustomermanage;
    @BindView(R.id.rl_mine_companymanage)
    RelativeLayout mRlMineCompanymanage;
    @BindView(R.id.rl_mine_oftenquestion)
    RelativeLayout mRlMineOftenquestion;
    @BindView(R.id.rl_mine_callus)
    RelativeLayout mRlMineCallus;
    /**
     * The avatar URL taken by initView, which onResume compares to decide whether to reload. It
     * stays null when user info was missing at creation.
     */
    private String mImage_url;
    @BindView(R.id.rl_ready_items)
    RelativeLayout mRl_ready;
    @BindView(R.id.rl_item_transport)
    RelativeLayout rl_trans;
    @BindView(R.id.tv_version)
    TextView tv_version;


    /**
     * The class lock ensures concurrent first calls create only one instance; every later call
     * returns that same instance.
     */
    public static MineFragment getInstance() {
        synchronized (MineFragment.class) {
            if (null == mMineFragment) {
                mMineFragment = new MineFragment();
            }
        }
        return mMineFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is deliberately not saved
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initView, which writes into the bound fields.
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        // The version comes from this app's own package info; for example, versionName 2.1 shows
        // "v2.1". If the lookup fails, the label keeps its layout text.
        PackageManager manager = getActivity().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String versionName = info.versionName;
            tv_version.setText("v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Without user info, the avatar, name and company keep their layout defaults, because this
        // is the only place that sets them.
        if (InitActivity.mUserinfoBean!=null) {
            mImage_url = InitActivity.mUserinfoBean.getResult().getImage_url();
            // A null or empty URL skips loading and leaves the layout image. Otherwise the account
            // icon shows while the image loads and also if loading fails.
            if (!TextUtils.isEmpty(mImage_url)) {
                Picasso.with(getActivity())
                        .load(mImage_url)
                        .placeholder(R.mipmap.icon_account)
                        .transform(new CircleTransform())
                        .error(R.mipmap.icon_account)
                        .into(mIvMineImg);
            }
            // Joins the fields with two spaces before the parenthesis; for example, real name R
            // and role S give "R  (S)".
            mTvMineName.setText(InitActivity.mUserinfoBean.getResult().getReal_name() + "  (" + InitActivity.mUserinfoBean.getResult().getRole_name() + ")");
            String company_name = InitActivity.mUserinfoBean.getResult().getCompany_name();

            mTvMineCompanyname.setText(company_name);
        }

    }


    /**
     * Each listed id is one of the nine rows the binder hooks up. An id that matches no case falls
     * to default and does nothing.
     */
    @OnClick({R.id.rl_mine_account, R.id.rl_mine_bond, R.id.rl_mine_settmentmanage, R.id.rl_mine_companymanage, R.id.rl_mine_oftenquestion, R.id.rl_mine_callus, R.id.rl_mine_customermanage, R.id.rl_ready_items, R.id.rl_item_transport})
    public void onClick(View view) {
        // Read once for the settlement and customer cases; the bond and company cases read the
        // same value from the bean again.
        String role_id = InitActivity.mUserinfoBean.getResult().getRole_id();
        switch (view.getId()) {
            case R.id.rl_mine_account:
                Intent intent = new Intent(getActivity(), AccountcenterActivity.class);
                // Passes this fragment's class object to the account screen under the "activity"
                // key.
                intent.putExtra("activity", getClass());
                startActivity(intent);
                break;
            case R.id.rl_mine_bond:
                // Opens the bond list when judgeRoleId accepts the role for the admin, owner or
                // finance constants; otherwise a short permission toast appears.
                if (OtherUtil.judgeRoleId(InitActivity.mUserinfoBean.getResult().getRole_id(),
                        Constants.ROLEID_ADMIN,
                        Constants.ROLEID_OWNER,
                        Constants.ROLEID_FINANCE)) {
                    Intent intent1 = new Intent(getActivity(), BondListActivity.class);
                    startActivity(intent1);
                } else {
                    Toast.makeText(getActivity(), R.string.notice_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_mine_settmentmanage:
                // The settlement row, like the company row below, accepts only the admin and owner
                // constants.
                if (OtherUtil.judgeRoleId(role_id, Constants.ROLEID_ADMIN, Constants.ROLEID_OWNER)) {
                    Intent intent1 = new Intent(getActivity(), SettlementActivity.class);
                    startActivity(intent1);
                } else {
                    Toast.makeText(getActivity(), R.string.notice_permission, Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.rl_mine_companymanage:
                if (OtherUtil.judgeRoleId(InitActivity.mUserinfoBean.getResult().getRole_id(),
                        Constants.ROLEID_ADMIN,
                        Constants.ROLEID_OWNER)) {
                    // The company-management row opens AccountManageActivity.
                    Intent intent1 = new Intent(getActivity(), AccountManageActivity.class);
                    startActivity(intent1);
                } else {
                    Toast.makeText(getActivity(), R.string.notice_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_mine_customermanage:
                // Opens only for the sale role. For any other role the click does nothing and
                // shows no toast.
                if (OtherUtil.judgeRoleId(role_id, Constants.ROLEID_SALE)) {
                    Intent intent1 = new Intent(getActivity(), CustomerManagerActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_mine_oftenquestion:
                Intent intent2 = new Intent(getActivity(), WebHtmlActivity.class);
                intent2.putExtra("title", "常见问题");
                // The URL is the shared base followed by a fixed path; for example, base B gives
                // B/mobile/user/qa.jsp.
                intent2.putExtra("url", ServiceConfig.SHARE_URL + "/mobile/user/qa.jsp");
                startActivity(intent2);
                break;
            case R.id.rl_mine_callus:
                Intent intent3 = new Intent(getActivity(), CallUsActivity.class);
                startActivity(intent3);
                break;
            case R.id.rl_ready_items:
                // The ready-items row opens GetItemsActivity, and the transport row below opens
                // SendItemsActivity.
                Intent intent4 = new Intent(getActivity(), GetItemsActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_item_transport:
                Intent intent5 = new Intent(getActivity(), SendItemsActivity.class);
                startActivity(intent5);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Reloads the avatar only when the current URL is non-empty and differs from the one
        // initView loaded. Without user info there is no URL.
        String image_url = InitActivity.mUserinfoBean == null ? null : InitActivity.mUserinfoBean.getResult().getImage_url();
        if (!TextUtils.equals(mImage_url, image_url) && !TextUtils.isEmpty(image_url)) {

            Picasso.with(getActivity())
                    .load(image_url)
                    .placeholder(R.mipmap.icon_account)
                    .transform(new CircleTransform())
                    .error(R.mipmap.icon_account)
                    .into(mIvMineImg);
        }
        super.onResume();
    }
}
