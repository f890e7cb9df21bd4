/*
 * Sends HTTP calls through one shared OkHttp client and delivers each outcome to the request's
 * ActionCallback. enqueue calls onStart on the caller's thread and starts the call. OkHttp then
 * calls handleFailure or handleResponse on its own thread. For type 0 requests, handleResponse
 * checks the status node with validateData, takes the "data" object and converts it with the
 * request's parser or with Gson. Most callback calls are posted to the UI thread through Dispatch,
 * and onFinish is posted after the result or failure.
 */
package com.iflytek.lab.net;

import android.support.v4.content.LocalBroadcastManager;
import android.content.Intent;
import android.text.TextUtils;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import com.google.gson.Gson;
import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.R;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton; the constructor is private, so getInstance is the only way to obtain
 * the shared client.
 */
public class RequestManager {
    /**
     * Built once in the constructor and reused by every enqueue call, so all requests share its
     * timeouts, retry setting and disk cache.
     */
    private OkHttpClient okHttpClient;

    private static RequestManager requestManager;

    static final String TAG = RequestManager.class.getName();

    /**
     * In seconds; used for both the connect timeout and the read timeout.
     */
    private static final int TIME_OUT = 30;

    private RequestManager() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpBuilder.retryOnConnectionFailure(true);

        // Creates the "http" directory under the external cache dir before it is handed to Cache.
        // The mkdirs result is not checked.
        File cacheDir = IflyApplication.getApp().getExternalCacheDir();
        File httpFile = new File(cacheDir, "http");
        if (!httpFile.exists()) {
            httpFile.mkdirs();
        }
        // The cache limit is 1024 * 1024 * 50 = 52,428,800 bytes, i.e. 50 MB.
        Cache httpCache = new Cache(httpFile, 1024 * 1024 * 50);
        okHttpBuilder.cache(httpCache);

