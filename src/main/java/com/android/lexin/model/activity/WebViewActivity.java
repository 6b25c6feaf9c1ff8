/*
 * Shows a web page. start puts the title and url into the Intent, and initView reads them back to
 * set the header and load the page. Back first steps through the WebView's history before leaving,
 * and onDestroy releases the WebView.
 */
package com.android.lexin.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.lexin.model.R;

/**
 * 网页：标题栏显示 "title"，加载 "url"（用户协议、隐私策略）
 */
public class WebViewActivity extends BaseActivity {

    private static final String TITLE = "title";
    private static final String URL = "url";

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.web_view)
    WebView webView;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        // A context that is not an Activity needs NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText(getIntent().getStringExtra(TITLE));
        // 协议为纯文本，按 UTF-8 显示中文
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(URL);
        // Without a url the page is left blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.ibtn_go_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only once there is nothing to go
        // back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        webView.destroy();
        super.onDestroy();
    }
}
