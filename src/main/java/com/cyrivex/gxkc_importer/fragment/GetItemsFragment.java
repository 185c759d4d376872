/*
 * Shows one day's pick list from the server and lets the user mark each row as picked or not. The
 * date in tv_date is the shared state: the picker, the previous and next buttons and
 * swipe-to-refresh each update or reuse it and then start LoadData. LoadData reads tv_date,
 * fetches and parses the list, and rebuilds the adapter. A tap on a row's state button goes
 * through getItems, a confirm dialog and onOk, which flips the label at once and fills mMap for
 * Add_State. Add_State reloads the day when the update is not confirmed.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.activity.CalenderActivity;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.adapter.ItemsAdapter;
import com.cyrivex.gxkc_importer.bean.ItemsGetBean;
import com.cyrivex.gxkc_importer.util.DialogUtil;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.cyrivex.gxkc_importer.util.ToastUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GetItemsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GetItemsFragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    /**
     * Set only by a successful LoadData; onOk indexes its result by adapter position, which works
     * because mList is filled from this same result in the same order.
     */
    private ItemsGetBean mItemsGetBean;
    /**
     * The request fields of Add_State, filled in onOk. LoadData posts a map of its own, so a row
     * tapped while a list loads does not change that request.
     */
    HashMap<String,String> mMap = new HashMap<String,String>();
    private RecyclerView rv_morning;
    /**
     * The rows the current adapter shows; LoadData.onPostExecute clears and refills it, and the
     * date handlers clear it before a reload.
     */
    List<ItemsGetBean.ResultBean> mList = new ArrayList<>();
    private ItemsAdapter mAdapter;
    /**
     * Milliseconds in one day: 24*60*60*1000 = 86,400,000, which fits in an int; getTime adds it
     * to epoch millis to step the date by a day.
     */
    int day = 24 * 60 * 60 * 1000;
    private TextView tv_date;
    private RelativeLayout rl_add;
    /**
     * Today as yyyy-MM-dd, fixed when the view is created; the previous and next handlers fall
     * back to it when tv_date is empty.
     */
    private String mToday;
    private TimePickerBuilder timePicker;
    /**
     * The date the picker opens on; the rl handler sets it from tv_date just before showing the
     * picker.
     */
    Calendar c_date = new GregorianCalendar();
    private SimpleDateFormat mSimpleDateFormat;
    private SwipeRefreshLayout sw;
    private AVLoadingIndicatorView loading_view;

    public GetItemsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment GetItemsFragment.
     */
    public static GetItemsFragment newInstance() {

        Bundle args = new Bundle();

        GetItemsFragment fragment = new GetItemsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TextView mTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the container's context, so the container must be non-null.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_get_items, container, false);
        sw = (SwipeRefreshLayout) view.findViewById(R.id.sw);
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever date tv_date shows now.
                new LoadData().execute();
            }
        });
        loading_view = (AVLoadingIndicatorView) view.findViewById(R.id.loading_view);
        // Stays visible until the first LoadData reaches onPostExecute, which hides it.
        loading_view.show();
        Date date = new Date(System.currentTimeMillis());
        // One pattern serves display, parsing in getTime and the "date" request field, so the
        // three always agree.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mToday = mSimpleDateFormat.format(date);
        rv_morning = (RecyclerView) view.findViewById(R.id.rv_morning);
        rv_morning.setLayoutManager(new LinearLayoutManager(getActivity()));
        timePicker = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View v) {
                // The chosen date is written to tv_date before LoadData starts, because LoadData
                // reads its date from tv_date.
                tv_date.setText("");
                tv_date.setText(mSimpleDateFormat.format(date));
                new LoadData().execute();
            }
        });
        mTextView = new TextView(getActivity());
        View v_title =  view.findViewById(R.id.v_title);
        view.findViewById(R.id.rl).setOnClickListener(this);
        view.findViewById(R.id.tv_previous).setOnClickListener(this);
        view.findViewById(R.id.tv_next).setOnClickListener(this);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_date.setText(mToday);
        mS_year = mToday.split("-")[0];
        mS_m = mToday.split("-")[1];
        mS_d = mToday.split("-")[2];
        setOnLitsener();
        // Initial load for today.
        new LoadData().execute();
        return view;
    }
    boolean isPick;
    private String mS_year;
    private String mS_m;
    private String mS_d;
    String s_state;
    String s_message = "是否继续";

    /**
     * Picks the dialog text from the button label at tap time; the label is only changed in onOk
     * after the user agrees, and a "否" answer changes nothing.
     */
    private void getItems(ItemsAdapter.ItemsViewHolder holder,String isPick,String pick_id,int state) {
        // Cleared at tap time so no field from an earlier request is sent with this one.
        mMap.clear();
        Log.d("nkjnkjn",""+pick_id);
        if ("已提".equals(holder.bt_state.getText().toString().trim())){
            s_message = "是否确认取消";
        }else {
            s_message = "是否确认";
        }
        DialogUtil.showTwoButtonDialog(getActivity(), s_message, "是", "否", new DialogUtil.OnButtonChooseListner() {

            @Override
            public void onOk() {
                // The label flips before the server answers: "已提" becomes "待提" with isPick false,
                // anything else becomes "已提" with isPick true; Add_State reloads the day if the
                // update fails, restoring the server's state.
                if ("已提".equals(holder.bt_state.getText().toString().trim())){
                    holder.bt_state.setText("待提");
                    holder.bt_state.setTextColor(getResources().getColor(R.color.main_color));
                    holder.bt_state.setBackground(getResources().getDrawable(R.drawable.shape_bt_confirm));
                    GetItemsFragment.this.isPick = false;
                }else {
                    holder.bt_state.setTextColor(getResources().getColor(R.color.white));
                    holder.bt_state.setBackground(getResources().getDrawable(R.color.main_color));
                    GetItemsFragment.this.isPick = true;
                    holder.bt_state.setText("已提");
                }
                s_state = mItemsGetBean.getResult().get(holder.getAdapterPosition()).getIs_all_pick() + "";
                Log.d("lkjnkjnj", "lkjnlkjmnklm");
                loading_view.show();
                // is_pick follows the new label, not the old one: "1" after switching to "已提", "0"
                // after switching to "待提".
                if (GetItemsFragment.this.isPick){
                    mMap.put("is_pick", 1 + "");
                }else{
                    mMap.put("is_pick", 0 + "");
                }
                // The login token goes in as an ordinary form field next to the pick fields.
                mMap.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
                mMap.put("pick_id",pick_id);
                // Log only the request keys so the auth token does not end up in the log
                Log.d("ihgkjnjk",""+mMap.keySet());
                // Add_State reads mMap in the background, so mMap must be fully filled before this
                // call.
                new Add_State().execute();
            }

            @Override
            public void onNo() {
                Log.d("kjnjnljk",""+mMap);

            }
        });
    }

    /**
     * Posts mMap to updatePickStatus. When the update fails or is refused, the error is shown and
     * the day is loaded again, so no label keeps the state that onOk switched it to.
     */
    public class Add_State extends AsyncTask<String, Void, Void>{
        /**
         * Stays false when the call throws or the reply lacks the success text; either case counts
         * as a failure in onPostExecute.
         */
        private boolean mSaved;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                String json = RetrofitUtil.postDataWithField("updatePickStatus", mMap);
                // Success is decided by a substring match on the raw reply, not by parsing it; a
                // null reply counts as failure.
                mSaved = json != null && json.contains("修改成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            loading_view.hide();
            if (!mSaved){
                ToastUtil.showToast(InitActivity.mContext,"网络错误");
                // Reloading replaces the adapter, so the label flipped in onOk is replaced by the
                // server's state.
                new LoadData().execute();
            }
        }
    }
    private void setOnLitsener() {
    }

    /**
     * Fetches the list for tv_date's date from getProdcutPickList and parses it with Gson; any
     * exception is swallowed and leaves mBean null, which onPostExecute treats as a failed load.
     */
    public class LoadData extends AsyncTask<String, Void, Void>{
        // The reply parsed in the background; mItemsGetBean and mList take it on the UI thread.
        private ItemsGetBean mBean;

        @Override
        protected Void doInBackground(String... strings) {
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("date",tv_date.getText().toString());
            Log.d("ohjkjhnjkl",""+map);
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            try {
                String json = RetrofitUtil.postDataWithField("getProdcutPickList", map);
                Log.d("jnlkjmnkl",json);
                mBean = new Gson().fromJson(json,ItemsGetBean.class);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            loading_view.hide();
            // Stops the swipe spinner whether or not the load worked.
            sw.setRefreshing(false);
            // Cleared before refilling, so rows from the previously shown date are never appended
            // to. A failed or refused load (no result) shows the error and an empty list.
            mList.clear();
            if (mBean==null||mBean.getResult()==null){
                ToastUtil.showToast(InitActivity.mContext,"网络错误");
                // A fresh adapter is made on every load; on failure it gets no click listener,
                // which is harmless because its list is empty.
                mAdapter = new ItemsAdapter(mList);
                rv_morning.setAdapter(mAdapter);
            }else {
                mItemsGetBean = mBean;
                mList.addAll(mItemsGetBean.getResult());
                mAdapter = new ItemsAdapter(mList);
                rv_morning.setAdapter(mAdapter);
                // Row taps go to getItems, which opens the confirm dialog.
                mAdapter.setOnItemClickListener(new ItemsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ItemsAdapter.ItemsViewHolder holder, String pick_id,String isPick,int state) {
                        getItems(holder,isPick,pick_id,state);
                        Log.d("kjmlkmkl","njlkmnlkm");

                    }
                });
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl:
                mList.clear();
                String s = tv_date.getText().toString();
                Log.d("njllkmmkl",""+s.split("-")[2]);
                if (!TextUtils.isEmpty(s)){
                    // Calendar months are zero-based, hence the -1: a month field of "03" becomes
                    // index 2.
                    c_date.set(Integer.parseInt(s.split("-")[0]),Integer.parseInt(s.split("-")[1])-1,Integer.parseInt(s.split("-")[2]));
                    timePicker.setDate(c_date);
                    timePicker.build().show();
                }
                break;
            // Steps tv_date one day forward, starting from today when tv_date is empty, then loads
            // that day.
            case R.id.tv_next:
                mList.clear();
                Intent intent1 = new Intent(getActivity(), CalenderActivity.class);
                if (TextUtils.isEmpty(tv_date.getText())){
                    tv_date.setText(mToday);
                    try {
                        getTime(mToday,day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else{
                    String dateText = tv_date.getText().toString();
                    try {
                        getTime(dateText,day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Started after getTime has written the new date, so the load uses it; if parsing
                // failed, tv_date is unchanged and the same day is reloaded.
                new GetItemsFragment.LoadData().execute();
                // Resets the picker to today; the rl handler sets it again from tv_date before
                // showing the picker, so the picker still opens on the shown date.
                c_date.set(Integer.parseInt(mToday.split("-")[0]),Integer.parseInt(mToday.split("-")[1])-1,Integer.parseInt(mToday.split("-")[2]));
                timePicker.setDate(c_date);
                break;
            // Same as tv_next, but steps one day back with -day.
            case R.id.tv_previous:
                mList.clear();
                if (TextUtils.isEmpty(tv_date.getText())){
                    tv_date.setText(mToday);
                    try {
                        getTime(mToday,-day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else{
                    String dateText = tv_date.getText().toString();
                    try {
                        getTime(dateText,-day);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                new GetItemsFragment.LoadData().execute();
                c_date.set(Integer.parseInt(mToday.split("-")[0]),Integer.parseInt(mToday.split("-")[1])-1,Integer.parseInt(mToday.split("-")[2]));
                timePicker.setDate(c_date);
                break;
        }
    }

    /**
     * Parses s as yyyy-MM-dd to epoch millis at local midnight, adds the signed offset and formats
     * it back, so month ends roll over: "…-01-31" plus 86,400,000 gives "…-02-01". The parameter
     * day shadows the field; a ParseException leaves tv_date unchanged.
     */
    private void getTime(String s, long day) throws ParseException {
        long time = mSimpleDateFormat.parse(s).getTime();
        tv_date.setText(mSimpleDateFormat.format(new Date(time + day)));
    }

    private int sendDate(String s,int date){
        return Integer.parseInt(s) + date;
    }

    /**
     * For request 100 it takes the "date" extra when data is present, and otherwise keeps tv_date
     * or falls back to today; no load is started here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100){
            if (data!=null){
                tv_date.setText(data.getStringExtra("date"));
            }else {
                String s1 = tv_date.getText().toString();
                if (TextUtils.isEmpty(s1)){
                    s1 = mToday;
                }
                tv_date.setText(s1);
            }
        }
    }
}
