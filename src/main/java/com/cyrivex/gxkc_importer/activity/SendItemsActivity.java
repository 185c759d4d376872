/*
 * Shows a paged list of rows from the getInvoiceList call in an XRecyclerView with pull-to-refresh
 * and load-more, and sends a confirm request when a row is tapped. onCreate and the two loading
 * callbacks set mCurrentPage and state, then start LoadOrderInform. That task posts page_no,
 * page_size 10 and the login token, parses the rows off the main thread, and in onPostExecute
 * merges them into list_order and updates the adapter. Tapping a row stores its id in order_id and
 * starts LoadData, which posts it to confirmInvoice and toasts the returned message. Both tasks
 * reuse the one map field and clear it before filling it.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyrivex.gxkc_importer.R;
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

public class SendItemsActivity extends Activity implements View.OnClickListener{
    /**
     * Page sent as page_no. It starts at 1, is reset to 1 on refresh, is incremented before a
     * load-more, and is decremented back when that load-more gets no page.
     */
    int mCurrentPage = 1;
    String order_id;
    private XRecyclerView rv;
    private LinearLayout ll_back;
    private TextView tv_title;
    boolean mIsFirst = true;
    private boolean mHaveMore = true;
    private SendItemsAdapter mSendItemsAdapter;
    private AVLoadingIndicatorView mLoadingView;
    Handler handler = new Handler();
    /**
     * Request parameters shared by both AsyncTasks. Each task clears it in doInBackground before
     * adding its own keys.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * The one backing list given to the adapter. Later pages are appended to this same list, so
     * the adapter shows them after notifyDataSetChanged.
     */
    List<ItemsConfirmBean.ResultBean> list_order = new ArrayList<>();
    private boolean isLoading;
    boolean isRefreshing = false;
    /**
     * Records which gesture started the running load: 0 is the first load, 1 is a refresh and 2 is
     * a load-more. onPostExecute clears the list only for 1, when the page came.
     */
    int state = 0;
    Gson gson = new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_items);

        mLoadingView = (AVLoadingIndicatorView) findViewById(R.id.avi);
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));

        rv.setLoadingMoreEnabled(true);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreProgressStyle(25);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                state = 1;
                isRefreshing = true;
                mCurrentPage = 1;
                new LoadOrderInform().execute();
            }

            @Override
            public void onLoadMore() {
                state = 2;
                // mHaveMore turns false once a page returns fewer than 10 rows. After that,
                // scrolling to the end shows a toast and sends no request until a full page (e.g.
                // a refreshed page 1) comes again.
                if(mHaveMore){
                    mCurrentPage++;
                    new LoadOrderInform().execute();
                }else {
                    ToastUtil.showToast(InitActivity.mContext,"没有更多数据");
                }
                // The load-more footer is closed after a fixed 1500 ms delay, whether or not a
                // request was started or has finished. This is the only call to loadMoreComplete.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv.loadMoreComplete();
                    }
                }, 1500);
            }
        });

        View view = findViewById(R.id.view_head) ;
        ll_back = (LinearLayout) view.findViewById(R.id.btn_head_back);
        tv_title = (TextView) view.findViewById(R.id.tv_head_title);
        tv_title.setText("发货单");
        ll_back.setOnClickListener(this);
        mLoadingView.show();
        // First load: state is still 0, so onPostExecute appends the page without clearing the
        // list, and it also hides the indicator shown above.
        new LoadOrderInform().execute();
    }
    /**
     * Shows a toast chosen by mHaveMore, and only when isRefreshing is false, that is, when no
     * LoadOrderInform is between doInBackground and onPostExecute.
     */
    private void loadMoreData() {
        if(!isRefreshing){
            if(mHaveMore){
                ToastUtil.showToast(this,"Loading...");
            }else {
                ToastUtil.showToast(InitActivity.mContext,"已显示全部产品");

            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_head_back:
                finish();
                break;

        }
    }
    /**
     * doInBackground only fills mResult and mHaveMore. All list, adapter and view changes happen
     * in onPostExecute on the main thread.
     */
    class LoadOrderInform  extends AsyncTask<Void, Void, Void> {

        private List<ItemsConfirmBean.ResultBean> mResult;
        @Override
        protected Void doInBackground(Void... params) {
            isRefreshing = true;
            map.clear();
            // Example: a load-more after page 1 raises mCurrentPage to 2, so this sends page_no
            // "2" with page_size "10".
            map.put("page_no", "" + mCurrentPage);
            map.put("page_size", "10");
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            try {
                String json = RetrofitUtil.postDataWithField("getInvoiceList", map);

                if(!TextUtils.isEmpty(json)) {
                    ItemsConfirmBean itemsConfirmBean = gson.fromJson(json, ItemsConfirmBean.class);
                    mResult = itemsConfirmBean.getResult();
                    // Example: 10 rows gives true and the next load-more requests a page, while 7
                    // rows gives false.
                    mHaveMore = mResult.size() >= 10;
                    Log.d("rtgertger",""+list_order.size());
                }
            } catch (Exception e) {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // For a refresh, the old rows are dropped just before page 1 is appended, so the list
            // then holds exactly the refreshed first page.
            if(state==1&&mResult!=null){
                list_order.clear();
            }
            // mResult stays null when the response is empty or refused or the request or parse
            // throws. In that case the list keeps its current rows, the error is shown and a
            // failed load-more gives its page back.
            if (mResult != null) {
                list_order.addAll(mResult);
            } else {
                ToastUtil.showToast(InitActivity.mContext, "网络错误");
                if (state == 2) {
                    mCurrentPage--;
                }
            }

            // The refresh header and loading indicator are finished whatever the outcome. The
            // adapter below changes only when a page came.
            isRefreshing = false;
            mLoadingView.hide();
            rv.refreshComplete();
            if (mResult != null) {
                if (mSendItemsAdapter == null) {
                    // The adapter is built once, on the first result. Later loads only
                    // notify it.
                    mSendItemsAdapter = new SendItemsAdapter(list_order);
                    rv.setAdapter(mSendItemsAdapter);
                } else {

                    mSendItemsAdapter.notifyDataSetChanged();
                }
                // Set again after every successful load, each time replacing the previous listener
                // with one that stores the tapped id and starts LoadData.
                mSendItemsAdapter.setOnItemClickListener(new SendItemsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String id) {
                        mLoadingView.show();
                        Log.d("hnljkn",""+id);
                        order_id=id;
                        new LoadData().execute();
                    }
                });
            }
        }
    }

    /**
     * Posts order_id with the login token to confirmInvoice. If the request or the parse throws,
     * the bean stays null, so only the indicator is hidden and no message is shown.
     */
    class LoadData extends AsyncTask<Void, Void, Void> {

        private SuccessToSendBean mSuccessToSendBean;
        private String mJson;

        @Override
        protected Void doInBackground(Void... params) {

            map.clear();
            map.put("order_id", ""+order_id);
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            try {
                mJson = RetrofitUtil.postDataWithField("confirmInvoice", map);

                mSuccessToSendBean = new Gson().fromJson(mJson, SuccessToSendBean.class);
                Log.d("jhbjkbhjk",""+mJson);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mLoadingView.hide();
            if (mSuccessToSendBean != null) {
                ToastUtil.showToast(SendItemsActivity.this,mSuccessToSendBean.getMessage());
            }
        }
    }

}
