/*
 * Binds SettlementActivity's annotated view fields to the views found under the given source, and
 * routes back-button clicks to the activity's onClick. bind looks up each id with
 * findRequiredView, casts it to the field's type and assigns it. The returned InnerUnbinder keeps
 * the back-button view, so unbind can null every bound field and remove that click listener.
 * unbind works once; a second call throws.
 */
package com.cyrivex.gxkc_importer.activity;

import android.support.v7.widget.RecyclerView;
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
 * The type bound accepts SettlementActivity or any subclass of it as the target.
 */
public class SettlementActivity$$ViewBinder<T extends com.cyrivex.gxkc_importer.activity.SettlementActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that the back-button view can be stored in it
    // during binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field or method in the error that findRequiredView raises
    // when the id is absent from the source.
    view = (View) finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = (TextView) finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = (View) finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRv'");
    view = (View) finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = (AVLoadingIndicatorView) finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    view = (View) finder.findRequiredView(source, R.id.tv_settlement_status, "field 'mTvSettlementStatus'");
    target.mTvSettlementStatus = (TextView) finder.castView(view, R.id.tv_settlement_status, "field 'mTvSettlementStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_settlement_money, "field 'mTvSettlementMoney'");
    target.mTvSettlementMoney = (TextView) finder.castView(view, R.id.tv_settlement_money, "field 'mTvSettlementMoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_settlement_count, "field 'mTvSettlementCount'");
    target.mTvSettlementCount = (TextView) finder.castView(view, R.id.tv_settlement_count, "field 'mTvSettlementCount'");
    view = (View) finder.findRequiredView(source, R.id.rl_item_count, "field 'mRlSettlementCount'");
    target.mRlSettlementCount = (RelativeLayout) finder.castView(view, R.id.rl_item_count, "field 'mRlSettlementCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_settlement_date, "field 'mTvSettlementDate'");
    target.mTvSettlementDate = (TextView) finder.castView(view, R.id.tv_settlement_date, "field 'mTvSettlementDate'");
    view = (View) finder.findRequiredView(source, R.id.ll_settlement_top, "field 'mLlSettlementTop'");
    target.mLlSettlementTop = (LinearLayout) finder.castView(view, R.id.ll_settlement_top, "field 'mLlSettlementTop'");
    view = (View) finder.findRequiredView(source, R.id.iv_settlement_count, "field 'mIvSettlementCount'");
    target.mIvSettlementCount = (ImageView) finder.castView(view, R.id.iv_settlement_count, "field 'mIvSettlementCount'");
    view = (View) finder.findRequiredView(source, R.id.ll_settlement_container, "field 'mLlSettlementContainer'");
    target.mLlSettlementContainer = (LinearLayout) finder.castView(view, R.id.ll_settlement_container, "field 'mLlSettlementContainer'");
    // Bound for a method, not a field: nothing is assigned on the target, and the view is kept in
    // the unbinder so that its listener can be removed later.
    view = (View) finder.findRequiredView(source, R.id.btn_head_back, "method 'onClick'");
    unbinder.btnHeadBack = view;
    // DebouncingOnClickListener filters clicks that come in quick succession before forwarding the
    // view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.cyrivex.gxkc_importer.activity.SettlementActivity> implements Unbinder {
    private T target;

    View btnHeadBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the first unbind marks the bindings as cleared, so a repeated
      // call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the eleven fields that bind assigns, then detaches the back-button listener so the
     * view no longer calls into the activity.
     */
    protected void unbind(T target) {
      target.mTvHeadTitle = null;
      target.mRv = null;
      target.mLoadingView = null;
      target.mTvSettlementStatus = null;
      target.mTvSettlementMoney = null;
      target.mTvSettlementCount = null;
      target.mRlSettlementCount = null;
      target.mTvSettlementDate = null;
      target.mLlSettlementTop = null;
      target.mIvSettlementCount = null;
      target.mLlSettlementContainer = null;

      btnHeadBack.setOnClickListener(null);
    }
  }
}
