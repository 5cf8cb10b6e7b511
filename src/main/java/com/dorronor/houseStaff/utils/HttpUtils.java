/*
 * Sends POST requests through OkGo to one base address, naming the target API in an "API" field.
 * postUrl and postUrlWithFile add client, city, location, push registration and token fields and
 * share one flow: log the request in onBefore and start the caller's loading animation, then parse
 * the reply with parseReply. From there they either hand the raw body to onSuccess, report failure
 * through onErrorAnimate, or, on the expired-token error, clear the stored token, stop push and
 * reopen MainActivity. postImageUrl sends a shorter field set plus one file and passes every reply
 * body straight through. The OkGo instance and the Api static fields are state read by all three.
 */
package com.dorronor.houseStaff.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorronor.houseStaff.BaseApplication;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.model.SharedResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求类
 */
public class HttpUtils {
    /**
     * Process-wide OkGo singleton; headers added to it are common headers sent with every later
     * OkGo request, not only with this class's requests.
     */
    static OkGo okGo = OkGo.getInstance();

    /**
     * The reply read as a SharedResponse, or null when the body is not a JSON object.
     */
    private static SharedResponse parseReply(String body) {
        // Gson returns null for an empty body without throwing, so an empty reply also takes the
        // null path; malformed JSON raises JsonSyntaxException, a JsonParseException, which is
        // caught below.
        try {
            return new Gson().fromJson(body, SharedResponse.class);
        } catch (JsonParseException e) {
            Logger.d(e.getMessage());
            return null;
        }
    }

