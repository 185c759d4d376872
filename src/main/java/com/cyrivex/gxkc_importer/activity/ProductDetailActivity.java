/*
 * Shows one product's detail screen: it reads the product and goods ids and a title from the
 * launching intent, fetches the detail record in a background task, and fills in text labels, a
 * square image banner, a per-warehouse stock list and three image slices. onCreate binds the
 * views, then initView reads the intent and sizes the banner, then initData shows the loader and
 * starts InitData. InitData's onPostExecute fills the screen, stores the parsed bean and stocks
 * list for modifyStock to read and edit, and starts initDetailImgs when detail images exist.
 * Editing a stock row posts the new counts, patches the totals shown and sets RESULT_OK. The
 * header icon opens a ShareSDK share of a product link.
 */
package com.cyrivex.gxkc_importer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.BaseBean;
import com.cyrivex.gxkc_importer.bean.ProductDetailBean;
import com.cyrivex.gxkc_importer.config.Constants;
import com.cyrivex.gxkc_importer.config.ServiceConfig;
import com.cyrivex.gxkc_importer.util.DataCommitUtil;
import com.cyrivex.gxkc_importer.util.DialogUtil;
import com.cyrivex.gxkc_importer.util.OtherUtil;
import com.cyrivex.gxkc_importer.util.RetrofitUtil;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 商品详情的界面
public class ProductDetailActivity extends AppCompatActivity {

    @BindView(R.id.btn_head_back)
    LinearLayout mBtnTitleBack;
    @BindView(R.id.tv_head_title)
    TextView mTvTitle;
    @BindView(R.id.cb_product)
    ConvenientBanner mCbProduct;
    @BindView(R.id.tv_product_title)
    TextView mTvProductTitle;
    @BindView(R.id.tv_product_detail)
    TextView mTvProductDetail;
    @BindView(R.id.tv_product_todaysell)
    TextView mTvProductTodaysell;
    @BindView(R.id.tv_product_monthsell)
    TextView mTvProductMonthsell;
    @BindView(R.id.tv_product_stocksize)
    TextView mTvProductStocksize;
    @BindView(R.id.tv_product_brand)
    TextView mTvProductBrand;
    @BindView(R.id.tv_product_variety)
    TextView mTvProductVariety;
    @BindView(R.id.tv_product_chateau_cn)
    TextView mTvProductChateauCn;
    @BindView(R.id.tv_product_size)
    TextView mTvProductSize;
    @BindView(R.id.tv_product_type)
    TextView mTvProductType;
    @BindView(R.id.tv_product_origin)
    TextView mTvProductOrigin;
    @BindView(R.id.tv_product_area)
    TextView mTvProductArea;
    @BindView(R.id.tv_product_sonarea)
    TextView mTvProductSonarea;
    @BindView(R.id.tv_product_alcohol)
    TextView mTvProductAlcohol;
    @BindView(R.id.ll_imgs_container) // 产品详情图片的容器
            LinearLayout mLlImgsContainer;
    @BindView(R.id.iv_head_right)
    ImageView mIvHeadRight;


