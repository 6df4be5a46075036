/*
 * Shows a paged list of names for one namePhoneID taken from the launching intent, loaded ten at a
 * time through a pull-to-refresh layout, and lets the user open a name's explanation or collect it
 * with a row checkbox. A full reload goes through onRefresh, which resets page to 1 and calls
 * getnamelist. Load-more calls getnamelist again with the current page, and page only moves
 * forward in onCompleted. The loading flag drops overlapping requests. The payType in each
 * response drives the member banner, the text and action of the look-more button, and whether
 * load-more stays enabled.
 */
package com.tordatia.babynaming.view.sonview.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.tordatia.babynaming.adapter.NameAdapter;
import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.entity.Codeentity;
import com.tordatia.babynaming.entity.Namelistentity;
import com.tordatia.babynaming.util.NetWorkUtils;
import com.tordatia.babynaming.util.SharedUtil;
import com.tordatia.babynaming.view.sonview.my.member.MemberActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NamelistActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private NameAdapter nameAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Next page to request, counting from 1. It is reset to 1 on refresh and incremented only
     * after a request completes, so a page that failed is asked for again on the next load-more.
     */
    private int page = 1;
    private TextView lookmorename, tv_no_date;
    /**
     * Last payType from the server. With 1 the look-more button reloads with type "1", with 2 it
     * opens MemberActivity, and 3 hides the member banner and leaves load-more enabled.
     */
    private int paytype;
    /**
     * List type sent on refresh. It starts as "2" and becomes "1" after the look-more button is
     * tapped with payType 1; load-more always sends "2" whatever this holds.
     */
    String type = "2";
    /**
     * Read from the launching intent and passed to every list and collect request and to
     * ExplanationActivity; it stays null if the extra is absent.
     */
    private String namePhoneID;
    /**
     * Latest wxprice from the list response, overwritten by every page that arrives.
     */
    public String wxpricestr;
    private LinearLayout nomemberly;

    /**
     * True while a list request is in flight. getnamelist returns at once while it is set, and
     * both onCompleted and onError clear it.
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
        setContentView(R.layout.activity_namelist);
        // Dark status bar icons exist only from API 23, so older devices skip this call.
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
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        nameAdapter = new NameAdapter(this);
        recyclerView.setAdapter(nameAdapter);
        nameAdapter.setOnItemClickListener(new NameAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int id) {
                Intent intent1 = new Intent(NamelistActivity.this, ExplanationActivity.class);
                intent1.putExtra("nameid", id + "");
                intent1.putExtra("namePhoneID", namePhoneID);
                startActivity(intent1);
            }

            @Override
            public void onClickCheckBox(int position, int id, boolean isChecked) {
                // "1" collects the name and "2" removes it. The response is only logged; a
                // failure reloads the list.
                if (isChecked) {
                    //收藏
                    doCollect(id + "", "1");
                } else {
                    //取消
                    doCollect(id + "", "2");
                }
            }
        });

        nomemberly = findViewById(R.id.nomemberly);

        lookmorename = findViewById(R.id.lookmorename);
        lookmorename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only payType 1 and 2 give the button an action; with 3 or any other value a tap
                // does nothing.
                if (paytype == 2) {
                    if (NetWorkUtils.isNetworkAvailable(NamelistActivity.this)) {
                        Intent intent1 = new Intent(NamelistActivity.this, MemberActivity.class);
                        startActivity(intent1);
                    } else Toast.makeText(NamelistActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                } else if (paytype == 1) {
                    type = "1";
                    // autoRefresh triggers onRefresh, which resets page and passes the new type
                    // field to getnamelist.
                    refreshLayout.autoRefresh();
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            namePhoneID = intent.getStringExtra("namePhoneID");
        }

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setFooterMaxDragRate(1.5f);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page goes back to 1 before the request, so the response is treated as the first
                // page both in the query and in onNext's empty check.
                page = 1;
                nameAdapter.refresh();
                getnamelist(type, namePhoneID);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes the page that onCompleted last advanced to; for example, after pages 1
                // and 2 have completed, this asks for page 3.
                getnamelist("2", namePhoneID);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first start, so the list and payType
        // are reloaded after coming back from ExplanationActivity or MemberActivity.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * The parameters shadow the fields of the same names. The request carries the stored user ID,
     * the type, the namePhoneID, the page as a string and a fixed page size of "10".
     */
    private void getnamelist(String type, String namePhoneID) {
        if (loading) {
            return;
        } else loading = true;

        subscriptions.add(ApiRetrofit.getInstance().getApiService().getnamelist(SharedUtil.getString("userID"),type,namePhoneID, page + "", "10").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Namelistentity>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                        // Advancing here rather than in onNext means page still holds the
                        // requested number while onNext checks page == 1.
                        page++;
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        loading = false;
                        // Both finish calls are made because the same request serves a
                        // pull-to-refresh and a load-more, and only one of them is active.
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                        tv_no_date.setText("网络故障,请检查网络");
                        tv_no_date.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Namelistentity namelistentity) {
                        System.out.println(namelistentity);
                        wxpricestr = namelistentity.getWxprice();
                        lookmorename.setText(namelistentity.getPrice());
                        paytype = namelistentity.getPayType();
                        // Any payType other than 3 shows the member banner and stops further
                        // load-more, so such users only get the page just loaded.
                        if (namelistentity.getPayType() != 3) {
                            nomemberly.setVisibility(View.VISIBLE);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else nomemberly.setVisibility(View.GONE);
                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + namelistentity);
                        if (namelistentity.getCode() == 1) {
                            recyclerView.setVisibility(View.VISIBLE);
                            nameAdapter.addDatas(namelistentity.getInfo());
                            refreshLayout.finishLoadMore();
                            tv_no_date.setVisibility(View.GONE);
                        } else {
                            // Page is still the number just requested. An empty answer for page 1
                            // shows the no-data text, while one for page 3 only marks the footer
                            // as having no more data.
                            if (page == 1) {
                                recyclerView.setVisibility(View.GONE);
                                tv_no_date.setVisibility(View.VISIBLE);
                                tv_no_date.setText("暂无数据");
                            } else
                                refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }));
    }

    /**
     * Sends the flag for one name under the current user and this screen's namePhoneID.
     */
    public void doCollect(String nameID, String doFlag) {
        ApiRetrofit.getInstance().getApiService().doCollect(SharedUtil.getString("userID"), namePhoneID, nameID, doFlag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Codeentity>() {
            @Override
            public void onCompleted() {
                System.out.println("xx");
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                // The box shows a state the server did not take: say so and reload the list.
                Toast.makeText(NamelistActivity.this, "网络故障,请检查网络", Toast.LENGTH_SHORT).show();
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
