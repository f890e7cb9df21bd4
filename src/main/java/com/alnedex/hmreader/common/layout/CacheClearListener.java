package com.alnedex.hmreader.common.layout;

/**
 * 缓存清除时回调类
 */

public interface CacheClearListener {

    /**
     * 开始清除
     *
     */
    void onStart();

    /**
     * 清除完成调用
     */
    void onFinish();

}
