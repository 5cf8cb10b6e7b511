// Stand-in for OkGo 2.x PostRequest: the chainable form post the app builds.
package com.lzy.okgo.request;

import java.io.File;

public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** 值为 null 的参数不发送 */
    public PostRequest params(String key, String value) {
        if (key != null && value != null) {
            // A repeated key is added again and sent twice, whereas OkGo's params replaces the
            // earlier value by default.
            urlParams.add(new String[]{key, value});
        }
        return this;
    }

    public PostRequest params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public PostRequest params(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
        return this;
    }

    public PostRequest addCookie(String name, String value) {
        if (name != null && value != null) {
            cookies.put(name, value);
        }
        return this;
    }
}
