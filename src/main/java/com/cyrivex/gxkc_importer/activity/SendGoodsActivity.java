/*
 * Screen that shows the delivery details of one order and lets the user edit its logistics code or
 * confirm it as shipped. onCreate inflates and binds the layout, initView reads the order id from
 * the launching intent, and initData requests the details. The JSON reply is parsed into
 * SendGoodsBean, and setData fills the views, choosing which rows to show from the delivery type.
 * The order id in mId and the login token from InitActivity.mUserinfoBean go with every request.
 * Confirming, after a yes/no dialog, posts the order and on success returns RESULT_OK to the
 * caller and closes.
 */
package com.cyrivex.gxkc_importer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.cyrivex.gxkc_importer.bean.SendGoodsBean;
import com.cyrivex.gxkc_importer.util.DataCommitUtil;
import com.cyrivex.gxkc_importer.util.DialogUtil;
import com.cyrivex.gxkc_importer.util.LoadDataUtil;

import java.util.HashMap;
import java.util.Map;

public class SendGoodsActivity extends Activity {
    @BindView(R.id.tv_head_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sendgoods_count)
    TextView mTvSendgoodsCount;
    @BindView(R.id.tv_sendgoods_transportid)
    TextView mTvSendgoodsTransportid;
    @BindView(R.id.iv_sendgoods_edit)
    ImageView mIvSendgoodsEdit;
    @BindView(R.id.rl_item_transport)
    RelativeLayout mRlItemTransport;
    @BindView(R.id.tv_sendgoods_way)
    TextView mTvSendgoodsWay;
    @BindView(R.id.tv_sendgoods_wayway)
    TextView mTvSendgoodsWayway;
    @BindView(R.id.tv_sendgoods_address)
    TextView mTvSendgoodsAddress;
    @BindView(R.id.tv_sendgoods_package)
    TextView mTvSendgoodsPackage;
    @BindView(R.id.tv_sendgoods_createtime)
    TextView mTvSendgoodsCreatetime;
    @BindView(R.id.tv_sendgoods_paytime)
    TextView mTvSendgoodsPaytime;
    @BindView(R.id.btn_sendgoods_confirm)
    Button mBtnSendgoodsConfirm;
    @BindView(R.id.tv_sendgoods_stockname)
    TextView mTvSendgoodsStockname;

