/*
 * Shows the warehouse address list. onCreate binds the views, sets up the header and starts one
 * background task that posts the user's login token to the searchStockInfo endpoint. The task
 * parses the JSON reply with Gson on a worker thread. Back on the UI thread it fills the
 * RecyclerView or shows a toast, and it hides the loading indicator in every case. The header's
 * right icon opens a two-button dialog whose OK button starts a phone call or opens the dialer.
 */
package com.cyrivex.gxkc_importer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.adapter.AddressAdapter;
import com.cyrivex.gxkc_importer.bean.AddressListBean;
import com.cyrivex.gxkc_importer.util.DialogUtil;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.List;

public class AddressListActivity extends Activity {

    @BindView(R.id.btn_head_back)
    LinearLayout mBtnHeadBack;
    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.iv_address_null)
    ImageView mIvAddressNull;
    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView mLoadingView;
    @BindView(R.id.iv_head_right)
    ImageView mIvHeadRight;
    /**
     * The same list object handed to the adapter; it is set only when a reply with status "1" and
     * a non-null result arrives.
     */
    private AddressAdapter mAddressAdapter;
    private List<AddressListBean.ResultBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Must run after setContentView so the annotated fields resolve against this layout, and
        // before initView, which uses them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTvHeadTitle.setText("仓库地址");
        mIvHeadRight.setVisibility(View.VISIBLE);
        mIvHeadRight.setImageResource(R.mipmap.icon_s_question);
        mIvHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showTwoButtonDialog(AddressListActivity.this, "如有新增、删除、修改仓库等修改需求,请联系我们:\n021-12345678", "确定", "取消", new DialogUtil.OnButtonChooseListner() {

                    @Override
                    public void onOk() {
                        // Runs only after the user confirms in the dialog. ACTION_CALL places the
                        // call directly instead of opening the dialer; without the CALL_PHONE
                        // permission the dialer opens.
                        startActivity(new Intent(ContextCompat.checkSelfPermission(AddressListActivity.this, Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + "021-12345678")));
                    }

                    @Override
                    public void onNo() {

                    }
                });
            }
        });
        // The adapter is attached later, in LoadData.onPostExecute; until then the list shows no
        // rows.
        mRvAddress.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        new LoadData().execute();
    }

    @OnClick(R.id.btn_head_back)
    public void onClick(View view) {
        // The binding routes only the back button here; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
        }
    }


    /**
     * A raw AsyncTask whose params and result go unused; the reply travels from doInBackground to
     * onPostExecute in the mAddressListBean field.
     */
    private class LoadData extends AsyncTask {

        private AddressListBean mAddressListBean;
        private HashMap<String, String> map = new HashMap<>();
        @Override
        protected Object doInBackground(Object[] params) {
            // InitActivity.mUserinfoBean must already be set when this screen opens, since its
            // token is read here before the try block.
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            try {
                String json = RetrofitUtil.postDataWithField("searchStockInfo", map);
                mAddressListBean = new Gson().fromJson(json, AddressListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // There are three outcomes. Status "1" with a result fills the list, status "0" shows
            // the server's message, and anything else, including a failed request, shows
            // notice_error.
            if (mAddressListBean != null && mAddressListBean.getStatus().equals("1") && mAddressListBean.getResult() != null) {
                mList = mAddressListBean.getResult();
                // An empty result still gets an adapter, and the empty-state image is shown over
                // it.
                if (mList != null && mList.size() != 0) {
                    mIvAddressNull.setVisibility(View.GONE);
                } else {
                    mIvAddressNull.setVisibility(View.VISIBLE);
                }
                mAddressAdapter = new AddressAdapter(AddressListActivity.this, mList);
                mRvAddress.setAdapter(mAddressAdapter);
            } else if (mAddressListBean != null && mAddressListBean.getStatus().equals("0")) {
                Toast.makeText(AddressListActivity.this, mAddressListBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AddressListActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
            mLoadingView.hide();
        }
    }

}
