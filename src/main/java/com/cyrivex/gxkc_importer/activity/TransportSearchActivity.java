/*
 * Shows the shipping status of one order. onCreate reads the "postid" extra into order_id, wires
 * the header back button and starts LoadData. LoadData posts the order id and login token to
 * "getTmsInfo" on a background thread and parses the JSON reply with Gson into resultBean.
 * onPostExecute then fills the labels, the route list and the delivery and payment texts from that
 * result. The fields resultBean, map and tmslist are shared by both steps, and AsyncTask runs
 * onPostExecute only after doInBackground has returned.
 */
package com.cyrivex.gxkc_importer.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.adapter.TransInformAdapter;
import com.cyrivex.gxkc_importer.bean.SearchTmsBean;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.cyrivex.gxkc_importer.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流状态查询
 */
public class TransportSearchActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv1;
    TextView tv_2;
    TextView tv_3;
    private TextView tv2;
    private TextView tv3;

    private RecyclerView rv;
    private TextView tv_num_trans;
    private TextView tv_time;
    private TextView tv_label;
    TextView tv_start;
    TextView tv_end;
    TextView tv_fee;
    ImageView iv_show;
    private String s_id;
    private TransInformAdapter transAdapter;
    TextView tv_name;
    TextView tv_way;
    TextView tv_weight;
    String order_id;
    private SearchTmsBean.ResultBean resultBean;
    List<SearchTmsBean.ResultBean> mList = new ArrayList<>();
    /**
     * Holds the request fields. It lives as long as the activity, so each put replaces the earlier
     * value for that key.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * The adapter is built over this list, so its rows change only through this field followed by
     * a notify call.
     */
    List<SearchTmsBean.ResultBean.TmslistBean> tmslist = new ArrayList<>();
    String way;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport);
        // Looked up here, outside initView, because the status switch in onPostExecute writes to
        // it.
        tv_label = (TextView) findViewById(R.id.tv_label);
        // The included header view; the back button and the title are looked up inside it rather
        // than in the whole layout.
        View view = findViewById(R.id.view_head);
        initView();
        // Must be set before LoadData starts, because doInBackground reads this field. A missing
        // extra leaves it null, and the task then takes the "无此订单" branch.
        order_id = getIntent().getStringExtra("postid");
        Log.d("hjhjklkj",""+order_id);

        View view_back = view.findViewById(R.id.btn_head_back);

        ((TextView) view.findViewById(R.id.tv_head_title)).setText("物流状态");


        //设置页面的点击事件
        view_back.setOnClickListener(this);

        // Started last, so every view from initView exists when onPostExecute writes to it.
        new LoadData().execute();

    }

    private void initView() {
        tv_start = (TextView) findViewById(R.id.tv_area_start);
        tv_end = (TextView) findViewById(R.id.tv_area_fin);
        iv_show = (ImageView) findViewById(R.id.iv_show);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_way = (TextView) findViewById(R.id.tv_way);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_num_trans = (TextView) findViewById(R.id.tv_num_trans);
        // The RecyclerView needs a layout manager before it can show the adapter that
        // onPostExecute attaches.
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
        }
    }

    /**
     * execute() is called with no arguments, and the varargs parameter is never read.
     */
    public class LoadData extends AsyncTask<String, Void, Void> {

        String payLabel;

        @Override
        protected Void doInBackground(String... strings) {

            // A request is made only when both the order id and the login token are non-empty.
            // Otherwise resultBean stays null and onPostExecute returns at once.
            if (!TextUtils.isEmpty(order_id) && !TextUtils.isEmpty(InitActivity.mUserinfoBean.getLogin_token())) {
                map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
                map.put("order_id", order_id);
                Log.d("hjonjkln",""+order_id);
                try {
                    // This is a blocking network call, allowed here because doInBackground runs
                    // off the main thread. Any exception from the call or from parsing lands in
                    // the catch and leaves resultBean unchanged.
                    String data = RetrofitUtil.postDataWithField("getTmsInfo", map);
                    Log.d("bkjnj",""+data);
                    SearchTmsBean searchTmsBean = gson.fromJson(data, SearchTmsBean.class);
                    // The reply may carry no result object, which leaves this null; onPostExecute
                    // checks for that.
                    resultBean = searchTmsBean.getResult();
                    mList.add(resultBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(InitActivity.mContext, InitActivity.mContext.getString(R.string.notice_error));
                }
            } else {
                ToastUtil.showToast(InitActivity.mContext, "无此订单");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // 没有取到订单数据时不刷新界面
            if (resultBean == null) {
                return;
            }
            // Only "1" and "2" set the label; any other status leaves the layout's text as it was.
            switch (resultBean.getReceipt_status()) {
                case "1":
                    tv_label.setText("运输中");
                    break;
                case "2":
                    tv_label.setText("已收货");
                    break;
            }
            tv_start.setText(resultBean.getStart_city_name());
            tv_end.setText(resultBean.getEnd_city_name());
            // The total arrives as a string and is shown with two decimals, so "12.5" becomes
            // "¥12.50".
            tv_fee.setText("¥" + String.format("%.2f", Double.parseDouble(resultBean.getLogistics_total_money())));
            tv_weight.setText(resultBean.getWeight() + "kg");
            tv_name.setText(resultBean.getName() + "  " + resultBean.getMobile());
            tv_time.setText("预计到货时间:" + resultBean.getPlan_arrival_time());
            // On the first run, the result's route entries are inserted at index 0 of the shared
            // tmslist and a new adapter wraps that list. Once an adapter exists, only
            // notifyDataSetChanged is called.
            if (transAdapter == null) {
                List<SearchTmsBean.ResultBean.TmslistBean> tmslist = resultBean.getTmslist();
                TransportSearchActivity.this.tmslist.addAll(0,tmslist);
                transAdapter = new TransInformAdapter(TransportSearchActivity.this.tmslist);
                rv.setAdapter(transAdapter);
            } else {
                transAdapter.notifyDataSetChanged();
            }

            String deliveryPlace = resultBean.getDelivery_place();
            // Delivery type sets the way text and the place row (tv3/tv_3). For "1" and "2" the
            // row is labelled as the pickup address, for "3" as the receiving address. For these
            // three, an empty place hides the row. Any other value gives the express text and
            // leaves the row untouched.
            switch (resultBean.getDelivery_type()) {
                case "1":
                    way = "仓库自提";
                    if (!TextUtils.isEmpty(deliveryPlace)) {
                        tv_3.setVisibility(View.VISIBLE);
                        tv_3.setText(deliveryPlace);
                        tv3.setVisibility(View.VISIBLE);
                        tv3.setText("自提点地址");
                    }else {
                        tv_3.setVisibility(View.GONE);
                        tv3.setVisibility(View.GONE);
                    }
                    break;
                case "2":

                    way = "物流点自提";
                    if (!TextUtils.isEmpty(deliveryPlace)) {
                        tv_3.setVisibility(View.VISIBLE);
                        tv_3.setText(deliveryPlace);
                        tv3.setVisibility(View.VISIBLE);
                        tv3.setText("自提点地址");
                    }else {
                        tv_3.setVisibility(View.GONE);
                        tv3.setVisibility(View.GONE);
                    }
                    break;
                case "3":
                    if (!TextUtils.isEmpty(deliveryPlace)) {
                        tv_3.setVisibility(View.VISIBLE);
                        tv_3.setText(deliveryPlace);
                        tv3.setVisibility(View.VISIBLE);
                        tv3.setText("收获地址");
                    }else {
                        tv_3.setVisibility(View.GONE);
                        tv3.setVisibility(View.GONE);
                    }
                    way = "送货上门";
                    break;
                default:
                    way = "快递";
                    break;
            }
            // "1" means prepaid; every other value, including an unknown one, falls to pay on
            // arrival.
            switch (resultBean.getLogistics_pay_type()) {
                case "1":
                    payLabel = "预付";
                    break;
                default:
                    payLabel = "到付";
                    break;
            }
            // tv_way shows the payment label, while tv2 shows the delivery way.
            tv_way.setText(payLabel);
            tv2.setText(way);
            tv_num_trans.setText("运单号:"+resultBean.getOrder_code());
        }
    }

}
