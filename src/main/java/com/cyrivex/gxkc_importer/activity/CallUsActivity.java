/*
 * Runs the contact page: the header back button closes it, and a tap on the phone row opens a
 * two-button confirmation dialog. Confirming starts a phone intent to the service number, and
 * cancelling leaves the page as it is. The activity itself is the click listener for both views
 * and tells them apart by view id.
 */
package com.cyrivex.gxkc_importer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.util.DialogUtil;

/**
 * Contact page: the service line, which asks first and then calls.
 */
public class CallUsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null and throw on setText or setOnClickListener.
        setContentView(R.layout.activity_call_us);
        ((TextView) findViewById(R.id.tv_head_title)).setText("联系我们");
        findViewById(R.id.btn_head_back).setOnClickListener(this);
        findViewById(R.id.tv_callus_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
            // The number appears twice, in the dialog text and in the tel: URI, so a change to it
            // must be made in both places.
            case R.id.tv_callus_phone:
                // Same line and dialog as OrderDetailActivity's call row.
                DialogUtil.showTwoButtonDialog(this, "联系客服 示例平台\n010-55550100", "确定", "取消", new DialogUtil.OnButtonChooseListner() {
                    @Override
                    public void onOk() {
                        // Without the CALL_PHONE permission the dialer opens instead of a direct call.
                        startActivity(new Intent(ContextCompat.checkSelfPermission(CallUsActivity.this, Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:010-55550100")));
                    }

                    // Cancel has no action of its own here, so the page stays open.
                    @Override
                    public void onNo() {

                    }
                });
                break;
        }
    }
}
