/*
 * Connects ProductDetailActivity's view fields to the views in its layout through ButterKnife's
 * Finder, and returns an Unbinder that later undoes the connection. bind looks up each id in turn
 * with findRequiredView, casts the view to the field's declared type and stores it on the target.
 * The back button and the right header icon also get a debounced click listener that forwards to
 * target.onClick. Those two views are recorded on the unbinder so that unbind can detach their
 * listeners before it nulls every field. unbind works once per bind, and a second call throws.
 */
package com.cyrivex.gxkc_importer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cyrivex.gxkc_importer.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Typed by T, so the same binder serves ProductDetailActivity and any subclass of it. It is the
 * entry point used when the activity binds itself with ButterKnife.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first, so the two clickable views can be recorded on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so a missing-view error says which
    // binding needed the view.
    view = finder.findRequiredView(source, R.id.btn_head_back, "field 'mBtnTitleBack' and method 'onClick'");
    target.mBtnTitleBack = finder.castView(view, R.id.btn_head_back, "field 'mBtnTitleBack'");
    // Saved so that unbind can clear the listener on this view after target.mBtnTitleBack itself
    // has been set to null.
    unbinder.btnHeadBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on; onClick chooses its action by view.getId().
        target.onClick(p0);
      }
    });
    // Plain field with no listener, so nothing is recorded on the unbinder; the same holds for
    // every lookup below except the share icon.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvTitle'");
    // castView checks the view against the field's declared type (ConvenientBanner here) and
    // throws with the description on a mismatch.
    view = finder.findRequiredView(source, R.id.cb_product, "field 'mCbProduct'");
    target.mCbProduct = finder.castView(view, R.id.cb_product, "field 'mCbProduct'");
    view = finder.findRequiredView(source, R.id.tv_product_title, "field 'mTvProductTitle'");
    target.mTvProductTitle = finder.castView(view, R.id.tv_product_title, "field 'mTvProductTitle'");
    view = finder.findRequiredView(source, R.id.tv_product_detail, "field 'mTvProductDetail'");
    target.mTvProductDetail = finder.castView(view, R.id.tv_product_detail, "field 'mTvProductDetail'");
    view = finder.findRequiredView(source, R.id.tv_product_todaysell, "field 'mTvProductTodaysell'");
    target.mTvProductTodaysell = finder.castView(view, R.id.tv_product_todaysell, "field 'mTvProductTodaysell'");
    view = finder.findRequiredView(source, R.id.tv_product_monthsell, "field 'mTvProductMonthsell'");
    target.mTvProductMonthsell = finder.castView(view, R.id.tv_product_monthsell, "field 'mTvProductMonthsell'");
    view = finder.findRequiredView(source, R.id.tv_product_stocksize, "field 'mTvProductStocksize'");
    target.mTvProductStocksize = finder.castView(view, R.id.tv_product_stocksize, "field 'mTvProductStocksize'");
    view = finder.findRequiredView(source, R.id.tv_product_brand, "field 'mTvProductBrand'");
    target.mTvProductBrand = finder.castView(view, R.id.tv_product_brand, "field 'mTvProductBrand'");
    view = finder.findRequiredView(source, R.id.tv_product_variety, "field 'mTvProductVariety'");
    target.mTvProductVariety = finder.castView(view, R.id.tv_product_variety, "field 'mTvProductVariety'");
    view = finder.findRequiredView(source, R.id.tv_product_chateau_cn, "field 'mTvProductChateauCn'");
    target.mTvProductChateauCn = finder.castView(view, R.id.tv_product_chateau_cn, "field 'mTvProductChateauCn'");
    view = finder.findRequiredView(source, R.id.tv_product_size, "field 'mTvProductSize'");
    target.mTvProductSize = finder.castView(view, R.id.tv_product_size, "field 'mTvProductSize'");
    view = finder.findRequiredView(source, R.id.tv_product_type, "field 'mTvProductType'");
    target.mTvProductType = finder.castView(view, R.id.tv_product_type, "field 'mTvProductType'");
    view = finder.findRequiredView(source, R.id.tv_product_origin, "field 'mTvProductOrigin'");
    target.mTvProductOrigin = finder.castView(view, R.id.tv_product_origin, "field 'mTvProductOrigin'");
    view = finder.findRequiredView(source, R.id.tv_product_area, "field 'mTvProductArea'");
    target.mTvProductArea = finder.castView(view, R.id.tv_product_area, "field 'mTvProductArea'");
    view = finder.findRequiredView(source, R.id.tv_product_sonarea, "field 'mTvProductSonarea'");
    target.mTvProductSonarea = finder.castView(view, R.id.tv_product_sonarea, "field 'mTvProductSonarea'");
    view = finder.findRequiredView(source, R.id.tv_product_alcohol, "field 'mTvProductAlcohol'");
    target.mTvProductAlcohol = finder.castView(view, R.id.tv_product_alcohol, "field 'mTvProductAlcohol'");
    view = finder.findRequiredView(source, R.id.ll_imgs_container, "field 'mLlImgsContainer'");
    target.mLlImgsContainer = finder.castView(view, R.id.ll_imgs_container, "field 'mLlImgsContainer'");
    // Second clickable view, the header share icon, which is also routed to onClick.
    view = finder.findRequiredView(source, R.id.iv_head_right, "field 'mIvHeadRight' and method 'onClick'");
    target.mIvHeadRight = finder.castView(view, R.id.iv_head_right, "field 'mIvHeadRight'");
    // Recorded for the same reason as btnHeadBackView.
    unbinder.ivHeadRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'mTvHeadRight'");
    target.mTvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'mTvHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_product_boxsize, "field 'mTvProductBoxsize'");
    target.mTvProductBoxsize = finder.castView(view, R.id.tv_product_boxsize, "field 'mTvProductBoxsize'");
    view = finder.findRequiredView(source, R.id.tv_product_boxmonthsell, "field 'mTvProductBoxmonthsell'");
    target.mTvProductBoxmonthsell = finder.castView(view, R.id.tv_product_boxmonthsell, "field 'mTvProductBoxmonthsell'");
    view = finder.findRequiredView(source, R.id.tv_product_boxstocksize, "field 'mTvProductBoxstocksize'");
    target.mTvProductBoxstocksize = finder.castView(view, R.id.tv_product_boxstocksize, "field 'mTvProductBoxstocksize'");
    view = finder.findRequiredView(source, R.id.ll_item_productlist_container, "field 'mLlItemProductlistContainer'");
    target.mLlItemProductlistContainer = finder.castView(view, R.id.ll_item_productlist_container, "field 'mLlItemProductlistContainer'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.sv, "field 'mSv'");
    target.mSv = finder.castView(view, R.id.sv, "field 'mSv'");
    view = finder.findRequiredView(source, R.id.tv_product_codeprice, "field 'mTvProductCodeprice'");
    target.mTvProductCodeprice = finder.castView(view, R.id.tv_product_codeprice, "field 'mTvProductCodeprice'");
    view = finder.findRequiredView(source, R.id.tv_product_level, "field 'mTvProductLevel'");
    target.mTvProductLevel = finder.castView(view, R.id.tv_product_level, "field 'mTvProductLevel'");
    view = finder.findRequiredView(source, R.id.tv_product_year, "field 'mTvProductYear'");
    target.mTvProductYear = finder.castView(view, R.id.tv_product_year, "field 'mTvProductYear'");
    // iv1, iv2 and iv3 later receive the three horizontal slices of the detail image.
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    // The unbinder holds the target until unbind is called on it.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return an InnerUnbinder subclass that also clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the two views that carry listeners. target becoming null marks the
   * bindings as cleared.
   */
  protected static class InnerUnbinder<T extends ProductDetailActivity> implements Unbinder {
    private T target;

    /**
     * Written directly by bind, which the package-level access allows.
     */
    View btnHeadBackView;

    View ivHeadRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final guard around the protected overload. Because target is nulled after the first call, a
     * second call throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected even if the unbinder is kept, and it
      // arms the check above.
      target = null;
    }

    /**
     * Detaches listeners through the saved views and sets every bound field to null, in bind's
     * order. After this, any use of one of these fields gives a NullPointerException.
     */
    protected void unbind(T target) {
      btnHeadBackView.setOnClickListener(null);
      target.mBtnTitleBack = null;
      target.mTvTitle = null;
      target.mCbProduct = null;
      target.mTvProductTitle = null;
      target.mTvProductDetail = null;
      target.mTvProductTodaysell = null;
      target.mTvProductMonthsell = null;
      target.mTvProductStocksize = null;
      target.mTvProductBrand = null;
      target.mTvProductVariety = null;
      target.mTvProductChateauCn = null;
      target.mTvProductSize = null;
      target.mTvProductType = null;
      target.mTvProductOrigin = null;
      target.mTvProductArea = null;
      target.mTvProductSonarea = null;
      target.mTvProductAlcohol = null;
      target.mLlImgsContainer = null;
      // Same pairing for the share icon: the listener is removed first, then the field is cleared.
      ivHeadRightView.setOnClickListener(null);
      target.mIvHeadRight = null;
      target.mTvHeadRight = null;
      target.mTvProductBoxsize = null;
      target.mTvProductBoxmonthsell = null;
      target.mTvProductBoxstocksize = null;
      target.mLlItemProductlistContainer = null;
      target.mLoadingView = null;
      target.mSv = null;
      target.mTvProductCodeprice = null;
      target.mTvProductLevel = null;
      target.mTvProductYear = null;
      target.iv1 = null;
      target.iv2 = null;
      target.iv3 = null;
    }
  }
}
