/*
 * Base class for request callbacks. Callers such as LocalFileManager.load call onStart, then
 * onResponse or onFailure, then onFinish. getType reads the subclass's type argument by reflection
 * so that a loader can convert the response.
 */
package com.iflytek.lab.callback;

import com.iflytek.lab.exception.IflyException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 请求回调。T 取自子类声明的泛型参数，用于 Gson 转换和判断是否按列表解析。
 */
public abstract class ActionCallback<T> {

    public void onStart() {
    }

    public abstract void onResponse(T result);

    public abstract void onFailure(IflyException e);

    public void onFinish() {
    }

    public void onRawResponse(String response) {
    }

    /**
     * The type argument the subclass gives ActionCallback; Object for a raw subclass.
     */
    public Type getType() {
        Class<?> clazz = getClass();
        // Climbs to the class that directly extends ActionCallback; for new
        // ActionCallback<List<Book>>() {} that is the anonymous class itself, which gives
        // List<Book>.
        while (clazz.getSuperclass() != ActionCallback.class) {
            clazz = clazz.getSuperclass();
        }
        Type superType = clazz.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    public boolean isListType() {
        Type type = getType();
        // List<Book> is reduced to its raw List, so List and implementations such as ArrayList
        // both count; a type variable is not a Class and gives false.
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class && List.class.isAssignableFrom((Class<?>) type);
    }
}
