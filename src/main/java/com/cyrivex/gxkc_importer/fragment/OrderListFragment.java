/*
 * Shows one type of order in a paged list with pull-to-refresh and load-on-scroll. Becoming
 * visible in the pager or a swipe calls loadData, which checks the user's role and runs InitData
 * to fetch page 1 of 10 rows from "searchOrderList" and build a new adapter. Scrolling to the end
 * runs LoadMoreData to append the next page. The scroll listener and both tasks share isLoading,
 * mHaveMore, mCurrentPage and mLastCount. Tapping a row or its ship action opens a screen for
 * result, and an OK result sets that row's receipt status to "1".
 */
package com.cyrivex.gxkc_importer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.activity.OrderDetailActivity;
import com.cyrivex.gxkc_importer.activity.SendGoodsActivity;
import com.cyrivex.gxkc_importer.adapter.LazyFragmentPagerAdapter;
import com.cyrivex.gxkc_importer.adapter.OrderListAdapter;
import com.cyrivex.gxkc_importer.bean.OrderListBean;
import com.cyrivex.gxkc_importer.config.Constants;
import com.cyrivex.gxkc_importer.util.OtherUtil;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.cyrivex.gxkc_importer.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends Fragment implements LazyFragmentPagerAdapter.Laziable {

    /**
     * Replaced in onCreate by the "type" argument and sent as the "type" field of every request.
     */
    private String mType = "1";
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_null)
    ImageView mIvNull;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Set while a page request runs, by InitData in its background step and by loadMoreData; each
     * task's onPostExecute clears it.
     */
    private boolean isLoading = false;
    /**
     * Last page that arrived; InitData resets it to 1 and LoadMoreData increments it only after a
     * page has been parsed.
     */
    private int mCurrentPage = 1;
    /**
     * Cleared when a load-more page has fewer than 10 rows and set again by InitData.
     */
    private boolean mHaveMore = true;
    /**
     * On the first scroll event the mLastCount test is skipped and the code checks instead whether
     * the content fills the screen.
     */
    private boolean mIsFirst = true;
    private List<OrderListBean.ResultBean.ResultsBean> mList;
    private OrderListAdapter mOriderListAdapter;
    /**
     * Row count of page 1 from InitData; LoadMoreData leaves it unchanged. After the first scroll,
     * load-more is tried only when this is 10 or more: page 1 with 7 rows gives 7 and no further
     * pages are requested.
     */
    private int mLastCount = 0;
    /**
     * Position of the row last opened, read in onActivityResult; -1 until a row is tapped.
     */
    private int mClickPosition = -1;
    /**
     * Both the detail and the shipping screen are started with this code, so onActivityResult
     * handles an OK result from either in the same way.
     */
    private int REQUEST_SENDGOODS = 111;

    /**
     * The type goes into the arguments Bundle, which the system keeps when it recreates the
     * fragment; onCreate reads it back from there.
     */
    public static OrderListFragment newInstance(String type){
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mType = arguments.getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding must come before initView, which uses mRv and mSwipeRefresh.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mIsFirst) {
                    mIsFirst = false;
                    if (recyclerView.computeVerticalScrollExtent() == recyclerView.computeVerticalScrollRange()) {
                        // 内容不足一屏,不需要加载更多
                        return;
                    }
                } else {
                    if (mLastCount < 10) {
                        return;
                    }
                }
                // Bottom reached when the visible height plus the scrolled offset covers the whole
                // range: extent 800, offset 1200, range 2000 gives 2000 >= 2000 and loads more.
                if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()) {
                    loadMoreData();
                }
            }
        });
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads page 1 and replaces the list and adapter.
                loadData();
            }
        });
    }

    /**
     * The pager calls this each time the page becomes current, which can happen before
     * onCreateView; mSwipeRefresh may then still be null, so loadData checks it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            loadData();
        }
    }

    /**
     * judgeRoleId gets the user's role id and four role constants; when it returns false no
     * request is made and any running spinner is stopped.
     */
    private void loadData() {
        //判断角色
        if(!OtherUtil.judgeRoleId(InitActivity.mUserinfoBean.getResult().getRole_id(),Constants.ROLEID_ADMIN,
                Constants.ROLEID_OWNER,Constants.ROLEID_STOCKADMIN,Constants.ROLEID_FINANCE)){
            if(mSwipeRefresh!=null){
                mSwipeRefresh.setRefreshing(false);
            }
            return;
        }

        if(mSwipeRefresh!=null){
            mSwipeRefresh.setRefreshing(true);
        }
        new InitData().execute();
    }

    /**
     * Only one page request runs at a time: isLoading is set here, before the task starts. Once a
     * short page has been seen, a toast is shown instead of requesting again.
     */
    private void loadMoreData() {
        if (!isLoading) {
            if (mHaveMore) {
                isLoading = true;
                new LoadMoreData().execute();
                // LoadMoreData.onPostExecute stops this spinner again.
                mSwipeRefresh.setRefreshing(true);
            } else {
                ToastUtil.showToast(getActivity(), "已显示全部订单");
            }
        } else {
            ToastUtil.showToast(getActivity(), "正在加载");
        }
    }

    /**
     * Fetches the next page in the background and appends it on the UI thread.
     */
    private class LoadMoreData extends AsyncTask<Void, Void, Void> {
        private List<OrderListBean.ResultBean.ResultsBean> mResults;

        @Override
        protected Void doInBackground(Void... params) {
            Map<String, String> map = new HashMap<>();
            // The page after the last one loaded, so the first load-more asks for page 2 after
            // InitData has set page 1. mCurrentPage moves only when that page has arrived.
            map.put("page_no", "" + (mCurrentPage + 1));
            // Page size 10 is also the threshold used for mHaveMore and mLastCount.
            map.put("page_size", "10");
            map.put("type", mType);
            // The login token goes into the same field map under the key "x-auth-token".
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            try {
                String json = RetrofitUtil.postDataWithField("searchOrderList", map);
                Gson gson = new Gson();
                OrderListBean orderListBean = gson.fromJson(json, OrderListBean.class);
                // If parsing fails or the result is null, the list and mCurrentPage are left
                // unchanged, so the next load-more asks for the same page again.
                if (orderListBean != null && orderListBean.getResult() != null) {
                    List<OrderListBean.ResultBean.ResultsBean> results = orderListBean.getResult().getResults();
                    // Rows are appended in onPostExecute on the UI thread, together with telling
                    // the adapter.
                    mResults = results;
                    // A full page of 10 leaves mHaveMore true; 4 rows clear it, so the next scroll
                    // to the bottom shows a toast instead of a request.
                    if (results.size() < 10) {
                        mHaveMore = false;
                    }
                    mCurrentPage++;
                }
            } catch (Exception e) {
                // On any exception mResults stays null and onPostExecute shows the generic error.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mResults != null) {
                // mList is the list the current adapter was built with in InitData;
                // notifyDataSetChanged below redraws after the append.
                mList.addAll(mResults);
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
            mOriderListAdapter.notifyDataSetChanged();
            isLoading = false;
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Fetches page 1 and, on success, replaces the list and builds a new adapter and listener.
     */
    private class InitData extends AsyncTask<Void, Void, Void> {
        private Map<String, String> map = new HashMap<>();
        private OrderListBean mOrderListBean;

        @Override
        protected Void doInBackground(Void... params) {
            // Paging state is reset before page 1 is requested, so the next load-more asks for
            // page 2 and mHaveMore starts true again.
            isLoading = true;
            mCurrentPage = 1;
            mHaveMore = true;
            map.put("page_no", "" + mCurrentPage);
            map.put("page_size", "10");
            map.put("type", mType);
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            try {
                String json = RetrofitUtil.postDataWithField("searchOrderList", map);
                Gson gson = new Gson();
                mOrderListBean = gson.fromJson(json, OrderListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Status "1" means success. Any other status shows the server message, and a missing
            // or unparsable response shows the generic error, while the fragment is attached.
            if (mOrderListBean != null && mOrderListBean.getStatus() != null && mOrderListBean.getStatus().equals("1")) {
                // mList now points at page 1's rows; later load-more pages are appended to this
                // list.
                mList = mOrderListBean.getResult().getResults();
                // An empty first page shows the placeholder image instead of the list.
                if(mList.size() == 0){
                    mIvNull.setVisibility(View.VISIBLE);
                }else{
                    mIvNull.setVisibility(View.GONE);
                }
                mLastCount = mList.size();
                // A new adapter is built on every successful load; the click callbacks read mList
                // when clicked, so they see rows added later.
                mOriderListAdapter = new OrderListAdapter(getActivity(), mList);
                mOriderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        // Kept so onActivityResult knows which row to update.
                        mClickPosition = position;
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("id",mList.get(position).getId());
                        // Started from the fragment so the result comes back to this fragment's
                        // onActivityResult.
                        startActivityForResult(intent,REQUEST_SENDGOODS);
                    }

                    @Override
                    public void sendGoods(int position) {
                        mClickPosition = position;
                        Intent intent = new Intent(getActivity(), SendGoodsActivity.class);
                        intent.putExtra("id",mList.get(position).getId());
                        startActivityForResult(intent,REQUEST_SENDGOODS);
                    }
                });
                mRv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                mRv.setAdapter(mOriderListAdapter);
            } else if (getActivity() == null) {
                // The fragment has left its activity while the request ran: no toast can be shown.
            } else if (mOrderListBean != null && mOrderListBean.getStatus()!=null&&!mOrderListBean.getStatus().equals("1")) {
                Toast.makeText(getActivity(), mOrderListBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
            // Cleared on every path, so a failed page-1 load does not block later load-more.
            isLoading = false;
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * An exception while updating the row, such as for a position no longer in the list, is
     * printed and the list is left as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_SENDGOODS && resultCode == Activity.RESULT_OK) {
                try {
                    mList.get(mClickPosition).setReceipt_status("1");
                    mOriderListAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
        }
    }
}
