package com.cyrivex.gxkc_importer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.config.ServiceConfig;
import com.wang.avi.AVLoadingIndicatorView;

public class WebHtmlActivity extends AppCompatActivity {

    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.web)
    WebView mWebView;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView mLoadingView;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    /**
     * mUrl is the start page from the intent, which pull-to-refresh reloads. mPageUrl follows
     * every navigation. It is volatile because page callbacks write it on the main thread, while
     * JavascriptInterface methods read it on a WebView background thread.
     */
    private String mUrl;
    // 当前页面的地址, 桥只把登录令牌交给本应用服务器的页面
    private volatile String mPageUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_html);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Every load, including a refresh, goes to the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before the page's scripts run, so getToken checks the host of the page
                // now loading.
                mPageUrl = url;
                mLoadingView.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mLoadingView.hide();
                // Clears the spinner whether the load came from a swipe or from a link.
                mSrl.setRefreshing(false);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 应用自己的链接在新页面打开并返回true，其他链接返回false由WebView照常加载
                if (url.startsWith("gxkc://app/")) {
                    String realUrl = url.replace("gxkc://app/", "");
                    Intent intent1 = new Intent(WebHtmlActivity.this, WebHtmlActivity.class);
                    intent1.putExtra("url", "http://" + realUrl);
                    startActivity(intent1);
                }
                return url.startsWith("gxkc://app/");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only forwards to the default handling, which on platforms that call this
                // overload delegates to the String version above.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTvHeadTitle.setText(title);
                super.onReceivedTitle(view, title);
            }
        });

        //添加Java与JS互相调用的接口，appport是加在window对象的一个自定义属性
        mWebView.addJavascriptInterface(new JsMethod(), "appport");
        // mPageUrl is seeded with the start address, so getToken has a value before the first
        // onPageStarted.
        mPageUrl = mUrl = getIntent().getStringExtra("url");
        if (!android.text.TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }

        mSrl.setColorSchemeResources(R.color.main_color);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the start page, not whichever page is now shown.
                if (!android.text.TextUtils.isEmpty(mUrl)) {
                    mWebView.loadUrl(mUrl);
                }
            }
        });
    }

    @OnClick(R.id.btn_head_back)
    public void onViewClicked() {
        // Back moves through the WebView history first and closes the activity only when there is
        // no page to return to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * js调用方法
     */
    private class JsMethod {
        @JavascriptInterface
        public String deviceInfo() {
            // A fixed value that tells the page it is running inside the Android app.
            return "android";
        }

        @JavascriptInterface
        public String getToken() {
            // Gives the token only when the current page's host equals the host of
            // ServiceConfig.SHARE_URL. A null mPageUrl or any other host gets null.
            if (mPageUrl == null || !TextUtils.equals(Uri.parse(mPageUrl).getHost(), Uri.parse(ServiceConfig.SHARE_URL).getHost())) {
                return null;
            }
            return InitActivity.mUserinfoBean.getLogin_token();
        }

        @JavascriptInterface
        public void call(String phone) {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