    private String mId = "";
    /**
     * Written by InitData on the worker thread and read on the UI thread in onPostExecute and
     * later in modifyStock. It is null until a response parses.
     */
    private ProductDetailBean mProductDetailBean;
    /**
     * Starts empty, so a share made before the detail loads sends an empty description.
     */
    private String mProductDesc = "";
    private String mRoleid = "";
    @BindView(R.id.tv_head_right)
    TextView mTvHeadRight;
    @BindView(R.id.tv_product_boxsize)
    TextView mTvProductBoxsize; // 瓶/件
    private String mStartCount;
    @BindView(R.id.tv_product_boxmonthsell)
    TextView mTvProductBoxmonthsell; //件
    private String mStockCount;
    @BindView(R.id.tv_product_boxstocksize)
    TextView mTvProductBoxstocksize; //件
    @BindView(R.id.ll_item_productlist_container)
    LinearLayout mLlItemProductlistContainer;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView mLoadingView;
    @BindView(R.id.sv)
    ScrollView mSv;
    /**
     * Same order as the rows added to mLlItemProductlistContainer, so a list index is also the
     * child index that modifyStock rewrites.
     */
    private List<ProductDetailBean.ResultBean.StocksBean> mStocks;
    /**
     * Kept as the raw spec string. Each bottles-to-cases division parses it again, and a
     * non-numeric value only skips those divisions.
     */
    private String mBoxsize; // 每件多少瓶酒
    private String mProductId;
    private String mGoodsId;
    @BindView(R.id.tv_product_codeprice)
    TextView mTvProductCodeprice; // 单瓶限价
    @BindView(R.id.tv_product_level)
    TextView mTvProductLevel; // 等级
    @BindView(R.id.tv_product_year)
    TextView mTvProductYear;// 年份
    /**
     * Bounds of the three image slices, set in initDetailImgs.onPostExecute just before decoding.
     */
    private Rect rect1;
    private Rect rect2;
    private Rect rect3;
    /**
     * Thumbnail used as the share image; it stays empty until the detail loads.
     */
    private String mImg_url = "";
    @BindView(R.id.iv1)
    ImageView iv1;
    private Rect refct2;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    /**
     * Request code matched in onActivityResult.
     */
    private int REQUEST_REFRESH = 1;
        /**
         * Comes from the intent and serves as both the header text and the share title.
         */
        private String mTitle;


    /**
     * Order matters here: ButterKnife.bind must follow setContentView so the ids exist, and
     * initView and initData both use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        // Sets the banner height to the screen width in pixels (a 1080 px wide screen gives a 1080
        // px tall banner), matching the width-by-width images from NetworkImageHolderView.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCbProduct.getLayoutParams();
        layoutParams.height = getResources().getDisplayMetrics().widthPixels;
        mCbProduct.setLayoutParams(layoutParams);

        Intent intent = getIntent();
        mProductId = intent.getStringExtra("product_id");
        mGoodsId = intent.getStringExtra("goods_id");
        mTitle = intent.getStringExtra("title");
        Log.d("productId", "id: " + mProductId);

        mTvTitle.setText(mTitle);
        // Reads the role from the user info held statically by InitActivity, which must already be
        // loaded before this screen opens.
        mRoleid = InitActivity.mUserinfoBean.getResult().getRole_id();

        // The right header slot is reused as a share button.
        mIvHeadRight.setImageResource(R.mipmap.icon_share);
        mIvHeadRight.setVisibility(View.VISIBLE);
    }

    /**
     * Each call starts a new InitData. The loader stays visible until that task's onPostExecute
     * hides it.
     */
    private void initData() {
        mLoadingView.show();
        new InitData().execute();
    }

    /**
     * Shared by both header views through the binder's listeners. Any other id falls through with
     * no action.
     */
    @OnClick({R.id.iv_head_right, R.id.btn_head_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_head_back:
                finish();
                break;
            case R.id.iv_head_right: // 分享
                showShare();
                break;
        }
    }

