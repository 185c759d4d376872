/*
 * Shows the user's bond records as a list paged 10 rows at a time. onCreate binds the views and
 * starts InitData, which fetches page 1 on a worker thread and then, on the UI thread, builds the
 * adapter over the returned list. A scroll listener calls loadMoreData when the list reaches the
 * bottom. That runs LoadMoreData for the next page and appends its rows to the same list. The
 * isLoading and mHaveMore flags and the page counter are shared by both tasks and the listener;
 * they keep one page request in flight and stop paging after a short page.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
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
import com.cyrivex.gxkc_importer.adapter.BondRecorderAdapter;
import com.cyrivex.gxkc_importer.bean.BondRecorderBean;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.cyrivex.gxkc_importer.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BondListActivity extends Activity {

    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_empty_null)
    ImageView mIvEmptyNull;
    /**
     * The list object the adapter was built on; LoadMoreData appends into it, so it stays null
     * until InitData succeeds.
     */
    private List<BondRecorderBean.ResultBean.ResultsBean> mList;
    private BondRecorderAdapter mBondRecorderAdapter;
    private boolean isLoading = false;
    private int mCurrentPage = 1;
    private boolean mHaveMore = true;
    private boolean mIsFirst = true;
    /**
     * Holds the size of the first page only; LoadMoreData never updates it.
     */
    private int mLastCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_list);
        ButterKnife.bind(this);
        mTvHeadTitle.setText("保证金");
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On the first scroll event, loading is skipped when all rows already fit on
                // screen; an extent equal to the range means there is nothing to scroll.
                if (mIsFirst) {
                    mIsFirst = false;
                    if (recyclerView.computeVerticalScrollExtent() == recyclerView.computeVerticalScrollRange()) {
                        return;
                    }
                } else {
                    // Later events go on only if the first page was full. With 7 first-page rows,
                    // for example, mLastCount is 7 and paging never starts.
                    if (mLastCount < 10) {
                        return;
                    }
                }
                // Bottom test. With range 2000, extent 800 and offset 1200, 800 + 1200 >= 2000, so
                // the next page is requested.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    loadMoreData();
                }
            }
        });
        new InitData().execute();
    }

    @OnClick(R.id.btn_head_back)
    public void onClick() {
        finish();
    }

    private void loadMoreData() {
        // While a request is in flight, a notice is shown instead of starting a second one. The
        // flag is set here, before the task starts, so further scroll events see it.
        if (isLoading) {
            ToastUtil.showToast(this, "正在加载");
        } else {
            if (mHaveMore) {
                isLoading = true;
                new LoadMoreData().execute();
                ToastUtil.showToast(this, "Loading...");
            } else {
                ToastUtil.showToast(this, "已显示全部产品");
            }
        }
    }

    private class LoadMoreData extends AsyncTask<Void, Void, Void> {

        private List<BondRecorderBean.ResultBean.ResultsBean> mResults;

        @Override
        protected Void doInBackground(Void... params) {
            Map<String, String> map = new HashMap<>();
            // Asks for the page after the last one loaded, so after the first page this asks for
            // page 2. The counter moves only once that page has arrived.
            map.put("page_no", mCurrentPage + 1 + "");
            map.put("page_size", "10");
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            try {
                String json = RetrofitUtil.postDataWithField("myBondRecordList", map);
                BondRecorderBean bondRecorderBean = new Gson().fromJson(json, BondRecorderBean.class);
                if (bondRecorderBean != null && bondRecorderBean.getResult() != null) {
                    List<BondRecorderBean.ResultBean.ResultsBean> results = bondRecorderBean.getResult().getResults();
                    // Kept for onPostExecute, which appends them to the list the adapter holds on
                    // the UI thread.
                    mResults = results;
                    // A page shorter than page_size is taken as the last one. 10 rows leave
                    // mHaveMore true, while 6 rows set it false, so later bottom hits only show
                    // the all-shown toast.
                    if (results.size() < 10) {
                        mHaveMore = false;
                    }
                    mCurrentPage++;
                }
            } catch (Exception e) {
                // On failure nothing is appended, and mHaveMore and the page counter keep their
                // values, so the next bottom hit asks for the same page again.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // mResults is null when the request or parse failed, or when the reply had no result.
            if (mResults != null) {
                mList.addAll(mResults);
            } else {
                Toast.makeText(BondListActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
            // Runs on the UI thread whether or not rows arrived; clearing isLoading lets
            // loadMoreData start a request again.
            mBondRecorderAdapter.notifyDataSetChanged();
            isLoading = false;
        }
    }

    private class InitData extends AsyncTask<Void, Void, Void> {

        private BondRecorderBean mBondRecorderBean;
        private Map<String, String> map = new HashMap<>();

        @Override
        protected Void doInBackground(Void... params) {
            // Resets the paging state for a fresh first load; these writes happen on the worker
            // thread.
            isLoading = true;
            mCurrentPage = 1;
            mHaveMore = true;
            map.put("page_no", mCurrentPage + "");
            map.put("page_size", "10");
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            try {
                String json = RetrofitUtil.postDataWithField("myBondRecordList", map);
                mBondRecorderBean = new Gson().fromJson(json, BondRecorderBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Status "1" shows page 1. Any other non-null status shows the server's message, and a
            // missing reply or status shows notice_error.
            if (mBondRecorderBean != null && mBondRecorderBean.getStatus() != null && mBondRecorderBean.getStatus().equals("1")) {
                mList = mBondRecorderBean.getResult().getResults();
                // The empty-state image is made visible only here and is not hidden again anywhere
                // in this class.
                if (mList.size() == 0) {
                    mIvEmptyNull.setVisibility(View.VISIBLE);
                }
                mLastCount = mList.size();
                mBondRecorderAdapter = new BondRecorderAdapter(BondListActivity.this, mList);
                // The layout manager and adapter are set only once the first page has arrived.
                mRv.setLayoutManager(new LinearLayoutManager(BondListActivity.this, LinearLayoutManager.VERTICAL, false));
                mRv.setAdapter(mBondRecorderAdapter);
            } else if (mBondRecorderBean != null && mBondRecorderBean.getStatus() != null && !mBondRecorderBean.getStatus().equals("1")) {
                Toast.makeText(BondListActivity.this, mBondRecorderBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BondListActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
            isLoading = false;
        }
    }
}
