package com.cyrivex.gxkc_importer.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivex.gxkc_importer.R;

/**
 * The app's small centred dialogs: a yes/no question, the logistics code editor and the stock
 * editor.
 */
public class DialogUtil {

    public interface OnButtonChooseListner {
        void onOk();

        void onNo();
    }

    public interface OnEditClickListner {
        /**
         * The dialog stays open; the listener dismisses it when it is done.
         */
        void onOk(String text, Dialog dialog);
    }

    public interface OnButtonClickListner {
        void onOk(String stockNum, String retentionNum);
    }

    private static Dialog create(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.my_dialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dip2px(activity, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * Shows message with the two button texts. Either button closes the dialog, then reports.
     */
    public static void showTwoButtonDialog(Activity activity, String message, String ok, String no, final OnButtonChooseListner listner) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_two_button, null);
        final Dialog dialog = create(activity, view);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
        TextView btnOk = (TextView) view.findViewById(R.id.btn_dialog_ok);
        TextView btnNo = (TextView) view.findViewById(R.id.btn_dialog_no);
        btnOk.setText(ok);
        btnNo.setText(no);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listner.onOk();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listner.onNo();
            }
        });
        dialog.show();
    }

    /**
     * Edits a logistics code, prefilled with postId. OK hands the trimmed entry and the dialog to
     * the listener; cancel closes it.
     */
    public static void showEditPostId(Activity activity, String postId, final OnEditClickListner listner) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_postid, null);
        final Dialog dialog = create(activity, view);
        final EditText etPostId = (EditText) view.findViewById(R.id.et_dialog_postid);
        etPostId.setText(postId);
        etPostId.setSelection(etPostId.getText().length());
        view.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onOk(etPostId.getText().toString().trim(), dialog);
            }
        });
        view.findViewById(R.id.btn_dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Edits one warehouse's stock and retention counts, prefilled with the current ones. OK with
     * both filled closes the dialog and reports the two entries; an empty one keeps it open.
     */
    public static void showUpdateStock(Activity activity, String stockName, String stockNum, String retentionNum, final OnButtonClickListner listner) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_stock, null);
        final Dialog dialog = create(activity, view);
        ((TextView) view.findViewById(R.id.tv_dialog_stockname)).setText(stockName);
        final EditText etStock = (EditText) view.findViewById(R.id.et_dialog_stocknum);
        final EditText etRetention = (EditText) view.findViewById(R.id.et_dialog_retention);
        etStock.setText(stockNum);
        etRetention.setText(retentionNum);
        view.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stock = etStock.getText().toString().trim();
                String retention = etRetention.getText().toString().trim();
                if (stock.length() > 0 && retention.length() > 0) {
                    dialog.dismiss();
                    listner.onOk(stock, retention);
                }
            }
        });
        view.findViewById(R.id.btn_dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
