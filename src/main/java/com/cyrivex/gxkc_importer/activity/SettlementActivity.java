/*
 * Shows a settlement summary. On create it posts the login token to sumOrderBalance, fills the top
 * card from the current-week block and fills a RecyclerView from the result list. The first tap on
 * the count row requests page 1 of searchOrderBalanceList for that week's plan_balance_time and
 * inflates one row per order into a container. Later taps only show or hide the container and turn
 * the arrow. A page of exactly mPageSize rows gets a load-more button, which fetches the next page
 * through loadMoreOreder and appends it below. mPageNo and IsLoaded are shared by these paths and
 * change as each request is sent or answered.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.adapter.SetlementAdapter;
import com.cyrivex.gxkc_importer.bean.SetlementListBean;
import com.cyrivex.gxkc_importer.bean.SettlementListBean;
import com.cyrivex.gxkc_importer.util.LoadDataUtil;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view fields are filled by ButterKnife.bind in onCreate and are null before that call.
 */
public class SettlementActivity extends Activity {

    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.loading_view)
    public AVLoadingIndicatorView mLoadingView;
    @BindView(R.id.tv_settlement_status)
    TextView mTvSettlementStatus;
    @BindView(R.id.tv_settlement_money)
    TextView mTvSettlementMoney;
    @BindView(R.id.tv_settlement_count)
    TextView mTvSettlementCount;
    @BindView(R.id.rl_item_count)
    RelativeLayout mRlSettlementCount;
    @BindView(R.id.tv_settlement_date)
    TextView mTvSettlementDate;
    @BindView(R.id.ll_settlement_top)
    LinearLayout mLlSettlementTop;
    @BindView(R.id.iv_settlement_count)
    ImageView mIvSettlementCount;
    @BindView(R.id.ll_settlement_container)
    LinearLayout mLlSettlementContainer;
    private List<SetlementListBean.ResultBean> mList;
    private SetlementAdapter mSetlementAdapter;
    /**
     * Next page to request. loadOrderBalanceList resets it to 1. Each request sends the current
     * value and then increments it, and a failed load-more decrements it back.
     */
    private int mPageNo = 1;
    /**
     * Sent as page_size and compared with a page's row count to decide whether a load-more button
     * is added.
     */
    private int mPageSize = 30;
    /**
     * Set when the first order page is requested, and cleared again if that request fails. While
     * false, tapping the count row fetches; afterwards it only shows or hides the container.
     */
    private boolean IsLoaded=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);

        // bind has to run before initView and initData, which use the bound views at once.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTvHeadTitle.setText("结算管理");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setNestedScrollingEnabled(false);
    }

    private void initData() {
        mLoadingView.show();
        // Fetches the summary. The count row gets its click listener only after this request
        // succeeds.
        new LoadData().execute();
    }

    @OnClick(R.id.btn_head_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_head_back:
                finish();
                break;

        }
    }

    /**
     * 点击汇总数据
     */
    private void loadOrderBalanceList(final String startTime, final String endTime, final String planTime) {
        // Turns the arrow to 180 degrees to mark the container as open. The toggle in LoadData
        // turns it back to 0 on collapse.
        ViewCompat.animate(mIvSettlementCount)
                .rotation(180.0f)
                .start();
        mLoadingView.show();
        // Set now, so that a second tap while this page loads toggles instead of fetching it again.
        IsLoaded=true;
        mPageNo = 1;
        Map<String, String> map = new HashMap<>();
        map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
        map.put("page_size", "" + mPageSize);
        // Post-increment: sends "1" and leaves mPageNo at 2 for the first load-more.
        map.put("page_no", "" + mPageNo++);
        map.put("plan_balance_time", planTime);
        new LoadDataUtil().loadData("searchOrderBalanceList", map, new LoadDataUtil.OnUpdataListner() {
            @Override
            public void onResult(String json) {
                SettlementListBean settlementListBean = new Gson().fromJson(json, SettlementListBean.class);
                // A status of "1" adds the rows, any other non-null status shows the server
                // message, and a null bean or null status shows the generic error. The indicator
                // is hidden in every case.
                if (settlementListBean != null && settlementListBean.getStatus()!=null && settlementListBean.getStatus().equals("1")) {
                    List<SettlementListBean.ResultBean.ResultsBean> results = settlementListBean.getResult().getResults();
                    addOrderView(startTime,endTime,planTime,results);
                } else if(settlementListBean != null && settlementListBean.getStatus() != null && !settlementListBean.getStatus().equals("1")){
                    Toast.makeText(SettlementActivity.this, settlementListBean.getMessage(), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(SettlementActivity.this,R.string.notice_error,Toast.LENGTH_SHORT).show();
                }
                mLoadingView.hide();
            }

            @Override
            public void onError() {
                // A failed first fetch is retried on the next tap.
                IsLoaded=false;
                mLoadingView.hide();
            }
        });
    }

    private void addOrderView(final String startTime, final String endTime, final String planTime, List<SettlementListBean.ResultBean.ResultsBean> results) {
        // A null or empty page adds nothing, not even a load-more button.
        if(results!= null && results.size()!=0){
            for (final SettlementListBean.ResultBean.ResultsBean result : results) {
                // Each order becomes its own inflated row appended to the container. Rows from
                // every page build up there and are not removed by this class.
                View view = View.inflate(this, R.layout.item_settlement_order, null);
                TextView mTvOrderNum = (TextView) view.findViewById(R.id.tv_item_ordernum);
                mTvOrderNum.setText(String.format("订单编号:  %s",result.getOrder_code()));
                TextView mTvItemDate = (TextView) view.findViewById(R.id.tv_item_date);
                mTvItemDate.setText(result.getOrder_time());
                TextView mTvItemMoney = (TextView) view.findViewById(R.id.tv_item_money);
                mTvItemMoney.setText(String.format("¥  %s",result.getTotal_money()));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SettlementActivity.this,OrderDetailActivity.class);
                        // Tapping a row opens OrderDetailActivity with that order's id under the
                        // extra "id".
                        intent.putExtra("id",result.getId());
                        startActivity(intent);
                    }
                });
                mLlSettlementContainer.addView(view);
            }
            // Example: a page of 30 rows adds a button after them, while a page of 12 adds none
            // and the list ends. Each later full page adds a new button at the bottom.
            if(results.size() == mPageSize){
                final View view = View.inflate(this,R.layout.btn_load_more, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreOreder(view,startTime,endTime,planTime);
                        mLoadingView.show();
                        // Hidden at once so the same page is not requested twice while it loads.
                        // If the page that arrives is full, addOrderView appends a new button.
                        view.setVisibility(View.GONE);
                    }
                });
                mLlSettlementContainer.addView(view);
            }
        }
    }

    /**
     * Same request as loadOrderBalanceList, but it continues from the current mPageNo and leaves
     * the arrow as it is. On error the page is given back and the tapped button shown again.
     */
    private void loadMoreOreder(final View button, final String startTime, final String endTime, final String planTime) {
        mLoadingView.show();
        Map<String, String> map = new HashMap<>();
        map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
        map.put("page_size", "" + mPageSize);
        // Example: after the first page mPageNo is 2, so this sends "2" and leaves 3 for the next
        // button.
        map.put("page_no", "" + mPageNo++);
        map.put("plan_balance_time", planTime);
        new LoadDataUtil().loadData("searchOrderBalanceList", map, new LoadDataUtil.OnUpdataListner() {
            @Override
            public void onResult(String json) {
                SettlementListBean settlementListBean = new Gson().fromJson(json, SettlementListBean.class);
                if (settlementListBean != null && settlementListBean.getStatus()!=null && settlementListBean.getStatus().equals("1")) {
                    List<SettlementListBean.ResultBean.ResultsBean> results = settlementListBean.getResult().getResults();
                    addOrderView(startTime,endTime,planTime,results);
                } else if(settlementListBean != null && settlementListBean.getStatus() != null && !settlementListBean.getStatus().equals("1")){
                    Toast.makeText(SettlementActivity.this, settlementListBean.getMessage(), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(SettlementActivity.this,R.string.notice_error,Toast.LENGTH_SHORT).show();
                }
                // Any answered load-more leaves the count row in toggle mode.
                IsLoaded=true;
                mLoadingView.hide();
            }

            @Override
            public void onError() {
                mPageNo--;
                button.setVisibility(View.VISIBLE);
                mLoadingView.hide();
            }
        });
    }

    /**
     * Posts only the login token, held in its own map, to sumOrderBalance and parses the reply in
     * the background. All view updates happen in onPostExecute.
     */
    private class LoadData extends AsyncTask {

        private SetlementListBean mSetlementListBean;
        private HashMap<String, String> map = new HashMap<>();

        @Override
        protected Object doInBackground(Object[] params) {

            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());

            try {
                String json = RetrofitUtil.postDataWithField(
                        "sumOrderBalance", map);
                mSetlementListBean = new Gson().fromJson(json, SetlementListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Success needs status "1" and a non-null result list. Status "0" shows the server
            // message, and anything else, including a failed request, shows the generic error.
            if (mSetlementListBean != null && "1".equals(mSetlementListBean.getStatus()) && mSetlementListBean.getResult() != null) {
                final SetlementListBean.NowWeekBean nowWeek = mSetlementListBean.getNowWeek();
                // The top card is made visible and filled only when the reply carries a
                // current-week block.
                if(nowWeek!=null){
                    mLlSettlementTop.setVisibility(View.VISIBLE);
                    mTvSettlementDate.setText("预计结算时间 " + nowWeek.getPlan_balance_time());
                    // A null or empty total is shown as "¥ 0".
                    mTvSettlementMoney.setText(String.format("¥ %s", TextUtils.isEmpty(nowWeek.getTotal_money()) ? "0":nowWeek.getTotal_money()));
                    // A balance_status of "2" picks the first label, and any other value picks the
                    // second.
                    mTvSettlementStatus.setText(nowWeek.getBalance_status().equals("2") ? "已结算" : "待结算");
                    mTvSettlementCount.setText(String.format("共计 %s 单", nowWeek.getOrder_count()));
                }
                mRlSettlementCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: the first tap, with IsLoaded false, fetches page 1. The next
                        // tap finds the container visible, hides it and turns the arrow back to 0.
                        if(IsLoaded){
                            int visibility = mLlSettlementContainer.getVisibility();
                            if(visibility==View.VISIBLE){
                               mLlSettlementContainer.setVisibility(View.GONE);
                                ViewCompat.animate(mIvSettlementCount)
                                        .rotation(0.0f)
                                        .start();
                            }else {
                                mLlSettlementContainer.setVisibility(View.VISIBLE);
                                ViewCompat.animate(mIvSettlementCount)
                                        .rotation(180.0f)
                                        .start();
                            }
                        }else {
                            // The week's times come from the nowWeek captured when the summary was
                            // loaded.
                            loadOrderBalanceList(nowWeek.getBegin_time(),nowWeek.getEnd_time(),nowWeek.getPlan_balance_time());
                            mLoadingView.show();
                        }
                    }
                });
                // The adapter is created each time this task succeeds, which happens once, from
                // initData.
                mList = mSetlementListBean.getResult();
                mSetlementAdapter = new SetlementAdapter(SettlementActivity.this, mList);
                mRv.setAdapter(mSetlementAdapter);
            } else if (mSetlementListBean != null && "0".equals(mSetlementListBean.getStatus())) {
                Toast.makeText(SettlementActivity.this, mSetlementListBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SettlementActivity.this,R.string.notice_error,Toast.LENGTH_SHORT).show();
            }
            mLoadingView.hide();
        }
    }
}
