/*
 * Sends blocking HTTP requests through Retrofit and returns each response body as a string. Every
 * public method builds its own Retrofit instance against a base URL, which comes from
 * ServiceConfig or from the caller. It then creates one of the two nested interfaces, fills in the
 * relative path and parameters, and runs execute() on the calling thread. No state is kept between
 * calls.
 */
package com.cyrivex.gxkc_importer.util;

import android.support.annotation.WorkerThread;

import com.cyrivex.gxkc_importer.config.ServiceConfig;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 使用Retrofit上传/获取数据
 */

public class RetrofitUtil {

    /**
     * The {method} segment is resolved against the base URL, so the method name picks the
     * endpoint. getSearch sends the map as query parameters, while the form-encoded variants send
     * it as the request body. Retrofit throws IllegalArgumentException when a null map is passed.
     */
    interface ResultByMap{
        @POST("{method}")
        Call<ResponseBody> postSearch(@Path("method")String method);
        @GET("{method}")
        Call<ResponseBody> getSearch(@Path("method")String method, @QueryMap Map<String, String> map);
        @FormUrlEncoded
        @POST("{method}")
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        Call<ResponseBody> postSearch(@Path("method")String method, @FieldMap Map<String, String> map);//含字段
        @FormUrlEncoded
        @POST("{method1}/{method2}")
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        Call<ResponseBody> postSearch(@Path("method1")String method1,@Path("method2")String method2, @FieldMap Map<String, String> map);//含字段

    }

    /**
     * The file part has no name in the annotation, so the MultipartBody.Part must carry its own
     * form-data name. description goes out as the part named description.
     */
    interface MultiPartResult{
        @POST("imageUp.jsp")
        @Multipart
        Call<ResponseBody> uploadImage(@Part("description") RequestBody description,
                                       @Part MultipartBody.Part file);
    }



    private RetrofitUtil(){

    }

    @WorkerThread
    public static String getDataWithMethod(String method,Map<String,String> map) throws Exception {
        // Each call builds a new Retrofit with a default OkHttp client, so connections are not
        // reused between calls. INTERFACE_URL must end in "/" or baseUrl() rejects it.
        Retrofit retrofit=new Retrofit.Builder().baseUrl(ServiceConfig.INTERFACE_URL).build();
        ResultByMap resultByMap=retrofit.create(ResultByMap.class);
        // The map becomes the query string: method "list" with {id=3} requests list?id=3 under the
        // base URL.
        Call<ResponseBody> call = resultByMap.getSearch(method,map);
        // execute() blocks until the server answers or a timeout fires, and it throws IOException
        // on network failure. On Android's main thread it throws NetworkOnMainThreadException.
        Response<ResponseBody> response=call.execute();
        ResponseBody body=response.body();
        // body() is null for non-2xx status codes, so an HTTP error returns null here. string()
        // reads the whole body into memory and closes it.
        return body==null?null:body.string();
    }

    /**
     * 含字段post
     * @param method
     * @param map
     * @return
     * @throws Exception
     */
    @WorkerThread
    public static String postDataWithField(String method,Map<String,String> map) throws Exception {
        Retrofit retrofit=new Retrofit.Builder().baseUrl(ServiceConfig.INTERFACE_URL).build();
        ResultByMap resultByMap=retrofit.create(ResultByMap.class);
        Call<ResponseBody> call = resultByMap.postSearch(method,map);
        Response<ResponseBody> response=call.execute();
        ResponseBody body=response.body();
        return body==null?null:body.string();
    }

    /**
     * timeOut is in seconds and applies separately to connect, read and write. OkHttp treats 0 as
     * no timeout.
     */
    @WorkerThread
    public static String postDataWithField(String method,Map<String,String> map, int timeOut) throws Exception {
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit=new Retrofit.Builder().baseUrl(ServiceConfig.INTERFACE_URL).client(okHttpClient).build();
        ResultByMap resultByMap=retrofit.create(ResultByMap.class);
        Call<ResponseBody> call = resultByMap.postSearch(method,map);
        Response<ResponseBody> response=call.execute();
        ResponseBody body=response.body();
        return body==null?null:body.string();
    }

    public static String postDataWithField(String method1,String method2,Map<String,String> map) throws Exception {
        Retrofit retrofit=new Retrofit.Builder().baseUrl(ServiceConfig.INTERFACE_URL).build();
        ResultByMap resultByMap=retrofit.create(ResultByMap.class);
        Call<ResponseBody> call = resultByMap.postSearch(method1,method2,map);
        Response<ResponseBody> response=call.execute();
        ResponseBody body=response.body();
        return body==null?null:body.string();
    }

    @WorkerThread
    public static String postDataWithoutField(String method) throws Exception {
        Retrofit retrofit=new Retrofit.Builder().baseUrl(ServiceConfig.INTERFACE_URL).build();
        ResultByMap resultByMap=retrofit.create(ResultByMap.class);
        Call<ResponseBody> call = resultByMap.postSearch(method);
        Response<ResponseBody> response=call.execute();
        ResponseBody body=response.body();
        return body==null?null:body.string();
    }

    public static String postImg(RequestBody description,MultipartBody.Part file) throws Exception {
        // The base URL is UPDATA_IMG_URL, so imageUp.jsp resolves under that host rather than
        // INTERFACE_URL.
        Retrofit retrofit=new Retrofit.Builder().baseUrl(ServiceConfig.UPDATA_IMG_URL).build();
        MultiPartResult multiPartResult=retrofit.create(MultiPartResult.class);
        Call<ResponseBody> call = multiPartResult.uploadImage(description,file);
        Response<ResponseBody> response=call.execute();
        ResponseBody body=response.body();
        // Here a missing or non-2xx body returns an empty string, which callers cannot tell apart
        // from an empty successful body.
        return body==null?"":body.string();
    }


    @WorkerThread
    public static String CustomgetDataWithMethod(String url,String method,Map<String,String> map) throws Exception {
        // url takes the place of INTERFACE_URL and follows the same trailing-slash rule.
        Retrofit retrofit=new Retrofit.Builder().baseUrl(url).build();
        ResultByMap resultByMap=retrofit.create(ResultByMap.class);
        Call<ResponseBody> call = resultByMap.getSearch(method,map);
        Response<ResponseBody> response=call.execute();
        ResponseBody body=response.body();
        return body==null?null:body.string();
    }

    /**
     * 含字段post
     * @param method
     * @param map
     * @return
     * @throws Exception
     */
    @WorkerThread
    public static String CustompostDataWithField(String url,String method,Map<String,String> map) throws Exception {
        Retrofit retrofit=new Retrofit.Builder().baseUrl(url).build();
        ResultByMap resultByMap=retrofit.create(ResultByMap.class);
        Call<ResponseBody> call = resultByMap.postSearch(method,map);
        Response<ResponseBody> response=call.execute();
        ResponseBody body=response.body();
        return body==null?null:body.string();
    }
}
