/*
 * Builds the my tab. Five views each start an activity when tapped. Each Intent is built once in
 * onCreateView and reused for every tap. The contact and business rows both open ContactmeActivity
 * and differ only in an extra.
 */
package com.tordatia.babynaming.view.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tordatia.babynaming.R;
import com.tordatia.babynaming.view.sonview.my.CollectionActivity;
import com.tordatia.babynaming.view.sonview.my.ContactmeActivity;
import com.tordatia.babynaming.view.sonview.my.FeedbackActivity;
import com.tordatia.babynaming.view.sonview.my.OrderActivity;

/**
 * 我的：收藏、订单、反馈、客服、合作入口
 */
public class MyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // getActivity is non-null here because onCreateView runs while the fragment is attached.
        open(view, R.id.my_collection, new Intent(getActivity(), CollectionActivity.class));
        open(view, R.id.my_order, new Intent(getActivity(), OrderActivity.class));
        open(view, R.id.my_feedback, new Intent(getActivity(), FeedbackActivity.class));
        open(view, R.id.my_contact, new Intent(getActivity(), ContactmeActivity.class));
        // Only this Intent carries the int extra type with value 2.
        open(view, R.id.my_business, new Intent(getActivity(), ContactmeActivity.class).putExtra("type", 2));
        return view;
    }

    /**
     * intent is final so the anonymous listener can capture it; each tap starts the same Intent
     * instance.
     */
    private void open(View view, int id, final Intent intent) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }
}