    // 返回成功时重新加载数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for REQUEST_REFRESH marked RESULT_OK reloads the detail; every other
        // result is ignored.
        if (requestCode == REQUEST_REFRESH && resultCode == RESULT_OK) {
            initData();
        }
    }

    /**
     * Shares the title, description and thumbnail captured from the last successful load. Before
     * any load, these are the intent title and empty strings.
     */
    private void showShare() {
        // For example, product_id 12 and goods_id 34 give SHARE_URL +
        // "/mobile/product/shareProductDetail.jsp?product_id=12&goods_id=34". The values are
        // appended without URL encoding.
        String shareUrl = ServiceConfig.SHARE_URL + "/mobile/product/shareProductDetail.jsp?product_id=" + mProductId + "&goods_id=" + mGoodsId;

        //使用ShareSDK组件分享
        //1. 初始化 sdk
        ShareSDK.initSDK(this);
        //2. 实例化 OneKeyShare
        OnekeyShare oks = new OnekeyShare();
        //关闭sso 授权
        oks.disableSSOWhenAuthorize();
        //3. 设置分享内容
        //标题
        oks.setTitle(mTitle);
        //标题对应的链接
        oks.setTitleUrl(shareUrl);
        //分享的内容描述
        oks.setText(mProductDesc);
        //分享图片
        oks.setImageUrl(mImg_url);
        //分享来自哪个网站
        oks.setSite(getPackageName());
        //点击后，跳转到对应的网站
        oks.setUrl(shareUrl);
        // The same link serves as the title link, the content link and the site link.
        oks.setSiteUrl(shareUrl);
        //4. 展示出来
        oks.show(ProductDetailActivity.this);
    }

    // 设置广告滚动设置并且设置布局管理器
    private void initConvientBanner(final List<String> imgsUrls) {

        // Each page gets a NetworkImageHolderView that loads one entry of imgsUrls. Pages advance
        // every 5000 ms and wrap-around is turned off. Both callers pass a list with at least one
        // element, which the get(0) below needs.
        mCbProduct.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, imgsUrls)
                .startTurning(5000)
                .setPageIndicator(new int[]{R.drawable.bg_radius_white, R.drawable.bg_radius_blue})
                .setCanLoop(false);

        // 如果路径不为空 设置图片被点击的时候
        if (!TextUtils.isEmpty(imgsUrls.get(0))) {
            // Only the first entry is checked. When there are no images, the list holds a single
            // empty string, so the placeholder banner gets no click handler.
            mCbProduct.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(ProductDetailActivity.this, PhotoViewActivity.class);
                    intent.putExtra("currentPosition", position);
                    // Copied because putStringArrayListExtra needs an ArrayList, and the list from
                    // Arrays.asList is not one.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.addAll(imgsUrls);
                    intent.putStringArrayListExtra("urls", urls);
                    startActivity(intent);
                    // Replaces the default transition with a fade into PhotoViewActivity.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        }
    }

    /**
     * position is both the index into mStocks and the child index of that stock's row. The dialog
     * opens with the row's current stock and locked counts, and on OK it posts the new values.
     */
    public void modifyStock(final int position) {
        final ProductDetailBean.ResultBean.StocksBean stocksBean = mStocks.get(position);

        DialogUtil.showUpdateStock(this, stocksBean.getStock_name(),
                stocksBean.getImported_real_stock_num(), stocksBean.getRetention_num(), new DialogUtil.OnButtonClickListner() {
                    @Override
                    public void onOk(final String stockNum, final String lockNum) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id" , stocksBean.getId());
                        map.put("stock_num" , stockNum);
                        map.put("retention_num" , lockNum);
                        // The login token goes into the same map as the stock values.
                        map.put("x-auth-token" , InitActivity.mUserinfoBean.getLogin_token());

                        DataCommitUtil.commitData("updateImportedStock", map, new DataCommitUtil.OnUpdataListner() {
                            @Override
                            public void onSuccess(BaseBean bean) {
                                // 更新总库存
                                // 库存和锁库
                                try {
                                    // Any parse failure in this block ends the update quietly,
                                    // skipping the display changes and setResult that follow it.
                                    ProductDetailBean.ResultBean result = mProductDetailBean.getResult();
                                    // Adjusts the total by the difference instead of recomputing
                                    // it: a total of 100, an old row value of 30 and a new value
                                    // of 45 give 100 + (45 - 30) = 115. This must run before the
                                    // next line overwrites the old row value.
                                    int stockTotal = Integer.parseInt(result.getStock_num()) + (Integer.parseInt(stockNum) - Integer.parseInt(stocksBean.getImported_real_stock_num()));
                                    result.setStock_num("" + stockTotal);
                                    stocksBean.setImported_real_stock_num(stockNum);
                                    stocksBean.setRetention_num(lockNum);
                                    mTvProductStocksize.setText(String.format("%s 瓶", result.getStock_num() + ""));
                                    // Integer division from bottles to cases, e.g. 140 / 6 = 23 件
                                    // with the remainder dropped. A non-numeric or zero spec leaves
                                    // the case count unchanged, as on the first load.
                                    try {
                                        mTvProductBoxstocksize.setText(Integer.parseInt(result.getStock_num()) / Integer.parseInt(mBoxsize) + "件");
                                    } catch (Exception e) {
                                    }
                                    // Finds this stock's row by its index and rewrites its two
                                    // counts in the same format as the first load.
                                    // setResult(RESULT_OK) then tells the caller that data
                                    // changed.
                                    View view = mLlItemProductlistContainer.getChildAt(position);
                                    ((TextView) view.findViewById(R.id.tv2)).setText(stocksBean.getImported_real_stock_num() + "瓶");
                                    ((TextView) view.findViewById(R.id.tv3)).setText("  " + stocksBean.getRetention_num() + "瓶");

                                    // 更改主界面数据
                                    setResult(RESULT_OK);
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onError(BaseBean bean) {
                                // A rejected update shows the server message and leaves local
                                // values unchanged.
                                Toast.makeText(ProductDetailActivity.this, bean.message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onOnknow() {
                                // Shows the generic error string; no local value changes.
                                Toast.makeText(ProductDetailActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    // 商品详情的加载器
    private class InitData extends AsyncTask<Void , Void , Void> {
        /**
         * A new InitData is created for each load, so this map starts empty every time.
         */
        private Map<String, String> map = new HashMap<>();

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread and reads the ids set in initView.
            map.put("product_id", mProductId);
            map.put("goods_id", mGoodsId);
            map.put("x-auth-token", InitActivity.mUserinfoBean.getLogin_token());

            try {
                // A blocking network call, which is allowed here because doInBackground runs on a
                // worker thread.
                String json = RetrofitUtil.postDataWithField("searchProductDetail", map);

                // A failed request or parse leaves mProductDetailBean unchanged, which means it
                // stays null on a first load.
                mProductDetailBean = new Gson().fromJson(json, ProductDetailBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // There are three outcomes: status "1" fills the screen, any other status shows the
            // server message, and no bean shows the generic error. All three end by hiding the
            // loader.
            if (mProductDetailBean != null && mProductDetailBean.getStatus().equals("1")) {
                ProductDetailBean.ResultBean bean = mProductDetailBean.getResult();

                // Saved for showShare.
                mImg_url = bean.getThumbnail_url();
                mProductDesc = bean.getProduct_desc();
// 标题
                mTvProductTitle.setText(bean.getWine_title());

                // 商品介绍
                mTvProductDetail.setText(bean.getProduct_desc().equals("") ? "暂无描述" : bean.getProduct_desc());

                // 当日销售
                mTvProductTodaysell.setText(String.format("%s 瓶", bean.getDay_buyer_num() + ""));

                // 当月销售
                mTvProductMonthsell.setText(String.format("%s 瓶", bean.getMonth_buyer_num() + ""));

                // 总库存
                mTvProductStocksize.setText(String.format("%s 瓶", bean.getStock_num() + ""));

                // 多少瓶/件
                mBoxsize = bean.getSpec();
                // The spec is shown as-is; for example, 6 gives "6 瓶/件".
                mTvProductBoxsize.setText(String.format("%s 瓶/件", mBoxsize));

                // 单瓶限价
                mTvProductCodeprice.setText(TextUtils.isEmpty(bean.getBar_code_price()) ?
                        "暂无" : "¥ " + bean.getBar_code_price() + "瓶");

                // 当月销售 件
                try {
                    // Integer division drops the remainder, so 25 bottles sold at 6 per case shows
                    // 4件. A zero or non-numeric spec throws, and both case labels keep their
                    // earlier text.
                    mTvProductBoxmonthsell.setText(Integer.parseInt(bean.getMonth_buyer_num())
                            / Integer.parseInt(mBoxsize) + "件");
                    // 总库存 件
                    mTvProductBoxstocksize.setText(Integer.parseInt(bean.getStock_num())
                            / Integer.parseInt(mBoxsize) + "件");
                } catch (Exception e) {
                }


                // 酒品牌
                mTvProductBrand.setText(bean.getBrand_name());

                // 品种
                mTvProductVariety.setText(bean.getVariety());

                // 酒庄
                mTvProductChateauCn.setText(bean.getChateau_name_cn());

                // 容量
                mTvProductSize.setText(bean.getSize() + "ml");

                // 类型
                mTvProductType.setText(bean.getTexture_name());

                // 产地
                mTvProductOrigin.setText(bean.getOrigin());

                // 区域
                mTvProductArea.setText(bean.getArea());

                // 子区域
                mTvProductSonarea.setText(bean.getSon_area());

                // 酒精度
                mTvProductAlcohol.setText(bean.getAlcohol() + "%");

                // 年份
                mTvProductYear.setText(bean.getYear());

                // 等级
                mTvProductLevel.setText(bean.getProduct_level());


                // 向库存列表中添加子view
                mStocks = bean.getStocks();
                // Rows are appended one per stock in list order, and an empty or missing list adds
                // none.
                if (mStocks != null && mStocks.size() != 0) {
                    for (int i = 0; i < mStocks.size(); i++) {
                        ProductDetailBean.ResultBean.StocksBean stock = mStocks.get(i);
                        // Inflated without a parent, so it takes its layout params when added to
                        // the container below.
                        View view = View.inflate(ProductDetailActivity.this, R.layout.item_product_stock, null);
                        String stockName = stock.getStock_name();
                        ((TextView) view.findViewById(R.id.tv1)).setText(stockName);
                        ((TextView) view.findViewById(R.id.tv2)).setText(stock.getImported_real_stock_num() + "瓶");
                        ((TextView) view.findViewById(R.id.tv3)).setText("  " + stock.getRetention_num() + "瓶");
                        // Captures i for the listener, keeping the row index equal to the list
                        // index.
                        final int finalI = i;
                        // Editing needs one of three roles. The role is read from the current user
                        // info at click time, not taken from mRoleid.
                        view.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // judge if can modify
                                if (OtherUtil.judgeRoleId(InitActivity.mUserinfoBean.getResult().getRole_id(),
                                        Constants.ROLEID_ADMIN,
                                        Constants.ROLEID_OWNER,
                                        Constants.ROLEID_STOCKADMIN)) {
                                    modifyStock(finalI);
                                } else {
                                    Toast.makeText(ProductDetailActivity.this, R.string.notice_permission, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        mLlItemProductlistContainer.addView(view);
                    }
                }

                // The comma-separated string becomes the banner list, so "a.jpg,b.jpg" gives two
                // pages. With no URLs, a one-item list holding an empty string makes the banner
                // show its placeholder image.
                List<String> imgsUrls = null;
                String banner_image_urls = bean.getBanner_image_urls(); // 展示滑动图片路径
                if (!TextUtils.isEmpty(banner_image_urls)) {
                    String[] split = banner_image_urls.split(",");

                    imgsUrls = Arrays.asList(split);
                    initConvientBanner(imgsUrls);
                } else { // 如果为空传入""
                    imgsUrls = new ArrayList<>();
                    imgsUrls.add("");
                    initConvientBanner(imgsUrls);
                }

                // The whole string is passed as a single URL; it is not split here.
                String image_urls = bean.getImage_urls(); // 展示图片的路径
                if (!TextUtils.isEmpty(image_urls)) {
                    new initDetailImgs().execute(image_urls);
                }
            } else if (mProductDetailBean != null && !mProductDetailBean.getStatus().equals("1")) {
                Toast.makeText(ProductDetailActivity.this, mProductDetailBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ProductDetailActivity.this, R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
            // Runs for every outcome above, so the loader never stays after a load ends.
            mLoadingView.hide();
        }
    }

    // 自定义ConvientViewImage
    private class NetworkImageHolderView implements Holder<String> {
        /**
         * One holder per banner page. createView sets this field before UpdateUI loads an image
         * into it.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以用代码创建
            mImageView = new ImageView(context);
            // The view starts at 60% opacity and fades to full over 300 ms.
            mImageView.setAlpha(0.6f);
            ViewCompat.animate(mImageView).alpha(1f).setDuration(300).start();
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Every image is resized to a width-by-width square and center-cropped, matching the
            // square banner from initView.
            int widthPixels = getResources().getDisplayMetrics().widthPixels;

            // An empty URL, as in the no-image placeholder list, loads the local placeholder
            // drawable instead.
            if (TextUtils.isEmpty(data)) {
                Picasso.with(context).load(R.mipmap.holder_banner)
                        .resize(widthPixels, widthPixels).centerCrop().into(mImageView);
            } else {
                Picasso.with(context).load(data)
                        .resize(widthPixels, widthPixels).centerCrop().into(mImageView);
            }

        }
    }

    // 下载详情图片，缩小后切成三段显示
    private class initDetailImgs extends AsyncTask<String , Void , Bitmap> {
        /**
         * Read when the task is constructed on the UI thread.
         */
        int widthPixels = getResources().getDisplayMetrics().widthPixels;

        @Override
        protected Bitmap doInBackground(String... url) {
            Bitmap bitmap = null;

            Log.d("jklnjklnkjmn" , widthPixels + "");

            try {
                // Picasso's get() loads synchronously, so it belongs on this worker thread. On
                // failure it returns null, and onPostExecute then does nothing.
                bitmap = Picasso.with(ProductDetailActivity.this).load(url[0]).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Matrix matrix = new Matrix();
            if (bitmap != null) {
                Log.i("wechat", "压缩后图片的大小" + (bitmap.getByteCount() / 1024 / 1024)
                        + "M宽度为" + bitmap.getWidth() + "高度为" + bitmap.getHeight());

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.RGB_565;

                // Halves both dimensions, so 1000 x 6000 becomes 500 x 3000, a quarter of the
                // pixels.
                matrix.setScale(0.5f, 0.5f);
                Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix,
                        true);

                int bmWidth = bm.getWidth(), bmHeight = bm.getHeight();
                // Splits the scaled image into three horizontal bands at integer thirds. A height
                // of 3000 gives rows 0-1000, 1000-2000 and 2000-3000; with 3001, the last band
                // ends at 3001 and takes the extra row.
                rect1 = new Rect(0, 0, bmWidth, bmHeight / 3);
                rect2 = new Rect(0, bmHeight / 3, bmWidth, bmHeight * 2 / 3);
                rect3 = new Rect(0, bmHeight * 2 / 3, bmWidth, bmHeight * 3 / 3);
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Re-encoded to JPEG at quality 100 because BitmapRegionDecoder reads encoded
                    // bytes, not a Bitmap.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    final BitmapRegionDecoder bitmapRegionDecoder = BitmapRegionDecoder
                            .newInstance(baos.toByteArray(), 0, baos.size(), false);

                    {
                        // opts requests RGB_565, which uses two bytes per pixel and has no alpha
                        // channel for the slices.
                        final Bitmap bitmap1 = bitmapRegionDecoder.decodeRegion(rect1, opts);
                        final Bitmap bitmap2 = bitmapRegionDecoder.decodeRegion(rect2, opts);
                        final Bitmap bitmap3 = bitmapRegionDecoder.decodeRegion(rect3, opts);

                        // Each slice is fitted to the screen width and its height scaled by the
                        // same factor, then by 1.4. For example, a 500 x 1000 slice on a 1080 px
                        // screen gives a scale of 2.16, a height of 2160 and a view 3024 px tall.
                        float scale1 = (float) widthPixels / bitmap1.getWidth();
                        float height = bitmap1.getHeight() * scale1;
                        iv1.setLayoutParams(new LinearLayout.LayoutParams(
                                widthPixels, (int) (height * 1.4f)));
                        iv1.setImageBitmap(bitmap1);

                        float scale2 = (float) widthPixels / bitmap2.getWidth();
                        float height2 = bitmap2.getHeight() * scale2;
                        iv2.setLayoutParams(new LinearLayout.LayoutParams(
                                widthPixels, (int) (height2 * 1.4f)));
                        iv2.setImageBitmap(bitmap2);

                        float scale3 = (float) widthPixels / bitmap3.getWidth();
                        float height3 = bitmap3.getHeight() * scale3;
                        iv3.setLayoutParams(new LinearLayout.LayoutParams(
                                widthPixels, (int) (height3 * 1.4f)));
                        iv3.setImageBitmap(bitmap3);
                    }
                } catch (IOException e) {
                    // An encoding or decoder failure leaves the three image views as they were.
                    e.printStackTrace();
                }
            }
        }
    }
}
