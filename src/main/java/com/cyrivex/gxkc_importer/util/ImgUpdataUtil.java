package com.cyrivex.gxkc_importer.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.bean.ImgResultBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImgUpdataUtil {
    /**
     * Request codes given to startActivityForResult; the calling activity gets them back in its
     * result callback.
     */
    public final static int SELECT_PIC_BY_TACK_PHOTO = 1;
    public final static int SELECT_PIC_BY_OPEN_ALBUM = 2;
    private static Context mContext;
    private static Uri mPhotoUri;
    private static Dialog mDialog;
    private static OnImgUpdataListner mOnImgUpdataListner;

    /**
     * An instance method, but it writes the static field that showDialog also overwrites, so the
     * listener of the latest call wins.
     */
    public void setOnChooseListener(OnChooseListner mOnChooseListner) {
        ImgUpdataUtil.mOnChooseListner = mOnChooseListner;
    }

    private static ImgUpdataUtil.OnChooseListner mOnChooseListner;


    public static void showDialog(final Activity activity, final ImgUpdataUtil.OnChooseListner clickListener) {
        mOnChooseListner = clickListener;
        // The listener captures this call's activity and is rebuilt on every call, so the buttons
        // start the camera or picker from the activity passed here.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        takePhoto(activity);
                        break;
                    case R.id.btn_open_album:
                        openAlbum(activity);
                        break;
                    case R.id.btn_menu_upload_picture_cancel:
                        mDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };


        mDialog = new Dialog(activity, R.style.my_dialog);
        mDialog.setCanceledOnTouchOutside(true);
        LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(
                R.layout.choose_picture, null);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_open_album).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_menu_upload_picture_cancel)
                .setOnClickListener(onClickListener);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //设置对话框位置
        dialogWindow.setWindowAnimations(R.style.dialogstyle); //设置动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = activity.getResources().getDisplayMetrics().widthPixels; // 宽度
        // Measure specs of 0 mean UNSPECIFIED, so the layout reports its natural height, which
        // then becomes the window height.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }


    private static View.OnClickListener onClickListener;

    private static void takePhoto(Activity activity) {
        // The content URI of a MediaStore row needs no file URI, so the camera opens on every API
        // level.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues contentValues = new ContentValues();
        // An empty row is inserted to get a content URI, and the camera app writes the photo there
        // through EXTRA_OUTPUT.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        Log.d("kljmlkmlk", uri + "");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The URI goes to the chooser listener before the camera starts, so the caller can keep
        // the place the photo will be written to.
        if (mOnChooseListner != null){
            mOnChooseListner.takePhoto(uri);
        }

        activity.startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        mDialog.dismiss();

    }

    private static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, SELECT_PIC_BY_OPEN_ALBUM);
        mDialog.dismiss();
    }

    public void setOnImgUpdataListener(OnImgUpdataListner onImgUpdataListner) {
        mOnImgUpdataListner = onImgUpdataListner;
    }

    /**
     * The new task copies the static context while it is being built, before execute; the listener
     * is stored afterwards and is read later, on the main thread.
     */
    public static void updataImg(Context context, Uri photoUri, OnImgUpdataListner onImgUpdataListner) {
        mContext = context;
        new ImgUpdata().execute(photoUri);
        mOnImgUpdataListner = onImgUpdataListner;

    }

    private static class ImgUpdata extends AsyncTask<Uri, String, Void> {
        private String mImgUrl;
        private File mImgFile;
        // Each upload keeps the context of its own call, so a later call cannot replace it.
        private Context mContext = ImgUpdataUtil.mContext;

        @Override
        protected Void doInBackground(Uri... pics) {
            String json;
            MultipartBody.Part body;
            RequestBody requestFile;
            // With a null URI nothing is published, so no callback or toast follows and the static
            // context is not cleared.
            if (pics[0] != null) {
                // ImgUtil.compressImage returns a path, and that file is sent in the part named
                // pic.
                mImgFile = new File(ImgUtil.compressImage(pics[0], mContext));
                requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), mImgFile);
                body = MultipartBody.Part.createFormData("pic", mImgFile.getName(), requestFile);
                String descriptionString = "This is a description";
                RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);

                try {
                    json = RetrofitUtil.postImg(description, body);
                    ImgResultBean imgResultBean = new Gson().fromJson(json, ImgResultBean.class);
                    if (null != imgResultBean) {
                        mImgUrl = imgResultBean.getUrl();
                    }
                    // Progress codes: "0" means the reply had no URL, "1" means it carries a URL,
                    // and "2" means the request or the parse threw.
                    if (TextUtils.isEmpty(mImgUrl)) {
                        publishProgress("0", mImgUrl);
                    } else {
                        publishProgress("1", mImgUrl);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    publishProgress("2", mImgUrl);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String[] values) {
            super.onProgressUpdate(values);
            String value = values[0];
            String mUrl = values[1];
            if (value == "0") {
                if (null != mOnImgUpdataListner) {
                    mOnImgUpdataListner.onError();
                }
                Toast.makeText(mContext, "上传失败!", Toast.LENGTH_SHORT).show();
            } else if (value == "1") {
                if (null != mOnImgUpdataListner) {
                    // mImgFile is the compressed file, not the picture the user picked.
                    mOnImgUpdataListner.onSuccess(mImgFile,mImgUrl);
                }
                Toast.makeText(mContext, "操作成功!", Toast.LENGTH_SHORT).show();
            } else {
                if (null != mOnImgUpdataListner) {
                    mOnImgUpdataListner.onOnknow();
                }
                Toast.makeText(mContext, "图片上传出现未知错误!", Toast.LENGTH_SHORT).show();
            }
            ImgUpdataUtil.mContext = mContext = null;
        }
    }

    public interface OnImgUpdataListner {

        void onSuccess(File mImgFile,String imgUrl);

        void onError();

        void onOnknow();
    }




    public interface OnChooseListner {
        void takePhoto(Uri uri);
    }
}
