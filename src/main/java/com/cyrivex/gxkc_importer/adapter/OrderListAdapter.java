/*
 * Shows a list of orders as RecyclerView rows and reports row taps and send-goods taps to one
 * registered listener. onCreateViewHolder inflates the row layout, and VH fills its view fields
 * when it is constructed. onBindViewHolder then writes one order's image, code, status, count and
 * prices into those fields. The status string from OtherUtil.getStatus picks which lines and
 * colours appear, and the user's role id from InitActivity.mUserinfoBean decides whether the
 * shipping notice and the prices show.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.bean.OrderListBean;
import com.cyrivex.gxkc_importer.config.Constants;
import com.cyrivex.gxkc_importer.util.DensityUtil;
import com.cyrivex.gxkc_importer.util.OtherUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.VH> {
    private final Context context;
    /**
     * The same list object the caller passed, not a copy. Items added or removed there are seen by
     * getItemCount and binding, so the caller must notify the adapter of such changes.
     */
    private final List<OrderListBean.ResultBean.ResultsBean> list;

    public OrderListAdapter(Context context, List<OrderListBean.ResultBean.ResultsBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_order_list, null);
        return new VH(view);
    }

    /**
     * At most one listener is kept. It is null until set, and each click handler checks for null,
     * so taps before setOnItemClickListener do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Replaces any earlier listener. Rows bound earlier still reach the new one, because their
     * handlers read this field at click time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        OrderListBean.ResultBean.ResultsBean bean = list.get(position);

        String img_url = bean.getThumbnail_url();
        // A null or empty URL takes the else branch. Otherwise Picasso loads the image, shows the
        // placeholder while loading and on failure, and scales it to 70 dp on each side with a
        // centre crop.
        if (!TextUtils.isEmpty(img_url)){
            Picasso.with(context).load(img_url)
                    .placeholder(R.mipmap.product_holder)
                    .error(R.mipmap.product_holder)
                    .resize(DensityUtil.dip2px(context, 70), DensityUtil.dip2px(context, 70))
                    .centerCrop()
                    .into(holder.mIvItemOrderlist);
        }else {
            // A reused row must not keep, or later receive, the previous order's image.
            Picasso.with(context).cancelRequest(holder.mIvItemOrderlist);
            holder.mIvItemOrderlist.setImageResource(R.mipmap.product_holder);
        }
        holder.mTvItemOrderlistOrderid.setText(String.format("订单编号:  %s", bean.getOrder_code()));

        // The order's four status fields are reduced to one display string, which both labels the
        // row and selects the switch case below.
        String status = OtherUtil.getStatus(bean.getStatus(), bean.getBalance_status(), bean.getReceipt_status(), bean.getPay_status());
        // The two trailing spaces go only into the displayed text; the switch compares the
        // unpadded status.
        holder.mTvItemOrderlistStatus.setText(status + "  ");
        // Each case must match the exact string OtherUtil.getStatus returns. Any other status
        // falls to default, which only hides the bottom bar and leaves the text colour as it was.
        // A recycled row may carry another status's lines, so both start hidden.
        holder.mTvItemOrderlistNotice.setVisibility(View.GONE);
        holder.mTvItemOrderlistSettlementtime.setVisibility(View.GONE);
        switch (status){
            case "待发货":
                holder.mTvItemOrderlistStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                // The notice shows only for a role id containing one of these three.
                // InitActivity.mUserinfoBean must be loaded before any row is bound.
                if (OtherUtil.judgeRoleId(InitActivity.mUserinfoBean.getResult().getRole_id(),
                        Constants.ROLEID_ADMIN, Constants.ROLEID_OWNER,
                        Constants.ROLEID_STOCKADMIN)){
                    holder.mTvItemOrderlistNotice.setVisibility(View.VISIBLE);
                }
                holder.mRlItemOrderBottom.setVisibility(View.VISIBLE);
                break;
            case "待结算":
                holder.mTvItemOrderlistStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.mTvItemOrderlistSettlementtime.setVisibility(View.VISIBLE);
                // Shows the planned settlement time from the bean; a null value would be formatted
                // as the text null.
                holder.mTvItemOrderlistSettlementtime.setText(String.format("预计结算时间: %s", bean.getPlan_balance_time()));
                holder.mRlItemOrderBottom.setVisibility(View.VISIBLE);
                break;
            case "已发货":
                holder.mTvItemOrderlistStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.mRlItemOrderBottom.setVisibility(View.GONE);
                break;
            case "已取消":
                // An opaque grey ARGB value is used here instead of the main colour, which sets
                // cancelled orders apart from the other statuses.
                holder.mTvItemOrderlistStatus.setTextColor(0xff999999);
                holder.mTvItemOrderlistSettlementtime.setVisibility(View.VISIBLE);
                holder.mTvItemOrderlistSettlementtime.setText("订单已取消");
                holder.mRlItemOrderBottom.setVisibility(View.VISIBLE);
                break;
            case "已完成":
                holder.mTvItemOrderlistStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.mTvItemOrderlistSettlementtime.setVisibility(View.VISIBLE);
                // Completed orders show the actual balance time, not the planned one used for the
                // pending-settlement case.
                holder.mTvItemOrderlistSettlementtime.setText(String.format("结算时间: %s", bean.getBalance_time()));
                holder.mRlItemOrderBottom.setVisibility(View.VISIBLE);
                break;
                default:
                    holder.mRlItemOrderBottom.setVisibility(View.GONE);
                    break;
        }

        holder.mTvItemOrderlistTitle.setText(bean.getWine_title());
        // The count is computed rather than read from the bean: spec times delivery_num, in
        // bottles. For example, spec 6 and delivery_num 2 give 12瓶.
        holder.mTvItemOrderlistCount.setText(Integer.valueOf(bean.getSpec()) * Integer.valueOf(bean.getDelivery_num())  + "瓶");
        // This check runs after the switch. A role outside these three therefore hides the bottom
        // bar even when the status case just showed it, and also hides the total-price block; the
        // two price texts are then not written.
        if (OtherUtil.judgeRoleId(InitActivity.mUserinfoBean.getResult().getRole_id(),
                Constants.ROLEID_ADMIN, Constants.ROLEID_OWNER,
                Constants.ROLEID_FINANCE)){
            // The unit price is the balance price per bottle, so a balance price of 12.5 shows as
            // ¥ 12.5/瓶.
            holder.mTvItemOrderlistPriceone.setText(String.format("¥ %s/瓶", bean.getBalance_price()));
            holder.mTvItemOrderlistTotolprice.setText(String.format("¥ %s", bean.getTotal_money()));
        }else {
            holder.mRlItemOrderBottom.setVisibility(View.GONE);
            holder.mLlItemOrderlistTotalprice.setVisibility(View.GONE);
        }
        // A new listener replaces the previous one on every bind. position is the value this bind
        // received, and itemClick gets it when the whole row is tapped.
        holder.mLlItemOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.itemClick(position);
                }
            }
        });
        // The send-goods button reports the same bound position through sendGoods.
        holder.mBtnItemOrderlistSendGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.sendGoods(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views. The fields are package-private so the binder class in this package
     * can assign and clear them.
     */
    public class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_item_orderlist_orderid)
        TextView mTvItemOrderlistOrderid;
        @BindView(R.id.tv_item_orderlist_status)
        TextView mTvItemOrderlistStatus;
        @BindView(R.id.iv_item_orderlist)
        ImageView mIvItemOrderlist;
        @BindView(R.id.tv_item_orderlist_title)
        TextView mTvItemOrderlistTitle;
        @BindView(R.id.tv_item_orderlist_priceone)
        TextView mTvItemOrderlistPriceone;
        @BindView(R.id.tv_item_orderlist_count)
        TextView mTvItemOrderlistCount;
        @BindView(R.id.tv_item_orderlist_totolprice)
        TextView mTvItemOrderlistTotolprice;
        @BindView(R.id.btn_item_orderlist_SendGoods)
        Button mBtnItemOrderlistSendGoods;
        @BindView(R.id.tv_item_orderlist_Settlementtime)
        TextView mTvItemOrderlistSettlementtime;
        @BindView(R.id.tv_item_orderlist_notice)
        TextView mTvItemOrderlistNotice;
        @BindView(R.id.ll_item_order)
        LinearLayout mLlItemOrder;
        @BindView(R.id.rl_item_orderlist_bottom)
        RelativeLayout mRlItemOrderBottom;
        @BindView(R.id.ll_item_orderlist_totalprice)
        LinearLayout mLlItemOrderlistTotalprice;

        public VH(View view){
            super(view);
            // Fills every @BindView field from view. A missing id therefore fails here, when the
            // holder is created, rather than while binding.
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Both callbacks get the row's position in the adapter's list as of that row's last bind.
     */
    public interface OnItemClickListener{
        void sendGoods(int position);
        void itemClick(int position);
    }

}
