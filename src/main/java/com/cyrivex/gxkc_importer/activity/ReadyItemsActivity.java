/*
 * Shows the activity_ready_items layout; onCreate only sets that content view and adds no
 * behavior.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cyrivex.gxkc_importer.R;

public class ReadyItemsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_items);
    }
}
