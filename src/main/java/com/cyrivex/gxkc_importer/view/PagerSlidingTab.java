/*
 * Builds one TextView tab per adapter page in a horizontal LinearLayout and keeps it in sync with
 * the pager both ways. A tab click sets the pager's item. The page-change callback, plus one call
 * at setup, runs select, which recolours every tab and scrolls the chosen one toward the centre.
 * mPager is set only in setViewPager, which must therefore run before any tap.
 */
package com.cyrivex.gxkc_importer.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.R;

/**
 * A strip of tab titles over a ViewPager: one tab per page title, a tap selects that page and the
 * current page's tab is shown in main_color.
 */
public class PagerSlidingTab extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private ViewPager mPager;

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the scroll view's width, so the weighted tabs
        // share that width when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Call after the pager has its adapter.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Clearing first makes a repeat call rebuild the tabs instead of appending to them.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            // 12dp in pixels, for example 24 at density 2.0; the cast truncates.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the container.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? getResources().getColor(R.color.main_color) : 0xff666666);
        }
        View current = mTabsContainer.getChildAt(position);
        if (current != null) {
            // This puts the tab's centre at the view's centre: a tab with left 300 and width 100
            // in a 480-wide view gives 300 - 190 = 110. The scroll view clamps values outside its
            // range.
            smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
        }
    }
}
