/*
 * Provides two Transformers for Observable.compose. transformerHelper unwraps BaseBean envelopes
 * into their data or an ApiException. rxSchedulerHelper moves subscription to the io scheduler and
 * delivery to the Android main thread.
 */
package cn.dorsavex.hlbase.core.retrofit.net;

import cn.dorsavex.hlbase.bean.BaseBean;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Rx 工具：拆开服务端返回的 BaseBean，并切换线程。
 */
public class RxUtils {

    /**
     * 最近一次返回里带的金币数（BaseBean.gold），没有时为 null。
     */
    public static String retGold;

    /**
     * 拆包：code 为 "0000" 时发出 data（data 可以为 null，如只返回成功与否的接口），
     * 否则以 ApiException(code, message) 结束。
     */
    public static <T> Observable.Transformer<BaseBean<T>, T> transformerHelper() {
        return new Observable.Transformer<BaseBean<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseBean<T>> observable) {
                return observable.flatMap(new Func1<BaseBean<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseBean<T> bean) {
                        // Written for every envelope, success or not, on whichever thread runs the
                        // flatMap. It therefore holds the last one seen, and an envelope without
                        // gold resets it to null.
                        retGold = bean.getGold();
                        if (bean.isSuccess()) {
                            // RxJava 1 allows null items, so a successful envelope with no data
                            // emits a single null.
                            return Observable.just(bean.getData());
                        }
                        // A failure code ends the stream with an ApiException, which NetSubscriber
                        // passes on unchanged.
                        return Observable.error(new ApiException(bean.getCode(), bean.getMessage()));
                    }
                });
            }
        };
    }

    /**
     * 在 io 线程请求，在主线程回调。
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn sets where the request runs. observeOn moves onNext, onError and
                // onCompleted downstream of it onto the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
