// Stand-in for OkGo 2.x BaseRequest: holds url, tag, form params, files and cookies, builds the
// okhttp 3 request and runs it on okhttp's own thread; callbacks go to the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest {
    protected final String url;
    protected Object tag;
    /** 同名参数可以有多个，按加入顺序发送 */
    protected final List<String[]> urlParams = new ArrayList<>();
    protected final Map<String, File> fileParams = new LinkedHashMap<>();
    protected final Map<String, String> cookies = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** 无文件时为普通表单，有文件时为 multipart 表单 */
    protected RequestBody generateRequestBody() {
        if (fileParams.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (String[] param : urlParams) {
                builder.add(param[0], param[1]);
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] param : urlParams) {
            builder.addFormDataPart(param[0], param[1]);
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            File file = entry.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
        }
        return builder.build();
    }

    protected Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (!cookies.isEmpty()) {
            StringBuilder cookie = new StringBuilder();
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                cookie.append(entry.getKey()).append('=').append(entry.getValue());
            }
            builder.header("Cookie", cookie.toString());
        }
        return builder.post(generateRequestBody()).build();
    }

    /**
     * Unlike OkGo 2.x, no cache mode or retry count is applied, so each execute makes exactly one
     * network call.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        // onBefore 在主线程执行，执行完才发请求
        okGo.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(BaseRequest.this);
                Call call;
                try {
                    call = okGo.getOkHttpClient().newCall(generateRequest());
                } catch (Exception e) {
                    sendError(null, null, e, callback);
                    return;
                }
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        sendError(call, null, e, callback);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            response.close();
                            sendError(call, response, new IllegalStateException("服务器响应码" + response.code()), callback);
                            return;
                        }
                        T data;
                        try {
                            data = callback.convertResponse(response);
                        } catch (Exception e) {
                            sendError(call, response, e, callback);
                            return;
                        } finally {
                            response.close();
                        }
                        sendSuccess(call, response, data, callback);
                    }
                });
            }
        });
    }

    private <T> void sendSuccess(final Call call, final Response response, final T data, final AbsCallback<T> callback) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data, call, response);
                callback.onAfter(data, null);
            }
        });
    }

    private <T> void sendError(final Call call, final Response response, final Exception e, final AbsCallback<T> callback) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
