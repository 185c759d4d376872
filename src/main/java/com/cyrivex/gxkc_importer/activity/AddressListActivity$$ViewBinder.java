/*
 * Wires the address list screen to its layout. bind looks up six required views in the given
 * source, casts each into its field on the activity, and routes the back button's clicks to the
 * activity's onClick. It returns an InnerUnbinder that remembers the target and the back button
 * view. Calling unbind on it removes that listener and nulls all six fields, and calling it a
 * second time throws IllegalStateException.
 */
package com.cyrivex.gxkc_importer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ViewBinder<T> {

  /**
   * findRequiredView fails with the quoted description when an id is absent from the source, so
   * every view bound here must exist in the layout the activity has set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_head_back, "field 'mBtnHeadBack' and method 'onClick'");
    target.mBtnHeadBack = finder.castView(view, R.id.btn_head_back, "field 'mBtnHeadBack'");
    // Kept on the unbinder so unbind can still remove the click listener after the target's field
    // has been nulled.
    unbinder.btnHeadBackView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.iv_address_null, "field 'mIvAddressNull'");
    target.mIvAddressNull = finder.castView(view, R.id.iv_address_null, "field 'mIvAddressNull'");
    view = finder.findRequiredView(source, R.id.rv_address, "field 'mRvAddress'");
    target.mRvAddress = finder.castView(view, R.id.rv_address, "field 'mRvAddress'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.iv_head_right, "field 'mIvHeadRight'");
    target.mIvHeadRight = finder.castView(view, R.id.iv_head_right, "field 'mIvHeadRight'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddressListActivity> implements Unbinder {
    private T target;

    View btnHeadBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes any later call fail here instead of touching a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      btnHeadBackView.setOnClickListener(null);
      target.mBtnHeadBack = null;
      target.mTvHeadTitle = null;
      target.mIvAddressNull = null;
      target.mRvAddress = null;
      target.mLoadingView = null;
      target.mIvHeadRight = null;
    }
  }
}
