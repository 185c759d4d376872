/*
 * Shows one day's pick list and lets the user change the pick status of a row. onCreate sets
 * tv_date from the "date" extra or from today, then starts LoadData. LoadData posts that date and
 * the login token to getProdcutPickList and rebuilds the RecyclerView adapter from the reply.
 * Previous, next and pull to refresh reload at once, while the date row opens CalenderActivity and
 * reloads only when it returns data. A row tap goes through getItems, which asks for confirmation
 * before Add_State posts the change. tv_date is the shared state, because every load reads its
 * text as the date to fetch.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.adapter.ItemsAdapter;
import com.cyrivex.gxkc_importer.bean.ItemsGetBean;
import com.cyrivex.gxkc_importer.util.DialogUtil;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.cyrivex.gxkc_importer.util.ToastUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GetItemsActivity extends Activity implements View.OnClickListener {

    private ItemsGetBean mItemsGetBean;
    private RecyclerView rv_morning;
    List<ItemsGetBean.ResultBean> mList = new ArrayList<>();
    private RelativeLayout rl_add;
    private ItemsAdapter mAdapter;
    private TextView tv_date;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Milliseconds in 24 hours: 24 * 60 * 60 * 1000 = 86,400,000. getTime adds this to the parsed
     * date or subtracts it.
     */
    int day = 24 * 60 * 60 * 1000;
    private TextView mTextView;
    private SwipeRefreshLayout sw;
    private AVLoadingIndicatorView loading_view;
    /**
     * Request fields of getItems for Add_State. LoadData posts a map of its own, so a row tapped
     * while a list loads does not change that request.
     */
    HashMap<String, String> mMap = new HashMap<>();
    String s_state;
    /**
     * Year, month and day parts of mStartDate, split on "-" in onCreate.
     */
    private String mS_year;
    private String mS_m;
    private String mS_d;
    /**
     * The date the screen opens on. tv_date falls back to it whenever its text is empty.
     */
    private String mStartDate;
    /**
     * The question shown in the confirmation dialog that getItems opens.
     */
    String s_message = "是否继续";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_items);
        sw = (SwipeRefreshLayout) findViewById(R.id.sw);
        // A pull reloads the date now in tv_date. LoadData.onPostExecute stops the refresh
        // spinner.
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadData().execute();
            }
        });

        loading_view = (AVLoadingIndicatorView) findViewById(R.id.loading_view);
        // The indicator stays visible until the first LoadData finishes and hides it.
        loading_view.show();
        rv_morning = (RecyclerView) findViewById(R.id.rv_morning);
        rv_morning.setLayoutManager(new LinearLayoutManager(this));
        mTextView = new TextView(this);
        View view = findViewById(R.id.v_title);
        view.findViewById(R.id.btn_head_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_head_title)).setText("提货单");
        // The date extra has to use the yyyy-MM-dd pattern, because the split below and getTime
        // both rely on it.
        String s_date = getIntent().getStringExtra("date");

        findViewById(R.id.rl).setOnClickListener(this);
        findViewById(R.id.tv_previous).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        tv_date = (TextView) findViewById(R.id.tv_date);
        Log.d("jnmlkjmnlkjm", "" + s_date);
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!TextUtils.isEmpty(s_date)) {
            mStartDate = s_date;
            tv_date.setText(s_date);
        } else {
            Date currentTime = new Date(System.currentTimeMillis());
            mStartDate = mSimpleDateFormat.format(currentTime);
            tv_date.setText(mStartDate);
        }

        // The split needs mStartDate to have at least three "-" parts. Today's date always gives
        // [yyyy, MM, dd], but a "date" extra with fewer parts throws here.
        mS_year = mStartDate.split("-")[0];
        mS_m = mStartDate.split("-")[1];
        mS_d = mStartDate.split("-")[2];
        // First load, for the date now shown in tv_date.
        new LoadData().execute();
    }


    /**
     * The adapter's item click calls this with the tapped holder, pick_id, is_pick value and
     * state. mMap is cleared at once, but it is filled and sent only if the user confirms, so
     * choosing no leaves it empty.
     */
    private void getItems(final ItemsAdapter.ItemsViewHolder holder, final String isPick, final String pick_id, final int state) {
        mMap.clear();
        Log.d("nkjnkjn", "" + pick_id);
        DialogUtil.showTwoButtonDialog(this, s_message, "是", "否", new DialogUtil.OnButtonChooseListner() {
            @Override
            public void onOk() {
                // State 1 shows one label and any other value shows the other. The label changes
                // before the request is sent; Add_State reloads the day if the server does not
                // store it.
                if (state == 1) {
                    holder.bt_state.setText("待提");
                } else {
                    holder.bt_state.setText("已提");
                }
                // Reads is_all_pick for the row at the holder's current adapter position in
                // mItemsGetBean, the last successful load, whose rows the adapter shows.
                s_state =  "" +mItemsGetBean.getResult().get(holder.getAdapterPosition()).getIs_all_pick();
                Log.d("lkjnkjnj", "lkjnlkjmnklm");
                loading_view.show();
                mMap.put("is_pick", isPick);
                // InitActivity.mUserinfoBean is set by a successful login in LoginActivity.
                mMap.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
                mMap.put("pick_id", pick_id);
                Log.d("ihgkjnjk", "" + isPick + " " + pick_id);
                // Add_State reads mMap in the background, so all three entries must be in place
                // before execute.
                new Add_State().execute();
            }

            @Override
            public void onNo() {
                Log.d("kjnjnljk", "" + mMap);
            }
        });
    }

    /**
     * Posts mMap to "updatePickStatus" off the main thread. When the update fails or is refused,
     * the error is shown and the day is loaded again, so no label keeps the state onOk gave it.
     */
    public class Add_State extends AsyncTask<String, Void, Void> {
        private boolean mSaved;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                // Any reply whose text contains the success phrase counts as saved. A null reply,
                // any other message or an exception leaves mSaved false.
                String json = RetrofitUtil.postDataWithField("updatePickStatus", mMap);
                if (json != null && json.contains("修改成功")) {
                    mSaved = true;
                }
                Log.d("jlkmjlkm", "" + json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            loading_view.hide();
            // On success nothing reloads, because the label set in onOk already shows the new
            // state.
            if (!mSaved) {
                ToastUtil.showToast(InitActivity.mContext, "网络错误");
                new LoadData().execute();
            }
        }
    }

    private void setOnLitsener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
            case R.id.rl:
                mList.clear();
                // The split needs tv_date to hold at least three "-" separated parts.
                String s = tv_date.getText().toString();
                Log.d("njllkmmkl", "" + s.split("-")[2]);
                if (TextUtils.isEmpty(s)) {

                }
                // onActivityResult handles request code 100.
                startActivityForResult(new Intent(this, CalenderActivity.class), 100);
                break;
            // Steps one day back and reloads. An empty tv_date is first reset to mStartDate.
            // On a ParseException the date stays as it is, but the reload still runs.
            case R.id.tv_previous:
                mList.clear();
                if (TextUtils.isEmpty(tv_date.getText())) {
                    tv_date.setText(mStartDate);
                    try {
                        getTime(mStartDate, -day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {

                    String dateText = tv_date.getText().toString();
                    try {
                        getTime(dateText, -day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // getTime has already written the new date into tv_date, and LoadData reads it
                // from there. For example, a parsed day minus 86,400,000 ms formats as the day
                // before.
                new LoadData().execute();
                break;
            case R.id.tv_next:
                mList.clear();
                Intent intent = new Intent(this, CalenderActivity.class);
                // Same steps as tv_previous, but the offset is +day.
                if (TextUtils.isEmpty(tv_date.getText())) {
                    tv_date.setText(mStartDate);
                    try {
                        getTime(mStartDate, day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {

                    String dateText = tv_date.getText().toString();
                    try {
                        getTime(dateText, day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                new LoadData().execute();
                break;
        }
    }

    // Shows the given date moved by the given number of milliseconds.
    private void getTime(String date, long offset) throws ParseException {
        // parse reads yyyy-MM-dd text as local midnight. Adding the offset and formatting again
        // gives the neighbouring date, including across month and year ends.
        long time = mSimpleDateFormat.parse(date).getTime();
        tv_date.setText(mSimpleDateFormat.format(new Date(time + offset)));
    }

    /**
     * Adds i to the integer value of s1. Text that is not a number throws NumberFormatException.
     */
    private int sendDate(String s1, int i) {
        return Integer.parseInt(s1) + i;
    }

    /**
     * Fetches the pick list for the date in tv_date. Each run builds its own request map and
     * replaces the adapter, so the run that finishes last decides which rows are shown.
     */
    public class LoadData extends AsyncTask<String, Void, Void> {
        // The reply parsed in the background; mItemsGetBean and mList take it on the UI thread.
        private ItemsGetBean mBean;

        @Override
        protected Void doInBackground(String... strings) {
            HashMap<String, String> map = new HashMap<>();
            map.put("date", tv_date.getText().toString());
            Log.d("ohjkjhnjkl", "" + map);
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            try {
                // A failure in the post or in Gson parsing is swallowed and leaves mBean null,
                // which onPostExecute reports as a network error.
                String json = RetrofitUtil.postDataWithField("getProdcutPickList", map);
                Log.d("jnlkjmnkl", json);
                mBean = new Gson().fromJson(json, ItemsGetBean.class);
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            loading_view.hide();
            sw.setRefreshing(false);
            // mList is cleared before it is refilled, so a failed or refused load (no result)
            // shows the error and leaves mList empty.
            mList.clear();
            if (mBean == null || mBean.getResult() == null) {
                ToastUtil.showToast(InitActivity.mContext, "网络错误");
                // A fresh adapter over the empty mList removes rows from an earlier date. No click
                // listener is set on it.
                mAdapter = new ItemsAdapter(mList);
                rv_morning.setAdapter(mAdapter);
            } else {
                // mItemsGetBean is replaced only on success, so getItems keeps reading the rows of
                // the last good load.
                mItemsGetBean = mBean;
                mList.addAll(mItemsGetBean.getResult());
                mAdapter = new ItemsAdapter(mList);
                rv_morning.setAdapter(mAdapter);
                // Each new adapter gets this listener, which passes the tapped row's values on to
                // getItems.
                mAdapter.setOnItemClickListener(new ItemsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ItemsAdapter.ItemsViewHolder holder, String pick_id, String isPick, int state) {
                        getItems(holder, isPick, pick_id, state);
                        Log.d("kjmlkmkl", "njlkmnlkm");
                    }
                });
            }
        }
    }

    /**
     * Request code 100. Returned data sets the date from its "date" extra and loads that day;
     * with no data, tv_date keeps its text or falls back to mStartDate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (data != null) {
                tv_date.setText(data.getStringExtra("date"));
                new LoadData().execute();
            } else {
                String s = tv_date.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    s = mStartDate;
                }
                tv_date.setText(s);
            }
        }
    }

}
