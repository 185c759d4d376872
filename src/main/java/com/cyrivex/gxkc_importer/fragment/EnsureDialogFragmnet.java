/*
 * Shows a centered confirm dialog that, on creation, fetches a question for the phone passed in
 * its arguments, shows it, and hands the user's typed answer to a registered listener. onCreate
 * starts the HTTP request. onCreateView inflates the layout, wires the cancel and confirm buttons
 * and keeps the info text and input fields. onResume sizes the window to four fifths of the screen
 * width. The response callback runs off the UI thread and posts each UI change back through the
 * hosting activity, dropping the result once the fragment is detached.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.activity.InitActivity;
import com.cyrivex.gxkc_importer.bean.EnsureBean;
import com.cyrivex.gxkc_importer.config.ServiceConfig;
import com.cyrivex.gxkc_importer.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EnsureDialogFragmnet extends DialogFragment {
    /**
     * This stays null until setOnClickListener is called, and while it is null the confirm button
     * neither calls back nor closes the dialog.
     */
    OnClickListener onClickListener;
    private EditText et;
    private TextView tv_info;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_ensure, container, false);//加载布局
        Dialog dialog = getDialog();//获取dialog对象
        dialog.setCanceledOnTouchOutside(false);//设置点击dialog之外的区域弹窗不消失
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());//使dialog背景圆角有效.
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_info = (TextView) view.findViewById(R.id.tv_inform);
        et = (EditText) view.findViewById(R.id.et);
        view.findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    if (onClickListener != null) {
                        // Empty input shows a toast and keeps the dialog open; otherwise the
                        // listener gets the text and then the dialog dismisses.
                        if (TextUtils.isEmpty(et.getText().toString())) {
                            ToastUtil.showToast(InitActivity.mContext, "输入为空");
                            return;
                        }
                        onClickListener.OnClick(et.getText().toString());
                    }

                    dismiss();
                }
            }
        });
        return view;
    }

    /**
     * 设置点击监听
     *
     * @param onClickListener 监听器
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * 点击
         */
        void OnClick(String answer);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();//获取当前对话框的窗口
        WindowManager.LayoutParams windowParams = window.getAttributes();//获取当前窗口的布局属性
        // The division runs before the multiplication in int math, so a 1080-pixel width gives
        // 1080 / 5 = 216, then 216 * 4 = 864.
        windowParams.width = getActivity().getResources().getDisplayMetrics().widthPixels / 5 * 4;//设置window的宽度
        windowParams.gravity = Gravity.CENTER;//设置弹出位置重力位置
        window.setAttributes(windowParams);//更新属性
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set before the fragment is created; an empty or missing phone skips
        // the request and leaves the info text as laid out.
        String phone = bundle.getString("phone");
        Log.d("lkjnklmnkl", phone + "s");
        if (TextUtils.isEmpty(phone)) {

        } else {
            // This is appended to INTERFACE_URL, so the request goes to
            // .../mobile/interface/getQuestion?username=<phone>.
            String url = "getQuestion?username=" + phone;
            readyData(url);
        }

    }

    private void readyData(String url) {

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(ServiceConfig.INTERFACE_URL + url).build();
        Call call = client.newCall(request);
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not the UI
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast(InitActivity.mContext, "服务器正忙");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in s for both logging and parsing.
                String s = response.body().string();
                Log.d("lkjnklmnkl", s + "");
                // The dialog may have been closed before the answer came; then nothing is shown.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(InitActivity.mContext, "服务器正忙");
                        }
                    });
                } else {
                    Gson gson = new Gson();
                    final EnsureBean ensureBean = gson.fromJson(s, EnsureBean.class);
                    // Appending "" turns the status into text, so it is compared with "1" whatever
                    // type getStatus returns; any other value shows the error toast.
                    if ("1".equals(ensureBean.getData().getStatus() + "")) {
                        final String question = ensureBean.getData().getQuestion();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_info.setText(question + "");
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(InitActivity.mContext, "验证码错误");
                            }
                        });
                    }


                }

            }
        });
    }


}
