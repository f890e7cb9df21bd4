/*
 * Receives one value of type T through callback.
 */
package com.iflytek.lab.callback;

public interface AdditionCallback<T> {
    void callback(T t);
}
