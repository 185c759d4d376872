/*
 * Binds the profile screen's header, five contact fields and save button into a
 * PersonInfoActivity. bind looks up each required view by id in the source, casts it to the field
 * type and assigns it to the target. The back and save buttons also get a debouncing listener that
 * forwards to the activity's onClick. The returned InnerUnbinder keeps only those two clickable
 * views, because they are the ones whose listeners need removing. Its unbind clears the listeners
 * and sets every bound field back to null, and it may run only once.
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

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The same local view is reused for every lookup, so it must be recorded in the unbinder now,
    // before the next lookup replaces it.
    view = finder.findRequiredView(source, R.id.btn_head_back, "field 'mBtnHeadBack' and method 'onClick'");
    target.mBtnHeadBack = finder.castView(view, R.id.btn_head_back, "field 'mBtnHeadBack'");
    unbinder.btnHeadBackView = view;
    // Both clickable views get listeners that call the same onClick, and the activity tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.et_accountcenter_phone, "field 'mEtAccountcenterPhone'");
    target.mEtAccountcenterPhone = finder.castView(view, R.id.et_accountcenter_phone, "field 'mEtAccountcenterPhone'");
    view = finder.findRequiredView(source, R.id.et_accountcenter_qqnumber, "field 'mEtAccountcenterQqnumber'");
    target.mEtAccountcenterQqnumber = finder.castView(view, R.id.et_accountcenter_qqnumber, "field 'mEtAccountcenterQqnumber'");
    view = finder.findRequiredView(source, R.id.et_accountcenter_wechat, "field 'mEtAccountcenterWechat'");
    target.mEtAccountcenterWechat = finder.castView(view, R.id.et_accountcenter_wechat, "field 'mEtAccountcenterWechat'");
    view = finder.findRequiredView(source, R.id.et_accountcenter_email, "field 'mEtAccountcenterEmail'");
    target.mEtAccountcenterEmail = finder.castView(view, R.id.et_accountcenter_email, "field 'mEtAccountcenterEmail'");
    view = finder.findRequiredView(source, R.id.et_accountcenter_address, "field 'mEtAccountcenterAddress'");
    target.mEtAccountcenterAddress = finder.castView(view, R.id.et_accountcenter_address, "field 'mEtAccountcenterAddress'");
    // The save button is looked up last, after the five EditText fields that save() reads.
    view = finder.findRequiredView(source, R.id.btn_accountcenter_save, "field 'mBtnAccountcenterSave' and method 'onClick'");
    target.mBtnAccountcenterSave = finder.castView(view, R.id.btn_accountcenter_save, "field 'mBtnAccountcenterSave'");
    // Recorded so unbind can detach this button's listener. The plain fields need no such record.
    unbinder.btnAccountcenterSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PersonInfoActivity> implements Unbinder {
    private T target;

    View btnHeadBackView;

    View btnAccountcenterSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the matching fields are nulled, mirroring the order in which
     * bind installed them.
     */
    protected void unbind(T target) {
      btnHeadBackView.setOnClickListener(null);
      target.mBtnHeadBack = null;
      target.mTvHeadTitle = null;
      target.mEtAccountcenterPhone = null;
      target.mEtAccountcenterQqnumber = null;
      target.mEtAccountcenterWechat = null;
      target.mEtAccountcenterEmail = null;
      target.mEtAccountcenterAddress = null;
      btnAccountcenterSaveView.setOnClickListener(null);
      target.mBtnAccountcenterSave = null;
    }
  }
}
