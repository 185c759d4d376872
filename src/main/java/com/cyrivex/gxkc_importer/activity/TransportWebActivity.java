/*
 * Shows parcel tracking in a web page. onCreate binds the views, initView creates a
 * JavaScript-enabled WebView inside the container, and initData loads a tracking page for the
 * "postid" extra. The back button closes the activity.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrivex.gxkc_importer.R;

public class TransportWebActivity extends Activity {


    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    private WebView mWebView;
    private String mId;
    private String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webtransport);
        // Binding must come before initView, which uses mTvHeadTitle and mLlContainer.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTvHeadTitle.setText("物流查询");
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mLlContainer.addView(mWebView);

    }

    private void initData() {
        mId = getIntent().getStringExtra("postid");
        // A missing extra is appended as the text "null".
        mUrl = "http://m.kuaidi100.com/index_all.html?postid=" + mId;
        mWebView.loadUrl(mUrl);
    }


    @OnClick(R.id.btn_head_back)
    public void onViewClicked() {
        finish();
    }

}
