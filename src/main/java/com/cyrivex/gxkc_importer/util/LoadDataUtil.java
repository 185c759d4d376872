package com.cyrivex.gxkc_importer.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.Map;

public class LoadDataUtil {
    private static Map<String, String> mMap;
    private OnUpdataListner mOnUpdataListner;

    public interface OnUpdataListner {

        void onResult(String json);

        void onError();
    }

    public void setOnUpdataListener(OnUpdataListner onUpdataListner) {
        mOnUpdataListner = onUpdataListner;
    }


    public void loadData(String interfaceName, Map<String, String> map, OnUpdataListner onUpdataListner) {
        mMap = map;
        new DataUpdata().execute(interfaceName);
        // The listener is stored after execute but is read only in onPostExecute, on the main
        // thread.
        mOnUpdataListner = onUpdataListner;
    }

    private class DataUpdata extends AsyncTask<String, Void, String> {
        // Each task keeps the map of its own call, so a later call cannot replace it.
        private final Map<String, String> mMap = LoadDataUtil.mMap;

        @Override
        protected String doInBackground(String... interfaceNames) {
            String json = null;
            try {
                json = RetrofitUtil.postDataWithField(interfaceNames[0], mMap);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // A failed request leaves json null, and TextUtils.isEmpty treats null and "" alike,
            // so both reach onError.
            if (!TextUtils.isEmpty(json)) {
                if (null != mOnUpdataListner) {
                    mOnUpdataListner.onResult(json);
                }
            } else {
                if (null != mOnUpdataListner) {
                    mOnUpdataListner.onError();
                }
            }

        }

    }
}
