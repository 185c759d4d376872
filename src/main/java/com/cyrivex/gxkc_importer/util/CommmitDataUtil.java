package com.cyrivex.gxkc_importer.util;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.BaseBean;

import java.util.Map;

/*
传递参数key“interfaceName” , String 需要传递的接口的名字
传递参数key“context” , context 传递当前对应的context
传递参数key“map” , Map<String,String> 传递请求接口的参数
 */
public class CommmitDataUtil {

    /**
     * The arguments are handed over in static fields, which each task copies when it is created,
     * so a second call made before the first task runs does not replace the first one's.
     */
    private static String mInterfaceName;
    private static Map<String, String> mMap;
    private static Context mContext;

    public static final void commitData(String intefaceName, Context context, Map<String, String> map) {
        mInterfaceName = intefaceName;
        mContext = context;
        mMap = map;
        new LoadData().execute();

    }

    private static class LoadData extends AsyncTask<Void, Void, Void> {
        private BaseBean mBaseBean;
        private String mInterfaceName = CommmitDataUtil.mInterfaceName;
        private Map<String, String> mMap = CommmitDataUtil.mMap;
        private Context mContext = CommmitDataUtil.mContext;

        @Override
        protected Void doInBackground(Void... params) {
            String json = null;
            try {
                json = RetrofitUtil.postDataWithField(mInterfaceName, mMap);
                // A failed request or parse leaves mBaseBean null, which onPostExecute shows as
                // the generic error.
                mBaseBean = new Gson().fromJson(json, BaseBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Statuses "1" and "0" both show the server's own message; any other status, a null
            // status or no bean at all falls through to the notice_error string.
            if (mBaseBean != null && mBaseBean.status != null && mBaseBean.status.equals("1")) {
                Toast.makeText(mContext, mBaseBean.message, Toast.LENGTH_SHORT).show();
            } else if (mBaseBean != null && mBaseBean.status != null && mBaseBean.status.equals("0")){
                Toast.makeText(mContext, mBaseBean.message, Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(mContext, R.string.notice_error, Toast.LENGTH_SHORT).show();
            }
            // Clearing both references lets go of the context once the toast has been shown.
            CommmitDataUtil.mContext = mContext = null;

        }
    }

}
