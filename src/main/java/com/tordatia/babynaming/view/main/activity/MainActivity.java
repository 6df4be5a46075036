/*
 * Hosts three tabs. Each tab's fragment is added once under tag tab0, tab1 or tab2, and after that
 * it is only shown or hidden, so it keeps its state while another tab is visible. onCreate first
 * picks up fragments the FragmentManager restored, then selects tab 0, then opens the privacy
 * dialog if the privacy flag is not yet stored. A tap on a tab calls showTab with that tab's
 * index. Agreeing in the dialog stores the flag; refusing finishes the activity.
 */
package com.tordatia.babynaming.view.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tordatia.babynaming.R;
import com.tordatia.babynaming.util.SharedUtil;
import com.tordatia.babynaming.view.main.fragment.ExplainFragment;
import com.tordatia.babynaming.view.main.fragment.HomeFragment;
import com.tordatia.babynaming.view.main.fragment.MyFragment;

/**
 * 主页：取名、解名、我的 三个标签，用 show/hide 切换
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index i here matches index i in fragments: 0 home, 1 explain, 2 my.
     */
    private TextView[] tabs;
    /**
     * An entry stays null until its tab is first shown or a restored fragment is found by tag.
     */
    private final Fragment[] fragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_explain), findViewById(R.id.tab_my)};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(this);
            // 重建时取回已添加的页面
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        // Because restored fragments were picked up first, this only shows and hides them after
        // recreation. Without the lookup, a second copy would be added on top.
        showTab(0);
        if (!SharedUtil.getBoolean("privacy")) {
            showPrivacy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                showTab(0);
                break;
            case R.id.tab_explain:
                showTab(1);
                break;
            case R.id.tab_my:
                showTab(2);
                break;
        }
    }

    /**
     * Example: going from tab 0 to tab 2 for the first time, the loop selects tab 2 and hides
     * fragment 0. Fragment 2 is still null, so a MyFragment is created and added with tag tab2.
     * All of this happens in one commit.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            // Hiding rather than replacing keeps each fragment's views and state alive.
            if (fragments[i] != null && i != index) ft.hide(fragments[i]);
        }
        if (fragments[index] == null) {
            // onClick passes only 0, 1 or 2, so the final branch means index 2.
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new ExplainFragment() : new MyFragment();
            ft.add(R.id.content, fragments[index], "tab" + index);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
    }

    // 首次启动：同意隐私政策后 AppContext 才初始化 SDK
    private void showPrivacy() {
        // The policy title wrapped in 《 and 》; it is the only clickable part of the message.
        String policy = "《" + getString(R.string.app_name) + "隐私政策》";
        SpannableStringBuilder message = new SpannableStringBuilder("欢迎使用" + getString(R.string.app_name) + "！请您仔细阅读");
        // start is the length of the welcome prefix, so the span begins exactly where the policy
        // title is appended.
        int start = message.length();
        message.append(policy).append("，同意后开始使用我们的服务。");
        // The span covers start to start + policy.length(), so only the title opens the policy
        // page in WebviewActivity.
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                intent.putExtra("title", getString(R.string.app_name) + "隐私政策");
                intent.putExtra("url", getString(R.string.privacyPolicy));
                startActivity(intent);
            }
        }, start, start + policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick a
        // button. After show(), the message view gets LinkMovementMethod, without which the
        // ClickableSpan would not react to taps.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored flag stops the dialog from appearing on later launches.
                        SharedUtil.putBoolean("privacy", true);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag stays unset, so the dialog comes back on the next launch.
                        finish();
                    }
                })
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
