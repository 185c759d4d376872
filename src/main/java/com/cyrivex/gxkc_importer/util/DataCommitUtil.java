package com.cyrivex.gxkc_importer.util;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.bean.BaseBean;

import java.util.Map;

public class DataCommitUtil {

    private static OnUpdataListner mOnUpdataListner;
    private static Map<String, String> mMap;

    public interface OnUpdataListner {

        void onSuccess(BaseBean mBaseBean);

        void onError(BaseBean mBaseBean);

        void onOnknow();
    }

    public void setOnUpdataListener(OnUpdataListner onUpdataListner) {
        mOnUpdataListner = onUpdataListner;
    }


    public static void commitData(String interfaceName, Map<String, String> map, OnUpdataListner onUpdataListner) {
        mMap = map;
        new DataUpdata().execute(interfaceName);
        mOnUpdataListner = onUpdataListner;
    }

    private static class DataUpdata extends AsyncTask<String, Void, BaseBean> {

        @Override
        protected BaseBean doInBackground(String... interfaceNames) {
            String json = null;
            BaseBean mBaseBean = null;
            try {
                // The map is read here, when the task runs, not when commitData was called.
                json = RetrofitUtil.postDataWithField(interfaceNames[0], mMap);
                mBaseBean = new Gson().fromJson(json, BaseBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mBaseBean;
        }

        @Override
        protected void onPostExecute(BaseBean mBaseBean) {
            super.onPostExecute(mBaseBean);
            // Status "1" counts as success and any other status that has a message is an error; a
            // null bean, a null status or a missing message goes to onOnknow.
            if (mBaseBean != null && mBaseBean.status != null && mBaseBean.status.equals("1")) {
                if (null != mOnUpdataListner) {
                    mOnUpdataListner.onSuccess(mBaseBean);
                }
            } else if (mBaseBean != null && mBaseBean.status != null && !mBaseBean.status.equals("1")&&mBaseBean.message!=null) {
                if (null != mOnUpdataListner) {
                    mOnUpdataListner.onError(mBaseBean);
                }
            } else {
                if (null != mOnUpdataListner) {
                    mOnUpdataListner.onOnknow();
                }
            }

        }

    }
}
