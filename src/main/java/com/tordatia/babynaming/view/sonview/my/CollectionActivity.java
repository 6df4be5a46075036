/*
 * Shows the current user's collected names page by page, ten at a time, and lets the user open a
 * name's explanation or collect and uncollect it with the row checkbox. Pull-to-refresh resets
 * page to 1 and calls getcollectionlist. Load-more calls getcollectionlist with the page that
 * onCompleted last advanced to, and the loading flag drops a call while another is in flight. Each
 * row supplies its own namePhoneID, which goes both to ExplanationActivity and to the collect
 * request. The list loads when the screen is created, on a pull, and after a collect request
 * fails; it is not reloaded on resume.
 */
package com.tordatia.babynaming.view.sonview.my;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tordatia.babynaming.R;
import com.tordatia.babynaming.adapter.CollectnameAdapter;
import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.entity.Codeentity;
import com.tordatia.babynaming.entity.Collectentity;
import com.tordatia.babynaming.util.SharedUtil;
import com.tordatia.babynaming.view.sonview.home.ExplanationActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CollectionActivity extends AppCompatActivity {
    private RecyclerView resourcesry;
    private TextView tv_no_date;
    private RefreshLayout refreshLayout;
    private ImageView icon_novisitor;
    private ProgressBar bufferid;
    private CollectnameAdapter collectnameAdapter;

    /**
     * Next page to request, counting from 1. It moves only in onCompleted, so a page that failed
     * is asked for again.
     */
    private int page = 1;
    /**
     * Set while a list request is in flight; onCompleted and onError both clear it, and
     * getcollectionlist returns at once while it is set.
     */
    boolean loading = false;
    /**
     * The list requests, unsubscribed in onDestroy so that no answer reaches a destroyed screen.
     * Collect requests are not added, so a tap just before closing still reaches the server.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_no_date = findViewById(R.id.tv_no_date);
        // One image view serves both the network-failure state and the empty state, so each path
        // sets its own drawable before showing it.
        icon_novisitor = findViewById(R.id.image_no_visitor);
        // Hidden when a list request completes or fails; nothing in this class shows it again.
        bufferid = findViewById(R.id.bufferid);

        resourcesry = findViewById(R.id.rlvisitor);
        resourcesry.setLayoutManager(new LinearLayoutManager(this));
        collectnameAdapter = new CollectnameAdapter(this);
        resourcesry.setAdapter(collectnameAdapter);
        collectnameAdapter.setOnItemClickListener(new CollectnameAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, String nameID, String namePhoneID) {
                Intent intent1 = new Intent(CollectionActivity.this, ExplanationActivity.class);
                intent1.putExtra("nameid", nameID);
                intent1.putExtra("namePhoneID",namePhoneID);
                startActivity(intent1);
            }

            @Override
            public void onClickCheckBox(int position, String nameID, String namePhoneID, boolean isChecked) {
                // The argument order is (namePhoneID, nameID, flag). "1" collects and "2" removes,
                // and the response is only logged; a failure reloads the list.
                if (isChecked) {
                    doCollect(namePhoneID,nameID, "1");
                } else {
                    doCollect(namePhoneID,nameID, "2");
                }
            }

        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.autoRefresh();
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setFooterMaxDragRate(1.5f);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page first makes the request fetch page 1 and lets onNext treat an
                // empty answer as an empty collection.
                page = 1;
                collectnameAdapter.refresh();
                getcollectionlist();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the current page; for example, after pages 1 and 2 have completed, page is
                // 3.
                getcollectionlist();
            }
        });
    }

    public void getcollectionlist() {
        if (loading) {
            return;
        } else loading = true;

        // Sends the stored user ID, the page as a string and a fixed page size of "10".
        subscriptions.add(ApiRetrofit.getInstance().getApiService().getcollectionlist(SharedUtil.getString("userID"), page + "", "10").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Collectentity>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                        // Advanced after onNext has run, so onNext's page == 1 check still refers
                        // to the page just requested.
                        page++;
                        refreshLayout.finishRefresh();
                        bufferid.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        loading = false;
                        // Both finish calls are made since either a refresh or a load-more may
                        // have started the request.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                        icon_novisitor.setVisibility(View.VISIBLE);
                        tv_no_date.setText("网络故障，请检查网络");
                        tv_no_date.setVisibility(View.VISIBLE);
                        bufferid.setVisibility(View.GONE);
                        resourcesry.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Collectentity collectentity) {
                        System.out.println(collectentity.toString());
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + collectentity.toString());
                        // Code 1 means the page has rows: they are appended to the adapter and the
                        // empty-state views are hidden.
                        if (collectentity.getCode() == 1) {

                            tv_no_date.setVisibility(View.GONE);
                            icon_novisitor.setVisibility(View.GONE);
                            resourcesry.setVisibility(View.VISIBLE);
                            collectnameAdapter.addDatas(collectentity.getInfo());
                            refreshLayout.finishLoadMore();
                        } else {
                            // A code other than 1 on the first page means an empty collection and
                            // shows the empty icon and text. On a later page it only marks the
                            // footer as having no more data.
                            if (page == 1) {
                                icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                                icon_novisitor.setVisibility(View.VISIBLE);
                                tv_no_date.setText("暂无数据");
                                tv_no_date.setVisibility(View.VISIBLE);
                                resourcesry.setVisibility(View.GONE);
                            } else
                                refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Sends the flag for one row's name under the current user and that row's own namePhoneID.
     */
    public void doCollect(String namePhoneID,String nameId, String doFlag) {
        ApiRetrofit.getInstance().getApiService().doCollect(SharedUtil.getString("userID"),namePhoneID, nameId, doFlag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Codeentity>() {
            @Override
            public void onCompleted() {
                System.out.println("xx");
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                // The box shows a state the server did not take: say so and reload the list.
                Toast.makeText(CollectionActivity.this, "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
                refreshLayout.autoRefresh();
            }

            @Override
            public void onNext(Codeentity codeentity) {
                System.out.println(codeentity.toString());
                Log.d("print", getClass().getSimpleName() + ">>>>------------->" + codeentity.toString());
            }
        });
    }
}
