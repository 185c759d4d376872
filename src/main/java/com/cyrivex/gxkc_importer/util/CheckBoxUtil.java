/*
 * Makes a list of check boxes act as one choice that can also be cleared, reporting to one
 * listener the index of the box checked, or -1 when the selection is cleared; checkboxToggle must
 * run before any box changes.
 */
package com.cyrivex.gxkc_importer.util;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

public class CheckBoxUtil implements CompoundButton.OnCheckedChangeListener {
    private OnChooseListener mOnChooseListener;
    private CompoundButton mLastCb;
    private List<CheckBox> list;

    public void checkboxToggle(List<CheckBox> list, OnChooseListener onChooseListener) {
        this.mOnChooseListener = onChooseListener;
        this.list = list;
        for (CheckBox checkBox : list) {
            checkBox.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == mLastCb) {
            if (!buttonView.isChecked()) {
                mOnChooseListener.choose(-1);
                return;
            }
        }
        // Unchecking the previous box fires this method again for that box, so switching from
        // index 0 to index 2 reports -1 and then 2.
        if (mLastCb != null && mLastCb != buttonView)
            mLastCb.setChecked(false);
        mLastCb = (CheckBox) buttonView;
        for (int i = 0; i < list.size(); i++) {
            if (buttonView == list.get(i)) {
                mOnChooseListener.choose(i);
            }
        }
    }

    public interface OnChooseListener {
        void choose(int pos);
    }
}
