/*
 * Shows the current user's orders in a pull-to-refresh list, and opens NamelistActivity for a
 * tapped order. The refresh listener calls getorderlist, and the loading flag drops a refresh that
 * arrives while a request is still running. A success code fills the adapter and shows the list.
 * Any other code shows an empty-state image and text, and a network error shows a failure image.
 * The progress bar is hidden when a request completes or fails.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tordatia.babynaming.R;
import com.tordatia.babynaming.adapter.OrderAdapter;
import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.entity.Orderentity;
import com.tordatia.babynaming.util.SharedUtil;
import com.tordatia.babynaming.view.sonview.home.NamelistActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderActivity extends AppCompatActivity {
    private OrderAdapter orderAdapter;
    private LinearLayoutManager manager;
    private RecyclerView resourcesry;
    private RefreshLayout refreshLayout;
    private TextView tv_no_date;
    private ImageView icon_novisitor;
    private ProgressBar bufferid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderActivity.this.finish();
            }
        });
        tv_no_date = findViewById(R.id.tv_no_date);
        icon_novisitor = findViewById(R.id.image_no_visitor);
        //缓冲进度条
        bufferid = findViewById(R.id.bufferid);
        //订单列表
        resourcesry = findViewById(R.id.rlvisitor);
        manager = new LinearLayoutManager(OrderActivity.this);
        resourcesry.setLayoutManager(manager);
        orderAdapter = new OrderAdapter(OrderActivity.this);
        resourcesry.setAdapter(orderAdapter);
        // The adapter hands back the tapped order's namePhoneID, which is passed on under the same
        // extra key.
        orderAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, String namePhoneID) {
                Intent intent = new Intent(OrderActivity.this, NamelistActivity.class);
                intent.putExtra("namePhoneID",namePhoneID);
                startActivity(intent);
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        //设置 Header 为 经典 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //自动刷新
        refreshLayout.autoRefresh();
        //设置 Header 下拉最大高度的比率
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getorderlist();//请求订单列表
            }
        });
    }

    /**
     * Set while a request is running and cleared only in onCompleted or onError, so a second
     * refresh is ignored until the current request ends.
     */
    boolean loading= false;
    /**
     * The screen's requests, unsubscribed in onDestroy so that no answer reaches a destroyed
     * screen.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    public void getorderlist() {
        if(loading){
            return;
        }
        loading= true;
        // The stored user ID is sent as is; results arrive on the main thread, so the callbacks
        // update views directly.
        subscriptions.add(ApiRetrofit.getInstance().getApiService().getorderlist(SharedUtil.getString("userID")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Orderentity>() {
            @Override
            public void onCompleted() {
                loading= false;
                // finishRefresh() marks a successful refresh, while onError passes false so the
                // header shows a failed one.
                refreshLayout.finishRefresh();
                bufferid.setVisibility(View.GONE);

            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                loading= false;
                refreshLayout.finishRefresh(false);
                // The error state and the empty state share icon_novisitor and tv_no_date, so each
                // branch sets its own image and text before showing them.
                icon_novisitor.setImageResource(R.drawable.icon_refreshfailed);
                icon_novisitor.setVisibility(View.VISIBLE);
                tv_no_date.setText("网络故障，请检查网络");
                tv_no_date.setVisibility(View.VISIBLE);
                //停止加载动画
                bufferid.setVisibility(View.GONE);
                resourcesry.setVisibility(View.GONE);//隐藏列表显示缺省图
            }

            @Override
            public void onNext(Orderentity orderentity) {
                System.out.println(orderentity.toString());
                Log.d("print",getClass().getSimpleName()+">>>>------------->"+orderentity.toString());
                // Code 1 means a list was returned; every other code is treated as no data.
                if (orderentity.getCode() == 1) {
                    Log.d("print",getClass().getSimpleName()+">>>>------------->"+orderentity.getInfo());
                    //装配资源
                    tv_no_date.setVisibility(View.GONE);
                    icon_novisitor.setVisibility(View.GONE);
                    resourcesry.setVisibility(View.VISIBLE);
                    orderAdapter.setDatas(orderentity.getInfo());

                } else {
                    //获取数据显示缺省图
                    icon_novisitor.setImageResource(R.drawable.icon_novisitor);
                    icon_novisitor.setVisibility(View.VISIBLE);
                    tv_no_date.setText("暂无数据");
                    tv_no_date.setVisibility(View.VISIBLE);
                    resourcesry.setVisibility(View.GONE);
                }

            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed requests reach neither onCompleted nor onError, so loading stays set; by
        // this point the activity is being destroyed.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

}
