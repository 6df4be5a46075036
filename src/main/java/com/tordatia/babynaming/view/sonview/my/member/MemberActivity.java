/*
 * Builds the membership screen from activity_member and wires its two controls. Tapping the close
 * image finishes the activity. Tapping buy only shows a short "支付未完成" toast, so no purchase starts
 * and nothing about the user's membership is stored or sent.
 */
package com.tordatia.babynaming.view.sonview.my.member;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tordatia.babynaming.R;

/**
 * 会员页。支付服务的替身：购买总是未完成，不会变成已付费
 */
public class MemberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MemberActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
