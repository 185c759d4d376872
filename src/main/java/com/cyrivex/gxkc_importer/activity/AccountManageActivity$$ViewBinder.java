/*
 * Binds an AccountManageActivity's title, account list and empty-state image into its fields, and
 * sends taps on the back and add buttons to the activity's single onClick. The InnerUnbinder it
 * returns keeps the two clickable views, because the activity has no fields for them. That lets
 * unbind detach their listeners and null the three view fields. Binding needs the layout already
 * set, because every lookup uses findRequiredView.
 */
package com.cyrivex.gxkc_importer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class AccountManageActivity$$ViewBinder<T extends AccountManageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    AccountManageActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rv_account, "field 'mRvAccount'");
    target.mRvAccount = finder.castView(view, R.id.rv_account, "field 'mRvAccount'");
    view = finder.findRequiredView(source, R.id.iv_account_null, "field 'mIvAccountNull'");
    target.mIvAccountNull = finder.castView(view, R.id.iv_account_null, "field 'mIvAccountNull'");
    // Back and add are click sources only, with no field on the target, so the unbinder's
    // reference is the only way to remove their listeners later.
    view = finder.findRequiredView(source, R.id.btn_head_back, "method 'onClick'");
    unbinder.headBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps, then passes the view to onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_account_addnew, "method 'onClick'");
    unbinder.addNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountManageActivity> implements Unbinder {
    private T target;

    View headBackView;

    View addNewView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding works once: the target is nulled after clearing, so a second call throws
     * IllegalStateException instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The three fields are nulled first, then both listeners are removed; the unbinder's own view
     * references stay set.
     */
    protected void unbind(T target) {
      target.mTvHeadTitle = null;
      target.mRvAccount = null;
      target.mIvAccountNull = null;

      headBackView.setOnClickListener(null);
      addNewView.setOnClickListener(null);
    }
  }
}
