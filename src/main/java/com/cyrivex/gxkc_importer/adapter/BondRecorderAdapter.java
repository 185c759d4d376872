/*
 * Shows bond records in a RecyclerView, one item_bond_list row per entry, with creation time,
 * amount and description. The list is held by reference and counted on each getItemCount call, so
 * the caller notifies the adapter after changing it. Rows do not respond to taps.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.BondRecorderBean;

import java.util.List;

public class BondRecorderAdapter extends RecyclerView.Adapter<BondRecorderAdapter.VH> {
    private final Context context;
    private final List<BondRecorderBean.ResultBean.ResultsBean> list;

    public BondRecorderAdapter(Context context, List<BondRecorderBean.ResultBean.ResultsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's root layout params are not applied against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.item_bond_list, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        BondRecorderBean.ResultBean.ResultsBean bean = list.get(position);
        holder.mTvBondListTime.setText(bean.getCreate_time());
        // %s converts the money value with String.valueOf, so "100.00" shows as "¥ 100.00" and a
        // null shows as "¥ null".
        holder.mTvBondListMoney.setText(String.format("¥ %s", bean.getMoney()));
        holder.mTvBondListDesc.setText(bean.getContext());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bond_list_time)
        TextView mTvBondListTime;
        @BindView(R.id.tv_bond_list_money)
        TextView mTvBondListMoney;
        @BindView(R.id.tv_bond_list_desc)
        TextView mTvBondListDesc;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
