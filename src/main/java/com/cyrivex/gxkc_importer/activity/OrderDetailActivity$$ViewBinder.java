/*
 * Wires the order-detail screen's views and tap handlers onto an OrderDetailActivity, and undoes
 * that wiring later. bind walks a fixed list of layout ids, finds each view in source through the
 * Finder, casts it to the matching field type and assigns it to the target. Four of those views
 * also get a click listener that forwards to target.onClick. The returned InnerUnbinder keeps
 * those four views so that its unbind can detach their listeners and null every bound field, and
 * it can do so only once.
 */
package com.cyrivex.gxkc_importer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Bound to OrderDetailActivity or a subclass, so the target's package-visible fields and its
 * public onClick can be reached directly.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.cyrivex.gxkc_importer.activity.OrderDetailActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which throws if the layout has no view with that id, so
   * bind stops at the first missing view and later fields stay unset; the quoted text only labels
   * the field or method in that error. The single view variable is reused for each lookup.
   */
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the clickable views found below can be stored on it as they are reached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView checks the found view against the field's declared type, so a layout view of
    // another class fails here with an error naming the field rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_id, "field 'mTvOrderdetailId'");
    target.mTvOrderdetailId = finder.castView(view, R.id.tv_orderdetail_id, "field 'mTvOrderdetailId'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_status, "field 'mTvOrderdetailStatus'");
    target.mTvOrderdetailStatus = finder.castView(view, R.id.tv_orderdetail_status, "field 'mTvOrderdetailStatus'");
    view = finder.findRequiredView(source, R.id.iv_orderdetail_img, "field 'mIvOrderdetailImg'");
    target.mIvOrderdetailImg = finder.castView(view, R.id.iv_orderdetail_img, "field 'mIvOrderdetailImg'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_winename, "field 'mTvOrderdetailWinename'");
    target.mTvOrderdetailWinename = finder.castView(view, R.id.tv_orderdetail_winename, "field 'mTvOrderdetailWinename'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_priceone, "field 'mTvOrderdetailPriceone'");
    target.mTvOrderdetailPriceone = finder.castView(view, R.id.tv_orderdetail_priceone, "field 'mTvOrderdetailPriceone'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_count, "field 'mTvOrderdetailCount'");
    target.mTvOrderdetailCount = finder.castView(view, R.id.tv_orderdetail_count, "field 'mTvOrderdetailCount'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_totalprice, "field 'mTvOrderdetailTotalprice'");
    target.mTvOrderdetailTotalprice = finder.castView(view, R.id.tv_orderdetail_totalprice, "field 'mTvOrderdetailTotalprice'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_createtime, "field 'mTvOrderdetailCreatetime'");
    target.mTvOrderdetailCreatetime = finder.castView(view, R.id.tv_orderdetail_createtime, "field 'mTvOrderdetailCreatetime'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_paytime, "field 'mTvOrderdetailPaytime'");
    target.mTvOrderdetailPaytime = finder.castView(view, R.id.tv_orderdetail_paytime, "field 'mTvOrderdetailPaytime'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_overtime, "field 'mTvOrderdetailOvertime'");
    target.mTvOrderdetailOvertime = finder.castView(view, R.id.tv_orderdetail_overtime, "field 'mTvOrderdetailOvertime'");
    // Typed as the loading indicator that the activity shows and hides around its network load.
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    // This view carries both a field and a click handler, and its description names both so a
    // failed lookup reports them together.
    view = finder.findRequiredView(source, R.id.tv_orderdetail_product, "field 'mTvOrderdetailProduct' and method 'onClick'");
    target.mTvOrderdetailProduct = finder.castView(view, R.id.tv_orderdetail_product, "field 'mTvOrderdetailProduct'");
    // Kept on the unbinder because unbind must remove this listener after the target's field has
    // been cleared.
    unbinder.productView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one doClick, which hands the
    // tapped view to the activity's shared onClick; that method tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orderdetail_call, "field 'mTvOrderdetailCall' and method 'onClick'");
    target.mTvOrderdetailCall = finder.castView(view, R.id.tv_orderdetail_call, "field 'mTvOrderdetailCall'");
    unbinder.callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orderdetail_stockname, "field 'mTvOrderdetailStockname'");
    target.mTvOrderdetailStockname = finder.castView(view, R.id.tv_orderdetail_stockname, "field 'mTvOrderdetailStockname'");
    // The activity replaces this listener once an order with a logistics code loads, since
    // setOnClickListener keeps only the latest listener.
    view = finder.findRequiredView(source, R.id.tv_orderdetail_find, "field 'mTvOrderdetailFind' and method 'onClick'");
    target.mTvOrderdetailFind = finder.castView(view, R.id.tv_orderdetail_find, "field 'mTvOrderdetailFind'");
    unbinder.findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orderdetail_transportid, "field 'mTvOrderdetailTransportid'");
    target.mTvOrderdetailTransportid = finder.castView(view, R.id.tv_orderdetail_transportid, "field 'mTvOrderdetailTransportid'");
    view = finder.findRequiredView(source, R.id.rl_item_transport, "field 'mRlItemTransport'");
    target.mRlItemTransport = finder.castView(view, R.id.rl_item_transport, "field 'mRlItemTransport'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_way, "field 'mTvOrderdetailWay'");
    target.mTvOrderdetailWay = finder.castView(view, R.id.tv_orderdetail_way, "field 'mTvOrderdetailWay'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_wayway, "field 'mTvOrderdetailWayway'");
    target.mTvOrderdetailWayway = finder.castView(view, R.id.tv_orderdetail_wayway, "field 'mTvOrderdetailWayway'");
    view = finder.findRequiredView(source, R.id.ll_item_tihuodian, "field 'mLlItemTihuodian'");
    target.mLlItemTihuodian = finder.castView(view, R.id.ll_item_tihuodian, "field 'mLlItemTihuodian'");
    view = finder.findRequiredView(source, R.id.ll_item_deliveryinfo, "field 'mLlItemDeliveryInfo'");
    target.mLlItemDeliveryInfo = finder.castView(view, R.id.ll_item_deliveryinfo, "field 'mLlItemDeliveryInfo'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_info_count, "field 'mTvOrderdetailInfoCount'");
    target.mTvOrderdetailInfoCount = finder.castView(view, R.id.tv_orderdetail_info_count, "field 'mTvOrderdetailInfoCount'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_info_address, "field 'mTvOrderdetailInfoAddress'");
    target.mTvOrderdetailInfoAddress = finder.castView(view, R.id.tv_orderdetail_info_address, "field 'mTvOrderdetailInfoAddress'");
    view = finder.findRequiredView(source, R.id.tv_ordertail_plantime, "field 'mTvOrderdetailPlantime'");
    target.mTvOrderdetailPlantime = finder.castView(view, R.id.tv_ordertail_plantime, "field 'mTvOrderdetailPlantime'");
    view = finder.findRequiredView(source, R.id.tv_item_deliveryinfo_name, "field 'mTvItemDeliveryinfoName'");
    target.mTvItemDeliveryinfoName = finder.castView(view, R.id.tv_item_deliveryinfo_name, "field 'mTvItemDeliveryinfoName'");
    view = finder.findRequiredView(source, R.id.tv_item_deliveryinfo_phone, "field 'mTvItemDeliveryinfoPhone'");
    target.mTvItemDeliveryinfoPhone = finder.castView(view, R.id.tv_item_deliveryinfo_phone, "field 'mTvItemDeliveryinfoPhone'");
    view = finder.findRequiredView(source, R.id.tv_item_deliveryinfo_number, "field 'mTvItemDeliveryinfoNumber'");
    target.mTvItemDeliveryinfoNumber = finder.castView(view, R.id.tv_item_deliveryinfo_number, "field 'mTvItemDeliveryinfoNumber'");
    view = finder.findRequiredView(source, R.id.tv_item_deliveryinfo_time, "field 'mTvItemDeliveryinfoTime'");
    target.mTvItemDeliveryinfoTime = finder.castView(view, R.id.tv_item_deliveryinfo_time, "field 'mTvItemDeliveryinfoTime'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_receivername, "field 'mTvOrderdetailReceivername'");
    target.mTvOrderdetailReceivername = finder.castView(view, R.id.tv_orderdetail_receivername, "field 'mTvOrderdetailReceivername'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_receiveraddress, "field 'mTvOrderdetailReceiveraddress'");
    target.mTvOrderdetailReceiveraddress = finder.castView(view, R.id.tv_orderdetail_receiveraddress, "field 'mTvOrderdetailReceiveraddress'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_receiverphone, "field 'mTvOrderdetailReceiverphone'");
    target.mTvOrderdetailReceiverphone = finder.castView(view, R.id.tv_orderdetail_receiverphone, "field 'mTvOrderdetailReceiverphone'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_otherpricedesc, "field 'mTvOrderdetailOtherpricedesc'");
    target.mTvOrderdetailOtherpricedesc = finder.castView(view, R.id.tv_orderdetail_otherpricedesc, "field 'mTvOrderdetailOtherpricedesc'");
    view = finder.findRequiredView(source, R.id.ll_orderdetail_receiverinfo, "field 'mLlOrderdetailReceiverinfo'");
    target.mLlOrderdetailReceiverinfo = finder.castView(view, R.id.ll_orderdetail_receiverinfo, "field 'mLlOrderdetailReceiverinfo'");
    // The back button has no field on the activity; it is looked up only to attach the click
    // handler, and its view is still kept so unbind can detach it.
    view = finder.findRequiredView(source, R.id.btn_head_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller holds this to release the bindings later.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the four views whose listeners were set in bind.
   */
  protected static class InnerUnbinder<T extends com.cyrivex.gxkc_importer.activity.OrderDetailActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; that null is what marks the bindings as cleared.
     */
    private T target;

    View productView;

    View callView;

    View findView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check cannot be bypassed: a second call throws IllegalStateException
     * instead of clearing fields again. The field work itself is delegated to unbind(T), which
     * subclasses may extend.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulled only after unbind(T) returns, so if clearing throws, target stays set.
      target = null;
    }

    /**
     * Clears every field that bind assigned, and detaches each stored view's listener next to its
     * matching field.
     */
    protected void unbind(T target) {
      target.mTvHeadTitle = null;
      target.mTvOrderdetailId = null;
      target.mTvOrderdetailStatus = null;
      target.mIvOrderdetailImg = null;
      target.mTvOrderdetailWinename = null;
      target.mTvOrderdetailPriceone = null;
      target.mTvOrderdetailCount = null;
      target.mTvOrderdetailTotalprice = null;
      target.mTvOrderdetailCreatetime = null;
      target.mTvOrderdetailPaytime = null;
      target.mTvOrderdetailOvertime = null;
      target.mLoadingView = null;
      // Listener removal goes through the stored view rather than the target field, so it does not
      // depend on the field still holding the view.
      productView.setOnClickListener(null);
      target.mTvOrderdetailProduct = null;
      callView.setOnClickListener(null);
      target.mTvOrderdetailCall = null;
      target.mTvOrderdetailStockname = null;
      findView.setOnClickListener(null);
      target.mTvOrderdetailFind = null;
      target.mTvOrderdetailTransportid = null;
      target.mRlItemTransport = null;
      target.mTvOrderdetailWay = null;
      target.mTvOrderdetailWayway = null;
      target.mLlItemTihuodian = null;
      target.mLlItemDeliveryInfo = null;
      target.mTvOrderdetailInfoCount = null;
      target.mTvOrderdetailInfoAddress = null;
      target.mTvOrderdetailPlantime = null;
      target.mTvItemDeliveryinfoName = null;
      target.mTvItemDeliveryinfoPhone = null;
      target.mTvItemDeliveryinfoNumber = null;
      target.mTvItemDeliveryinfoTime = null;
      target.mTvOrderdetailReceivername = null;
      target.mTvOrderdetailReceiveraddress = null;
      target.mTvOrderdetailReceiverphone = null;
      target.mTvOrderdetailOtherpricedesc = null;
      target.mLlOrderdetailReceiverinfo = null;

      // The back button has no target field to null, so only its listener is removed.
      backView.setOnClickListener(null);
    }
  }
}
