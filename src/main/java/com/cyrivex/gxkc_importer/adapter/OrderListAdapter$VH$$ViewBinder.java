/*
 * Copies the views of one order-list row into the fields of an OrderListAdapter.VH, and clears
 * them again later. bind looks up each of the thirteen ids in the source through the Finder, casts
 * each view to its field's type and stores it on the target. It then returns an InnerUnbinder that
 * holds that same target. Calling unbind on that object nulls the same thirteen fields and drops
 * its reference, so it can run only once per bind.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class OrderListAdapter$VH$$ViewBinder<T extends OrderListAdapter.VH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_orderlist_orderid, "field 'mTvItemOrderlistOrderid'");
    target.mTvItemOrderlistOrderid = finder.castView(view, R.id.tv_item_orderlist_orderid, "field 'mTvItemOrderlistOrderid'");
    view = finder.findRequiredView(source, R.id.tv_item_orderlist_status, "field 'mTvItemOrderlistStatus'");
    target.mTvItemOrderlistStatus = finder.castView(view, R.id.tv_item_orderlist_status, "field 'mTvItemOrderlistStatus'");
    view = finder.findRequiredView(source, R.id.iv_item_orderlist, "field 'mIvItemOrderlist'");
    target.mIvItemOrderlist = finder.castView(view, R.id.iv_item_orderlist, "field 'mIvItemOrderlist'");
    view = finder.findRequiredView(source, R.id.tv_item_orderlist_title, "field 'mTvItemOrderlistTitle'");
    target.mTvItemOrderlistTitle = finder.castView(view, R.id.tv_item_orderlist_title, "field 'mTvItemOrderlistTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_orderlist_priceone, "field 'mTvItemOrderlistPriceone'");
    target.mTvItemOrderlistPriceone = finder.castView(view, R.id.tv_item_orderlist_priceone, "field 'mTvItemOrderlistPriceone'");
    view = finder.findRequiredView(source, R.id.tv_item_orderlist_count, "field 'mTvItemOrderlistCount'");
    target.mTvItemOrderlistCount = finder.castView(view, R.id.tv_item_orderlist_count, "field 'mTvItemOrderlistCount'");
    view = finder.findRequiredView(source, R.id.tv_item_orderlist_totolprice, "field 'mTvItemOrderlistTotolprice'");
    target.mTvItemOrderlistTotolprice = finder.castView(view, R.id.tv_item_orderlist_totolprice, "field 'mTvItemOrderlistTotolprice'");
    view = finder.findRequiredView(source, R.id.btn_item_orderlist_SendGoods, "field 'mBtnItemOrderlistSendGoods'");
    target.mBtnItemOrderlistSendGoods = finder.castView(view, R.id.btn_item_orderlist_SendGoods, "field 'mBtnItemOrderlistSendGoods'");
    view = finder.findRequiredView(source, R.id.tv_item_orderlist_Settlementtime, "field 'mTvItemOrderlistSettlementtime'");
    target.mTvItemOrderlistSettlementtime = finder.castView(view, R.id.tv_item_orderlist_Settlementtime, "field 'mTvItemOrderlistSettlementtime'");
    view = finder.findRequiredView(source, R.id.tv_item_orderlist_notice, "field 'mTvItemOrderlistNotice'");
    target.mTvItemOrderlistNotice = finder.castView(view, R.id.tv_item_orderlist_notice, "field 'mTvItemOrderlistNotice'");
    view = finder.findRequiredView(source, R.id.ll_item_order, "field 'mLlItemOrder'");
    target.mLlItemOrder = finder.castView(view, R.id.ll_item_order, "field 'mLlItemOrder'");
    view = finder.findRequiredView(source, R.id.rl_item_orderlist_bottom, "field 'mRlItemOrderBottom'");
    target.mRlItemOrderBottom = finder.castView(view, R.id.rl_item_orderlist_bottom, "field 'mRlItemOrderBottom'");
    view = finder.findRequiredView(source, R.id.ll_item_orderlist_totalprice, "field 'mLlItemOrderlistTotalprice'");
    target.mLlItemOrderlistTotalprice = finder.castView(view, R.id.ll_item_orderlist_totalprice, "field 'mLlItemOrderlistTotalprice'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder that clears extra fields; the default
   * one holds only the given target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target from one bind call until unbind. A null target field is the marker that the
   * bindings were already cleared.
   */
  protected static class InnerUnbinder<T extends OrderListAdapter.VH> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same object throws here instead of touching the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The reference is cleared only after the fields are nulled, so the guard above trips on
      // every later call.
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns; a field added to bind but not here keeps its
     * view after unbinding.
     */
    protected void unbind(T target) {
      target.mTvItemOrderlistOrderid = null;
      target.mTvItemOrderlistStatus = null;
      target.mIvItemOrderlist = null;
      target.mTvItemOrderlistTitle = null;
      target.mTvItemOrderlistPriceone = null;
      target.mTvItemOrderlistCount = null;
      target.mTvItemOrderlistTotolprice = null;
      target.mBtnItemOrderlistSendGoods = null;
      target.mTvItemOrderlistSettlementtime = null;
      target.mTvItemOrderlistNotice = null;
      target.mLlItemOrder = null;
      target.mRlItemOrderBottom = null;
      target.mLlItemOrderlistTotalprice = null;
    }
  }
}
