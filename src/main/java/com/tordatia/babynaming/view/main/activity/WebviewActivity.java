/*
 * Opened with title and url extras, as MainActivity's privacy link does. The close button finishes
 * the activity, and links followed inside the page stay in this WebView.
 */
package com.tordatia.babynaming.view.main.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tordatia.babynaming.R;

/**
 * 网页：显示 extra 中的 title，加载 url
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webview);
        // 在本页内打开链接，不跳转浏览器
        webView.setWebViewClient(new WebViewClient());
        // JavaScript stays at the WebView default, which is off, so pages that need it will not
        // run their scripts.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
