/*
 * Shows order records in a RecyclerView, one item_order row per Orderentity.InfoBean, and passes
 * the tapped row's namePhoneID to a listener. setDatas swaps in a whole list and rebinds all rows.
 * onBindViewHolder fills five text views from one record. The holder's click handler looks up
 * datas at the row's current position at click time, so it reads from the list set most recently.
 * Taps less than one second apart are dropped by OnMultiClickListener.
 */
package com.tordatia.babynaming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.babynaming.R;
import com.tordatia.babynaming.entity.Orderentity;
import com.tordatia.babynaming.util.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表，点击一行回调该订单的 namePhoneID
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setDatas runs. setDatas keeps the
     * caller's list itself rather than a copy, so it must be non-null because getItemCount calls
     * size() on it.
     */
    private List<Orderentity.InfoBean> datas;
    /**
     * Optional. While it is null, taps on rows do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public OrderAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDatas(List<Orderentity.InfoBean> list) {
        datas = list;
        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Orderentity.InfoBean info = datas.get(position);
        holder.xingshi.setText("姓氏：" + info.getXingshi());
        holder.sex.setText("性别：" + info.getSex());
        holder.birth.setText("出生时间：" + info.getBirth());
        // single is shown as it is; the other four fields get a label prefix.
        holder.single.setText(info.getSingle());
        holder.createtime.setText("下单时间：" + info.getCreatetime());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView xingshi, sex, birth, single, createtime;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            xingshi = itemView.findViewById(R.id.order_xingshi);
            sex = itemView.findViewById(R.id.order_sex);
            birth = itemView.findViewById(R.id.order_birth);
            single = itemView.findViewById(R.id.order_single);
            createtime = itemView.findViewById(R.id.order_createtime);
            itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (onItemClickListener != null) {
                        // The position is read when the tap happens, so a recycled holder reports
                        // the record it shows now and not the one it was created for.
                        onItemClickListener.onClick(view, datas.get(getAdapterPosition()).getNamePhoneID());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, String namePhoneID);
    }
}