    /**
     * Order id from the launching intent's "id" extra; it stays null if the extra is absent, and
     * that null then goes into each request's parameter map.
     */
    private String mId;
    @BindView(R.id.ll_item_tihuodian)
    LinearLayout mLlItemTihuodian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgoods);
        // Must follow setContentView so the views exist for lookup, and precede initView, which
        // writes to mTvTitle.
        ButterKnife.bind(this);

        // initView sets mId, which initData reads, so the two calls cannot be swapped.
        initView();
        initData();
    }

    private void initView() {
        mTvTitle.setText("确认发货");
        mId = getIntent().getStringExtra("id");
    }

    private void initData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("order_id", mId);
        paramsMap.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
        // Details are fetched under the action name searchOrderDeliveryDetails with the order id
        // and token; onError covers a failed request, not a failed status.
        new LoadDataUtil().loadData("searchOrderDeliveryDetails", paramsMap, new LoadDataUtil.OnUpdataListner() {
            @Override
            public void onResult(String result) {
                SendGoodsBean bean = new Gson().fromJson(result, SendGoodsBean.class);
                // Three cases: status "1" fills the screen, any other non-null status shows the
                // server's own message, and a null bean or missing status shows the generic error
                // string.
                if (bean != null && bean.getStatus() != null && bean.getStatus().equals("1")) {
                    SendGoodsBean.ResultBean resultBean = bean.getResult();
                    setData(resultBean);
                } else if (bean != null && bean.getStatus() != null && !(bean.getStatus().equals("1"))) {
                    Toast.makeText(SendGoodsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SendGoodsActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError() {
                Toast.makeText(SendGoodsActivity.this, "数据获取失败!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fills the screen from one result; the stock name, count, package, creation-time and pay-time
     * rows are set whatever the delivery type.
     */
    private void setData(SendGoodsBean.ResultBean bean) {

        mTvSendgoodsStockname.setText(bean.getStock_name());

        // Bottles are shown with whole cases from integer division: 25 bottles with a spec of 12
        // gives 2 cases, the remainder dropped. A spec of 0 throws ArithmeticException, caught
        // here so only the count text is left unset while the rest still fills.
        try {
            int boxCount = bean.getDelivery_num() / bean.getSpec();
            mTvSendgoodsCount.setText(String.format("%d瓶  (%d件)", bean.getDelivery_num(), boxCount));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Types 1 to 3 are handled; any other value leaves the transport row, way text and pick-up
        // block as the layout or an earlier call left them.
        int sendType = bean.getDelivery_type();
        switch (sendType) {
            case 1://仓库自提
                // Warehouse pick-up has no logistics code to show or edit, so the transport row is
                // hidden and the address row shows the warehouse address.
                mRlItemTransport.setVisibility(View.GONE);
                mTvSendgoodsWay.setText("仓库自提");
                mLlItemTihuodian.setVisibility(View.VISIBLE);
                mTvSendgoodsWayway.setText("仓库地址");
                mTvSendgoodsAddress.setText(bean.getStock_adddress());
                break;
            case 2://物流点自提 物流点提货
                mRlItemTransport.setVisibility(View.VISIBLE);
                mTvSendgoodsTransportid.setText(bean.getLogistics_code());
                // The edit icon is wired only for types 2 and 3, the cases where the transport row
                // is visible.
                mIvSendgoodsEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetPostid();
                    }
                });
                mTvSendgoodsWay.setText("物流点自提");
                mLlItemTihuodian.setVisibility(View.VISIBLE);
                mTvSendgoodsWayway.setText("物流提货点");
                String delivery_place = bean.getDelivery_place();
                // With no pick-up place known, the address row shows a dispatch phone number
                // highlighted through HTML, and tapping it opens the dialer prefilled with that
                // number; ACTION_DIAL only prefills, it does not place the call.
                if (TextUtils.isEmpty(delivery_place)) {
                    mTvSendgoodsAddress.setText(Html.fromHtml("请拨打调度专线 <font color='#ffb900'>021-55500100</font> 查询"));
                    mTvSendgoodsAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL, Uri.parse("tel:" + "021-55500100"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                } else {
                    mTvSendgoodsAddress.setText(delivery_place);
                }
                break;
            case 3://送货上门
                mRlItemTransport.setVisibility(View.VISIBLE);
                mTvSendgoodsTransportid.setText(bean.getLogistics_code());
                mIvSendgoodsEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetPostid();
                    }
                });
                mTvSendgoodsWay.setText("送货上门");
                // Home delivery has no pick-up point, so the pick-up block is hidden while the
                // logistics code stays visible and editable.
                mLlItemTihuodian.setVisibility(View.GONE);
                break;
        }
        mTvSendgoodsPackage.setText(String.format("托盘x%d     棉被x%d", bean.getTray_num(), bean.getQuilt_num()));
        mTvSendgoodsCreatetime.setText(String.format("下单时间:  %s", bean.getCreate_time()));
        mTvSendgoodsPaytime.setText(String.format("付款状态:  %s   已付款", bean.getPay_time()));
    }

    /**
     * Opens an edit dialog prefilled with the code currently shown. An empty entry sends nothing;
     * a non-empty one is posted under addLogisticsCode with the order id and token.
     */
    private void SetPostid() {
        DialogUtil.showEditPostId(SendGoodsActivity.this, mTvSendgoodsTransportid.getText().toString(), new DialogUtil.OnEditClickListner() {
            @Override
            public void onOk(final String postid, final Dialog dialog) {
                if (!TextUtils.isEmpty(postid)) {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("order_id", mId);
                    paramsMap.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
                    paramsMap.put("logistics_code", postid);
                    DataCommitUtil.commitData("addLogisticsCode", paramsMap, new DataCommitUtil.OnUpdataListner() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            // The label is updated and the dialog dismissed only after the server
                            // accepts the code; the error callbacks only show a message and do not
                            // dismiss it.
                            mTvSendgoodsTransportid.setText(postid);
                            dialog.dismiss();
                            Toast.makeText(SendGoodsActivity.this, baseBean.message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(BaseBean baseBean) {
                            Toast.makeText(SendGoodsActivity.this, baseBean.message, Toast.LENGTH_SHORT).show();
                        }

                        // Any outcome reported as neither success nor error shows the generic
                        // error string.
                        @Override
                        public void onOnknow() {
                            Toast.makeText(SendGoodsActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    /**
     * Both ids reach this method through the binder's debouncing listeners; the view id picks
     * between closing the screen and starting the confirm flow.
     */
    @OnClick({R.id.btn_head_back, R.id.btn_sendgoods_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
            case R.id.btn_sendgoods_confirm:
                commit();
                break;
        }
    }

    /**
     * Asks for confirmation first; only the OK choice sends the confirm action with the order id
     * and token, and declining does nothing.
     */
    private void commit() {
        DialogUtil.showTwoButtonDialog(this, "是否确认已发货", "确定", "取消", new DialogUtil.OnButtonChooseListner() {
            @Override
            public void onOk() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("order_id", mId);
                paramsMap.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());
                DataCommitUtil.commitData("confirm", paramsMap, new DataCommitUtil.OnUpdataListner() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // RESULT_OK is set before finish so a caller that started this screen for
                        // a result can tell the order was confirmed; on error the screen stays
                        // open.
                        setResult(RESULT_OK);
                        Toast.makeText(SendGoodsActivity.this, baseBean.message, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(BaseBean baseBean) {
                        Toast.makeText(SendGoodsActivity.this, baseBean.message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onOnknow() {
                        Toast.makeText(SendGoodsActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onNo() {

            }
        });


    }


}
