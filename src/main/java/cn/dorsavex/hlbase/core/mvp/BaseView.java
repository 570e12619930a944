/*
 * View-side callbacks with the same four stages as BasePresenter, each carrying the request tag.
 */
package cn.dorsavex.hlbase.core.mvp;

import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

/**
 * 所有 View 的基类接口，tag 为请求标识（一般是接口路径）。
 */
public interface BaseView {

    void start(String tag);

    void success(String tag, Object data);

    void completed(String tag);

    void error(String tag, ApiException e);
}
