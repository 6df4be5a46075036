/*
 * Binds name-list entries to RecyclerView rows in the same layout as the collect list. Each row
 * shows up to four names with pinyin and a wuxing label, which settext maps to bracketed, colored
 * text. A per-position map, seeded on first bind from the entry's integer iscollect and
 * overwritten by user toggles, decides each checkbox's state. Taps on the nameitemly area and
 * checkbox changes are passed to the OnItemClickListener with the entry's integer nameID.
 */
package com.tordatia.babynaming.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.babynaming.R;
import com.tordatia.babynaming.entity.Namelistentity;
import com.tordatia.babynaming.util.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.MyViewHolder> {
    private Context context;
    /**
     * setDatas keeps the caller's list object, so addDatas and refresh modify it directly, and
     * addDatas needs it to be modifiable.
     */
    private List<Namelistentity.InfoBean> datas ;
    private OnItemClickListener onItemClickListener;
    /**
     * Maps a position string such as "2" to that row's shown checked state. Entries stay with
     * positions across setDatas and addDatas; only refresh drops them. So new data at a recorded
     * position inherits the recorded state instead of its iscollect.
     */
    public Map<String, Boolean> mSelectMap = new HashMap<String, Boolean>();

    public NameAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }
    // 设置回调监听函数
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public void setDatas(List<Namelistentity.InfoBean> list){
        datas=list;
        notifyDataSetChanged();
    }
    public List<Namelistentity.InfoBean> getDatas(){
        return datas;
    }
    public void addDatas(List<Namelistentity.InfoBean> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Clearing the map here lets positions of the next data set be seeded from iscollect again.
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
        // Inflated with attachToRoot false, because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_name,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Slot n appears only when the entry has at least n names. With three names, slot 4 is
        // hidden and its text views keep whatever they held before, unseen. Hiding matters because
        // holders are reused across positions.
        if(datas.get(position).getNameList().size()>0) {
            holder.namely1.setVisibility(View.VISIBLE);
            holder.name1.setText(datas.get(position).getNameList().get(0).getName());
            holder.namepy1.setText(datas.get(position).getNameList().get(0).getPinyin());
            // settext leaves five1 unchanged for a value outside the five it knows, so a reused
            // holder can keep the previous row's label and color.
            settext(holder.five1,datas.get(position).getNameList().get(0).getWuxing());
        }else {
            holder.namely1.setVisibility(View.GONE);
        }
        if(datas.get(position).getNameList().size()>1) {
            holder.namely2.setVisibility(View.VISIBLE);
            holder.name2.setText(datas.get(position).getNameList().get(1).getName());
            holder.namepy2.setText(datas.get(position).getNameList().get(1).getPinyin());
            settext(holder.five2,datas.get(position).getNameList().get(1).getWuxing());
        }else {
            holder.namely2.setVisibility(View.GONE);
        }
        if(datas.get(position).getNameList().size()>2) {
            holder.namely3.setVisibility(View.VISIBLE);
            holder.name3.setText(datas.get(position).getNameList().get(2).getName());
            holder.namepy3.setText(datas.get(position).getNameList().get(2).getPinyin());
            settext(holder.five3,datas.get(position).getNameList().get(2).getWuxing());

        }else {
            holder.namely3.setVisibility(View.GONE);
        }
        if(datas.get(position).getNameList().size()>3) {
            holder.namely4.setVisibility(View.VISIBLE);
            holder.name4.setText(datas.get(position).getNameList().get(3).getName());
            holder.namepy4.setText(datas.get(position).getNameList().get(3).getPinyin());
            settext(holder.five4,datas.get(position).getNameList().get(3).getWuxing());

        }else {
            holder.namely4.setVisibility(View.GONE);
        }
        // First bind of a position. iscollect == 2 shows uncollected; any other value shows
        // collected and records true.
        // The listener is detached while the state is set, so binding sends no request.
        holder.collection.setOnCheckedChangeListener(null);
        if (mSelectMap.get(position+"") == null) {
            // 没有记录时按数据中的收藏状态显示
            if (datas.get(position).getIscollect()==2) {
                holder.collection.setChecked(false);
                holder.collection.setText("收藏");
            } else {
                holder.collection.setChecked(true);
                holder.collection.setText("取消");
                mSelectMap.put(position + "", true);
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
        // Attached again only after setChecked, so the state set above is not reported as a
        // toggle.
        holder.collection.setOnCheckedChangeListener(holder);

    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        LinearLayout namely1,namely2,namely3,namely4;
        TextView namepy1,namepy2,namepy3,namepy4;
        TextView name1,name2,name3,name4;
        TextView five1,five2,five3,five4;
        /**
         * Tap target for row clicks, unlike the collect list, which listens on the whole item
         * view.
         */
        RelativeLayout nameitemly;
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

            nameitemly = itemView.findViewById(R.id.nameitemly);
            explanation = itemView.findViewById(R.id.explanation);
            //设置点击事件
            nameitemly.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(view,datas.get(getAdapterPosition()).getNameID());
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
                onItemClickListener.onClickCheckBox(getAdapterPosition(), datas.get(getAdapterPosition()).getNameID(),isChecked);
            }
        }
    }

    public interface OnItemClickListener {

        /**
         * Row tap with the entry's integer nameID.
         */
        void onClick(View view, int nameId);

        /**
         * Checkbox toggle with the position, the entry's nameID and the new checked state.
         */
        void onClickCheckBox(int position,int nameId,boolean isChecked);
    }
    /**
     * Matches text exactly against the five single characters 金, 木, 水, 火 and 土 and sets the
     * bracketed form, e.g. "木" becomes "【木】", with a color fixed per character. Any other string
     * leaves the TextView untouched. A null text throws NullPointerException, because a switch on
     * a String calls its hashCode.
     */
    public void settext(TextView textView, String text){
        switch (text){
            case "金":
                textView.setText("【金】");
                textView.setTextColor(Color.parseColor("#FFF0C133"));
                break;
            case "木":
                textView.setText("【木】");
                textView.setTextColor(Color.parseColor("#FF54ED3F"));
                break;
            case "水":
                textView.setText("【水】");
                textView.setTextColor(Color.parseColor("#FF1FD6EC"));
                break;
            case "火":
                textView.setText("【火】");
                textView.setTextColor(Color.parseColor("#FFEA4417"));
                break;
            case "土":
                textView.setText("【土】");
                textView.setTextColor(Color.parseColor("#FFE07D1C"));
                break;
        }
    }
}
