package com.ralrazo.bvoepatfgs.common.utils.http;

/**
 * 网络请求回调。Java, so overrides may declare onFail's parameter as Throwable or Throwable?.
 */
public interface NetCallBack<T> {

    /**
     * This is the only method an implementation must provide. If onFail is not overridden,
     * failures are ignored.
     */
    void onSuccess(T data);

    /**
     * 请求失败：网络错误，或服务端返回非成功 code（此时为 {@link ErrorResult}）
     */
    default void onFail(Throwable e) {
    }
}
