/*
 * Shows products as RecyclerView rows, each with an image, sold and stock counts, and one nested
 * line per entry of the bean's stocks list. Each nested line has its own update button.
 * onBindViewHolder fills the fixed views, then rebuilds the nested lines on every bind. Clicks go
 * to one OnItemClickListner: a row tap reports the position and the product id. An update tap
 * reports the position and the stock's index, but only when the user's role id matches one of
 * three roles; other users get a toast instead.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.bean.ProductListBean;
import com.cyrivex.gxkc_importer.config.Constants;
import com.cyrivex.gxkc_importer.util.DensityUtil;
import com.cyrivex.gxkc_importer.util.OtherUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.VH> {
    private final Context context;
    /**
     * The caller's list itself, not a copy; changes made there show up in getItemCount and
     * binding.
     */
    private final List<ProductListBean.ResultBean.ResultsBean> list;

    public ProductListAdapter(Context context, List<ProductListBean.ResultBean.ResultsBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_product, null);
        return new VH(view);
    }

    /**
     * Null until set. Both click paths check for null, so taps before registration do nothing.
     */
    private OnItemClickListner mOnItemClickListner;

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        mOnItemClickListner = onItemClickListner;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final ProductListBean.ResultBean.ResultsBean bean = list.get(position);
        String img_url = bean.getThumbnail_url();
        // Both branches use the same Picasso options. With no URL, the placeholder itself is
        // loaded as the image, so a recycled row still gets a new request that replaces the old
        // picture.
        if (TextUtils.isEmpty(img_url)){
            Picasso.with(context).load(R.mipmap.product_holder)
                    .placeholder(R.mipmap.product_holder)
                    .error(R.mipmap.product_holder)
                    .resize(DensityUtil.dip2px(context, 60), DensityUtil.dip2px(context, 60))
                    .centerCrop()
                    .into(holder.mIvItemProductlist);
        }else {
            Picasso.with(context).load(img_url)
                    .placeholder(R.mipmap.product_holder)
                    .error(R.mipmap.product_holder)
                    .resize(DensityUtil.dip2px(context, 60), DensityUtil.dip2px(context, 60))
                    .centerCrop()
                    .into(holder.mIvItemProductlist);
        }
        holder.mTvItemProductlistWinename.setText(bean.getWine_title());
        // The counts are shown as received with 瓶 appended; a null value would show as null瓶.
        holder.mTvItemProductlistTodaysell.setText(bean.getBuy_num() + "瓶");
        holder.mTvItemProductlistStock.setText(bean.getStock_num() + "瓶");
        List<ProductListBean.ResultBean.ResultsBean.StocksBean> stocks = bean.getStocks();
        // Cleared first because a recycled holder still carries the stock lines of the product it
        // showed before; without this step, lines would pile up.
        holder.mLlItemProductlistContainer.removeAllViews();
        // A null or empty stocks list leaves the container empty.
        if (stocks != null && stocks.size() != 0){
            for (int i = 0; i < stocks.size(); i++) {
                final ProductListBean.ResultBean.ResultsBean.StocksBean stock = stocks.get(i);
                // Each line is inflated anew on every bind, so binding cost grows with the number
                // of stocks.
                View view = View.inflate(context, R.layout.item_product_stock, null);
                String stock_name = stock.getStock_name();
                ((TextView)view.findViewById(R.id.tv1)).setText(stock_name);
                ((TextView)view.findViewById(R.id.tv2)).setText(stock.getImported_real_stock_num() + "瓶");
                ((TextView)view.findViewById(R.id.tv3)).setText("  " + stock.getRetention_num() + "瓶");
                // A final copy of the loop index, because the anonymous listener can only capture
                // final locals; it becomes stockPosition in onUpdateClick.
                final int finalI = i;
                view.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The role is checked at click time, so every user sees the button and
                        // only the callback is gated.
                        if (OtherUtil.judgeRoleId(InitActivity.mUserinfoBean.getResult().getRole_id(),
                                Constants.ROLEID_ADMIN, Constants.ROLEID_OWNER,
                                Constants.ROLEID_STOCKADMIN)){
                            if (mOnItemClickListner != null){
                                mOnItemClickListner.onUpdateClick(position, finalI);
                            }
                        }else {
                            Toast.makeText(context, R.string.notice_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                holder.mLlItemProductlistContainer.addView(view);
            }
        }

        // Passes the id of the bean bound here along with the position, so the listener gets the
        // product id without reading the list.
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListner != null){
                    mOnItemClickListner.onItemClick(position, bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_item_productlist)
        ImageView mIvItemProductlist;
        @BindView(R.id.tv_item_productlist_winename)
        TextView mTvItemProductlistWinename;
        @BindView(R.id.tv_item_productlist_todaysell)
        TextView mTvItemProductlistTodaysell;
        @BindView(R.id.tv_item_productlist_stock)
        TextView mTvItemProductlistStock;
        @BindView(R.id.ll_item_productlist_container)
        LinearLayout mLlItemProductlistContainer;
        @BindView(R.id.item)
        LinearLayout mItem;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * stockPosition is the index into the product's stocks list as it was at bind time.
     */
    public interface OnItemClickListner{
        void onUpdateClick(int position, int stockPosition);
        void onItemClick(int position, String wineId);
    }
}
