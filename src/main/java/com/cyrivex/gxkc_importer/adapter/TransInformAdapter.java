package com.cyrivex.gxkc_importer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.SearchTmsBean;

import java.util.List;

//查看物流信息
public class TransInformAdapter extends RecyclerView.Adapter<TransInformAdapter.TransInformViewHolder> {

    Context mContext;

    List<SearchTmsBean.ResultBean.TmslistBean> tmslist;


    public TransInformAdapter(List<SearchTmsBean.ResultBean.TmslistBean> tmslist) {
        this.tmslist = tmslist;
    }

    @NonNull
    @Override
    public TransInformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_transinformadapter, parent, false);
        return new TransInformViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransInformViewHolder holder, int position) {
        // Only the first entry is given the new_state image. A holder reused for another position
        // is cleared, since it may still show the image from the first one.
        if (position == 0) {
            holder.iv_1.setImageResource(R.mipmap.new_state);
        } else {
            holder.iv_1.setImageDrawable(null);
        }
        // The child with id view is hidden on the last entry only, and shown again when the holder
        // is reused for another entry.
        if (position == tmslist.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        String content = tmslist.get(position).getContent();
        String time_frame = tmslist.get(position).getTime_frame();
        // Prepending "" turns a null content or time_frame into the text "null" rather than
        // throwing.
        holder.tv2.setText("" + content);
        holder.mTv_time1.setText("" + time_frame);

    }


    @Override
    public int getItemCount() {
        return tmslist.size();
    }

    public static class TransInformViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_time1;
        private final TextView tv2;
        private final View view;
        private final ImageView iv_1;

        public TransInformViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_time1 = itemView.findViewById(R.id.tv_time1);
            tv2 = itemView.findViewById(R.id.tv2);
            view = itemView.findViewById(R.id.view);
            iv_1 = itemView.findViewById(R.id.iv_1);

        }
    }
}
