/*
 * Chained setters record the method, URL, parameters, files and response handling. buildRequest
 * turns them into an OkHttp request, and the getters hand the parser, node names, callback and
 * type to the code that reads the response. buildRequest works on a copy of params; with signature
 * on, it adds a timestamp, a random nonce and an MD5 sign over all the sent values.
 */
package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.util.PreferenceUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 网络请求描述，由 RequestManager.enqueue 发出。每个请求都带上当前用户 userId。
 * GET 的参数放在查询串里，其他方法放在表单（带文件时为 multipart）里。
 */
public class Request {

    private String method = "GET";
    private String url;
    /**
     * Kept in insertion order, but buildRequest copies them into a HashMap, so the sent order is
     * not the insertion order.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private String dataNodeName;
    private AbstractParser parser;
    private ActionCallback callback;
    private int cacheSeconds;
    private boolean signature;
    private int type;

    public static Request newInstance() {
        return new Request();
    }

    public Request get() {
        method = "GET";
        return this;
    }

    public Request post() {
        method = "POST";
        return this;
    }

    public Request put() {
        method = "PUT";
        return this;
    }

    public Request delete() {
        method = "DELETE";
        return this;
    }

    public Request url(String url) {
        this.url = url;
        return this;
    }

    public Request addParams(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Request params(Map<String, Object> params) {
        this.params.putAll(params);
        return this;
    }

    public Request file(String name, File file) {
        files.put(name, file);
        return this;
    }

    public Request dataNode(String dataNodeName) {
        this.dataNodeName = dataNodeName;
        return this;
    }

    public Request parser(Class<? extends AbstractParser> parserClass) {
        // Needs a public no-argument constructor; otherwise this throws IllegalArgumentException.
        try {
            this.parser = parserClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Request callback(ActionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * A cached answer younger than this many seconds is used instead of the network.
     */
    public Request cache(int seconds) {
        this.cacheSeconds = seconds;
        return this;
    }

    public Request signature(boolean signature) {
        this.signature = signature;
        return this;
    }

    /**
     * 0: the body is the status/data envelope; any other type hands the raw body to onResponse.
     */
    public Request type(int type) {
        this.type = type;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getDataNodeName() {
        return dataNodeName;
    }

    public AbstractParser getParser() {
        return parser;
    }

    public ActionCallback getCallback() {
        return callback;
    }

    public int getType() {
        return type;
    }

    public String getStatusNodeName() {
        return "returnCode";
    }

    public String getMessageNodeName() {
        return "returnMsg";
    }

    /**
     * MD5 (lower-case hex) of the parameters sorted by name and joined as k1=v1&k2=v2.
     */
    public static String getSign(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts by name, so {b=2, a=1} is hashed as "a=1&b=2"; a null value is written as
        // "null".
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
            // %032x keeps the leading zeros that BigInteger drops, so the result is always 32
            // characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    okhttp3.Request buildRequest() {
        // Copied so the added fields never end up in the caller's params, and each rebuild signs
        // fresh values.
        Map<String, Object> sent = new HashMap<>(params);
        if (!sent.containsKey("userId")) {
            // A userId set by the caller wins over the stored one.
            sent.put("userId", PreferenceUtils.getInstance().getString(PreferenceUtils.APP_USER_ID));
        }
        if (signature) {
            sent.put("timestamp", String.valueOf(System.currentTimeMillis()));
            sent.put("nouce", UUID.randomUUID().toString().replace("-", ""));
            // sign is added last, so it covers userId, timestamp and nonce but not itself.
            sent.put("sign", getSign(sent));
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (cacheSeconds > 0) {
            // maxStale lets OkHttp's cache serve a response up to cacheSeconds past its freshness;
            // 0 or less leaves cache control at its default.
            builder.cacheControl(new CacheControl.Builder().maxStale(cacheSeconds, TimeUnit.SECONDS).build());
        }
        if ("GET".equals(method)) {
            // HttpUrl.parse returns null for a URL that is not absolute http or https, and
            // newBuilder then throws.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, Object> entry : sent.entrySet()) {
                // Values are sent as String.valueOf text, so null becomes "null".
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (files.isEmpty()) {
            // Without files the body is application/x-www-form-urlencoded.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : sent.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : sent.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Each file becomes a part named by its key, carrying the file's own name as
                // filename, sent as application/octet-stream.
                multipart.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
            }
            body = multipart.build();
        }
        // Here method is POST, PUT or DELETE, each sent with the body built above.
        return builder.url(url).method(method, body).build();
    }
}
