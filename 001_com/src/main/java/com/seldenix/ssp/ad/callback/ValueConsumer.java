/*
 * Single-method callback that receives one value of type T.
 */
package com.seldenix.ssp.ad.callback;

/**
 * 接收一个异步得到的值。
 */
public interface ValueConsumer<T> {
    void accept(T value);
}
