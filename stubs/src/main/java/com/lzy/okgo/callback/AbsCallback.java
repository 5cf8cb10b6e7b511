// Stand-in for OkGo 2.x AbsCallback: the callback order is onBefore, then onSuccess or onError,
// then onAfter, all on the main thread; convertResponse runs on okhttp's thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    /** 把响应体转换成回调要的类型，在子线程执行 */
    public abstract T convertResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }
}
