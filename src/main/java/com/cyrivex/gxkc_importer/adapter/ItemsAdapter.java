/*
 * Lists records in a RecyclerView under 上午 and 下午 headers. Each row shows a number, name, mobile,
 * time, remark, a status label and one sub-row per product. onCreateViewHolder inflates items_view
 * and saves the parent's context. onBindViewHolder then uses that context for colours and
 * drawables and to inflate the view_details product rows. A tap on the status label works out the
 * values for the opposite status and passes them, with the holder and the record id, to the
 * OnItemClickListener. The adapter itself changes neither the label nor the data.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.ItemsGetBean;

import java.util.ArrayList;
import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemsViewHolder> {
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder. This works because RecyclerView
     * creates a holder before it binds one.
     */
    Context mContext;
    /**
     * isPick and state are shared by all rows. Every bind and every tap overwrites them, so they
     * only hold the values from the latest one.
     */
    String isPick;
    int state;
    List<ItemsGetBean.ResultBean> list;
    private List<ItemsGetBean.ResultBean.ProductsBean> mProducts = new ArrayList<>();
    OnItemClickListener mOnItemClickListener;

    /**
     * The rows are copied from the caller's list, so the caller may clear or refill that list while
     * these rows are shown. The context comes from the parent in onCreateViewHolder.
     */
    public ItemsAdapter(List<ItemsGetBean.ResultBean> list) {
        this.list = new ArrayList<>(list);
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = View.inflate(mContext, R.layout.items_view, null);
        TextView tvMark = view.findViewById(R.id.tv_mark);
        return new ItemsViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, int position) {
        final ItemsGetBean.ResultBean resultBean = list.get(position);
            Log.d("hihkjhbkjh", resultBean.getAmpm() + "");
        // The literal goes first so a null ampm matches neither branch and does not throw. Only
        // the first row of each half-day shows the section header, however often rows are bound.
        if ("上午".equals(resultBean.getAmpm())) {
            if (position == 0 || !"上午".equals(list.get(position - 1).getAmpm())) {
                holder.tv_mark.setVisibility(View.VISIBLE);
                holder.tv_mark.setText("上午");
            } else {
                holder.tv_mark.setVisibility(View.GONE);
            }
        }
        if ("下午".equals(resultBean.getAmpm())) {
            if (position == 0 || !"下午".equals(list.get(position - 1).getAmpm())) {
                holder.tv_mark.setVisibility(View.VISIBLE);
                holder.tv_mark.setText("下午");
            } else {
                holder.tv_mark.setVisibility(View.GONE);
            }
        }
        // Final so the status listener can capture this row's id.
        final String id = resultBean.getId();
        // Each value gets two leading spaces, and string concatenation turns a null field into the
        // text "null".
        holder.tv_car_num.setText("  "+resultBean.getPick_no());
        holder.tv_name.setText("  "+resultBean.getPick_name());
        holder.tv_phone_num.setText("  "+resultBean.getPick_mobile());
        String pick_time = resultBean.getPick_time();
        String toDay = pick_time.substring(pick_time.length() - 4, pick_time.length());
        holder.tv_time.setText("  "+pick_time);
        holder.tv_marks.setText("备注:  "+resultBean.getRemark());
        // is_all_pick 0 gives 待提 in main_color text on shape_bt_confirm. Any other value, for
        // example 1, gives 已提 in white on a main_color background.
        if (resultBean.getIs_all_pick() == 0) {
            state = 1;
            isPick =  "0";
            holder.bt_state.setText("待提");
            holder.bt_state.setTextColor(mContext.getResources().getColor(R.color.main_color));
            holder.bt_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bt_confirm));
        } else {
            isPick =  "1";
            state = 2;
            holder.bt_state.setText("已提");
            holder.bt_state.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.bt_state.setBackground(mContext.getResources().getDrawable(R.color.main_color));
        }

        holder.bt_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reports the values the row's own label flips to: 待提 gives state 2 and
                // isPick "1", 已提 gives state 1 and isPick "0".
                if ("待提".equals(holder.bt_state.getText().toString())) {
                    isPick = "1";
                    state = 2;
                }else{
                    state = 1;
                    isPick = "0";
                }
                Log.d("jmkllkm", isPick);
                // With no listener set, a tap still overwrites isPick and state, but nothing else
                // happens.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, id, isPick, state);
                }
            }
        });
        // Product sub-rows left from an earlier binding of this recycled holder are removed first,
        // so they do not pile up.
        holder.ll_add.removeAllViews();
        mProducts.addAll(resultBean.getProducts());
        if (mProducts.size() > 0) {
            // Adds one view_details row per product of this record. For example, spec 6 and
            // delivery_num 12 read 6支装 and 12瓶.
            for (int i = 0; i < resultBean.getProducts().size(); i++) {
                View view = View.inflate(mContext, R.layout.view_details, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_unit = view.findViewById(R.id.tv_unit);
                TextView tv_num = view.findViewById(R.id.tv_num);
                ImageView ivWarning = view.findViewById(R.id.iv_warning);
                if (resultBean.getProducts().get(i).getOrderNums().size()<=0||mOnItemClickListener==null) {

                }

                tv_unit.setText(resultBean.getProducts().get(i).getSpec()+"支装");
                tv_name.setText(resultBean.getProducts().get(i).getWine_title()+"");
                tv_num.setText(resultBean.getProducts().get(i).getDelivery_num()+"瓶");
                holder.ll_add.addView(view);
            }
        }
    }

    /**
     * Views are looked up once per holder. bt_state is public so the click listeners can update
     * it.
     */
    public static class ItemsViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up by id once, in the constructor, and reused on every bind of
         * this holder.
         */
        private final LinearLayout ll_add;
        private final TextView tv_name;
        private final TextView tv_phone_num;
        private final TextView tv_car_num;
        private final TextView tv_time;
        public final TextView bt_state;
        public final TextView tv_mark;
        public final TextView tv_marks;
        public ItemsViewHolder(View itemView) {
            super(itemView);
            ll_add = itemView.findViewById(R.id.ll_add);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone_num = itemView.findViewById(R.id.tv_phone_number);
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            tv_time = itemView.findViewById(R.id.tv_time);
            bt_state = itemView.findViewById(R.id.bt_state);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            tv_marks = itemView.findViewById(R.id.tv_marks);
        }
    }

    /**
     * The status listener reads this field at tap time, so setting it after rows are bound still
     * takes effect.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * id is the record id captured when the row was bound. isPick and state are the values the
         * tap just computed.
         */
        void onItemClick(ItemsViewHolder holder, String id, String isPick, int state);
    }

    /**
     * Counts the adapter's own copy of the rows, not the caller's list.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

}
