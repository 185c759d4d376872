/*
 * Shows the product list that the server returns for the stored login token, with its per-stock
 * counts, and lets each stock entry be edited. A full load runs on creation, pull-to-refresh, the
 * reload link, or a RESULT_OK return from the detail screen; it fetches page 1 in InitData and
 * rebuilds the adapter. Scrolling to the bottom runs LoadMoreData, which fetches the next page of
 * 10 and appends it. Both tasks and the scroll listener share isLoading, mCurrentPage and
 * mHaveMore, so that a load-more does not start during another load and stops after a short page.
 * Stock edits are posted to the server and then patched into the in-memory list.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.activity.ProductDetailActivity;
import com.cyrivex.gxkc_importer.adapter.ProductListAdapter;
import com.cyrivex.gxkc_importer.bean.BaseBean;
import com.cyrivex.gxkc_importer.bean.ProductListBean;
import com.cyrivex.gxkc_importer.util.DataCommitUtil;
import com.cyrivex.gxkc_importer.util.DialogUtil;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.cyrivex.gxkc_importer.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockListFragment extends Fragment {

    private static final int REQUEST_DETAIL = 1;//跳转单个商品详情
    /**
     * Both initData and loadMoreData set this, and each task's onPostExecute clears it, but only
     * loadMoreData checks it.
     */
    private boolean isLoading = false;//是否正在加载
    private static StockListFragment mStockListFragment = null;

    /**
     * Creates the fragment lazily under the class lock, so concurrent first calls still get a
     * single object, and every later call returns that same instance.
     */
    static public StockListFragment getInstance() {
        synchronized (StockListFragment.class) {
            if (mStockListFragment == null) {

                mStockListFragment = new StockListFragment();
            }
            return mStockListFragment;
        }
    }

    @BindView(R.id.rv_fragment_stock)
    RecyclerView mRv;
    @BindView(R.id.srl_fragment_stock)
    SwipeRefreshLayout mSrlRefresh;
    @BindView(R.id.iv_empty_null)
    ImageView mIvEmptyNull;
    @BindView(R.id.tv_reload)
    TextView mTvReload;

    private ProductListAdapter mProductListAdapter;
    private List<ProductListBean.ResultBean.ResultsBean> mList;
    private int mCurrentPage = 1;//当前页码
    private boolean mHaveMore = true;//是否还有更多
    /**
     * Stays true until the first scroll event and is never reset, so only the very first scroll
     * after creation gets the fits-on-screen check.
     */
    private boolean mIsFirst = true;
    /**
     * Holds the size of the first page from the latest full load; the scroll listener uses it to
     * stop load-more when that page held fewer than 10 items.
     */
    private int mLastCount = 0;

    /**
     * The body is empty and does not call super, so nothing is written into outState for this
     * fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock, container, false);
        // Binding must come before initView and initData, because both use mRv and mSrlRefresh
        // straight away.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On the very first scroll event, load-more is skipped only when the whole list
                // fits in view (extent equals range). Every later event is skipped instead when
                // the first page had fewer than 10 items, as a full page is 10.
                if (mIsFirst) {
                    mIsFirst = false;
                    if (recyclerView.computeVerticalScrollExtent() == recyclerView.computeVerticalScrollRange()) {

                        return;
                    }
                } else if (mLastCount < 10) {
                    return;
                }

                //判断用户是不是滑动到最后一个item了，来判断是否加载更多
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    // With extent 1200, offset 800 and range 2000 the sum reaches 2000, so the
                    // bottom counts as reached. This fires on every such scroll event, which is
                    // why loadMoreData guards with isLoading and mHaveMore.
                    loadMoreData();
                }
            }

        });

        mSrlRefresh.setColorSchemeResources(R.color.main_color);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 and replaces the whole list.
                initData();
            }
        });
    }

    private void initData() {
        // Resets paging before the task runs, so a refresh after some load-mores starts again at
        // page 1 and allows further pages; isLoading blocks load-more until this load ends.
        mSrlRefresh.setRefreshing(true);
        isLoading = true;
        mCurrentPage = 1;
        mHaveMore = true;
        new InitData().execute();
    }


    @OnClick(R.id.tv_reload)
    public void onViewClicked() {
        // Hidden before reloading; InitData shows it again if this load fails.
        mTvReload.setVisibility(View.GONE);
        initData();
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // Allows one load-more at a time and none once a short page has been seen; each refused
        // case only shows a toast.
        if (!isLoading) {
            if (mHaveMore) {
                // Hides the pull-to-refresh spinner, since load-more shows its progress through
                // the toast instead.
                mSrlRefresh.setRefreshing(false);
                isLoading = true;
                new LoadMoreData().execute();
                ToastUtil.showToast(getActivity(), "Loading..." );
            } else {
                ToastUtil.showToast(getActivity(), "已显示全部产品" );
            }
        } else {
            ToastUtil.showToast(getActivity(), "正在加载" );
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the whole list after the detail screen returns RESULT_OK, so changes made there
        // are shown.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }


    private class LoadMoreData extends AsyncTask<Void, Void, Boolean> {

        /**
         * Set off the UI thread and read in onPostExecute only when doInBackground returns true.
         */
        private List<ProductListBean.ResultBean.ResultsBean> mResults;

        @Override
        protected Boolean doInBackground(Void... params) {
            // Asks for the page after the current one, so the first load-more asks for page 2; the
            // page number is increased only once that page has arrived.
            Map<String, String> map = new HashMap<>();
            map.put("page_no", (mCurrentPage + 1) + "");
            map.put("page_size", "10");
            // InitActivity.mUserinfoBean must already be set, because it is dereferenced outside
            // the try block.
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            String json = null;
            try {
                json = RetrofitUtil.postDataWithField("myProductList", map);
                ProductListBean productListBean = new Gson().fromJson(json, ProductListBean.class);
                if (productListBean != null && productListBean.getResult() != null) {
                    List<ProductListBean.ResultBean.ResultsBean> results = productListBean.getResult().getResults();
                    // Appended to the shared list in onPostExecute on the UI thread, where the
                    // adapter is notified.
                    mResults = results;
                    // A page with fewer than 10 items is the last one: for example, 4 results for
                    // page 3 clear mHaveMore, so loadMoreData stops requesting more pages.
                    if (results.size() < 10) {
                        mHaveMore = false;
                    }
                    // Advanced only when a response parses, so a failed request asks for the same
                    // page next time.
                    mCurrentPage++;
                    return true;
                }

            } catch (Exception e) {
                // Any exception from the request or from JSON parsing ends here, and the false
                // result makes onPostExecute show the generic error toast.
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            // Cleared whatever the outcome, so the next bottom scroll can request again.
            isLoading = false;
            mSrlRefresh.setRefreshing(false);
            if (b) {
                // mList is the list object the adapter was built with in InitData, so appending to
                // it and notifying shows the new rows.
                mList.addAll(mResults);
                mProductListAdapter.notifyDataSetChanged();
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class InitData extends AsyncTask<Void, Void, Void> {

        /**
         * A new map for each task object; each full load creates a new InitData, because an
         * AsyncTask can execute only once.
         */
        private Map<String, String> map = new HashMap<>();
        private ProductListBean mProductListBean;

        @Override
        protected Void doInBackground(Void... params) {
            // initData sets mCurrentPage to 1 just before execute, so this requests the first
            // page.
            map.put("page_no", mCurrentPage + "");
            map.put("page_size", "10");
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            String json = null;
            try {
                json = RetrofitUtil.postDataWithField("myProductList", map);
                // A request or parse failure leaves mProductListBean null, and the last branch
                // below reports that as a generic error.
                mProductListBean = new Gson().fromJson(json, ProductListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Status "1" marks success. Success rebuilds the list, any other status shows the
            // server's message, and a missing response shows a generic error; both failure cases
            // reveal the reload link.
            if (mProductListBean != null && mProductListBean.getStatus() != null && mProductListBean.getStatus().equals("1")) {
                // Replaces mList with the new page's list instead of clearing it, so the adapter
                // created below holds this new object.
                mList = mProductListBean.getResult().getResults();
                if (mList.size() == 0) {
                    mIvEmptyNull.setVisibility(View.VISIBLE);
                } else {
                    mIvEmptyNull.setVisibility(View.GONE);
                }

                // Recorded for the scroll listener's short-first-page check.
                mLastCount = mList.size();

                // A new adapter is built on every full load, and setAdapter below swaps it into
                // the RecyclerView.
                mProductListAdapter = new ProductListAdapter(getActivity(), mList);
                mProductListAdapter.setOnItemClickListner(new ProductListAdapter.OnItemClickListner() {
                    @Override
                    public void onItemClick(int position, String id) {
                        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                        // The row is read from mList by position, so the position must match the
                        // current list; the id argument is not used here.
                        intent.putExtra("product_id", mList.get(position).getId());
                        intent.putExtra("goods_id", mList.get(position).getGoods_id());

                        intent.putExtra("title", mList.get(position).getWine_title());
                        startActivityForResult(intent, REQUEST_DETAIL);
                    }

                    @Override
                    public void onUpdateClick(final int itemPosition, final int stockPosition) {
                        // stocksBean is the same object stored in the list, so the setters below
                        // also change it.
                        final ProductListBean.ResultBean.ResultsBean.StocksBean stocksBean = mList.get(itemPosition).getStocks().get(stockPosition);
                        DialogUtil.showUpdateStock(getActivity(), stocksBean.getStock_name(), stocksBean.getImported_real_stock_num(), stocksBean.getRetention_num(), new DialogUtil.OnButtonClickListner() {
                            @Override
                            public void onOk(final String stockNum, final String lockNum) {
                                mSrlRefresh.setRefreshing(true);

                                Map<String, String> map = new HashMap<String, String>();
                                map.put("id", stocksBean.getId());
                                map.put("stock_num", stockNum);
                                map.put("retention_num", lockNum);
                                map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
                                DataCommitUtil.commitData("updateImportedStock", map, new DataCommitUtil.OnUpdataListner() {
                                    @Override
                                    public void onSuccess(BaseBean bean) {
                                        // New total = old total + (new count − old count); for
                                        // example, a total of "50", an old count of "20" and a new
                                        // count of "35" give 50 + 15 = 65. This has to run before
                                        // the next line overwrites the old count on the same
                                        // object, or the difference would be 0.
                                        mList.get(itemPosition).setStock_num(Integer.parseInt(mList.get(itemPosition).getStock_num())
                                                + (Integer.parseInt(stockNum) - Integer.parseInt(stocksBean.getImported_real_stock_num())) + "");
                                        mList.get(itemPosition).getStocks().get(stockPosition).setImported_real_stock_num(stockNum);
                                        mList.get(itemPosition).getStocks().get(stockPosition).setRetention_num(lockNum);
                                        mProductListAdapter.notifyDataSetChanged();
                                        mSrlRefresh.setRefreshing(false);

                                    }

                                    @Override
                                    public void onError(BaseBean bean) {
                                        // Shows the message carried by the failed response.
                                        Toast.makeText(getActivity(), bean.message, Toast.LENGTH_SHORT).show();

                                        mSrlRefresh.setRefreshing(false);
                                    }

                                    @Override
                                    public void onOnknow() {
                                        // Any other outcome of the commit shows the generic error
                                        // text.
                                        Toast.makeText(getActivity(), R.string.notice_error, Toast.LENGTH_SHORT).show();

                                        mSrlRefresh.setRefreshing(false);
                                    }
                                });
                            }
                        });
                    }

                });
                mRv.setAdapter(mProductListAdapter);

            } else if (mProductListBean != null && mProductListBean.getStatus() != null && !mProductListBean.getStatus().equals("1")) {
                mTvReload.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "" + mProductListBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                mTvReload.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.notice_error, Toast.LENGTH_SHORT).show();
                }
            }
            // Cleared after every outcome, so load-more and the spinner are released even when the
            // load fails.
            isLoading = false;
            mSrlRefresh.setRefreshing(false);
        }
    }
}
