/*
 * Lists the rows returned by "getInvoiceList" page by page in an XRecyclerView with
 * pull-to-refresh and load-more, and confirms a row when tapped. LoadOrderInform fetches
 * mCurrentPage and, depending on state, clears list_order or appends to it; the adapter is created
 * on the first success and notified after that. Tapping a row stores its id in order_id and runs
 * LoadData, which posts "confirmInvoice". Both tasks share the field map, clearing it before they
 * fill it.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.adapter.SendItemsAdapter;
import com.cyrivex.gxkc_importer.bean.ItemsConfirmBean;
import com.cyrivex.gxkc_importer.bean.SuccessToSendBean;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.cyrivex.gxkc_importer.util.ToastUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendItemsFragment extends Fragment implements View.OnClickListener {

    private boolean isLoading;
    private AVLoadingIndicatorView mLoadingView;
    private XRecyclerView rv;
    /**
     * Request fields shared by both tasks; each clears it before filling it.
     */
    Map<String,String> map = new HashMap<>();
    /**
     * Id of the row last tapped, read by LoadData.
     */
    String order_id;
    List<ItemsConfirmBean.ResultBean> list_order = new ArrayList<>();
    /**
     * Page to request next: refresh, onHiddenChanged and LoadData reset it to 1, and onLoadMore
     * increments it before the request.
     */
    int mCurrentPage = 1;
    boolean mIsFirst = true;
    private boolean mHaveMore = true;
    Handler handler = new Handler();
    boolean isRefreshing = false;
    /**
     * 1 replaces the rows on a successful load, 2 marks a load-more, and the initial 0 appends,
     * which fills the still-empty list on the first load.
     */
    int state=0;

    Gson gson = new Gson();
    private SendItemsAdapter mSendItemsAdapter;

    public static SendItemsFragment newInstance() {
        Bundle args = new Bundle();
        SendItemsFragment fragment = new SendItemsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_send_items,container,false);
        mLoadingView = (AVLoadingIndicatorView) view.findViewById(R.id.avi);
        rv = (XRecyclerView) view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setLoadingMoreEnabled(true);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreProgressStyle(25);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                state=1;
                isRefreshing = true;
                mCurrentPage = 1;
                new LoadOrderInform().execute();
            }

            @Override
            public void onLoadMore() {
                state=2;
                if (mHaveMore) {
                    // Incremented before the request: from page 2, page 3 is requested, and if
                    // that fails LoadOrderInform sets the counter back to 2.
                    mCurrentPage++;
                    new LoadOrderInform().execute();
                } else {
                    ToastUtil.showToast(InitActivity.mContext, "没有更多数据");
                }
                // The footer is closed after 1500 ms whether or not the page has arrived, and also
                // when there is nothing more to load.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv.loadMoreComplete();
                    }
                }, 1500);
            }
        });
        mLoadingView.show();
        // First load with state 0, shown under the loading indicator.
        new LoadOrderInform().execute();
        return view;
    }
    private void loadMoreData() {
        if (!isRefreshing) {
            if (mHaveMore) {
                ToastUtil.showToast(InitActivity.mContext, "Loading...");
            } else {
                ToastUtil.showToast(InitActivity.mContext, "已显示全部产品");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when show or hide transactions make the fragment visible again; it reloads page 1
        // and replaces the rows.
        if(!hidden){
            state=1;
            mCurrentPage = 1;
            new LoadOrderInform().execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    /**
     * Posts "confirmInvoice" for order_id, then reports the outcome.
     */
    class LoadData extends AsyncTask<Void,Void,Void> {

        private String mJson;
        private SuccessToSendBean mSuccessToSendBean;
        @Override
        protected Void doInBackground(Void... voids) {
            map.clear();
            map.put("order_id",""+order_id);
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            try {
            mJson = RetrofitUtil.postDataWithField("confirmInvoice",map);
            mSuccessToSendBean = new Gson().fromJson(mJson, SuccessToSendBean.class);
                Log.d("jhbjkbhjk",mJson+"");

            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mLoadingView.hide();
            // Shows the server's message, or a network-error toast when no response was parsed.
            ToastUtil.showToast(getActivity(), mSuccessToSendBean == null ? "网络错误" : mSuccessToSendBean.getMessage());
            // After confirming, the list reloads from page 1 and replaces its rows, as a refresh does.
            state=1;
            mCurrentPage = 1;
            new LoadOrderInform().execute();
        }
    }
    class LoadOrderInform extends AsyncTask<Void,Void,Void>{
        private List<ItemsConfirmBean.ResultBean> mResult;

        @Override
        protected Void doInBackground(Void... voids) {
            // Stays true while the request runs and is cleared in onPostExecute.
            isRefreshing = true;
            map.clear();
            map.put("page_no",""+mCurrentPage);
            map.put("page_size","10");
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            try {
                String json = RetrofitUtil.postDataWithField("getInvoiceList", map);
                Log.d("lknlkjmnlkm",json+"");
                // An empty response is not parsed, so mResult stays null and the error path runs.
                if(!TextUtils.isEmpty(json)) {
                    ItemsConfirmBean itemsConfirmBean = gson.fromJson(json, ItemsConfirmBean.class);
                    mResult = itemsConfirmBean.getResult();
                    // Fewer than 10 rows marks the last page, after which onLoadMore only shows a
                    // toast until a full page (e.g. a refreshed page 1) comes again.
                    mHaveMore = mResult.size() >= 10;
                    Log.d("rtgertger",list_order.size()+"");
                }
            }catch (Exception e){
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Rows are cleared only when new ones arrived, so a failed refresh keeps the old list.
            if(state==1&&mResult!=null){
                list_order.clear();
            }
            isRefreshing = false;
            mLoadingView.hide();
            rv.refreshComplete();
            // A null mResult, from an empty, refused or unparsable response, leaves the list and
            // the adapter as they were; the error is shown and a failed load-more gives its page
            // back.
            if(mResult!=null&&mResult.size()>=0){
                list_order.addAll(mResult);
                // The adapter is built once around list_order; later loads change that list and
                // only notify.
                if(mSendItemsAdapter==null) {
                    mSendItemsAdapter = new SendItemsAdapter(list_order);
                    rv.setAdapter(mSendItemsAdapter);
                }else {
                    mSendItemsAdapter.notifyDataSetChanged();
                }
                // The click listener is set again after each successful load.
                mSendItemsAdapter.setOnItemClickListener(new SendItemsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String id) {
                        mLoadingView.show();
                        Log.d("hnljkn",""+id);
                        order_id =id;
                        new LoadData().execute();
                    }
                });
            }else {
                ToastUtil.showToast(InitActivity.mContext, "网络错误");
                if (state == 2) {
                    mCurrentPage--;
                }
            }
        }
    }
}
