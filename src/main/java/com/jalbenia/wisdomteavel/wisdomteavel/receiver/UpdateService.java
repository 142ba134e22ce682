/*
 * Checks the server in the background for a newer app version and opens the update screen when one
 * exists. A caller runs Builder.create(version, tip).build(context), which starts this
 * IntentService with both strings as extras. onHandleIntent copies them into fields and, when a
 * network is active, calls checkVersion. checkVersion posts a fixed JSON body through postRequest.
 * postRequest compares the server's versionCode with the one passed in and, if the server's is
 * higher, either opens UpdateActivity with the parsed VersionBean or shows a toast when no
 * download path is given.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.receiver;

import com.jalbenia.wisdomteavel.wisdomteavel.app.ServerConfigKt;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.jalbenia.wisdomteavel.wisdomteavel.bean.VersionBean;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.UpdateActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class UpdateService extends IntentService {
    private String tipContent;
    /**
     * Overwritten on each onHandleIntent, and read by postRequest to compare with the server's
     * version.
     */
    private String versionCode;
    /**
     * The extra keys shared by Builder.build, which writes them, and onHandleIntent, which reads
     * them.
     */
    private static String VERSION_CODE = "VERSION_CODE";
    /**
     * 5000 ms, used as both the connect timeout and the read timeout.
     */
    private static int DEFAULT_TIMEOUT = 5 * 1000; //默认访问网络的timeout
    private static String TIP_CONTENT = "TIP_CONTENT";

    public UpdateService() {
        super("UpdateService");
    }

    public static class Builder {

        private String versionCode;
        /**
         * Holds the most recently created Builder; each call to create replaces it.
         */
        private static Builder builder;
        private String tipContent;

        protected Builder(String versionCode, String content) {
            this.versionCode = versionCode;
            this.tipContent = content;
        }

        /**
         * 设置版本号
         *
         * @param versionCodeServer
         * @param tipContent
         */
        public static Builder create(String versionCodeServer, String tipContent) {
            builder = new Builder(versionCodeServer, tipContent);
            return builder;
        }

        /**
         * @param context build并放入服务
         * @return 返回builder
         */
        public Builder build(Context context) {
            if (context == null) {
                throw new RuntimeException("context 不能为空");
            }
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(VERSION_CODE, versionCode);
            intent.putExtra(TIP_CONTENT, tipContent);
            // The service runs onHandleIntent on its own worker thread, so build returns without
            // waiting for the check.
            context.startService(intent);
            return this;
        }
    }

    /**
     * 处理传过来的数据
     *
     * @param intent
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        versionCode = intent.getStringExtra(VERSION_CODE);
        tipContent = intent.getStringExtra(TIP_CONTENT);
        // -1 means no active, available network; otherwise the value is a ConnectivityManager type
        // such as TYPE_MOBILE (0), so comparing with -1 rather than 0 still counts mobile data as
        // connected.
        if (getConnectedType(this) != -1) {
            checkVersion();
        }
    }

    public int getConnectedType(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns null when no network is active, which falls through to -1.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                return mNetworkInfo.getType();
            }
        }
        return -1;
    }

    /**
     * Runs the HTTP call on a new thread through a FutureTask, then blocks the calling thread in
     * get() until it finishes, so the steps still happen in order. It returns the raw response
     * body, an empty string when the status is not 200 or the call failed, or null when get()
     * itself threw.
     */
    public String postRequest(final String url, final Map<String, String> param) {
        // Filled only for an HTTP 200 response, so a failed call returns an empty string.
        final StringBuilder sb=new StringBuilder();
        FutureTask<String> ft=new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                HttpURLConnection httpURLConnection = null;
                BufferedReader bf=null;
                try {
                    URL mUrl = new URL(url);
                    httpURLConnection = (HttpURLConnection) mUrl.openConnection();
                    //设置请求方式为Post
                    httpURLConnection.setRequestMethod("POST");
                    //设置连接超时时间（单位为毫秒）
                    httpURLConnection.setConnectTimeout(DEFAULT_TIMEOUT);
                    //设置从主机读取数据时的超时时间（单位为毫秒）。
                    httpURLConnection.setReadTimeout(DEFAULT_TIMEOUT);
                    //当Out属性为true 的时候，才可设置请求正文（就是适用于Post请求）
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    //Post请求不能使用缓存
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    //请求正文中参数
                    httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    DataOutputStream mDataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                    // Turns the map into a JSON object, e.g. {type=0, appType=1} becomes
                    // {"type":"0","appType":"1"}.
                    JSONObject params=new JSONObject(param);
                    mDataOutputStream.writeBytes(params.toString());
                    // 刷新输出流，将任何字节都写入潜在的流中
                    mDataOutputStream.flush();
                    // 关闭流对象。此时，不能再向输出流写入任何数据，先前写入的数据存在于内存缓冲区中,
                    // 在调用下边的getInputStream()函数时才把准备好的http请求正式发送到服务器
                    mDataOutputStream.close();
                    // Reading the status code sends the request and waits for the reply.
                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        //获取返回的数据
                        InputStream inputStream = httpURLConnection.getInputStream();
                        bf = new BufferedReader(new InputStreamReader(inputStream));
                        String str;
                        // readLine drops line breaks, so a body spread over several lines is
                        // joined into one string; this is harmless for JSON.
                        while ((str=bf.readLine())!=null){
                            sb.append(str);
                        }
                    }
                } catch (Exception e) {
                    // The exception is swallowed here, and the call still returns whatever sb
                    // holds.
                    e.printStackTrace();
                }finally {
                    if(bf!=null)
                        bf.close();
                    if(httpURLConnection!=null)
                        httpURLConnection.disconnect();
                }
                return sb.toString();
            }
        });
        new Thread(ft).start();
        String result=null;
        try {
             result=ft.get();
            // For an empty result Gson returns null, so the next line throws and ends up in the
            // catch below.
            VersionBean bean=new Gson().fromJson(result,VersionBean.class);
            // Both codes are parsed as integers, e.g. a local "12" and a server "13" gives 12 <
            // 13, so an update is offered; a code that is not numeric throws
            // NumberFormatException, which is caught below.
            if(Integer.parseInt(versionCode)<Integer.parseInt(bean.getData().getVersionCode())){
                if(bean.getData().getPath()==null){
                    // 在主线程中显示Toast
                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(this,"更新失败，app下载路径为空",Toast.LENGTH_LONG).show());
                }else {
                    Intent intent=new Intent(this,UpdateActivity.class);
                    intent.putExtra("versionBean",bean);
                    // NEW_TASK is required because the activity is started from a Service context
                    // rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }else {
                this.stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Logs the message and then, for each stack frame, its class name and line number.
            StackTraceElement[] st=e.getStackTrace();
            Log.e("hehe1","onSuccess错误: "+e.getMessage());
            st=e.getStackTrace();
            for (StackTraceElement stackTraceElement : st) {
                Log.e("hehe1","onSuccess错误: "+stackTraceElement.getClassName()+"//"+stackTraceElement.getLineNumber());
            }
        }
        return result;
    }

    /**
     * 与服务器请求最新app版本
     */
    private void checkVersion() {
        // Fixed request parameters sent as strings; the body returned by postRequest is not used
        // here.
        Map<String, String> paramString = new HashMap<>();
        paramString.put("type", "0");
        paramString.put("appType", "1");
        postRequest("http://" + ServerConfigKt.SERVER_MAIN + "/apiprod/anonVerify/account/appVersions/details", paramString);
    }
}
