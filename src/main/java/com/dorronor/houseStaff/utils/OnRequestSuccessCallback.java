/*
 * HttpUtils calls onBeforeAnimate before sending, then onSuccess(api, body) or onErrorAnimate.
 */
package com.dorronor.houseStaff.utils;

public interface OnRequestSuccessCallback {

    void onSuccess(String api, String body);

    void onBeforeAnimate();

    void onErrorAnimate();

}