    /**
     * Posts paramsData as the "data" field for the API named by url. The callback gets
     * onBeforeAnimate first, then onSuccess or onErrorAnimate, except that the expired-token
     * branch calls neither.
     */
    public static void postUrl(final Context context, final String url, final String paramsData, final OnRequestSuccessCallback onRequestSuccessCallback) {

        //添加公共请求头
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("User-Agent", BaseApplication.useAgent);
        //获取极光id
        String regId = Api.getRegistrationId(context);
        // Because the User-Agent is registered as a common header on the shared OkGo instance, it
        // also goes out with requests built elsewhere once any call here has run.
        okGo.addCommonHeaders(httpHeaders);

        // Tagging with the context lets OkGo cancel all of a screen's requests by that tag.
        // REGISTER_ID is sent as null when the registration id is empty, and TOKEN is read from
        // Hawk storage, not from Api.TOKEN.
        PostRequest postRequest = OkGo.post(Api.BASE_URL)
                .tag(context)
                .params("API", url)
                .params("CLIENT_API", Api.CLIENT_API)
                .params("CLIENT_OS", Api.CLIENT_OS)
                .params("CLIENT_VER", Api.CLIENT_VER)
                .params("CITY_ID", Api.CITY_ID)
                .params("LAT", Api.LAT)
                .params("LNG", Api.LON)
                .params("REGISTER_ID", TextUtils.isEmpty(regId) ? null : regId)
                .params("TOKEN", (String) Hawk.get(Api.TokenKey));

        // A null paramsData is sent as an empty string, e.g. postUrl(ctx, api, null, cb) posts
        // data="", while the URL logged in onBefore still shows data=null.
        postRequest.params("data", paramsData == null ? "" : paramsData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.json(s);
                        SharedResponse sharedResponse = parseReply(s);
                        // A body that is not a JSON object counts as a failed request. Error "101"
                        // is treated as an expired token only while a token is held in memory. In
                        // every other case the raw body goes to onSuccess.
                        if (sharedResponse == null) {
                            onRequestSuccessCallback.onErrorAnimate();
                        } else if ("101".equals(sharedResponse.error) && !TextUtils.isEmpty(Api.TOKEN)) {
                            //token失效
                            Api.TOKEN = "";
                            // The token is cleared both in memory and in Hawk, so later requests
                            // send a null TOKEN and the check above stops matching, since
                            // Api.TOKEN is now empty.
                            Hawk.delete(Api.TokenKey);
                            //暂停推送
                            if (TextUtils.isEmpty(Api.TOKEN) && !JPushInterface.isPushStopped(context.getApplicationContext())) {
                                // Api.TOKEN was just emptied, so this runs whenever push is not
                                // already stopped; both push calls use the application context.
                                JPushInterface.stopPush(context.getApplicationContext());
                            }
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("", "回到登录界面");
                            // NEW_TASK lets startActivity succeed when context is not an Activity;
                            // type 1 is the extra MainActivity receives on this path.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            onRequestSuccessCallback.onSuccess(url, s);
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);


                        // Rebuilds the request as a query string for logging only; it is never
                        // sent and leaves out TOKEN, so changes to the posted fields have to be
                        // copied here by hand for the logs to stay accurate.
                        String requestUrl = Api.BASE_URL
                                + "?API=" + url
                                + "&CLIENT_API=" + Api.CLIENT_API
                                + "&REGISTER_ID=" + (TextUtils.isEmpty(regId) ? null : regId)
                                + "&LAT=" + Api.LAT
                                + "&LNG=" + Api.LON
                                + "&CLIENT_OS=" + Api.CLIENT_OS
                                + "&CLIENT_VER=" + Api.CLIENT_VER
                                + "&CITY_ID=" + Api.CITY_ID
                                + "&data=" + paramsData;
                        Logger.d(requestUrl);
                        Log.i("-------------", requestUrl);


                        // Runs before the network call, so callers start their loading indicator
                        // here and end it in onSuccess or onErrorAnimate.
                        onRequestSuccessCallback.onBeforeAnimate();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // getMessage can be null or empty, so it is checked before logging;
                        // onErrorAnimate runs either way.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Logger.d(e.getMessage().toString());
                        }
                        onRequestSuccessCallback.onErrorAnimate();
                    }
                });
    }

    /**
     * Same fields, reply handling and callback order as postUrl, plus one file part per fileMap
     * entry; a null or empty map sends only the fields.
     */
    public static void postUrlWithFile(final Context context, final String url, final String paramsData, final Map<String, File> fileMap, final OnRequestSuccessCallback onRequestSuccessCallback) {

        //添加公共请求头
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("User-Agent", BaseApplication.useAgent);
        //获取极光id
        String regId = Api.getRegistrationId(context);

        // Logged right away while the call is built, and logged again from onBefore below.
        String requestUrl = Api.BASE_URL
                + "?API=" + url
                + "&CLIENT_API=" + Api.CLIENT_API
                + "&REGISTER_ID=" + (TextUtils.isEmpty(regId) ? null : regId)
                + "&LAT=" + Api.LAT
                + "&LNG=" + Api.LON
                + "&CLIENT_OS=" + Api.CLIENT_OS
                + "&CLIENT_VER=" + Api.CLIENT_VER
                + "&CITY_ID=" + Api.CITY_ID
                + "&data=" + paramsData;
        Log.i("-------------", requestUrl);


        okGo.addCommonHeaders(httpHeaders);

        PostRequest postRequest = OkGo.post(Api.BASE_URL)
                .tag(context)
                .params("API", url)
                .params("CLIENT_API", Api.CLIENT_API)
                .params("CLIENT_OS", Api.CLIENT_OS)
                .params("CLIENT_VER", Api.CLIENT_VER)
                .params("CITY_ID", Api.CITY_ID)
                .params("LAT", Api.LAT)
                .params("LNG", Api.LON)
                .params("REGISTER_ID", !TextUtils.isEmpty(regId) ? regId : null)
                .params("TOKEN", (String) Hawk.get(Api.TokenKey))
                .params("data", paramsData == null ? "" : paramsData);

        if (fileMap != null && !fileMap.isEmpty()) {
            Iterator entries = fileMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                String key = (String) entry.getKey();
                File value = (File) entry.getValue();
                // The map key becomes the part's form name and the File its content, e.g.
                // {"avatar" -> a.jpg} adds a part named avatar; once a File is added OkGo sends
                // the request as multipart.
                postRequest.params(key, value);
            }
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.json(s);
                SharedResponse sharedResponse = parseReply(s);
                if (sharedResponse == null) {
                    onRequestSuccessCallback.onErrorAnimate();
                } else if ("101".equals(sharedResponse.error) && !TextUtils.isEmpty(Api.TOKEN)) {
                    //token失效
                    Api.TOKEN = "";
                    Hawk.delete(Api.TokenKey);
                    //暂停推送
                    if (TextUtils.isEmpty(Api.TOKEN) && !JPushInterface.isPushStopped(context.getApplicationContext())) {
                        JPushInterface.stopPush(context.getApplicationContext());
                    }
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("", "回到登录界面");
                    context.startActivity(intent);
                } else {
                    onRequestSuccessCallback.onSuccess(url, s);
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);


                String requestUrl = Api.BASE_URL
                        + "?API=" + url
                        + "&CLIENT_API=" + Api.CLIENT_API
                        + "&REGISTER_ID=" + (TextUtils.isEmpty(regId) ? null : regId)
                        + "&LAT=" + Api.LAT
                        + "&LNG=" + Api.LON
                        + "&CLIENT_OS=" + Api.CLIENT_OS
                        + "&CLIENT_VER=" + Api.CLIENT_VER
                        + "&CITY_ID=" + Api.CITY_ID
                        + "&data=" + paramsData;
                Logger.d(requestUrl);
                Log.i("-------------", requestUrl);


                onRequestSuccessCallback.onBeforeAnimate();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Logger.d(e.getMessage().toString());
                }
                onRequestSuccessCallback.onErrorAnimate();
            }
        });
    }

    /**
     * Uploads the file at path as the "face" part with a shorter field set: no location,
     * registration id or data field, and TOKEN taken from Api.TOKEN in memory instead of from
     * Hawk.
     */
    public static void postImageUrl(final Context context, final String url, String path, final OnRequestSuccessCallback onRequestSuccessCallback) {

        HttpHeaders headers = new HttpHeaders();
        // An empty header set is passed, so this request adds no header of its own and relies on
        // whatever common headers the shared OkGo instance already holds.
        OkGo.getInstance().addCommonHeaders(headers);
        PostRequest postRequest = OkGo.post(Api.BASE_URL)
                .tag(context);
        postRequest.params("API", url)
                .params("CLIENT_API", Api.CLIENT_API)
                .params("CLIENT_OS", Api.CLIENT_OS)
                .params("CLIENT_VER", Api.CLIENT_VER)
                .params("CITY_ID", Api.CITY_ID)
                .params("TOKEN", Api.TOKEN);

        // new File throws NullPointerException when path is null.
        postRequest.params("face", new File(path));

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The body is passed on without parseReply or the expired-token check, so a
                // non-JSON or error reply reaches onSuccess unchanged.
                onRequestSuccessCallback.onSuccess(url, s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onRequestSuccessCallback.onErrorAnimate();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                onRequestSuccessCallback.onBeforeAnimate();
            }
        });
    }
}
