/*
 * Connects SetnewpswTwoFragment's two password fields, its confirm button and its two error labels
 * to an inflated layout. bind looks up five views by id, stores them in the target's fields and
 * routes confirm clicks to the target's no-argument onClick. The returned InnerUnbinder keeps the
 * confirm button so that unbind can detach its listener and null all five fields.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class SetnewpswTwoFragment$$ViewBinder<T extends SetnewpswTwoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if an id is missing, so all five ids must
    // be present in source.
    view = finder.findRequiredView(source, R.id.et_setpsw_newpassword, "field 'mEtSetpswNewpassword'");
    target.mEtSetpswNewpassword = finder.castView(view, R.id.et_setpsw_newpassword, "field 'mEtSetpswNewpassword'");
    view = finder.findRequiredView(source, R.id.et_setpsw_newpasswordagain, "field 'mEtSetpswNewpasswordagain'");
    target.mEtSetpswNewpasswordagain = finder.castView(view, R.id.et_setpsw_newpasswordagain, "field 'mEtSetpswNewpasswordagain'");
    view = finder.findRequiredView(source, R.id.btn_setpsw_confirm, "field 'mBtnSetpswConfirm' and method 'onClick'");
    target.mBtnSetpswConfirm = finder.castView(view, R.id.btn_setpsw_confirm, "field 'mBtnSetpswConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is not passed on, because the target's onClick takes no arguments.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setpsw_error_top, "field 'mTvSetpswErrorTop'");
    target.mTvSetpswErrorTop = finder.castView(view, R.id.tv_setpsw_error_top, "field 'mTvSetpswErrorTop'");
    view = finder.findRequiredView(source, R.id.tv_setpsw_error_bottom, "field 'mTvSetpswErrorBottom'");
    target.mTvSetpswErrorBottom = finder.castView(view, R.id.tv_setpsw_error_bottom, "field 'mTvSetpswErrorBottom'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SetnewpswTwoFragment> implements Unbinder {
    private T target;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This can be used only once: the first call clears the bindings and sets target to null, so a
     * second call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mEtSetpswNewpassword = null;
      target.mEtSetpswNewpasswordagain = null;
      // The listener is removed through the saved confirmView, which does not depend on the target
      // field cleared on the next line.
      confirmView.setOnClickListener(null);
      target.mBtnSetpswConfirm = null;
      target.mTvSetpswErrorTop = null;
      target.mTvSetpswErrorBottom = null;
    }
  }
}
