/*
 * Binds a list of collected entries to RecyclerView rows, each showing up to four names from the
 * entry's CollectInfo with pinyin and wuxing text, plus a checkbox for the collect state. Checked
 * state lives in mSelectMap, keyed by position: a position's first bind seeds it from iscollect,
 * later binds read it back, and user toggles overwrite it. Row taps and checkbox changes go to the
 * OnItemClickListener with the entry's nameID and namePhoneID. Without a listener, these events
 * only update the row.
 */
package com.tordatia.babynaming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.babynaming.R;
import com.tordatia.babynaming.entity.Collectentity;
import com.tordatia.babynaming.util.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectnameAdapter extends RecyclerView.Adapter<CollectnameAdapter.MyViewHolder> {
    private Context context;
    /**
     * setDatas stores the caller's list object itself, so later addDatas and refresh calls change
     * that same list.
     */
    private List<Collectentity.InfoBean> datas ;
    private OnItemClickListener onItemClickListener;
    /**
     * Keys are adapter positions as decimal strings, e.g. "0" or "1", and values are the shown
     * checked state. Entries follow positions, not items, and only refresh clears them. So after
     * setDatas, a row at position 3 that had been toggled on still shows checked, whatever its new
     * iscollect says.
     */
    public Map<String, Boolean> mSelectMap = new HashMap<String, Boolean>();

    public CollectnameAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }
    // 设置回调监听函数
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public void setDatas(List<Collectentity.InfoBean> list){
        datas=list;
        notifyDataSetChanged();
    }
    public List<Collectentity.InfoBean> getDatas(){
        return datas;
    }
    /**
     * Appended rows get positions with no mSelectMap entry, so they are seeded from iscollect on
     * first bind; existing entries stay. The current list must accept addAll.
     */
    public void addDatas(List<Collectentity.InfoBean> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Clears the map together with the list so that positions reused by new data are seeded again
     * from iscollect.
     */
    public void refresh(){
        datas.clear();
        mSelectMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_name,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Four fixed slots: slot n is shown only when the name list has at least n names. For
        // example, two names show slots 1 and 2 and hide 3 and 4; names after the fourth are not
        // shown. Each else branch hides its slot because a reused holder may still show a previous
        // row's names.
        if(datas.get(position).getCollectInfo().getNameList().size()>0) {
            holder.namely1.setVisibility(View.VISIBLE);
            holder.name1.setText(datas.get(position).getCollectInfo().getNameList().get(0).getName());
            holder.namepy1.setText(datas.get(position).getCollectInfo().getNameList().get(0).getPinyin());
            holder.five1.setText(datas.get(position).getCollectInfo().getNameList().get(0).getWuxing());
        }else {
            holder.namely1.setVisibility(View.GONE);
        }
        if(datas.get(position).getCollectInfo().getNameList().size()>1) {
            holder.namely2.setVisibility(View.VISIBLE);
            holder.name2.setText(datas.get(position).getCollectInfo().getNameList().get(1).getName());
            holder.namepy2.setText(datas.get(position).getCollectInfo().getNameList().get(1).getPinyin());
            holder.five2.setText(datas.get(position).getCollectInfo().getNameList().get(1).getWuxing());
        }else {
            holder.namely2.setVisibility(View.GONE);
        }
        if(datas.get(position).getCollectInfo().getNameList().size()>2) {
            holder.namely3.setVisibility(View.VISIBLE);
            holder.name3.setText(datas.get(position).getCollectInfo().getNameList().get(2).getName());
            holder.namepy3.setText(datas.get(position).getCollectInfo().getNameList().get(2).getPinyin());
            holder.five3.setText(datas.get(position).getCollectInfo().getNameList().get(2).getWuxing());

        }else {
            holder.namely3.setVisibility(View.GONE);
        }
        if(datas.get(position).getCollectInfo().getNameList().size()>3) {
            holder.namely4.setVisibility(View.VISIBLE);
            holder.name4.setText(datas.get(position).getCollectInfo().getNameList().get(3).getName());
            holder.namepy4.setText(datas.get(position).getCollectInfo().getNameList().get(3).getPinyin());
            holder.five4.setText(datas.get(position).getCollectInfo().getNameList().get(3).getWuxing());

        }else {
            holder.namely4.setVisibility(View.GONE);
        }
        // First bind of a position. An iscollect string containing "2" shows uncollected; any
        // other value shows collected and records true.
        // The listener is detached while the state is set, so binding sends no request.
        holder.collection.setOnCheckedChangeListener(null);
        if (mSelectMap.get(position+"") == null) {
            // 没有记录时按数据中的收藏状态显示
            if (datas.get(position).getCollectInfo().getIscollect().contains("2")) {
                holder.collection.setChecked(false);
                holder.collection.setText("收藏");
            } else {
                holder.collection.setChecked(true);
                mSelectMap.put(position + "", true);
                holder.collection.setText("取消");
            }
        }else{
            // 按记录的选中状态显示
            if (mSelectMap.get(position+"")) {
                holder.collection.setChecked(mSelectMap.get(position+""));
                holder.collection.setText("取消");

            } else {
                holder.collection.setChecked(false);
                holder.collection.setText("收藏");
            }
        }
        // Reattached only after the state is set, so only later user toggles reach
        // onCheckedChanged.
        holder.collection.setOnCheckedChangeListener(holder);
    }
    /**
     * One per row view. It serves as the checkbox listener itself and reads the row's data through
     * getAdapterPosition at event time rather than a stored position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        LinearLayout namely1,namely2,namely3,namely4;
        TextView namepy1,namepy2,namepy3,namepy4;
        TextView name1,name2,name3,name4;
        TextView five1,five2,five3,five4;
        TextView explanation;
        CheckBox collection;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            namely1 = itemView.findViewById(R.id.namely1);
            namely2 = itemView.findViewById(R.id.namely2);
            namely3 = itemView.findViewById(R.id.namely3);
            namely4 = itemView.findViewById(R.id.namely4);

            namepy1 = itemView.findViewById(R.id.namepy1);
            namepy2 = itemView.findViewById(R.id.namepy2);
            namepy3 = itemView.findViewById(R.id.namepy3);
            namepy4 = itemView.findViewById(R.id.namepy4);

            name1 = itemView.findViewById(R.id.name1);
            name2 = itemView.findViewById(R.id.name2);
            name3 = itemView.findViewById(R.id.name3);
            name4 = itemView.findViewById(R.id.name4);

            five1 = itemView.findViewById(R.id.five1);
            five2 = itemView.findViewById(R.id.five2);
            five3= itemView.findViewById(R.id.five3);
            five4 = itemView.findViewById(R.id.five4);
            explanation = itemView.findViewById(R.id.explanation);
            //设置点击事件
            itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (onItemClickListener != null) {
                        // Looks up the item by the holder's current adapter position at click
                        // time.
                        onItemClickListener.onClick(view, datas.get(getAdapterPosition()).getNameID(),datas.get(getAdapterPosition()).getNamePhoneID());
                    }
                }
            });

            collection =itemView.findViewById(R.id.collection);
            // 设置监听
            collection.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            mSelectMap.put(getAdapterPosition() + "", isChecked);
            if(isChecked){
                collection.setText("取消");
            }else{
                collection.setText("收藏");
            }
            if (onItemClickListener != null) {
                onItemClickListener.onClickCheckBox(getAdapterPosition(), datas.get(getAdapterPosition()).getNameID(), datas.get(getAdapterPosition()).getNamePhoneID(),isChecked);
            }
        }
    }

    public interface OnItemClickListener {

        /**
         * Row tap; receives the entry's nameID and namePhoneID as strings.
         */
        void onClick(View view, String nameId,String namePhoneId);

        /**
         * Checkbox toggle; isChecked is the new state, already stored in mSelectMap and shown as
         * the label when this is called.
         */
        void onClickCheckBox(int position,String nameId,String namePhoneId,boolean isChecked);
    }
}
