/*
 * Adapts an RxJava 1 subscription to the BasePresenter callbacks: onStart, onNext, onCompleted and
 * onError each forward with the request tag. Errors are logged and then converted by
 * toApiException, so presenters receive only ApiException.
 */
package cn.dorsavex.hlbase.core.retrofit.net;

import com.google.gson.JsonParseException;

import java.io.IOException;

import cn.dorsavex.hlbase.core.mvp.BasePresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.core.retrofit.netError.ServerException;
import cn.dorsavex.hlbase.utils.LogUtils;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * 统一的请求订阅者：把开始、结果、完成、错误连同 tag 交给 Presenter。
 * 任何异常都转成 ApiException：网络不通 "1002"，服务器异常 "1003"，数据解析错误 "1001"，其它 "1000"。
 */
public class NetSubscriber extends Subscriber<Object> {

    private final String tag;
    private final BasePresenter presenter;

    public NetSubscriber(String tag, BasePresenter presenter) {
        this.tag = tag;
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.onStart(tag);
    }

    @Override
    public void onNext(Object o) {
        presenter.onSuccess(tag, o);
    }

    @Override
    public void onCompleted() {
        presenter.onCompleted(tag);
    }

    @Override
    public void onError(Throwable e) {
        // Logs the original throwable before conversion, which keeps its real type visible.
        LogUtils.e("NetSubscriber", tag + " : " + e);
        presenter.onError(tag, toApiException(e));
    }

    /**
     * An ApiException passes through unchanged, and a ServerException keeps its own code. An
     * HttpException, meaning a non-2xx response, becomes 1003. An IOException, such as a
     * connection failure, becomes 1002, and a JsonParseException from a malformed body becomes
     * 1001. Anything else becomes 1000.
     */
    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ServerException) {
            return new ApiException(((ServerException) e).getCode(), e.getMessage());
        }
        if (e instanceof HttpException) {
            // Puts the HTTP status in the message, so for example a 502 response shows "(502)".
            return new ApiException("1003", "服务器异常(" + ((HttpException) e).code() + ")，请稍后再试");
        }
        if (e instanceof IOException) {
            return new ApiException("1002", "网络不可用，请检查");
        }
        if (e instanceof JsonParseException) {
            return new ApiException("1001", "数据解析错误");
        }
        // String.valueOf turns a null message into the text "null", not an empty string.
        return new ApiException("1000", String.valueOf(e.getMessage()));
    }
}
