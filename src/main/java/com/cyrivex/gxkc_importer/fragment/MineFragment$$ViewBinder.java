/*
 * Wires MineFragment's fields to the views with matching ids in a bound source, and sends clicks
 * on nine of them to the fragment's onClick. bind looks up each required view, casts it to the
 * field's type and stores it on the target. For each clickable row it also records the view in the
 * returned unbinder and attaches a debouncing listener. The unbinder can be used once: it clears
 * those listeners and nulls every field that bind set.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can return its own InnerUnbinder subclass
    // that also clears extra bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source, and
    // castView fails the same way when the found view is not the field's type. A layout missing
    // any of these ids therefore stops binding at that point.
    view = (View) finder.findRequiredView(source, R.id.iv_mine_img, "field 'mIvMineImg'");
    target.mIvMineImg = finder.castView(view, R.id.iv_mine_img, "field 'mIvMineImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_mine_name, "field 'mTvMineName'");
    target.mTvMineName = finder.castView(view, R.id.tv_mine_name, "field 'mTvMineName'");
    view = (View) finder.findRequiredView(source, R.id.tv_mine_companyname, "field 'mTvMineCompanyname'");
    target.mTvMineCompanyname = finder.castView(view, R.id.tv_mine_companyname, "field 'mTvMineCompanyname'");
    view = (View) finder.findRequiredView(source, R.id.rl_mine_account, "field 'mRlMineAccount' and method 'onClick'");
    target.mRlMineAccount = finder.castView(view, R.id.rl_mine_account, "field 'mRlMineAccount'");
    // The view is kept here so that unbind can remove the listener attached below, because unbind
    // nulls the target's own field for this row.
    unbinder.accountView = view;
    // Every row's listener calls the same target.onClick, which tells rows apart by view id.
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
    // click has been re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_mine_bond, "field 'mRlMineBond' and method 'onClick'");
    target.mRlMineBond = finder.castView(view, R.id.rl_mine_bond, "field 'mRlMineBond'");
    unbinder.bondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_mine_settmentmanage, "field 'mRlMineCountmanage' and method 'onClick'");
    target.mRlMineCountmanage = finder.castView(view, R.id.rl_mine_settmentmanage, "field 'mRlMineCountmanage'");
    unbinder.settlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_mine_customermanage, "field 'mRlMineCustomermanage' and method 'onClick'");
    target.mRlMineCustomermanage = finder.castView(view, R.id.rl_mine_customermanage, "field 'mRlMineCustomermanage'");
    unbinder.customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_mine_companymanage, "field 'mRlMineCompanymanage' and method 'onClick'");
    target.mRlMineCompanymanage = finder.castView(view, R.id.rl_mine_companymanage, "field 'mRlMineCompanymanage'");
    unbinder.companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_mine_oftenquestion, "field 'mRlMineOftenquestion' and method 'onClick'");
    target.mRlMineOftenquestion = finder.castView(view, R.id.rl_mine_oftenquestion, "field 'mRlMineOftenquestion'");
    unbinder.questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_mine_callus, "field 'mRlMineCallus' and method 'onClick'");
    target.mRlMineCallus = finder.castView(view, R.id.rl_mine_callus, "field 'mRlMineCallus'");
    unbinder.callUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_ready_items, "field 'mRl_ready' and method 'onClick'");
    target.mRl_ready = finder.castView(view, R.id.rl_ready_items, "field 'mRl_ready'");
    unbinder.readyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_item_transport, "field 'rl_trans' and method 'onClick'");
    target.rl_trans = finder.castView(view, R.id.rl_item_transport, "field 'rl_trans'");
    unbinder.transportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version label gets no listener and no unbinder entry, the same as the image view and the
    // two text fields bound first.
    view = (View) finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbinding, plus each of the nine clickable views. The listeners capture
   * the target, so they must be removed from these views on unbind.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    View accountView;

    View bondView;

    View settlementView;

    View customerView;

    View companyView;

    View questionView;

    View callUsView;

    View readyView;

    View transportView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because target is nulled after the first call. Since this method is
      // final, the check still runs when the protected unbind(T) is overridden.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each of the nine rows, clears the listener before nulling the matching field. The four
     * views without listeners are only nulled.
     */
    protected void unbind(T target) {
      target.mIvMineImg = null;
      target.mTvMineName = null;
      target.mTvMineCompanyname = null;
      accountView.setOnClickListener(null);
      target.mRlMineAccount = null;
      bondView.setOnClickListener(null);
      target.mRlMineBond = null;
      settlementView.setOnClickListener(null);
      target.mRlMineCountmanage = null;
      customerView.setOnClickListener(null);
      target.mRlMineCustomermanage = null;
      companyView.setOnClickListener(null);
      target.mRlMineCompanymanage = null;
      questionView.setOnClickListener(null);
      target.mRlMineOftenquestion = null;
      callUsView.setOnClickListener(null);
      target.mRlMineCallus = null;
      readyView.setOnClickListener(null);
      target.mRl_ready = null;
      transportView.setOnClickListener(null);
      target.rl_trans = null;
      target.tv_version = null;
    }
  }
}
