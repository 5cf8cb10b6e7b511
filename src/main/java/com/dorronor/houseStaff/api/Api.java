/*
 * Holds the server endpoint paths, fixed client identifiers and process-wide mutable state shared
 * through static fields. The path constants carry no host, and BASE_URL is kept separately as a
 * non-final field. The other mutable statics (location, token, page URLs) start at 0.0, empty or
 * null, and stay so until some code assigns them. getRegistrationId is the only method; it lazily
 * fetches and caches the push registration ID.
 */
package com.dorronor.houseStaff.api;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

public class Api {

    /**
     * Not final, so it can be reassigned at runtime; every path constant below is relative and
     * holds no scheme or host.
     */
    public static String BASE_URL = "https://api.example/api.php";


    public static final String LOGIN = "staff/house/passport/login";//登录

    public static final String SINGUP = "staff/house/passport/signup";//注册

    public static final String SMSCODE = "magic/sendsms";//获取验证码

    public static final String forgetPassWord = "staff/house/passport/forget";//忘记密码

    public static final String LoginOut = "staff/house/passport/loginout";//退出登录

    public static final String USERINFO = "staff/house/account/index";//用户信息

    public static final String UPDATEUSERNAME = "staff/house/account/update_name";//修改用户名

    public static final String UPDATEPASSWD = "staff/house/account/update_passwd";//修改密码

    public static final String ORDERINDEX = "staff/house/order/index";//首页订单列表

    public static final String CancelOrder = "staff/house/order/cancel";//取消订单

    public static final String Qiangdan = "staff/house/order/qiang";//抢单

    public static final String StaratWork = "staff/house/order/startwork";//开始工作

    public static final String ORDERDEATAIL = "staff/house/order/detail";//订单详情

    public static final String finshWrok = "staff/house/order/finished";//完成服务

    public static final String UPDATEINFO = "staff/house/account/update_intro";//修改个人介绍

    public static final String UpLoadAddress = "staff/house/passport/position";//上传定位

    public static final String IsWork = "staff/house/account/set_status";//是否工作

    public static final String CityList = "staff/house/data/city";//城市列表

    public static final String SETREMIND = "staff/house/account/set_remind";//设置铃声

    public static final String UpLoadFace = "staff/house/account/update_face";//上传头像

    public static final String UpdataPhone = "staff/house/account/update_mobile";//修改手机号

    public static final String LookEvaluate = "staff/house/order/seecomment";  //查看评价

    public static final String SET_Codepay = "staff/house/order/codepay"; //马上付款

    public static final String AppInfo = "magic/appver"; //检测版本


    public static final String SET_SPREAD = "staff/house/order/set_spread";


    // app信息地址
    public static final String appinfo = "client/app/info";
    // 验证模块启用
    public static final String WAIMAI_VERIFY = "magic/verify";

    /**
     * Fixed client identity values compiled into the app; they are not read from settings or build
     * configuration.
     */
    public static final String CITY_ID = "0551";
    public static final String CLIENT_API = "STAFF";
    public static final String CLIENT_VER = "1.0.0";
    public static final String CLIENT_OS = "ANDROID";

    /**
     * Both start at 0.0 and are plain mutable statics, so they read as 0.0 until some code stores
     * a position.
     */
    public static double LAT = 0.0d;
    public static double LON = 0.0d;

    /**
     * TOKEN starts empty, while TokenKey and the other upper-case strings such as IsShockKey,
     * POLICY_AGREED and PRIVACY_POLICY hold key names, not the values stored under them.
     */
    public static String TOKEN = "";
    public static String TokenKey = "TOKEN";

    public static String IsShockKey = "shock";   //是否震动


    /**
     * These page URLs start as empty strings and are mutable statics, so readers get "" until
     * something assigns them.
     */
    public static String msg_url = "";
    public static String bills_url = "";
    public static String comment_url = "";
    public static String service_url = "";

    public static String identity_url = "";// 认证
    public static String verify_url = "";  // 验证
    /**
     * Unlike the URL fields around it, this is a final relative endpoint path like the constants
     * at the top.
     */
    public static final String check_verify = "staff/staff/check_verify";// 验证


    public static String suggest_url = "";// 意见反馈
    public static String POLICY_AGREED = "POLICY_AGREED";
    public static String PRIVACY_POLICY = "PRIVACY_POLICY";// 隐私

    public static String USER_AGREEMENT = "USER_AGREEMENT";
    public static String tongji_url = "";


    /**
     * Starts null and is filled lazily by getRegistrationId, which then caches it.
     */
    public static String REGISTRATION_ID;
    public static String LAST_REQUEST_LOCATION_PERMISSION_TIME = "LAST_REQUEST_LOCATION_PERMISSION_TIME";

    /**
     * Asks JPush only while the cached value is null or "" and a context is given. A non-empty
     * result is cached for later calls, while an empty result is re-requested on the next call.
     * With a null context and nothing cached it returns null or "" as stored.
     */
    public static String getRegistrationId(Context context) {
        if (TextUtils.isEmpty(REGISTRATION_ID) && context != null) {
            REGISTRATION_ID =  JPushInterface.getRegistrationID(context);
        }
        return REGISTRATION_ID;
    }
}
