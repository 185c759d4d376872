/*
 * Shows one order's details, fetched from the server by the order id passed in the launching
 * intent. onCreate binds the views, reads the id, shows the loading indicator and starts an
 * AsyncTask. The task's background step posts the id and the login token and parses the reply with
 * Gson. Its main-thread step either fills each section's text, image and visibility from the
 * result or shows a toast. The ids and product name kept from that result feed the click handlers,
 * which close the screen, offer a phone call or open the product page.
 */
package com.cyrivex.gxkc_importer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.BaseBean;
import com.cyrivex.gxkc_importer.bean.OrderDetailBean;
import com.cyrivex.gxkc_importer.util.DataCommitUtil;
import com.cyrivex.gxkc_importer.util.DensityUtil;
import com.cyrivex.gxkc_importer.util.DialogUtil;
import com.cyrivex.gxkc_importer.util.OtherUtil;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends Activity {

    @BindView(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @BindView(R.id.tv_orderdetail_id)
    TextView mTvOrderdetailId;
    @BindView(R.id.tv_orderdetail_status)
    TextView mTvOrderdetailStatus;
    @BindView(R.id.iv_orderdetail_img)
    ImageView mIvOrderdetailImg;
    @BindView(R.id.tv_orderdetail_winename)
    TextView mTvOrderdetailWinename;
    @BindView(R.id.tv_orderdetail_priceone)
    TextView mTvOrderdetailPriceone;
    @BindView(R.id.tv_orderdetail_count)
    TextView mTvOrderdetailCount;
    @BindView(R.id.tv_orderdetail_totalprice)
    TextView mTvOrderdetailTotalprice;
    @BindView(R.id.tv_orderdetail_createtime)
    TextView mTvOrderdetailCreatetime;
    @BindView(R.id.tv_orderdetail_paytime)
    TextView mTvOrderdetailPaytime;
    @BindView(R.id.tv_orderdetail_overtime)
    TextView mTvOrderdetailOvertime;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView mLoadingView;

    /**
     * The view under this id is cast to RelativeLayout, so the layout must declare it as one or as
     * a subclass.
     */
    @BindView(R.id.tv_orderdetail_product)
    RelativeLayout mTvOrderdetailProduct;
    @BindView(R.id.tv_orderdetail_call)
    TextView mTvOrderdetailCall;
    @BindView(R.id.tv_orderdetail_stockname)
    TextView mTvOrderdetailStockname;
    @BindView(R.id.tv_orderdetail_find)
    TextView mTvOrderdetailFind;
    @BindView(R.id.tv_orderdetail_transportid)
    TextView mTvOrderdetailTransportid;
    @BindView(R.id.rl_item_transport)
    RelativeLayout mRlItemTransport;
    @BindView(R.id.tv_orderdetail_way)
    TextView mTvOrderdetailWay;
    @BindView(R.id.tv_orderdetail_wayway)
    TextView mTvOrderdetailWayway;
    @BindView(R.id.ll_item_tihuodian)
    LinearLayout mLlItemTihuodian;
    @BindView(R.id.ll_item_deliveryinfo)
    LinearLayout mLlItemDeliveryInfo;
    @BindView(R.id.tv_orderdetail_info_count)
    TextView mTvOrderdetailInfoCount;
    @BindView(R.id.tv_orderdetail_info_address)
    TextView mTvOrderdetailInfoAddress;
    @BindView(R.id.tv_ordertail_plantime)
    TextView mTvOrderdetailPlantime;
    @BindView(R.id.tv_item_deliveryinfo_name)
    TextView mTvItemDeliveryinfoName;
    @BindView(R.id.tv_item_deliveryinfo_phone)
    TextView mTvItemDeliveryinfoPhone;
    @BindView(R.id.tv_item_deliveryinfo_number)
    TextView mTvItemDeliveryinfoNumber;
    @BindView(R.id.tv_item_deliveryinfo_time)
    TextView mTvItemDeliveryinfoTime;
    @BindView(R.id.tv_orderdetail_receivername)
    TextView mTvOrderdetailReceivername;
    @BindView(R.id.tv_orderdetail_receiveraddress)
    TextView mTvOrderdetailReceiveraddress;
    @BindView(R.id.tv_orderdetail_receiverphone)
    TextView mTvOrderdetailReceiverphone;
    @BindView(R.id.tv_orderdetail_otherpricedesc)
    TextView mTvOrderdetailOtherpricedesc;
    @BindView(R.id.ll_orderdetail_receiverinfo)
    LinearLayout mLlOrderdetailReceiverinfo;

    private String mId;//订单id
    /**
     * Filled only by a successful load and sent as extras when the product row is tapped; before
     * that they are null.
     */
    private String mProductId;
    private String mGoodsId;
    private String mProductName;
    private String mTotalMoney;
    private boolean mCanModify=false;

    /**
     * Order matters: setContentView must come before bind so the views exist, and initView stores
     * mId before initData starts the task whose background step sends it. bind throws if any bound
     * id is missing from activity_order_detail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTvHeadTitle.setText("订单详情");
        // Null when the launching intent has no "id" extra, in which case the request carries a
        // null order_id.
        mId = getIntent().getStringExtra("id");
    }

    private void initData() {
        // Shown here and hidden only at the end of onPostExecute, which hides it on every outcome
        // of the load.
        mLoadingView.show();
        new InitData().execute();
    }

    /**
     * Non-static inner task, so it writes the activity's fields and views directly from
     * onPostExecute, which AsyncTask runs on the main thread.
     */
    private class InitData extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null when the request or parsing throws, and onPostExecute treats that as a
         * generic failure.
         */
        private OrderDetailBean mOrderDetailBean;
        private Map<String, String> map = new HashMap<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // The token and the order id travel as fields of one POST to the searchOrderDetails
            // action; the login info is read from InitActivity's static field at call time.
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
            map.put("order_id", mId);
            try {
                // A blocking call, allowed here because doInBackground runs off the main thread.
                String response = RetrofitUtil.postDataWithField("searchOrderDetails", map);
                Log.d("json", response);
                mOrderDetailBean = new Gson().fromJson(response, OrderDetailBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Three outcomes: status "1" fills the screen, any other non-null status shows the
            // server's message, and a null result or null status shows the generic error string.
            if (mOrderDetailBean != null && mOrderDetailBean.getStatus() != null && mOrderDetailBean.getStatus().equals("1")) {
                final OrderDetailBean.ResultBean bean = mOrderDetailBean.getResult();
                mProductId = bean.getProduct_id();
                mGoodsId = bean.getGoods_id();
                mProductName = bean.getWine_title();
                mTvOrderdetailId.setText(String.format("订单编号: %s", bean.getOrder_code()));
                // The status text is derived by OtherUtil from four separate status fields of the
                // result.
                mTvOrderdetailStatus.setText(OtherUtil.getStatus(bean.getStatus(), bean.getBalance_status(), bean.getReceipt_status(),bean.getPay_status()));
                // The estimated-settlement line is made visible only when balance_status is "1",
                // though its text is set near the end on every successful load.
                if (bean.getBalance_status().equals("1")) {
                    mTvOrderdetailPlantime.setVisibility(View.VISIBLE);
                }

                String url = bean.getThumbnail_url();
                // With no thumbnail URL the image view keeps what the layout gives it. Otherwise
                // Picasso resizes to a 70dp square converted to pixels and centre-crops, so the
                // image fills the square without distortion.
                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(OrderDetailActivity.this)
                            .load(url)
                            .resize(DensityUtil.dip2px(OrderDetailActivity.this, 70), DensityUtil.dip2px(OrderDetailActivity.this, 70))
                            .centerCrop()
                            .into(mIvOrderdetailImg);
                }

                //商品信息
                mTvOrderdetailWinename.setText(mProductName);
                mTvOrderdetailPriceone.setText(String.format("¥ %s/瓶", bean.getBalance_price()));
                // The bottle count is spec times delivery_num, both parsed as integers; for
                // example spec "6" and delivery_num "5" show "30瓶". A non-numeric or missing value
                // throws, is caught, and leaves the count text as it was.
                try {
                    mTvOrderdetailCount.setText(Integer.valueOf(bean.getSpec()) * Integer.valueOf(bean.getDelivery_num()) + "瓶");
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                // The raw total string is kept and shown as received; no formatting or arithmetic
                // is applied.
                mTotalMoney = bean.getTotal_money();
                mTvOrderdetailTotalprice.setText("合计:¥ " + mTotalMoney);
                // The extra-fee line stays hidden unless the fee is non-empty and not exactly the
                // string "0"; when shown, its description follows in brackets.
                if (!TextUtils.isEmpty(bean.getSurcharge_fee())&&!bean.getSurcharge_fee().equals("0")) {
                    mTvOrderdetailOtherpricedesc.setVisibility(View.VISIBLE);
                    mTvOrderdetailOtherpricedesc.setText("¥" + bean.getSurcharge_fee() + "(" + bean.getSurcharge_fee_desc() + ")");
                }
                //仓库信息
                mTvOrderdetailStockname.setText(bean.getStock_name());
                try {
                    // Same product as above, now shown with the piece count: delivery_num "5" and
                    // spec "6" give "30瓶  (5件)".
                    String count = String.valueOf(Integer.parseInt(bean.getDelivery_num()) * Integer.parseInt(bean.getSpec()));
                    mTvOrderdetailInfoCount.setText(String.format("%s瓶  (%s件)", count, bean.getDelivery_num()));
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Without a logistics code, placeholder text replaces the number and the tracking
                // link is hidden.
                if (TextUtils.isEmpty(bean.getLogistics_code())) {
                    mTvOrderdetailTransportid.setText("等待平台填写");
                    mTvOrderdetailFind.setVisibility(View.GONE);
                } else {
                    mTvOrderdetailTransportid.setText(bean.getLogistics_code());

                    mTvOrderdetailFind.setVisibility(View.VISIBLE);
                    // Replaces the debouncing listener that the binder put on this view, so taps
                    // open the tracking page directly.
                    mTvOrderdetailFind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, TransportWebActivity.class);
                            // The code comes from the final bean captured when the result loaded,
                            // not from the text view.
                            intent.putExtra("postid", bean.getLogistics_code());
                            startActivity(intent);
                        }
                    });
                }
                // Chooses which sections appear by delivery_type. A value outside "1" to "4"
                // matches no case, so those views keep their layout visibility and the way text is
                // left unset.
                switch (bean.getDelivery_type()) {
                    // Type "1" hides the transport row, the pickup-point block and the receiver
                    // info.
                    case "1":
                        mRlItemTransport.setVisibility(View.GONE);
                        mTvOrderdetailWay.setText("客户仓库自提");
                        mLlItemTihuodian.setVisibility(View.GONE);
                        mLlOrderdetailReceiverinfo.setVisibility(View.GONE);
                        break;
                    case "2":
                        mRlItemTransport.setVisibility(View.VISIBLE);
                        // For types "2" and "3" the way text comes from is_unified: one text for
                        // "1", one for "2", and a default for any other value.
                        switch(bean.getIs_unified()){
                            case "1":
                                mTvOrderdetailWay.setText("统一仓发货");
                                break;
                            case "2":
                                mTvOrderdetailWay.setText("自行发货");
                                break;
                            default:
                                mTvOrderdetailWay.setText("物流商上门提货");
                                break;

                        }
                        mLlItemTihuodian.setVisibility(View.VISIBLE);
                        mLlOrderdetailReceiverinfo.setVisibility(View.GONE);
                        mTvOrderdetailWayway.setText("物流提货点");
                        // With no pickup place, the address line shows a coloured support number
                        // and becomes a tap target for it; otherwise it shows the place as plain
                        // text.
                        String place = bean.getDelivery_place();
                        if (TextUtils.isEmpty(place)) {
                            mTvOrderdetailInfoAddress.setText(Html.fromHtml("请拨打调度专线 <font color='#ffb900'>010-55550100</font> 查询"));
                            mTvOrderdetailInfoAddress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // so no permission check is needed here.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-55550100"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            mTvOrderdetailInfoAddress.setText(place);
                        }
                        break;
                    // Same way text as type "2", but the pickup-point block is hidden.
                    case "3":
                        mRlItemTransport.setVisibility(View.VISIBLE);
                        switch(bean.getIs_unified()){
                            case "1":
                                mTvOrderdetailWay.setText("统一仓发货");
                                break;
                            case "2":
                                mTvOrderdetailWay.setText("自行发货");
                                break;
                            default:
                                mTvOrderdetailWay.setText("物流商上门提货");
                                break;

                        }
                        mLlItemTihuodian.setVisibility(View.GONE);
                        mLlOrderdetailReceiverinfo.setVisibility(View.GONE);
                        break;
                    // Type "4" is the only case that also hides the driver and delivery info
                    // block.
                    case "4":
                        mRlItemTransport.setVisibility(View.GONE);
                        mTvOrderdetailWay.setText("快递配送");
                        mLlItemTihuodian.setVisibility(View.GONE);
                        mLlItemDeliveryInfo.setVisibility(View.GONE);
                        mLlOrderdetailReceiverinfo.setVisibility(View.GONE);
                        break;
                }

                //收货人信息
                mTvOrderdetailReceivername.setText("收货人: " + bean.getName());
                mTvOrderdetailReceiverphone.setText(bean.getMobile());
                mTvOrderdetailReceiveraddress.setText("收货地址: " + bean.getProvince_name() + " " + bean.getTown_name() + " " + bean.getAddress());

                //物流司机信息
                mTvItemDeliveryinfoName.setText(bean.getDelivery_name());
                mTvItemDeliveryinfoPhone.setText(bean.getDelivery_mobile());
                mTvItemDeliveryinfoNumber.setText(bean.getDelivery_plate_number());
                mTvItemDeliveryinfoTime.setText(bean.getDelivery_pickup_time());
                //时间
                mTvOrderdetailCreatetime.setText(String.format("下单时间:  %s", bean.getCreate_time()));
                mTvOrderdetailPaytime.setText(String.format("付款状态:  %s   已付款", bean.getPay_time()));

                mTvOrderdetailCreatetime.setText("创建时间: " + bean.getCreate_time());
                // The payment-time line is hidden when there is no pay time; otherwise it is shown
                // with its label.
                if (TextUtils.isEmpty(bean.getPay_time()))
                    mTvOrderdetailPaytime.setVisibility(View.GONE);
                else {
                    mTvOrderdetailPaytime.setVisibility(View.VISIBLE);
                    mTvOrderdetailPaytime.setText("付款时间: " + bean.getPay_time());
                }
                mTvOrderdetailPlantime.setText("预计结算时间: " + bean.getPlan_balance_time());

            }else if(mOrderDetailBean != null && mOrderDetailBean.getStatus() != null && !mOrderDetailBean.getStatus().equals("1")){
                Toast.makeText(OrderDetailActivity.this, mOrderDetailBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                // Reached when the request or parsing failed, or the reply had no status.
                Toast.makeText(OrderDetailActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
            mLoadingView.hide();
        }
    }

    /**
     * The binder routes taps on the views listed in the annotation here, and the switch tells them
     * apart by view id.
     */
    @OnClick({R.id.btn_head_back, R.id.tv_orderdetail_call,R.id.tv_orderdetail_product,R.id.tv_orderdetail_find})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
            case R.id.tv_orderdetail_call:
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission, or
                // startActivity throws a SecurityException; without it the dialer opens instead.
                DialogUtil.showTwoButtonDialog(this, "联系客服 示例平台\n010-55550100", "确定", "取消", new DialogUtil.OnButtonChooseListner() {
                    @Override
                    public void onOk() {
                        // The permission is checked at tap time, so a permission granted later
                        // takes effect without restarting the screen.
                        startActivity(new Intent(ContextCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:010-55550100")));
                    }

                    @Override
                    public void onNo() {

                    }
                });
                break;
            case R.id.tv_orderdetail_product://产品详情
                // Uses the ids and title saved by the last successful load; if the row is tapped
                // earlier, all three extras are null.
                Intent intent = new Intent(OrderDetailActivity.this, ProductDetailActivity.class);
                intent.putExtra("product_id", mProductId);
                intent.putExtra("goods_id", mGoodsId);
                intent.putExtra("title", mProductName);
                startActivity(intent);
                break;
        }
    }

    private void SetPostid()
    {
        if(mCanModify) {
            DialogUtil.showEditPostId(this, mTvOrderdetailTransportid.getText().toString(), new DialogUtil.OnEditClickListner() {
                @Override
                public void onOk(final String postid, final Dialog dialog) {
                    if (!TextUtils.isEmpty(postid)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("order_id", mId);
                        map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
                        map.put("logistics_code", postid);
                        DataCommitUtil.commitData("addLogisticsCode", map, new DataCommitUtil.OnUpdataListner() {

                            @Override
                            public void onSuccess(BaseBean bean) {
                                mTvOrderdetailTransportid.setText(postid);
                                dialog.dismiss();
                                Toast.makeText(OrderDetailActivity.this, bean.message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(BaseBean bean) {
                                Toast.makeText(OrderDetailActivity.this, bean.message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onOnknow() {
                                Toast.makeText(OrderDetailActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            });
        }
    }
}
