/*
 * Contact screen with a QR image, a contact ID that can be copied, a privacy policy link and a
 * dial button. The image starts as a bundled drawable and the ID as a built-in default.
 * getContactCode replaces both with the server's values when its response has code 1, and leaves
 * them on any other code or on error. The share button snapshots whatever the image view shows at
 * that moment, saves it, and sends it to the app with package com.tencent.mm.
 */
package com.tordatia.babynaming.view.sonview.my;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.tordatia.babynaming.R;
import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.entity.Contactentity;
import com.tordatia.babynaming.util.SDCardUtil;
import com.tordatia.babynaming.util.SharedUtil;
import com.tordatia.babynaming.view.main.activity.WebviewActivity;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactmeActivity extends AppCompatActivity {
    private ImageView imageView;
    private TextView tv_sign_in, saveweixin, hezuo;

    /**
     * Copied by the saveweixin button. It holds the default until a successful getContactCode
     * overwrites it, so a tap before the answer arrives copies the default.
     */
    private String contactweixin = "service_demo01";
    /**
     * The screen's requests, unsubscribed in onDestroy so that no answer reaches a destroyed
     * screen.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactme);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_sign_in = findViewById(R.id.tv_sign_in);
        hezuo = findViewById(R.id.hezuo);
        imageView = findViewById(R.id.image);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the view's normal
                // long-click handling goes on.
                return false;
            }
        });
        findViewById(R.id.gotowx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null launch intent serves as the check that the target app is installed;
                // otherwise a toast asks the user to install it.
                if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") != null) {
                    // The bitmap is taken from the view, so it is the server's image once Glide
                    // has loaded it and the bundled one before that.
                    Bitmap bitmap = getViewBitmap(imageView);
                    if (bitmap != null) {
                        String filePath = SDCardUtil.savePhotoToSD(bitmap, ContactmeActivity.this);
                        // Scanning registers the saved file with the media store so that gallery
                        // apps can list it.
                        MediaScannerConnection.scanFile(ContactmeActivity.this, new String[]{filePath}, null, null);
                        File file = new File(filePath);
                        // If the file is missing, nothing is sent and no message is shown.
                        if (file.exists()) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setPackage("com.tencent.mm");
                            intent.setType("image/*");
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
                                // From API 24, passing a file Uri to another app throws
                                // FileUriExposedException, so a provider with the authority
                                // package name plus ".provider" must be declared for this branch
                                // to work.
                                uri = FileProvider.getUriForFile(ContactmeActivity.this,
                                        getPackageName() + ".provider", new File(filePath));
                            } else {
                                uri = Uri.fromFile(new File(filePath));
                            }
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(ContactmeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "赶紧下载安装微信吧", Toast.LENGTH_LONG).show();
                }
            }
        });
        Intent intent = getIntent();
        // Only type 2 shows the hezuo view; a missing extra gives 0 and leaves it hidden.
        int type = intent.getIntExtra("type", 0);
        if (type == 2) hezuo.setVisibility(View.VISIBLE);
        saveweixin = findViewById(R.id.saveweixin);
        saveweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(ContactmeActivity.this, contactweixin);
                Toast.makeText(ContactmeActivity.this, "客服微信复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        TextView privacy = findViewById(R.id.privacy);
        privacy.setText("《" + getString(R.string.app_name) + "隐私政策》");
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the policy in WebviewActivity, with the privacyPolicy string resource as
                // its url.
                Intent intent1 = new Intent(ContactmeActivity.this, WebviewActivity.class);
                intent1.putExtra("title", getString(R.string.app_name) + "隐私政策");
                intent1.putExtra("url", getString(R.string.privacyPolicy));
                startActivity(intent1);
            }
        });
        TextView privacys = findViewById(R.id.privacys);
        privacys.setText("CopyRight ©2021 " + getString(R.string.app_name) + "版权所有");
        findViewById(R.id.gotophone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010000000000"));
                // ACTION_DIAL only puts the number into the dialer and the user places the call,
                // so no call permission is needed.
                startActivity(intent);
            }
        });

        // Bundled image shown until getContactCode's response replaces it.
        imageView.setImageResource(R.drawable.icon_gzhqr);
        getContactCode();
    }

    /**
     * Turns on the drawing cache, builds a new bitmap from it and turns the cache off again, so
     * the returned bitmap does not depend on the released cache.
     */
    public Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Suppresses lint's unused-result warning for the subscription.
     */
    @SuppressLint("CheckResult")
    private void getContactCode() {
        subscriptions.add(ApiRetrofit.getInstance().getApiService().getSaleCode(getString(R.string.joinType), SharedUtil.getString("userID")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Contactentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the bundled image and the default ID stay in
                        // place.
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Contactentity contactentity) {
                        System.out.println(contactentity);
                        Log.d("print", getClass().getSimpleName() + ">>>>---xx---------->" + contactentity);
                        if (contactentity.getCode() == 1) {
                            // Glide is bound to this activity, so the image load follows the
                            // activity's lifecycle.
                            Glide.with(ContactmeActivity.this).load(contactentity.getInfo().getWxcodeUrl()).into(imageView);
                            // From now on the copy button copies this new ID, and its label shows
                            // it.
                            contactweixin = contactentity.getInfo().getWxID();
                            saveweixin.setText(contactweixin);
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
     * Static and taking a Context, so any screen can call it. The clip is plain text labelled
     * "text" and replaces the current primary clip.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }
}
