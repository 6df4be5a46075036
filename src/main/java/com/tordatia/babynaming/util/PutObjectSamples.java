/*
 * Uploads one local file to an OSS bucket and reports a URL or a failure to Putimage on the main
 * thread. The constructor fixes everything up front: the endpoint and key pair come from string
 * resources, path-style access is configured, and the object key is built.
 * asyncPutObjectFromLocalFile then starts the upload. The SDK's completion callbacks are posted
 * through a main-looper Handler before Putimage is called.
 */
package com.tordatia.babynaming.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.tordatia.babynaming.R;

import java.io.File;

/**
 * 上传本地图片到 OSS，结果在主线程回调
 */
public class PutObjectSamples {
    private final OSS oss;
    private final String endpoint;
    private final String bucket;
    private final String objectKey;
    private final String localPath;
    private final Putimage putimage;
    /**
     * Bound to the main looper, so Putimage runs on the thread that may update views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PutObjectSamples(Context context, String bucket, String folder, String localPath, Putimage putimage) {
        this.endpoint = context.getString(R.string.oss_endpoint);
        this.bucket = bucket;
        this.localPath = localPath;
        this.putimage = putimage;
        String name = new File(localPath).getName();
        int dot = name.lastIndexOf('.');
        // The key is folder, then the current millis, then the file's last extension. For example,
        // folder "img/" and a.photo.jpg give "img/<millis>.jpg"; a name with no dot gets no
        // extension. folder is joined as given, so it must end with "/" if one is wanted. The key
        // is fixed per instance, so uploading twice from one instance writes the same object.
        this.objectKey = folder + System.currentTimeMillis() + (dot < 0 ? "" : name.substring(dot));
        ClientConfiguration conf = new ClientConfiguration();
        // Path-style access puts the bucket in the path, the same endpoint/bucket/key form used
        // for the success URL.
        conf.setPathStyleAccessEnable(true);
        oss = new OSSClient(context.getApplicationContext(), endpoint, new OSSPlainTextAKSKCredentialProvider(
                context.getString(R.string.oss_access_key_id), context.getString(R.string.oss_access_key_secret)), conf);
    }

    public void asyncPutObjectFromLocalFile() {
        // The request names the file by path, so the file must still exist when the SDK reads it.
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localPath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The URL is put together from the stored pieces, not taken from the
                        // result.
                        putimage.onSuccess(endpoint + "/" + bucket + "/" + objectKey);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Neither exception is passed on; the caller learns only that the upload
                        // failed.
                        putimage.onFailure();
                    }
                });
            }
        });
    }

    public interface Putimage {
        void onSuccess(String url);

        void onFailure();
    }
}
