/*
 * Bridges a WebView page to the app through methods page script can call. baseParams builds the
 * signed parameters a page needs for backend requests. newPage opens another web page in
 * WebViewBaseActivity, and openBookDetail opens a book's detail screen.
 */
package com.alnedex.hmreader.app.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.facebook.common.util.UriUtil;
import com.iflytek.lab.net.Request;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.MapUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.book.controller.BookDetailController;
import com.alnedex.hmreader.app.common.controller.WebViewBaseActivity;
import com.alnedex.hmreader.common.layout.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class JSInterface {
    private Context context;

    public JSInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String baseParams() {
        // With a null argument the JSON parsing is skipped, so only the common parameters are
        // sent.
        return baseParams(null);
    }

    // Merges the given JSON with the common request parameters and signs the result.
    @JavascriptInterface
    public String baseParams(String p) {
        HashMap<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(p)) {
            try {
                JSONObject object = new JSONObject(p);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    param.put(key, object.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Common values are put after the caller's keys, so a page cannot override them with
        // entries of the same name.
        param.put("appId", "1");
        param.put("channelId", "2");
        param.put("osType", "2");
        param.put("version", IflyHelper.getVersionName());
        String userId = PreferenceUtils.getInstance().getString("app_user_id");
        // A missing user id is sent as "0".
        if (TextUtils.isEmpty(userId)) {
            param.put("userId", "0");
        } else {
            param.put("userId", userId);
        }
        // A random UUID without hyphens gives 32 hex characters, a new value on every call.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // Local time corrected by the stored offset to the server clock.
        String timestamp = String.valueOf(System.currentTimeMillis() + PreferenceUtils.getInstance().getLong("time_millis_gap", 0));
        param.put("bundle", IflyHelper.getPackageName());
        param.put("sid", "SID");
        param.put("nouce", nonce);
        param.put("apiKey", "001");
        param.put("timestamp", timestamp);
        param.put("algorithm", "MD5");
        if (PreferenceUtils.getInstance().getBoolean("app_user_is_login", false)) {
            param.put("userType", "1");
        } else {
            param.put("userType", "0");
        }
        // The signature is computed over all other entries, so sign is added last and is not part
        // of its own input.
        param.put("sign", Request.getSign(param));
        return MapUtils.mapToJson(param);
    }

    // Argument format: "url|title", the title being optional.
    @JavascriptInterface
    public void newPage(String url) {
        String title = "";
        // The bar is escaped because split takes a regex. For example, "page.html|Help" gives the
        // url page.html and the title Help, while "a|b|c" has three parts, so the title stays
        // empty.
        String[] arr = url.split("\\|");
        url = arr[0];
        if (arr.length == 2) {
            title = arr[1];
        }
        if (!StringUtils.isBlank(url)) {
            // A URL that is not a network URI is passed to AppConfig.resolvePageUrl. A network URI
            // is used as given.
            if (!UriUtil.isNetworkUri(Uri.parse(url))) {
                url = AppConfig.resolvePageUrl(url);
            }
            WebViewBaseActivity.startWithTitle(this.context, title, url);
        }
    }

    @JavascriptInterface
    public void openBookDetail(String bookId) {
        BookDetailController.startActivity(this.context, bookId);
    }
}
