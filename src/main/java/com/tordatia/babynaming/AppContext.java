/*
 * Keeps the application context in a static field for getContext and stores a distribution channel
 * under "appStore". It starts the analytics and phone-number auth SDKs through initsdk, but only
 * once the "privacy" flag read from SharedUtil is true. When the flag is not yet true at startup,
 * a background thread rereads it every second and calls initsdk from that thread as soon as it
 * turns true. initsdk reads the channel back from "appStore", so the channel is stored before
 * either path runs.
 */
package com.tordatia.babynaming;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.tordatia.babynaming.util.SharedUtil;

public class AppContext extends Application {

    /**
     * Set in onCreate, so getContext returns null before the application has been created.
     */
    public static Context mContext;

    public static Context getContext() {
        return mContext;
    }
    @Override

    public void onCreate() {
        super.onCreate();
        // SharedUtil is initialized before any of its reads or writes below.
        SharedUtil.init(this);
        mContext = getApplicationContext();
        // Channel used when the QD_CHANNEL_ID meta-data is missing or empty, or the package lookup
        // throws.
        String appStore="1000";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // 渠道号取自清单中的 meta-data，取不到时用默认值
            Object obj = appInfo.metaData == null ? null : appInfo.metaData.get("QD_CHANNEL_ID");
            if (obj != null && !TextUtils.isEmpty(obj.toString()))
                appStore = obj.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Written before either initsdk path because initsdk passes the stored value to
        // UMConfigure.init as the channel.
        SharedUtil.putString("appStore", appStore);
        if(SharedUtil.getBoolean("privacy")){
            initsdk();
        }else {
            // 等用户同意隐私协议后再初始化 SDK
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    // After initsdk runs inside the loop, the condition reads the flag again,
                    // finds it true and ends the thread, so this thread calls initsdk once while
                    // the flag stays true.
                    while(!SharedUtil.getBoolean("privacy")){
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed; the polling goes on.
                            e.printStackTrace();
                        }
                        if(SharedUtil.getBoolean("privacy")){
                            Log.d("print", getClass().getSimpleName()+">>>>-----可以初始化-------->");
                            initsdk();
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Runs either on the main thread from onCreate or on the polling thread. The auth helper's
     * listener only logs token results, and nothing else here consumes them.
     */
    private void initsdk() {
        SharedUtil.putString("android_id",Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", SharedUtil.getString("appStore"), UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_PUSH_SECRET");

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //打开调试模式
        UMConfigure.setLogEnabled(true);
        PhoneNumberAuthHelper mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                Log.e("init", "onTokenSuccess: "+s );
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e("init", "onTokenFailed: "+s );
            }
        });
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET");
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(false);
    }
}
