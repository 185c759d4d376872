/*
 * Fills the six annotated view fields of SetlementAdapter.VH from a source view and returns an
 * Unbinder that clears them again. bind resolves each id through Finder as a required view, then
 * casts it to the field's type. createUnbinder supplies the object that later clears the fields.
 * The Unbinder works once and throws if it is called again.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class SetlementAdapter$VH$$ViewBinder<T extends SetlementAdapter.VH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the target, so the fields bound here can
    // be cleared later through it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails on a missing id, and the quoted field name labels the failure. A
    // layout without any of the six ids therefore cannot be bound.
    view = finder.findRequiredView(source, R.id.tv_item_settlement_date, "field 'mTvItemSettlementDate'");
    target.mTvItemSettlementDate = finder.castView(view, R.id.tv_item_settlement_date, "field 'mTvItemSettlementDate'");
    view = finder.findRequiredView(source, R.id.tv_item_settlement_money, "field 'mTvItemSettlementMoney'");
    target.mTvItemSettlementMoney = finder.castView(view, R.id.tv_item_settlement_money, "field 'mTvItemSettlementMoney'");
    view = finder.findRequiredView(source, R.id.tv_item_settlement_status, "field 'mTvItemSettlementStatus'");
    target.mTvItemSettlementStatus = finder.castView(view, R.id.tv_item_settlement_status, "field 'mTvItemSettlementStatus'");
    view = finder.findRequiredView(source, R.id.item, "field 'mItem'");
    target.mItem = finder.castView(view, R.id.item, "field 'mItem'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'");
    target.mLlContainer = finder.castView(view, R.id.ll_container, "field 'mLlContainer'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SetlementAdapter.VH> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first call, so a second unbind throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets each of the six fields set in bind back to null.
     */
    protected void unbind(T target) {
      target.mTvItemSettlementDate = null;
      target.mTvItemSettlementMoney = null;
      target.mTvItemSettlementStatus = null;
      target.mItem = null;
      target.mLlContainer = null;
      target.mIvArrow = null;
    }
  }
}
