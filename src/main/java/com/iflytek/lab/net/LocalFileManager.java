/*
 * A builder that reads one asset file synchronously on the calling thread and reports to an
 * ActionCallback. context and fileName must be set first, and for assets the parser as well. load
 * calls onStart, then onResponse with the parsed object or onFailure with an IflyException, then
 * onFinish.
 */
package com.iflytek.lab.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.FileUtils;

import org.json.JSONObject;

/**
 * 读取 assets 中的 JSON 文件：assets 用设置的解析器，getAssets 用 Gson 转换成回调的类型。
 * 设置了 node 时只读取该节点。
 */
public class LocalFileManager {

    private String node;
    private AbstractParser parser;
    private String fileName;
    private Context context;

    public static LocalFileManager newInstance() {
        return new LocalFileManager();
    }

    public LocalFileManager node(String node) {
        this.node = node;
        return this;
    }

    public LocalFileManager parser(Class<? extends AbstractParser> parserClass) {
        try {
            // The parser class needs a public no-argument constructor; otherwise this throws
            // IllegalArgumentException.
            this.parser = parserClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public LocalFileManager fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public LocalFileManager context(Context context) {
        this.context = context;
        return this;
    }

    public void assets(ActionCallback callback) {
        load(callback, true);
    }

    public void getAssets(ActionCallback callback) {
        load(callback, false);
    }

    private void load(ActionCallback callback, boolean byParser) {
        callback.onStart();
        try {
            String content = FileUtils.readStream(context.getAssets().open(fileName));
            Object result;
            if (byParser) {
                JSONObject object = new JSONObject(content);
                // For a list callback the node must name an array; without a node, parseList gets
                // null and returns an empty list.
                result = callback.isListType()
                        ? parser.parseList(TextUtils.isEmpty(node) ? null : object.optJSONArray(node))
                        : parser.parse(TextUtils.isEmpty(node) ? object : object.optJSONObject(node));
            } else {
                if (!TextUtils.isEmpty(node)) {
                    // A node the file lacks makes opt return null and toString throw, which is
                    // reported as code -9999.
                    content = new JSONObject(content).opt(node).toString();
                }
                result = new Gson().fromJson(content, callback.getType());
            }
            callback.onResponse(result);
        } catch (Exception e) {
            // Catches everything: a missing asset arrives as -1000 and malformed JSON as -2000.
            callback.onFailure(IflyException.getException(e));
        }
        callback.onFinish();
    }
}
