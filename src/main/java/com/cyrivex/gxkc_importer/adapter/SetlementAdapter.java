/*
 * Lists settlement periods with their end date, amount and status. Each row expands into that
 * period's orders when tapped. The first tap calls loadOrderBalanceList, which sends the period's
 * plan_balance_time to searchOrderBalanceList with page 1 of 30 and marks the bean as loaded.
 * addOrderView then appends one row per order, plus a load-more button when a page comes back
 * full. Later taps only toggle the container and rotate the arrow. The loaded flag lives on the
 * list bean, while the page counter lives on the holder. Each request shows the hosting activity's
 * loading view and hides it in every callback branch.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.activity.SettlementActivity;
import com.cyrivex.gxkc_importer.bean.SetlementListBean;
import com.cyrivex.gxkc_importer.bean.SettlementListBean;
import com.cyrivex.gxkc_importer.util.LoadDataUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetlementAdapter extends RecyclerView.Adapter<SetlementAdapter.VH> {

    private final List<SetlementListBean.ResultBean> list;
    private final Context context;
    /**
     * The constructor casts the given Context, so the adapter only works inside a
     * SettlementActivity. Any other context throws a ClassCastException.
     */
    private final SettlementActivity mActivity;
    /**
     * Page size sent with every request. It is also the test for a full page: exactly 30 results
     * adds a load-more button, while 29 or fewer do not.
     */
    private int mPageSize=30;

    public SetlementAdapter(Context context,
                            List<SetlementListBean.ResultBean> list) {
        mActivity = (SettlementActivity) context;
        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //初始化 item 布局文件
        View view = View.inflate(context, R.layout.item_settlement, null);
        // The view is inflated with a null parent, so the root's layout params from the file are
        // not applied here.
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {
        //绑定数据
        final SetlementListBean.ResultBean bean = list.get(position);
        holder.mTvItemSettlementDate.setText(bean.getEnd_time());
        holder.mTvItemSettlementMoney.setText(String.format("¥ %s", bean.getTotal_money()));
        // Any status other than "2" shows as pending. A null status throws, because equals is
        // called on it.
        holder.mTvItemSettlementStatus.setText(bean.getBalance_status().equals("2") ? "已结算" : "待结算");
        // A recycled holder may still show another period's orders. It starts empty with the arrow
        // at 0 again, and the next tap fetches this row's orders.
        holder.mLlContainer.removeAllViews();
        holder.mLlContainer.setVisibility(View.VISIBLE);
        holder.mIvArrow.setRotation(0);
        // The flag is cleared on every bind, so scrolling a row off screen and back discards its
        // expanded state.
        bean.setHasLoad(false);
        //点击 item 加载orderList
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasLoad becomes true when the first request starts, so a second tap while it
                // runs only toggles. onError clears it, and the next tap requests again.
                if(bean.isHasLoad()){
                    int visibility = holder.mLlContainer.getVisibility();
                    if(visibility==View.VISIBLE){
                        //隐藏
                        holder.mLlContainer.setVisibility(View.GONE);
                        ViewCompat.animate(holder.mIvArrow).rotation(0).start();
                    }else{
                        holder.mLlContainer.setVisibility(View.VISIBLE);
                        ViewCompat.animate(holder.mIvArrow).rotation(90).start();
                    }
                }else{
                    // The position, holder and times are fixed when the row is bound. A later tap
                    // therefore loads for the row as it was at that bind.
                    loadOrderBalanceList(position,holder,bean.getBegin_time(),bean.getEnd_time(),bean.getPlan_balance_time());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static, so every holder keeps a reference to its adapter.
     */
    class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.item)
        RelativeLayout mItem;
        @BindView(R.id.tv_item_settlement_date)
        TextView mTvItemSettlementDate;
        @BindView(R.id.tv_item_settlement_money)
        TextView mTvItemSettlementMoney;
        @BindView(R.id.tv_item_settlement_status)
        TextView mTvItemSettlementStatus;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;
        @BindView(R.id.iv_arrow)
        ImageView mIvArrow;
        /**
         * The row's page counter. It is reset to 1 on the row's first load and post-incremented on
         * every request, so it always holds the next page to ask for.
         */
        int mPageNo=1;

        public VH(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, through the matching ViewBinder.
            ButterKnife.bind(this,itemView);
        }
    }

    private void loadOrderBalanceList(final int position,final VH holder, final String startTime, final String endTime, final String planTime) {
        // The arrow turns to 90 right away, before the result arrives. The container is already
        // VISIBLE from binding, so the next tap collapses it.
        ViewCompat.animate(holder.mIvArrow).rotation(90).start();
        mActivity.mLoadingView.show();
        // Marking the row loaded before the request starts means a response that is not status "1"
        // still leaves hasLoad true. Later taps then only toggle, and only onError allows a new
        // fetch.
        list.get(position).setHasLoad(true);
        holder.mPageNo=1;
        Map<String,String> map = new HashMap<>();
        map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
        map.put("page_size",""+mPageSize);
        // The page counter is reset to 1 and then post-incremented, so page 1 is sent and the
        // holder is left at 2 for load-more.
        map.put("page_no",""+holder.mPageNo++);
        // Only planTime identifies the period in the request. startTime and endTime are only
        // passed on to addOrderView and loadMoreOreder.
        map.put("plan_balance_time",planTime);
        new LoadDataUtil().loadData("searchOrderBalanceList", map, new LoadDataUtil.OnUpdataListner() {

            @Override
            public void onResult(String json) {
                SettlementListBean bean = new Gson().fromJson(json, SettlementListBean.class);
                // Status "1" adds the orders. Another status shows the server's message. A null
                // bean or null status shows the generic error string.
                if(bean!=null&&bean.getStatus()!=null&&bean.getStatus().equals("1")){
                    List<SettlementListBean.ResultBean.ResultsBean> results = bean.getResult().getResults();
                    addOrderView(holder,startTime,endTime,planTime,results);
                }else if(bean!=null&&bean.getStatus()!=null&&!bean.getStatus().equals("1")){
                    Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, R.string.notice_error, Toast.LENGTH_SHORT).show();
                }
                mActivity.mLoadingView.hide();
            }

            @Override
            public void onError() {
                list.get(position).setHasLoad(false);
                mActivity.mLoadingView.hide();
            }
        });
    }

    /**
     * Appends to the rows already in the container, so each load-more page lands below the
     * previous one.
     */
    private void addOrderView(final VH holder, final String startTime, final String endTime, final String planTime, List<SettlementListBean.ResultBean.ResultsBean> results) {
        if(results==null||results.size()==0){
            // An empty or null page adds nothing and no load-more button. This ends paging when
            // the previous page had exactly 30 orders.
            return ;
        }
        for (SettlementListBean.ResultBean.ResultsBean resultBean : results) {
            View view = View.inflate(context, R.layout.item_settlement_order, null);
            ((TextView)view.findViewById(R.id.tv_item_ordernum)).setText(String.format("订单编号:  %s",resultBean.getOrder_code()));
            ((TextView)view.findViewById(R.id.tv_item_date)).setText(resultBean.getOrder_time());
            ((TextView)view.findViewById(R.id.tv_item_money)).setText(String.format("¥  %s",resultBean.getTotal_money()));
            holder.mLlContainer.addView(view);
        }
        //设置加载更多按钮
        if(results.size()==mPageSize){
            //可能还有更多
            final View view = View.inflate(context, R.layout.btn_load_more, null);
            // The button hides itself after starting the request. It stays in the container, and a
            // full next page adds a fresh button below the new rows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMoreOreder(holder,view,startTime,endTime,planTime);
                    view.setVisibility(View.GONE);
                }
            });
            holder.mLlContainer.addView(view);
        }
    }

    /**
     * Fetches the page held in the row's mPageNo and advances the counter. The row's hasLoad flag is
     * not touched. On error the page is given back and the tapped button shown again.
     */
    private void loadMoreOreder(final VH holder, final View button, final String startTime, final String endTime, final String planTime) {
        mActivity.mLoadingView.show();
        Map<String,String> map = new HashMap<>();
        map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
        map.put("page_size",""+mPageSize);
        // This sends the page left by the previous request. For example, after the first load
        // mPageNo is 2, so page 2 is sent and mPageNo becomes 3.
        map.put("page_no",""+holder.mPageNo++);
        map.put("plan_balance_time",planTime);
        new LoadDataUtil().loadData("searchOrderBalanceList", map, new LoadDataUtil.OnUpdataListner(){
            @Override
            public void onResult(String json) {
                SettlementListBean bean = new Gson().fromJson(json,SettlementListBean.class);
                if(bean!=null&&bean.getStatus()!=null&&bean.getStatus().equals("1")){
                    List<SettlementListBean.ResultBean.ResultsBean> results = bean.getResult().getResults();
                    addOrderView(holder,startTime,endTime,planTime,results);
                }else if(bean!=null&&bean.getStatus()!=null&&!bean.getStatus().equals("1")){
                    Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, R.string.notice_error, Toast.LENGTH_SHORT).show();
                }
                mActivity.mLoadingView.hide();
            }

            @Override
            public void onError() {
                // This gives back the page just taken, so 3 becomes 2 again, and the shown button
                // then asks for page 2 once more.
                holder.mPageNo--;
                button.setVisibility(View.VISIBLE);
                mActivity.mLoadingView.hide();
            }
        });
    }
}
