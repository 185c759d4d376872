/*
 * Hosts a two-step password reset in one container: the first fragment is added on a fresh start,
 * and its call to next swaps in the second fragment with the phone and code as arguments.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.fragment.SetnewpswOneFragment;
import com.cyrivex.gxkc_importer.fragment.SetnewpswTwoFragment;

/**
 * Password reset in two steps: SetnewpswOneFragment checks the phone and code, then next shows
 * SetnewpswTwoFragment for the new password.
 */
public class FindpswActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpsw);
        ((TextView) findViewById(R.id.tv_head_title)).setText("找回密码");
        findViewById(R.id.btn_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores whichever step was showing, so adding the
        // first step again would stack a second copy over it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.fl_findpsw, new SetnewpswOneFragment()).commit();
        }
    }

    /**
     * Called by SetnewpswOneFragment once the code is accepted.
     */
    public void next(String phone, String code) {
        SetnewpswTwoFragment fragment = new SetnewpswTwoFragment();
        Bundle bundle = new Bundle();
        // These two keys are the argument names under which the second step receives the phone and
        // the accepted code.
        bundle.putString("username", phone);
        bundle.putString("checkCode", code);
        fragment.setArguments(bundle);
        // The transaction uses replace and adds nothing to the back stack, so Back from the second
        // step closes the activity and does not return to the first step.
        getFragmentManager().beginTransaction().replace(R.id.fl_findpsw, fragment).commit();
    }
}
