/*
 * Shows stock addresses in a RecyclerView, one item_address row per list entry, with house name,
 * short address, contact name, contact mobile and full address. The list is held by reference, and
 * its size is read on every getItemCount call, so the caller must notify the adapter after
 * changing it. Rows have no click handling.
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
import com.cyrivex.gxkc_importer.bean.AddressListBean;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.VH> {


    private final Context context;
    private final List<AddressListBean.ResultBean> list;

    public AddressAdapter(Context context, List<AddressListBean.ResultBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params in item_address are not applied
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_address,null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Binding only sets text, so a recycled holder is fully overwritten by the five setText
        // calls and needs no reset.
        AddressListBean.ResultBean bean = list.get(position);
        holder.mTvItemAddressStockname.setText(bean.getHouse_name());
        holder.mTvItemAddressArea.setText(bean.getHouse_simple_address());
        holder.mTvItemAddressContact.setText(bean.getHouse_contact_name());
        holder.mTvItemAddressPhone.setText(bean.getHouse_contact_mobile());
        holder.mTvItemAddressAddress.setText(bean.getHouse_address());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_address_stockname)
        TextView mTvItemAddressStockname;
        @BindView(R.id.tv_item_address_area)
        TextView mTvItemAddressArea;
        @BindView(R.id.tv_item_address_contact)
        TextView mTvItemAddressContact;
        @BindView(R.id.tv_item_address_phone)
        TextView mTvItemAddressPhone;
        @BindView(R.id.tv_item_address_address)
        TextView mTvItemAddressAddress;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
