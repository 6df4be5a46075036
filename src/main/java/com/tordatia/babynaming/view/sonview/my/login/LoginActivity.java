/*
 * Checks a phone number when login is tapped, then sends it to the login endpoint off the main
 * thread. The reply is handled on the main thread, so toasts and finish are safe to call there. On
 * code 1 both values go to SharedUtil, which must have been initialised. Otherwise the server's
 * msg is shown. A network or parse error shows a fixed failure toast.
 */
package com.tordatia.babynaming.view.sonview.my.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tordatia.babynaming.R;
import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.entity.Loginentity;
import com.tordatia.babynaming.util.SharedUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 手机号登录，成功后保存 userID 和 phonenumber
 */
public class LoginActivity extends AppCompatActivity {
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phone = findViewById(R.id.phone);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = phone.getText().toString();
                // The whole string must be 1 followed by exactly ten digits. So 13800138000
                // passes, while 1380013800 (ten digits), an empty string or any spaces fail.
                if (!number.matches("^1\\d{10}$")) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    login(number);
                }
            }
        });
    }

    private void login(final String number) {
        // subscribeOn(io) runs the request on a background thread; observeOn(mainThread) delivers
        // onNext and onError where toasts and finish may be called.
        ApiRetrofit.getInstance().getApiService().login(number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Loginentity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                // With the RxJava call adapter, HTTP error statuses, connection failures and body
                // parsing errors all arrive here.
                Toast.makeText(LoginActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Loginentity response) {
                // Any code other than 1 is treated as a refusal, and the server's msg is shown.
                if (response.getCode() == 1) {
                    SharedUtil.putString("userID", response.getUserID());
                    // number is the validated string captured from the click, not a fresh read of
                    // the field.
                    SharedUtil.putString("phonenumber", number);
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