        okHttpClient = okHttpBuilder.build();
    }

    /**
     * Synchronized so that threads racing on the first call still create only one instance and one
     * client.
     */
    public static synchronized RequestManager getInstance() {
        if (requestManager == null) {
            requestManager = new RequestManager();
        }
        return requestManager;
    }

    /**
     * Converts the "data" payload with Gson into callback.getType(). When a data node name is set,
     * only the JSON array under that node is converted. A missing or non-array node leads to an
     * exception, which handleResponse reports through onFailure.
     */
    private <T> T handleByDefault(Request request, ActionCallback<T> callback, String response) throws JSONException {
        String needNodeName = request.getDataNodeName();

        if (!TextUtils.isEmpty(needNodeName)) {
            // Example: with node name "list" and response {"list":[1,2]}, the text handed to Gson
            // becomes "[1,2]".
            response = new JSONObject(response).optJSONArray(needNodeName).toString();
        }
        Gson mapper = new Gson();
        return mapper.fromJson(response, callback.getType());
    }

    /**
     * Chooses parseList or parse from callback.isListType(). With a node name set, the array or
     * object under that node is passed to the parser; otherwise the whole response text is parsed
     * as an array or an object.
     */
    private <T> T handleByParser(Request request, ActionCallback<T> callback, String response) throws JSONException {
        String needNodeName = request.getDataNodeName();
        AbstractParser parser = request.getParser();

        if (callback.isListType()) {
            return (T) parser.parseList(!TextUtils.isEmpty(needNodeName) ? new JSONObject(response).optJSONArray(needNodeName) : new JSONArray(response));
        } else {
            return (T) parser.parse(!TextUtils.isEmpty(needNodeName) ? new JSONObject(response).optJSONObject(needNodeName) : new JSONObject(response));
        }
    }

    /**
     * Runs on an OkHttp thread when the call itself fails. It posts onFailure and then onFinish to
     * the UI thread, and logs the URL even when there is no callback.
     */
    final void handleFailure(Request request, final IOException e) {
        final ActionCallback callback = request.getCallback();
        e.printStackTrace();
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new Runnable() {
                @Override
                public void run() {
                    IflyException exception = IflyException.getException(e);
                    callback.onFailure(exception);
                    callback.onFinish();
                    // The connectivity check runs when the posted task runs, so the broadcast
                    // reflects the network state at that moment.
                    if (!IflyHelper.isConnectNetwork(IflyApplication.getApp())) {
                        LocalBroadcastManager.getInstance(IflyApplication.getApp()).sendBroadcast(new Intent("com.iflytek.ggread.action.NETWORK_NOT_AVAILABLE"));
                    }
                }
            }, 0);
        }
        Logging.d(TAG, "[REQUEST ERROR] URL:" + request.getUrl());
    }

    final <T> void handleResponse(Request request, final Response response) {
        final ActionCallback callback = request.getCallback();
        AbstractParser parser = request.getParser();
        final String url = request.getUrl();

        try {
            // The body can be read only once, so this single string is reused for logging, the raw
            // callback and parsing.
            final String data = response.body().string();

            Logging.d(TAG, "[REQUEST FINISH] URL:" + url + " DATA:" + data);
            if (callback == null) {
                // With no callback the method ends here, after logging; the onFinish block below
                // is skipped as well.
                return;
            }

            // Runs on the OkHttp thread, not the UI thread.
            callback.onRawResponse(data);

            // isSuccessful() is true only for HTTP codes 200 to 299.
            if (response.isSuccessful()) {

                if (request.getType() == 0) {
                    // On false, validateData has already posted onFailure, so this branch does
                    // nothing more.
                    if (validateData(request, callback, data)) {
                        JSONObject dataObject = new JSONObject(data).optJSONObject("data");

                        // optJSONObject returns null when "data" is missing or is not an object;
                        // the callback then gets onResponse(null).
                        if (dataObject != null) {
                            String need = dataObject.toString();

                            // Conversion runs on the network thread; only the delivery of the
                            // result is posted to the UI thread.
                            final T result = (T) (parser != null ? handleByParser(request, callback, need)
                                    : handleByDefault(request, callback, need));
                            Dispatch.getInstance().postDelayedByUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(result);
                                }
                            }, 0);
                        } else {
                            Dispatch.getInstance().postDelayedByUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(null);
                                }
                            }, 0);
                        }
                    }
                } else {
                    // For types other than 0, the raw body is delivered directly on the network
                    // thread without posting.
                    callback.onResponse(data);
                }

            } else {
                Dispatch.getInstance().postDelayedByUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // When isSuccessful() is false, the value of code() becomes the exception code and is
                        // also the argument of the response_err text.
                        String msg = String.valueOf(response.code());
                        // Example: an HTTP 404 gives the exception code "404", and the
                        // response_err text is formatted with 404.
                        String errMsg = IflyApplication.getApp().getString(R.string.response_err, response.code());
                        IflyException exception = new IflyException(msg, errMsg);
                        Logging.d(TAG, exception.toString());
                        callback.onFailure(exception);

                    }
                }, 0);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            if (callback != null) {
                Dispatch.getInstance().postDelayedByUIThread(new Runnable() {
                    @Override
                    public void run() {
                        IflyException exception = IflyException.getException(e);
                        Logging.d(TAG, exception.toString());
                        callback.onFailure(exception);
                    }
                }, 0);
            }
        }
        // Reached after both the success path and the catch path, so onFinish is posted after the
        // result or failure posts.
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            }, 0);
        }
    }

    /**
     * Reads the status and message using node names supplied by the request. optString yields an
     * empty string for a missing node, so a missing status is reported as a failure with an empty
     * code.
     */
    private boolean validateData(Request request, final ActionCallback callback, String data) {
        try {
            JSONObject object = new JSONObject(data);
            final String code = object.optString(request.getStatusNodeName());
            final String message = object.optString(request.getMessageNodeName());
            // status "0000" marks a successful business response
            if ("0000".equals(code)) {
                return true;
            } else {
                Dispatch.getInstance().postDelayedByUIThread(new Runnable() {
                    @Override
                    public void run() {
                        IflyException e = new IflyException(code, message);
                        callback.onFailure(e);
                    }
                }, 0);
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Dispatch.getInstance().postDelayedByUIThread(new Runnable() {
                @Override
                public void run() {
                    // Code "-2000" marks a body that is not a JSON object.
                    IflyException exception = new IflyException("-2000", IflyApplication.getApp().getString(R.string.response_structure_err));
                    callback.onFailure(exception);
                }
            }, 0);
        }
        return false;
    }

    /**
     * onStart runs synchronously on the calling thread before the call is queued, so it always
     * precedes the posted result and onFinish callbacks.
     */
    public void enqueue(final Request request) {
        String url = request.getUrl();
        Logging.d(TAG, "[" + request.getMethod() + " REQUEST] URL:" + url);

        ActionCallback callback = request.getCallback();
        if (callback != null) {
            callback.onStart();
        }

        okHttpClient.newCall(request.buildRequest()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(request, response);
            }
        });
    }

}
