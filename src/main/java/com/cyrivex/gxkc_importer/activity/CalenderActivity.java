/*
 * Lets the user pick one day and returns it. An optional "date" extra in milliseconds presets the
 * calendar. The first day tapped is sent back as a yyyy-MM-dd string in the "date" extra with
 * RESULT_OK, and the screen then closes. The back button closes the screen without setting a
 * result.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;

import com.cyrivex.gxkc_importer.R;

public class CalenderActivity extends Activity implements View.OnClickListener {

    private String mS_date;
    private CalendarView mCalendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        Intent intent1 = getIntent();
        // getLongExtra returns 0 when the extra is absent, and the check below treats 0 as no
        // preset.
        Long date = intent1.getLongExtra("date", 0);

        // The back button sits inside the included title view, so it is found through that view.
        findViewById(R.id.v_title).findViewById(R.id.btn_head_back).setOnClickListener(this);
        mCalendarView = (CalendarView) findViewById(R.id.cl);
        final Intent intent = new Intent(this, GetItemsActivity.class);
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            // CalendarView months are 0-based, hence month + 1. Parts are zero-padded to the
            // yyyy-MM-dd form the pick lists use, e.g. month 0, day 5 gives "...-01-05".
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                //日历点击改变时调用
                mS_date = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
                Log.d("kjlkjmlk", mS_date);
                intent.putExtra("date", mS_date);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Only a positive value presets the calendar; 0 or a negative value keeps the calendar's
        // default day.
        if (date >0) {
            mCalendarView.getDate();
            mCalendarView.setDate(date);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
        }
    }
}
