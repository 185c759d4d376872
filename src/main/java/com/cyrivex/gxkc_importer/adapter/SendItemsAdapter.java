/*
 * Shows one card per shipment order in a RecyclerView. Each card holds the order's code,
 * consignee, phone, joined address, delivery time and optional note, plus one inflated row per
 * product with its thumbnail, title, spec and count. onCreateViewHolder stores the parent's
 * Context in mContext, and onBindViewHolder then uses it for colors, inflation and image loading.
 * The bt_1 button calls the listener set through setOnItemClickListener with the order id. The
 * status string decides whether that button is enabled.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.ItemsConfirmBean;

import java.util.List;

public class SendItemsAdapter extends RecyclerView.Adapter<SendItemsAdapter.SendViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder. It stays null until the first holder is created,
     * and binding depends on it.
     */
    Context mContext;
    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list.
     */
    List<ItemsConfirmBean.ResultBean> list;
    int state;
    /**
     * Overwritten with the bound row's products on each bind, and read only by the size log that
     * follows.
     */
    private List<ItemsConfirmBean.ResultBean.ProductsBean> mProducts;

    /**
     * A null list fails at once, in the size call of the log statement.
     */
    public SendItemsAdapter(List<ItemsConfirmBean.ResultBean> list) {
        this.list = list;
        state = 1;
        Log.d("nkjnjm", list.size() + "");
    }

    @NonNull
    @Override
    public SendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("nkjnjm", list.size() + "");
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_send, parent, false);
        return new SendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SendViewHolder holder, int position) {

        ItemsConfirmBean.ResultBean resultBean = list.get(position);
        mProducts = resultBean.getProducts();
        // TextUtils.isEmpty counts null as empty, so a missing or blank note hides the note view
        // instead of showing the prefix alone.
        if (TextUtils.isEmpty(resultBean.getOrder_desc())) {
            holder.tv_info.setVisibility(View.GONE);
        } else {
            holder.tv_info.setText("备注: " + resultBean.getOrder_desc());
            holder.tv_info.setVisibility(View.VISIBLE);
        }
        holder.tv_trans.setText("运单号: " + resultBean.getOrder_code());
        holder.tv_1.setText("收货人: " + resultBean.getName());
        holder.tv_2.setText("收货人电话: " + resultBean.getMobile());
        // The province, city, town and street parts are joined with no separator between them.
        holder.tv_3.setText("地址: " + resultBean.getProvince_name() + resultBean.getCity_name() + resultBean.getTown_name() + resultBean.getAddress());
        holder.tv_4.setText("发货时间: " + resultBean.getDelivery_time());
        // Status "1" shows a disabled black label. Status "0" re-enables the button with the main
        // color, which undoes the "1" state left on a recycled holder.
        if ("1".equals(resultBean.getReceipt_status())) {
            holder.bt_1.setText("已发货");
            holder.bt_1.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.bt_1.setEnabled(false);
        } else if ("0".equals(resultBean.getReceipt_status())) {
            holder.bt_1.setEnabled(true);
            holder.bt_1.setText("确认发货");
            holder.bt_1.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }
        // A recycled holder still holds the product rows of its previous order. Clearing first
        // stops the rows from piling up. For example, binding 3 products into a holder that had 2
        // gives 3 rows, not 5.
        holder.ll_add.removeAllViews();
        Log.d("kmnlknklnlk", mProducts.size() + "");
        for (int i = 0; i < resultBean.getProducts().size(); i++) {
            // Inflated with no parent, so the row's own layout params from the file are not
            // applied until addView gives it the LinearLayout's defaults.
            View view = View.inflate(mContext, R.layout.view_detail2, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_unit = view.findViewById(R.id.tv_unit);
            TextView tv_num = view.findViewById(R.id.tv_num);
            ImageView iv_product = view.findViewById(R.id.iv_product);
            Glide
                    .with(mContext)
                    .load(resultBean.getProducts().get(i).getProduct_thumbnail_url())
                    .into(iv_product);
            Log.d("lknjklnLKmn", resultBean.getProducts().get(i).getWine_title());
            tv_name.setText(resultBean.getProducts().get(i).getWine_title());
            // The spec and count are shown as raw values with unit suffixes appended.
            tv_unit.setText(resultBean.getProducts().get(i).getSpec() + "支装");
            tv_num.setText(resultBean.getProducts().get(i).getDelivery_num() + "瓶");
            holder.ll_add.addView(view);

        }
        // A new listener replaces the old one on each bind, so a tap always reports the order
        // currently bound. If no listener is set, the tap does nothing and the button stays
        // clickable.
        holder.bt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Clickability is turned off before the callback so repeated taps do not
                    // report the same id twice.
                    holder.bt_1.setClickable(false);
                    mOnItemClickListener.onItemClick(resultBean.getId());

                }
            }
        });


    }

    /**
     * Read when bt_1 is tapped, not at bind time, so a listener set after binding still takes
     * effect.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view once per holder, so binding needs no further view lookups.
     */
    public static class SendViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_trans;
        TextView tv_1;
        TextView tv_2;
        private final TextView tv_3;
        private final TextView tv_4;
        private final LinearLayout ll_add;
        private final TextView bt_1;
        private final TextView tv_info;

        public SendViewHolder(@NonNull View itemView) {
            super(itemView);


            tv_trans = itemView.findViewById(R.id.tv_transport_num);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_3 = itemView.findViewById(R.id.tv_3);
            tv_4 = itemView.findViewById(R.id.tv_4);
            ll_add = itemView.findViewById(R.id.ll_add);
            bt_1 = itemView.findViewById(R.id.bt_1);
            tv_info = itemView.findViewById(R.id.tv_info);


        }
    }
}
