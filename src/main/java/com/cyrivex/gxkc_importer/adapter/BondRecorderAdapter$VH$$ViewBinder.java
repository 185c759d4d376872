/*
 * Fills the three text fields of a BondRecorderAdapter.VH from a row's view tree and returns an
 * Unbinder that clears them again. Each view is found by id and cast, and the label string names
 * the field in any lookup error. unbind works once and then throws.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class BondRecorderAdapter$VH$$ViewBinder<T extends BondRecorderAdapter.VH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Made through an overridable factory before the lookups, so subclasses can clear extra
    // fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.tv_bond_list_time, "field 'mTvBondListTime'");
    target.mTvBondListTime = finder.castView(view, R.id.tv_bond_list_time, "field 'mTvBondListTime'");
    view = finder.findRequiredView(source, R.id.tv_bond_list_money, "field 'mTvBondListMoney'");
    target.mTvBondListMoney = finder.castView(view, R.id.tv_bond_list_money, "field 'mTvBondListMoney'");
    view = finder.findRequiredView(source, R.id.tv_bond_list_desc, "field 'mTvBondListDesc'");
    target.mTvBondListDesc = finder.castView(view, R.id.tv_bond_list_desc, "field 'mTvBondListDesc'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BondRecorderAdapter.VH> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvBondListTime = null;
      target.mTvBondListMoney = null;
      target.mTvBondListDesc = null;
    }
  }
}
