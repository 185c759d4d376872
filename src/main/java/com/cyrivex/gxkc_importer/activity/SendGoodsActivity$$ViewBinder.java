/*
 * Connects SendGoodsActivity's view fields and its two click handlers to the views of an inflated
 * layout, and returns an object that later undoes that wiring. bind looks up each required view id
 * in source and casts it into the matching field on target. For the confirm and back buttons it
 * also keeps the view on the unbinder and installs a debouncing listener that forwards to
 * onViewClicked. InnerUnbinder holds the target until unbind is called once, and a second call
 * throws because target has been set to null. Every lookup here is required, so bind can only run
 * once the layout holds all these ids.
 */
package com.cyrivex.gxkc_importer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

/**
 * Typed on T so that subclasses of SendGoodsActivity reuse the same field and click wiring.
 */
public class SendGoodsActivity$$ViewBinder<T extends SendGoodsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each view that gets a listener can be recorded on it as
        // it is wired, letting unbind detach exactly those listeners later.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each pair of calls finds a view by id, failing with the quoted description if the id is
        // absent, then casts it to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_sendgoods_count, "field 'mTvSendgoodsCount'");
        target.mTvSendgoodsCount = finder.castView(view, R.id.tv_sendgoods_count, "field 'mTvSendgoodsCount'");
        view = finder.findRequiredView(source, R.id.tv_sendgoods_transportid, "field 'mTvSendgoodsTransportid'");
        target.mTvSendgoodsTransportid = finder.castView(view, R.id.tv_sendgoods_transportid, "field 'mTvSendgoodsTransportid'");
        view = finder.findRequiredView(source, R.id.iv_sendgoods_edit, "field 'mIvSendgoodsEdit'");
        target.mIvSendgoodsEdit = finder.castView(view, R.id.iv_sendgoods_edit, "field 'mIvSendgoodsEdit'");
        view = finder.findRequiredView(source, R.id.rl_item_transport, "field 'mRlItemTransport'");
        target.mRlItemTransport = finder.castView(view, R.id.rl_item_transport, "field 'mRlItemTransport'");
        view = finder.findRequiredView(source, R.id.tv_sendgoods_way, "field 'mTvSendgoodsWay'");
        target.mTvSendgoodsWay = finder.castView(view, R.id.tv_sendgoods_way, "field 'mTvSendgoodsWay'");
        view = finder.findRequiredView(source, R.id.tv_sendgoods_wayway, "field 'mTvSendgoodsWayway'");
        target.mTvSendgoodsWayway = finder.castView(view, R.id.tv_sendgoods_wayway, "field 'mTvSendgoodsWayway'");
        view = finder.findRequiredView(source, R.id.tv_sendgoods_address, "field 'mTvSendgoodsAddress'");
        target.mTvSendgoodsAddress = finder.castView(view, R.id.tv_sendgoods_address, "field 'mTvSendgoodsAddress'");
        view = finder.findRequiredView(source, R.id.tv_sendgoods_package, "field 'mTvSendgoodsPackage'");
        target.mTvSendgoodsPackage = finder.castView(view, R.id.tv_sendgoods_package, "field 'mTvSendgoodsPackage'");
        view = finder.findRequiredView(source, R.id.tv_sendgoods_createtime, "field 'mTvSendgoodsCreatetime'");
        target.mTvSendgoodsCreatetime = finder.castView(view, R.id.tv_sendgoods_createtime, "field 'mTvSendgoodsCreatetime'");
        view = finder.findRequiredView(source, R.id.tv_sendgoods_paytime, "field 'mTvSendgoodsPaytime'");
        target.mTvSendgoodsPaytime = finder.castView(view, R.id.tv_sendgoods_paytime, "field 'mTvSendgoodsPaytime'");
        // The confirm button is both a field and a click target, so its lookup description names
        // both, and the view is stored on the unbinder before its listener is set.
        view = finder.findRequiredView(source, R.id.btn_sendgoods_confirm, "field 'mBtnSendgoodsConfirm' and method 'onViewClicked'");
        target.mBtnSendgoodsConfirm = finder.castView(view, R.id.btn_sendgoods_confirm, "field 'mBtnSendgoodsConfirm'");
        unbinder.btnSendgoodsConfirmView = view;
        // The debouncing listener ignores rapid repeat taps, so one quick double tap does not
        // start the confirm flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sendgoods_stockname, "field 'mTvSendgoodsStockname'");
        target.mTvSendgoodsStockname = finder.castView(view, R.id.tv_sendgoods_stockname, "field 'mTvSendgoodsStockname'");
        view = finder.findRequiredView(source, R.id.ll_item_tihuodian, "field 'mLlItemTihuodian'");
        target.mLlItemTihuodian = finder.castView(view, R.id.ll_item_tihuodian, "field 'mLlItemTihuodian'");
        // The back button has no field on the target, only a click handler, so the unbinder is the
        // only place this view is kept.
        view = finder.findRequiredView(source, R.id.btn_head_back, "method 'onViewClicked'");
        unbinder.btnHeadBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * Kept as an overridable factory so a subclass binder can return its own InnerUnbinder that
     * clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends SendGoodsActivity> implements Unbinder {
        private T target;

        /**
         * These views are held here so unbind can still remove their listeners after the target's
         * fields are cleared; the back button has no target field at all.
         */
        View btnSendgoodsConfirmView;

        View btnHeadBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the already-unbound flag: it is non-null only between construction
            // and the first unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears the fields in the same order bind set them and removes both click listeners, so
         * the views no longer call into target.
         */
        protected void unbind(T target) {
            target.mTvTitle = null;
            target.mTvSendgoodsCount = null;
            target.mTvSendgoodsTransportid = null;
            target.mIvSendgoodsEdit = null;
            target.mRlItemTransport = null;
            target.mTvSendgoodsWay = null;
            target.mTvSendgoodsWayway = null;
            target.mTvSendgoodsAddress = null;
            target.mTvSendgoodsPackage = null;
            target.mTvSendgoodsCreatetime = null;
            target.mTvSendgoodsPaytime = null;
            btnSendgoodsConfirmView.setOnClickListener(null);
            target.mBtnSendgoodsConfirm = null;
            target.mTvSendgoodsStockname = null;
            target.mLlItemTihuodian = null;
            btnHeadBackView.setOnClickListener(null);
        }
    }
}
