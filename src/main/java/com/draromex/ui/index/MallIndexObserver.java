/*
 * An RxJava Observer base that tracks a set of expected keys: subclasses clear a key with
 * getClasses once its data arrives, and on completion or error each key still left is passed to
 * updateEmptyArray; onSubscribe and onNext stay with subclasses.
 */
package com.draromex.ui.index;

import android.text.TextUtils;

import io.reactivex.Observer;

/**
 * 一个rx请求实现类，数组中的key不管正确与否都会在onError和onComplete时返回空数据
 * 需要自己把数组中的key值清空
 */
public abstract class MallIndexObserver<T> implements Observer<T> {

    /**
     * Cleared slots become null rather than being removed, so a null key passed to getClasses
     * matches the first cleared slot and clears nothing else.
     */
    final String[] pending;

    public MallIndexObserver(String... keys) {
        pending = keys;
    }

    /**
     * Clears only the first matching slot, so a key listed twice needs two calls.
     */
    protected void getClasses(String key){
        if (pending != null) {
            for (int i = 0; i < pending.length; i++) {
                if (TextUtils.equals(pending[i], key)) {
                    pending[i] = null;
                    return;
                }
            }
        }
    }

    /**
     * Reports keys without clearing them; for keys {"a","b"} after getClasses("a"), only "b" is
     * reported, and it would be reported again on a second terminal call.
     */
    private void flushPending() {
        if (pending != null) {
            for (int i = 0; i < pending.length; i++) {
                if (pending[i] != null) {
                    updateEmptyArray(pending[i]);
                }
            }
        }
    }

    public abstract void updateEmptyArray(String className);



    @Override
    public void onComplete() {
        flushPending();
    }

    @Override
    public void onError(Throwable e) {
        flushPending();
    }
}
