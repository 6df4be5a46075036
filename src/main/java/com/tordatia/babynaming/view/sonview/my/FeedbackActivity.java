/*
 * Collects a written suggestion, with one optional image, and sends it to the server. Tapping the
 * image slot checks storage read permission and opens a single-image picker. The picked file is
 * previewed, then uploaded on a background thread, and the returned address is stored in
 * photoPath. The submit button sends that address with the text and the stored user ID. Permission
 * results come back through EasyPermissions into onPermissionsGranted or onPermissionsDenied, and
 * a return from the system settings screen is handled in onActivityResult. The remove icon over
 * the image resets the slot and photoPath to its default.
 */
package com.tordatia.babynaming.view.sonview.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.tordatia.babynaming.R;
import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.comm.MyGlideEngine;
import com.tordatia.babynaming.entity.Codeentity;
import com.tordatia.babynaming.util.PhotoBitmapUtils;
import com.tordatia.babynaming.util.PutObjectSamples;
import com.tordatia.babynaming.util.SDCardUtil;
import com.tordatia.babynaming.util.SharedUtil;
import com.tordatia.babynaming.util.Showbuffer;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

public class FeedbackActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Only storage read permission is requested; this array is checked before opening the picker
     * and checked again after the user returns from the settings screen.
     */
    String[] mPermissionList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,

    };
    private EditText feeaback;
    private ImageView idjust;
    private ImageView close1;
    /**
     * Holds the uploaded image address, or "x" while no image is attached; submit passes whatever
     * value is here, so a suggestion without an image carries "x".
     */
    private String photoPath="x";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
        Button submission = findViewById(R.id.submission);
        idjust = findViewById(R.id.idjust);
        idjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 ties this request to onPermissionsGranted, which opens the picker
                // only for code 1.
                if (EasyPermissions.hasPermissions(FeedbackActivity.this, mPermissionList)) {
                    callGallery();
                } else {
                    EasyPermissions.requestPermissions(FeedbackActivity.this, "需要授权才能访问相册", 1, mPermissionList);
                }
            }
        });
        close1 = findViewById(R.id.close1);
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the empty slot so the next submit carries no image; the upload failure
                // callback reuses this through performClick.
                close1.setVisibility(View.GONE);
                idjust.setImageResource(R.drawable.icon_imageadd);
                photoPath="x";
            }
        });

        feeaback = findViewById(R.id.feeaback);
        feeaback.requestFocus();
        feeaback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selected state only changes how the button looks; the click handler does its
                // own empty check, so tapping with no text still shows a toast instead of being
                // blocked.
                if (s.length() == 0) {
                    submission.setSelected(false);
                } else {
                    submission.setSelected(true);
                }
            }
        });
        submission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = feeaback.getText().toString();
                String phonenumber = SharedUtil.getString("phonenumber");
                if (!TextUtils.isEmpty(s)) {
                    if (TextUtils.isEmpty(phonenumber)) {
                        phonenumber="x";
                    }
                    putfeedback(s, phonenumber,photoPath);

                } else {
                    Toast.makeText(FeedbackActivity.this, "请填写宝贵意见", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void putfeedback(String s, String phonenumber,String imageurl) {
        // Only a null stored ID is replaced by the guest label; any other stored value is sent
        // unchanged.
        String userID = SharedUtil.getString("userID");
        if (userID==null){
            userID="游客";
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // toasts and finish() can touch the UI directly.
        ApiRetrofit.getInstance().getApiService().addSuggestions(userID,s,imageurl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Codeentity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                Toast.makeText(FeedbackActivity.this, "网络故障，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Codeentity codeentity) {
                System.out.println(codeentity);
                Toast.makeText(FeedbackActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                // The server message is shown for every response, but the screen closes only on
                // code 1. onError shows a network message and the screen stays open, so the user
                // can submit again.
                if (codeentity.getCode() ==1){
                    FeedbackActivity.this.finish();
                }
            }
        });
    }


    private void callGallery() {
        // Allows one JPEG, PNG or GIF; capture uses the app's ".provider" FileProvider authority,
        // the same one shareTxtFile uses. The result returns to onActivityResult with request code
        // 1.
        Matisse.from(FeedbackActivity.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                .countable(true).maxSelectable(1).gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu).imageEngine(new MyGlideEngine())
                .captureStrategy(new CaptureStrategy(true,getApplicationContext().getPackageName()+".provider"))
                .forResult(1);
    }

    //获取相册图片路径
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker leaves the current image and photoPath untouched.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                // With maxSelectable(1), index 0 is the single picked image.
                List<Uri> uris = Matisse.obtainResult(data);
                //获取相册路径
                Log.d("printm",getClass().getSimpleName()+">>>>------------->"+uris.get(0));
                // The content URI is turned into a file path, because Glide, the rotation fix and
                // the upload all take a path.
                final String photoPaths = SDCardUtil.getphonepath(FeedbackActivity.this, uris.get(0));//>>>>路径
                Log.d("printm",getClass().getSimpleName()+">>>>----x--------->"+photoPaths);
                Glide.with(FeedbackActivity.this).load(photoPaths).into(idjust);
                close1.setVisibility(View.VISIBLE);

                //定义一个dialog
                Showbuffer showbuffer = new Showbuffer().showdialog(FeedbackActivity.this);

                // The rotation fix and upload run off the main thread; the preview above is loaded
                // before the rotation is amended.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //修正照片旋转角度
                        PhotoBitmapUtils.amendRotatePhoto(photoPaths, FeedbackActivity.this);

                        // The dialog opened above stays up until one of these two callbacks closes
                        // it.
                        PutObjectSamples putObjectSamples = new PutObjectSamples(FeedbackActivity.this, "weituyun", "feedbackimage/", photoPaths, new PutObjectSamples.Putimage() {
                            @Override
                            public void onSuccess(String imageurl) {
                                Log.d("print",getClass().getSimpleName()+">>>>---上传图片成功---------->下载地址"+imageurl);
                                // Only success replaces photoPath. A failure removes the image
                                // through close1, so no earlier image's URL is sent with it.
                                photoPath=imageurl;
                                showbuffer.closedialog();
                            }

                            @Override
                            public void onFailure() {
                                Toast.makeText(FeedbackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                // Clicking close1 hides the remove icon, restores the add icon and
                                // resets photoPath, so the failed image is not sent.
                                close1.performClick();
                                showbuffer.closedialog();
                            }
                        });
                        putObjectSamples.asyncPutObjectFromLocalFile();
                    }
                }).start();
            }
        }
        //返回APP后------------->
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Log.i("print", "onPermissionsDenied:------>自定义设置授权后返回APP");

            // 从设置返回后, 判断是否已授予权限
            if (EasyPermissions.hasPermissions(this, mPermissionList)) {
                //打开相册
                callGallery();
            } else {
                Toast.makeText(this, "未授权读取相册权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 分享日志
     *
     * @param context
     * @param path
     */
    public void shareTxtFile(Context context, String path) {
        // Shares the file as plain text to one fixed app package; if the file is missing, a toast
        // is shown and nothing is sent.
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(this, "日志未生成", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage("com.tencent.mm");
        shareIntent.setType("text/plain");
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        } else {
            fileUri = Uri.fromFile(new File(path));
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        context.startActivity(shareIntent);
    }

    /**
     * 申请权限调用
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handing the raw result to EasyPermissions turns it into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //把申请权限的回调交由EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, FeedbackActivity.this);
    }


    /**
     * 权限获取成功的回调
     * 当权限被成功授予时回调
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d("print", "打印>>>>全部授权------------->");

        // Only the gallery request, code 1, opens the picker.
        if (1 == requestCode) {
            //打开相册
            callGallery();
        }
    }

    /**
     * 权限获取失败的回调
     * 当权限被拒绝时回调
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        Log.d("print", getClass().getSimpleName() + ">>>>-------拒绝或者部分授权------>");
        // Any denial, including a partial one, offers the system settings; coming back lands in
        // onActivityResult with DEFAULT_SETTINGS_REQ_CODE, which checks the permission again.
        new AppSettingsDialog.Builder(FeedbackActivity.this)
                .setTitle("温馨提示")
                .setRationale("需要获取读取手机存储，是否打开设置")
                .setPositiveButton("是")
                .setNegativeButton("不行")
                .build()
                .show();

    }
}
