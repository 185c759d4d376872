/*
 * Connects SetnewpswOneFragment's view fields and click handler to an inflated layout, and later
 * undoes that. bind looks up four views by id and stores them in the target's fields. Clicks on
 * the send and next buttons are routed to the target's onClick. The returned InnerUnbinder keeps
 * those two buttons so that unbind can detach their listeners and null every field again.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class SetnewpswOneFragment$$ViewBinder<T extends SetnewpswOneFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when the id is missing from
   * source, so the layout must contain all four ids.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_setpsw_phonenumber, "field 'mEtSetpswPhonenumber'");
    target.mEtSetpswPhonenumber = finder.castView(view, R.id.et_setpsw_phonenumber, "field 'mEtSetpswPhonenumber'");
    view = finder.findRequiredView(source, R.id.et_setpsw_checkcode, "field 'mEtSetpswCheckcode'");
    target.mEtSetpswCheckcode = finder.castView(view, R.id.et_setpsw_checkcode, "field 'mEtSetpswCheckcode'");
    view = finder.findRequiredView(source, R.id.btn_setpsw_send, "field 'mBtnSetpswSend' and method 'onClick'");
    target.mBtnSetpswSend = finder.castView(view, R.id.btn_setpsw_send, "field 'mBtnSetpswSend'");
    unbinder.sendView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setpsw_next, "field 'mBtnSetpswNext' and method 'onClick'");
    target.mBtnSetpswNext = finder.castView(view, R.id.btn_setpsw_next, "field 'mBtnSetpswNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SetnewpswOneFragment> implements Unbinder {
    private T target;

    View sendView;

    View nextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This can be used only once: the first call sets target to null, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mEtSetpswPhonenumber = null;
      target.mEtSetpswCheckcode = null;
      // Listeners are removed through the views saved in the unbinder rather than through the
      // target's fields, because this same pass clears those fields.
      sendView.setOnClickListener(null);
      target.mBtnSetpswSend = null;
      nextView.setOnClickListener(null);
      target.mBtnSetpswNext = null;
    }
  }
}
