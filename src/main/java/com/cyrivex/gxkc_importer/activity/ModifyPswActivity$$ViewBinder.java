/*
 * Connects the change-password screen's views to a ModifyPswActivity and later disconnects them.
 * bind finds each required view by id in the source, casts it to the field's declared type and
 * stores it on the target. For the back and confirm buttons it also installs a debouncing click
 * listener that forwards to onViewClicked. It returns an InnerUnbinder that keeps those two button
 * views, so unbind can remove their listeners and null every bound field exactly once.
 */
package com.cyrivex.gxkc_importer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class ModifyPswActivity$$ViewBinder<T extends ModifyPswActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the source. The description string names
    // the field and the method, so that failure message says what could not be bound.
    view = finder.findRequiredView(source, R.id.btn_head_back, "field 'mBtnHeadBack' and method 'onViewClicked'");
    target.mBtnHeadBack = finder.castView(view, R.id.btn_head_back, "field 'mBtnHeadBack'");
    // The raw view is kept on the unbinder because the target field alone cannot be used later to
    // clear the listener.
    unbinder.btnHeadBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_setpsw_oldpsw, "field 'mEtSetpswOldpsw'");
    target.mEtSetpswOldpsw = finder.castView(view, R.id.et_setpsw_oldpsw, "field 'mEtSetpswOldpsw'");
    view = finder.findRequiredView(source, R.id.et_setpsw_newpsw, "field 'mEtSetpswNewpsw'");
    target.mEtSetpswNewpsw = finder.castView(view, R.id.et_setpsw_newpsw, "field 'mEtSetpswNewpsw'");
    view = finder.findRequiredView(source, R.id.et_setpsw_newpswagain, "field 'mEtSetpswNewpswagain'");
    target.mEtSetpswNewpswagain = finder.castView(view, R.id.et_setpsw_newpswagain, "field 'mEtSetpswNewpswagain'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.btn_setpsw_ok, "field 'mBtnSetpswOk' and method 'onViewClicked'");
    target.mBtnSetpswOk = finder.castView(view, R.id.btn_setpsw_ok, "field 'mBtnSetpswOk'");
    unbinder.btnSetpswOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyPswActivity> implements Unbinder {
    private T target;

    View btnHeadBackView;

    View btnSetpswOkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" flag, so a second unbind call fails here instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are nulled, so the unbinder also stops holding the activity.
      target = null;
    }

    protected void unbind(T target) {
      btnHeadBackView.setOnClickListener(null);
      target.mBtnHeadBack = null;
      target.mEtSetpswOldpsw = null;
      target.mEtSetpswNewpsw = null;
      target.mEtSetpswNewpswagain = null;
      target.mTvHeadTitle = null;
      btnSetpswOkView.setOnClickListener(null);
      target.mBtnSetpswOk = null;
    }
  }
}
