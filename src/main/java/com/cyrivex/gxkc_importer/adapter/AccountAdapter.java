/*
 * Shows accounts in a RecyclerView, with one item_account row for each entry of the list given to
 * the constructor: an avatar, name, mobile, company and role. The list is kept by reference, and
 * getItemCount reads its size on every call. Changes the caller makes to the list therefore appear
 * once the caller notifies the adapter. Taps on the row, its edit label and its delete label all
 * go to a single OnItemClickListener. While no listener is set, taps do nothing.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.AccountListBean;
import com.cyrivex.gxkc_importer.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.VH> {


    private final Context context;
    private final List<AccountListBean.ResultBean> list;
    private OnItemClickListener mOnItemClickListener;

    public AccountAdapter(Context context, List<AccountListBean.ResultBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, View.inflate does not apply the layout's root layout params against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.item_account,null);
        return new VH(view);
    }

    /**
     * itemClick gets only the id. Edit and delete also get the row's adapter position at the time
     * of the tap.
     */
    public interface OnItemClickListener{
        void itemClick(String id);
        void itemEditClick(int position,String id);
        void itemDeleteClick(int position,String id);
    }

    /**
     * The listeners read this field when a tap happens, so a call here also affects rows that are
     * already bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(VH holder, int position) {
        // bean is final so the listeners below can capture it. Each listener reports this entry's
        // id until the holder is bound again, which replaces all three listeners.
        final AccountListBean.ResultBean bean = list.get(position);
        String image_url = bean.getImage_url();
        // With a URL, icon_account shows while the image loads. With a null or empty URL,
        // icon_account itself is loaded. Both paths pass through CircleTransform, so either image
        // is shaped the same way.
        if(!TextUtils.isEmpty(image_url)){
            Picasso.with(context).load(image_url).placeholder(R.mipmap.icon_account).transform(new CircleTransform()).into(holder.mIvAccountImg);
        }else{
            Picasso.with(context).load(R.mipmap.icon_account).transform(new CircleTransform()).into(holder.mIvAccountImg);
        }
        holder.mTvItemAccountName.setText(bean.getReal_name());
        holder.mTvItemAccountPhone.setText(bean.getMobile());
        holder.mTvItemAccountCompany.setText(bean.getCompany_name());
        holder.mTvItemAccountRole.setText(bean.getRole_name());

        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.itemClick(bean.getId());
                }
            }
        });

        holder.mTvItemAccountEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    // A fresh lookup, because rows added or removed above since the last bind
                    // move this one.
                    mOnItemClickListener.itemEditClick(holder.getAdapterPosition(),bean.getId());
                }
            }
        });
        holder.mTvItemAccountDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.itemDeleteClick(holder.getAdapterPosition(),bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The constructor lets ButterKnife fill the annotated fields from itemView, so every field is
     * set before onBindViewHolder uses it.
     */
    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;
        @BindView(R.id.iv_account_img)
        ImageView mIvAccountImg;
        @BindView(R.id.tv_item_account_name)
        TextView mTvItemAccountName;
        @BindView(R.id.tv_item_account_phone)
        TextView mTvItemAccountPhone;
        @BindView(R.id.tv_item_account_company)
        TextView mTvItemAccountCompany;
        @BindView(R.id.tv_item_account_edit)
        TextView mTvItemAccountEdit;
        @BindView(R.id.tv_item_account_delete)
        TextView mTvItemAccountDelete;
        @BindView(R.id.tv_item_account_role)
        TextView mTvItemAccountRole;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
