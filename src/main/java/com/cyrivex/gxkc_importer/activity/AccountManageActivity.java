/*
 * Keeps an on-screen list of the user's child accounts in step with the server. onCreate binds the
 * views and starts LoadData, which posts the login token to searchChildAccountList off the main
 * thread. On success it builds an AccountAdapter over the returned list, stored in mList, and
 * wires the edit and delete callbacks. Adds and edits run in CreateSonaccountActivity for a
 * result; the request code, and for edits mClickPosition, tell onActivityResult which entry to
 * change. Deletes go to the server first and change mList only when the server reports success.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.adapter.AccountAdapter;
import com.cyrivex.gxkc_importer.bean.AccountListBean;
import com.cyrivex.gxkc_importer.bean.BaseBean;
import com.cyrivex.gxkc_importer.util.DataCommitUtil;
import com.cyrivex.gxkc_importer.util.DialogUtil;
import com.cyrivex.gxkc_importer.util.OtherUtil;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the child accounts returned by the server and lets the user add, edit or delete them. Adds
 * and edits come back through onActivityResult and are applied to the local list instead of
 * reloading it. An add made while no list is loaded reloads it.
 */
public class AccountManageActivity extends Activity {

    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.rv_account)
    RecyclerView mRvAccount;
    @BindView(R.id.iv_account_null)
    ImageView mIvAccountNull;
    private List<AccountListBean.ResultBean> mList;
    private AccountAdapter mAccountAdapter;
    /**
     * Request codes for startActivityForResult; onActivityResult compares against them to tell add
     * results from edit results, so the two values must stay distinct.
     */
    private int REQUEST_EDIT = 1;
    private int REQUEST_ADD = 2;
    /**
     * Adapter position of the last edit tap, set in itemEditClick before the editor opens and read
     * back in onActivityResult to find the bean to update.
     */
    private int mClickPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountmanage);

        // Must follow setContentView so the bound views exist before initView and LoadData's
        // onPostExecute use them.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        mTvHeadTitle.setText("账号管理");
    }

    private void initData() {
        new LoadData().execute();
    }

    @OnClick({R.id.btn_head_back, R.id.btn_account_addnew})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
            case R.id.btn_account_addnew:
                // The create screen is opened without a "type" extra, while the edit path in
                // itemEditClick sets "type" to "1".
                startActivityForResult(new Intent(this, CreateSonaccountActivity.class), REQUEST_ADD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD) {
            // If the first load failed or has not finished, mList is null and there is no adapter
            // to insert into, so the whole list is fetched again instead.
            if (resultCode == RESULT_OK && mList == null) {
                initData();
            } else if (resultCode == RESULT_OK) {
                String id = data.getStringExtra("id");
                String url = data.getStringExtra("url");
                String name = data.getStringExtra("name");
                String phone = data.getStringExtra("phone");
                String role = data.getStringExtra("role");
                // The result Intent carries no company, so the new row uses the signed-in user's
                // company name.
                String company_name = InitActivity.mUserinfoBean.getResult().getCompany_name();
                // Inserted at index 0 so the newest account shows at the top; the role id from the
                // result becomes a display name through OtherUtil.getRoleNameByid.
                mList.add(0, new AccountListBean.ResultBean(id, url, name, phone, company_name, OtherUtil.getRoleNameByid(role)));
                mIvAccountNull.setVisibility(View.GONE);
                mAccountAdapter.notifyItemInserted(0);
                // Every row is rebound after the insert so each is bound again at its shifted
                // index. For example, a list of 3 grows to 4 and rows 0 to 3 are rebound.
                mAccountAdapter.notifyItemRangeChanged(0, mList.size());
                mRvAccount.smoothScrollToPosition(0);
            }
        } else if (requestCode == REQUEST_EDIT) {
            if (resultCode == RESULT_OK) {
                String url = data.getStringExtra("url");
                String name = data.getStringExtra("name");
                String role = data.getStringExtra("role");
                // Only url, name and role are updated in place; phone and company keep the values
                // from the last load.
                AccountListBean.ResultBean bean = mList.get(mClickPosition);
                bean.setImage_url(url);
                bean.setReal_name(name);
                bean.setRole_name(OtherUtil.getRoleNameByid(role));
                mAccountAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * doInBackground runs the request off the main thread and onPostExecute applies it on the main
     * thread. The parsed result travels through the mAccountListBean field, not the return value.
     */
    private class LoadData extends AsyncTask {
        private AccountListBean mAccountListBean;
        private HashMap<String, String> map = new HashMap<>();

        @Override
        protected Object doInBackground(Object[] params) {
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());

            // Any failure in the request or the JSON parse leaves mAccountListBean null, which
            // onPostExecute reports with the generic notice_error toast.
            try {
                String json = RetrofitUtil.postDataWithField("searchChildAccountList", map);
                mAccountListBean = new Gson().fromJson(json, AccountListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // There are three outcomes. Status "1" with a non-null result builds the list. Status
            // "0" shows the server's message. Anything else, including a failed request or status
            // "1" with a null result, shows notice_error.
            if (mAccountListBean != null && "1".equals(mAccountListBean.getStatus()) && mAccountListBean.getResult() != null) {

                mList = mAccountListBean.getResult();
                // An empty list still gets an adapter so a later add can insert into it; only the
                // empty-state image is shown.
                if(mList == null || mList.size() == 0){
                    mIvAccountNull.setVisibility(View.VISIBLE);
                }
                mAccountAdapter = new AccountAdapter(AccountManageActivity.this, mList);
                mAccountAdapter.setOnItemClickListener(new AccountAdapter.OnItemClickListener() {
                    @Override
                    public void itemClick(String id) {

                    }

                    @Override
                    public void itemEditClick(int position, String id) {
                        // The tapped position is recorded before the editor opens in edit mode
                        // ("type" "1") for that account id.
                        mClickPosition = position;
                        Intent intent = new Intent(AccountManageActivity.this, CreateSonaccountActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("id", id);
                        startActivityForResult(intent, REQUEST_EDIT);
                    }

                    @Override
                    public void itemDeleteClick(final int position, final String id) {

                        // The server delete runs only when the user picks the OK button; cancel
                        // does nothing.
                        DialogUtil.showTwoButtonDialog(AccountManageActivity.this, "是否删除该账号", "确定", "取消", new DialogUtil.OnButtonChooseListner() {
                            @Override
                            public void onOk() {
                                Map<String, String> map = new HashMap<>();
                                map.put("id", id);
                                map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
                                DataCommitUtil.commitData("deleteChildAccount", map, new DataCommitUtil.OnUpdataListner() {
                                    @Override
                                    public void onSuccess(BaseBean bean) {
                                        // The row is removed using the position captured when
                                        // delete was tapped, then the rows after it are rebound.
                                        // For example, deleting index 1 of 4 leaves a size of 3,
                                        // so 3 - 1 = 2 rows, at indices 1 and 2, are rebound.
                                        mList.remove(position);
                                        mAccountAdapter.notifyItemRemoved(position);
                                        mAccountAdapter.notifyItemRangeChanged(position, mList.size() - position);
                                        Toast.makeText(AccountManageActivity.this,bean.message,Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onError(BaseBean bean) {
                                        Toast.makeText(AccountManageActivity.this,bean.message,Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onOnknow() {

                                    }
                                });

                            }

                            @Override
                            public void onNo() {

                            }
                        });

                    }
                });
                // The layout manager and adapter are attached only after a successful load; until
                // then the RecyclerView has neither.
                mRvAccount.setLayoutManager(new LinearLayoutManager(AccountManageActivity.this));
                mRvAccount.setAdapter(mAccountAdapter);

            } else if (mAccountListBean != null && "0".equals(mAccountListBean.getStatus())) {
                Toast.makeText(AccountManageActivity.this, mAccountListBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AccountManageActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
