/*
 * The callback contract NetSubscriber uses to report a request's start, each result, completion
 * and error to a presenter, each call keyed by the tag string.
 */
package cn.dorsavex.hlbase.core.mvp;

import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

/**
 * 所有 Presenter 的基类接口，NetSubscriber 通过它回传请求的开始、结果、完成与错误，tag 为请求标识。
 */
public interface BasePresenter<V extends BaseView> {

    void onStart(String tag);

    void onSuccess(String tag, Object o);

    void onCompleted(String tag);

    void onError(String tag, ApiException e);
}
