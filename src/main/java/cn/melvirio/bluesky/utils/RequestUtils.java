package cn.melvirio.bluesky.utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers, one per server endpoint. Each builds a form parameter map and hands it with the
 * caller's tag to getData. Keys go out exactly as written, so their case and spelling must match
 * what the server reads.
 */
public class RequestUtils {

    /**
     * 取消网络请求
     *
     * @param tag
     */
    public static void cancelRequest(String tag) {
        // Pass the same tag that was given to the request methods, which hand it on to
        // MyHttpUtils.request.
        MyHttpUtils.cancelRequest(tag);
    }

    /**
     * 注册
     *
     * @param tag
     * @param account
     * @param psw
     * @param inviteCode
     * @param code       the SMS verification code, checked by the server
     * @param listener
     */
    public static void register(String tag, String account, String psw, String inviteCode, String code,
                                RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // Token here is computed from the account by CompatUtils.signParam rather than passed in
        // by the caller. getVerifyCode, login and forgetPsw build it the same way from their
        // account or phone number.
        params.put("Token", CompatUtils.signParam(account));
        params.put("Mobile", account);
        params.put("Pwd", psw);
        // The invite code travels under the key "data_key", not a key named after it.
        params.put("data_key", inviteCode);
        params.put("code", code);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appUserReg.do", params, listener);
    }

    /**
     * 获取验证码
     *
     * @param tag
     * @param tel
     * @param listener
     */
    public static void getVerifyCode(String tag, String tel, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // Token is signed from the same number that is sent as Mobile, so both must be the same
        // string.
        params.put("Token", CompatUtils.signParam(tel));
        params.put("Mobile", tel);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appGetCode.do", params, listener);
    }

    /**
     * 登录
     *
     * @param tag
     * @param account
     * @param psw
     * @param listener
     */
    public static void login(String tag, String account, String psw, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", CompatUtils.signParam(account));
        params.put("LoginName", account);
        params.put("Pwd", psw);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appUserLoginByLoginName.do", params, listener);
    }

    /**
     * 忘记密码
     *
     * @param tag
     * @param tel
     * @param psw
     * @param code     the SMS verification code, checked by the server
     * @param listener
     */
    public static void forgetPsw(String tag, String tel, String psw, String code, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", CompatUtils.signParam(tel));
        params.put("Mobile", tel);
        params.put("Pwd", psw);
        params.put("code", code);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appUserFindPwd.do", params, listener);
    }

    /**
     * 首页轮播图
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void homeBanner(String tag, String Token, String uid, RequestListener listener) {
        // Takes the tokenAndUid path, so an empty or null Token leaves the Token entry out
        // entirely.
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appIndexLBT.do", Token, uid, listener);
    }

    /**
     * 首页滚动消息
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void homeScrollMsg(String tag, String Token, String uid, RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appIndexXX.do", Token, uid, listener);
    }

    /**
     * 首页功能
     *
     * @param tag
     * @param Token
     * @param uid
     * @param type
     * @param listener
     */
    public static void homeFunction(String tag, String Token, String uid, String type,
                                    RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // Token, uid and type are all put as given; a null argument becomes a null map value here,
        // not a missing key.
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("type", type);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appIndexLanTian.do", params, listener);
    }

    /**
     * 首页视频详情
     *
     * @param tag
     * @param Token
     * @param uid
     * @param Sid
     * @param listener
     */
    public static void homeVideoDetail(String tag, String Token, String uid, String Sid,
                                       RequestListener listener) {
        sid(tag, "http://203.0.113.1:8201/caf-lantian-web/appIndexSPXQLanTian.do", Token, uid, Sid, listener);
    }

    /**
     * 待支付信息
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void unPayInfo(String tag, String Token, String uid, RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appPlatformPayInfo.do", Token, uid, listener);
    }

    /**
     * 申请审核
     *
     * @param tag
     * @param Token
     * @param uid
     * @param avatar_path
     * @param intro
     * @param listener
     */
    public static void requestVerify(String tag, String Token, String uid, String avatar_path,
                                     String intro, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("avatar_path", avatar_path);
        // intro is optional: when null no "intro" entry is added at all. An empty string is still
        // sent.
        if (intro != null) {
            params.put("intro", intro);
        }
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appUserUpload.do", params, listener);
    }

    /**
     * 商家中心轮播图
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void merchantBanner(String tag, String Token, String uid, RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex.do", Token, uid, listener);
    }

    /**
     * 商家详情
     *
     * @param tag
     * @param Token
     * @param uid
     * @param Sid
     * @param listener
     */
    public static void merchantDetail(String tag, String Token, String uid, String Sid,
                                      RequestListener listener) {

    }

    /**
     * 商家中心滚动消息
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void merchantScrollMsg(String tag, String Token, String uid,
                                         RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexXX.do", Token, uid, listener);
    }

    /**
     * 商品中心
     *
     * @param tag
     * @param Token
     * @param uid
     * @param PageIndex
     * @param PageSize
     * @param listener
     */
    public static void goodsCenter(String tag, String Token, String uid, String PageIndex,
                                   String PageSize, RequestListener listener) {
        // PageIndex and PageSize are passed through as strings without any range check; the caller
        // decides where paging starts and how big a page is.
        pageAndSize(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexZX.do", Token, uid, PageIndex,
                PageSize, listener);
    }

    /**
     * 折扣商品
     *
     * @param tag
     * @param Token
     * @param uid
     * @param PageIndex
     * @param PageSize
     * @param listener
     */
    public static void discountGoods(String tag, String Token, String uid, String PageIndex,
                                     String PageSize, RequestListener listener) {

    }

    /**
     * 折扣商品（搜索）
     *
     * @param tag
     * @param Token
     * @param uid
     * @param PageIndex
     * @param PageSize
     * @param hotSearch
     * @param listener
     */
    public static void discountGoodsSearch(String tag, String Token, String uid, String PageIndex,
                                           String PageSize, String hotSearch,
                                           RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        // hot_search is added only when non-null, so null means an unfiltered list while "" still
        // sends the key.
        if (hotSearch != null) {
            params.put("hot_search", hotSearch);
        }
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexZKSP.do", params, listener);
    }

    /**
     * 折扣商品详情
     *
     * @param tag
     * @param Token
     * @param uid
     * @param Sid
     * @param listener
     */
    public static void discountGoodsDetail(String tag, String Token, String uid, String Sid,
                                           RequestListener listener) {
        sid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexZKSPXQ.do", Token, uid, Sid, listener);
    }

    /**
     * 获取购买码
     *
     * @param tag
     * @param Token
     * @param uid
     * @param Sid
     * @param listener
     */
    public static void getBuyCode(String tag, String Token, String uid, String Sid,
                                  RequestListener listener) {
        sid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexZKSPorder.do", Token, uid, Sid, listener);
    }

    /**
     * 抢购商品
     *
     * @param tag
     * @param Token
     * @param uid
     * @param PageIndex
     * @param PageSize
     * @param hotSearch
     * @param listener
     */
    public static void scareBuyGoods(String tag, String Token, String uid, String PageIndex,
                                     String PageSize, String hotSearch, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        // Same optional-search rule as discountGoodsSearch: null leaves hot_search out.
        if (hotSearch != null) {
            params.put("hot_search", hotSearch);
        }
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexQG.do", params, listener);
    }

    /**
     * 抢购商品详情
     *
     * @param tag
     * @param Token
     * @param uid
     * @param Sid
     * @param listener
     */
    public static void scareGoodsDetail(String tag, String Token, String uid, String Sid,
                                        RequestListener listener) {
        sid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexQGXQ.do", Token, uid, Sid, listener);
    }

    /**
     * 抢购购买码
     *
     * @param tag
     * @param Token
     * @param uid
     * @param Sid
     * @param listener
     */
    public static void scareBuyCode(String tag, String Token, String uid, String Sid,
                                    RequestListener listener) {
        sid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexQGgrabgoods.do", Token, uid, Sid,
                listener);
    }

    /**
     * 视频和图文列表
     *
     * @param tag
     * @param url
     * @param Token
     * @param uid
     * @param PageIndex
     * @param PageSize
     * @param listener
     */
    public static void VideoAndPicList(String tag, String url, String Token, String uid,
                                       String PageIndex, String PageSize, RequestListener listener) {
        // The endpoint comes from the caller, so one method serves every paged list that takes
        // Token, uid, PageIndex and PageSize.
        pageAndSize(tag, url, Token, uid, PageIndex, PageSize, listener);
    }

    /**
     * 视频图文详情
     *
     * @param tag
     * @param url
     * @param Token
     * @param uid
     * @param Sid
     * @param listener
     */
    public static void VideoDetail(String tag, String url, String Token, String uid, String Sid,
                                   RequestListener listener) {
        // The caller supplies the endpoint, as in VideoAndPicList; the parameters are the same
        // three as every sid call.
        sid(tag, url, Token, uid, Sid, listener);
    }

    /**
     * 消息
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void message(String tag, String Token, String uid, RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex_Xx.do", Token, uid, listener);
    }

    /**
     * 推送消息
     *
     * @param tag
     * @param Token
     * @param uid
     * @param page
     * @param size
     * @param listener
     */
    public static void pushMessage(String tag, String Token, String uid, String page, String size,
                                   RequestListener listener) {
        // Same endpoint as message, with PageIndex and PageSize added.
        pageAndSize(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex_Xx.do", Token, uid, page, size,
                listener);
    }

    /**
     * 推送文章
     *
     * @param tag
     * @param Token
     * @param uid
     * @param PageIndex
     * @param PageSize
     * @param listener
     */
    public static void articlePush(String tag, String Token, String uid, String PageIndex,
                                   String PageSize, RequestListener listener) {
        pageAndSize(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexWZTS.do", Token, uid, PageIndex,
                PageSize, listener);
    }

    /**
     * 推送文章详情
     *
     * @param tag
     * @param Token
     * @param uid
     * @param Sid
     * @param listener
     */
    public static void articlePushDetail(String tag, String Token, String uid, String Sid,
                                         RequestListener listener) {
        sid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexWZTS_XQ.do", Token, uid, Sid, listener);
    }

    /**
     * 推送文章数量
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void pushArticleSize(String tag, String Token, String uid, RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexWZ_yd.do", Token, uid, listener);
    }

    /**
     * 推送文章设为已读
     *
     * @param tag
     * @param Token
     * @param uid
     * @param Pid
     * @param listener
     */
    public static void readArticle(String tag, String Token, String uid, String Pid,
                                   RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        // Pid identifies the article to mark as read; it is sent as given, null included.
        params.put("Pid", Pid);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexWZ_DV.do", params, listener);
    }

    /**
     * 推送消息数量
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void pushMessageSize(String tag, String Token, String uid,
                                       RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexXX_yd.do", Token, uid, listener);
    }

    /**
     * 推送消息设为已读
     *
     * @param tag
     * @param Token
     * @param uid
     * @param Pid
     * @param listener
     */
    public static void readMessage(String tag, String Token, String uid, String Pid,
                                   RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("Pid", Pid);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexXX_DV.do", params, listener);
    }

    /**
     * 用户信息
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void userInfo(String tag, String Token, String uid, RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex_WD.do", Token, uid, listener);
    }

    /**
     * 是否是商家
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void userIsMerchant(String tag, String Token, String uid, RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchant_rz.do", Token, uid, listener);
    }

    /**
     * 修改账户信息
     *
     * @param tag
     * @param Token
     * @param uid
     * @param avatar_path
     * @param nick_name
     * @param sex
     * @param listener
     */
    public static void changeUserInfo(String tag, String Token, String uid, String avatar_path,
                                      String nick_name, String sex, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        // Each profile field is sent only when non-null. A caller can change one field by passing
        // null for the others, and those others are then left out of the request.
        if (avatar_path != null) {
            params.put("avatar_path", avatar_path);
        }
        if (nick_name != null) {
            params.put("nick_name", nick_name);
        }
        if (sex != null) {
            params.put("sex", sex);
        }
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex_GRZL.do", params, listener);
    }

    /**
     * 修改手机号码
     *
     * @param tag
     * @param Token
     * @param uid
     * @param Pwd
     * @param new_mobile
     * @param code       the SMS verification code sent to new_mobile, checked by the server
     * @param listener
     */
    public static void changeMobileNum(String tag, String Token, String uid, String Pwd,
                                       String new_mobile, String code, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("Pwd", Pwd);
        // The old password and the new number travel together with the code in a single request.
        params.put("new_mobile", new_mobile);
        params.put("code", code);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchant_XGmobile.do", params, listener);
    }

    /**
     * 修改支付宝
     *
     * @param tag
     * @param Token
     * @param uid
     * @param name
     * @param alipay_no
     * @param listener
     */
    public static void changeZFB(String tag, String Token, String uid, String name, String alipay_no,
                                 RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("name", name);
        params.put("alipay_no", alipay_no);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchant_XGzhifubao.do", params, listener);
    }

    /**
     * 我的购买记录
     *
     * @param tag
     * @param Token
     * @param uid
     * @param PageIndex
     * @param PageSize
     * @param listener
     */
    public static void myBuyRecord(String tag, String Token, String uid, String PageIndex,
                                   String PageSize, RequestListener listener) {
        pageAndSize(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndexGWM.do", Token, uid, PageIndex,
                PageSize, listener);
    }

    /**
     * 我的抢购记录
     *
     * @param tag
     * @param Token
     * @param uid
     * @param PageIndex
     * @param PageSize
     * @param listener
     */
    public static void myScareRecord(String tag, String Token, String uid, String PageIndex,
                                     String PageSize, RequestListener listener) {
        pageAndSize(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex0_QG.do", Token, uid, PageIndex,
                PageSize, listener);
    }

    /**
     * 删除购买记录
     *
     * @param tag
     * @param Token
     * @param uid
     * @param oid
     * @param listener
     */
    public static void delBuyRecord(String tag, String Token, String uid, String oid,
                                    RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("oid", oid);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/deleteOrder.do", params, listener);
    }

    /**
     * 积分规则
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void pointRule(String tag, String Token, String uid, RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex_JF.do", Token, uid, listener);
    }

    /**
     * 积分明细
     *
     * @param tag
     * @param Token
     * @param uid
     * @param PageIndex
     * @param PageSize
     * @param listener
     */
    public static void pointDetail(String tag, String Token, String uid, String PageIndex,
                                   String PageSize, RequestListener listener) {
        pageAndSize(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex_JFMX.do", Token, uid, PageIndex,
                PageSize, listener);
    }

    /**
     * 积分兑换
     *
     * @param tag
     * @param Token
     * @param uid
     * @param integral_num
     * @param amount
     * @param alipay_no
     * @param listener
     */
    public static void pointConvert(String tag, String Token, String uid, String integral_num,
                                   String amount, String alipay_no, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("integral_num", integral_num);
        params.put("amount", amount);
        params.put("alipay_no", alipay_no);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex_JFDH.do", params, listener);
    }

    /**
     * 绑定支付宝
     *
     * @param tag
     * @param Token
     * @param uid
     * @param name
     * @param alipay_no
     * @param listener
     */
    public static void bindZFB(String tag, String Token, String uid, String name, String alipay_no,
                               RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("name", name);
        params.put("alipay_no", alipay_no);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex_ZFB.do", params, listener);
    }

    /**
     * 我的朋友列表
     *
     * @param tag
     * @param Token
     * @param uid
     * @param PageIndex
     * @param PageSize
     * @param listener
     */
    public static void myFriends(String tag, String Token, String uid, String PageIndex,
                                 String PageSize, RequestListener listener) {
        pageAndSize(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex_friend.do", Token, uid,
                PageIndex, PageSize, listener);
    }

    /**
     * 我的朋友数量
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void myFriendsSize(String tag, String Token, String uid,
                                     RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex_friend_ZS.do", Token, uid,
                listener);
    }

    /**
     * 我的积分数量
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void myPointSize(String tag, String Token, String uid,
                                   RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchantIndex_JFZS.do", Token, uid, listener);
    }

    /**
     * 修改密码
     *
     * @param tag
     * @param Token
     * @param uid
     * @param Pwd
     * @param new_pwd
     * @param que_pwd
     * @param listener
     */
    public static void changePsw(String tag, String Token, String uid, String Pwd, String new_pwd,
                                 String que_pwd, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        // This call uses the lowercase key "pwd", while register, login, forgetPsw and
        // changeMobileNum send "Pwd".
        params.put("pwd", Pwd);
        // new_pwd and que_pwd are both sent; nothing here compares them.
        params.put("new_pwd", new_pwd);
        params.put("que_pwd", que_pwd);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchant_upPwd.do", params, listener);
    }

    /**
     * 版本更新
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void appUpdate(String tag, String Token, String uid, RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchant_BB.do", Token, uid, listener);
    }

    /**
     * 关于我们
     *
     * @param tag
     * @param Token
     * @param uid
     * @param listener
     */
    public static void aboutUs(String tag, String Token, String uid, RequestListener listener) {
        tokenAndUid(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchant_GYWM.do", Token, uid, listener);
    }

    /**
     * 提交商家信息
     *
     * @param tag
     * @param Token
     * @param uid
     * @param name
     * @param tel
     * @param qq_no
     * @param wx_no
     * @param address
     * @param cover_path
     * @param autn_img
     * @param pay_path
     * @param listener
     */
    public static void isMerchant(String tag, String Token, String uid, String name, String tel,
                                  String qq_no, String wx_no, String address, String cover_path,
                                  String autn_img, String pay_path, RequestListener listener) {
        // All ten merchant fields are put unconditionally, so a null argument is passed on as a
        // null value rather than being left out.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("name", name);
        params.put("tel", tel);
        params.put("qq_no", qq_no);
        params.put("wx_no", wx_no);
        params.put("address", address);
        params.put("cover_path", cover_path);
        params.put("autn_img", autn_img);
        params.put("pay_path", pay_path);
        getData(tag, "http://203.0.113.1:8201/caf-lantian-web/appMerchant.do", params, listener);
    }

    /**
     * Shared body for the detail and code calls: Token, uid and Sid are always put, null or not.
     */
    private static void sid(String tag, String url, String Token, String uid, String Sid,
                            RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("Sid", Sid);
        getData(tag, url, params, listener);
    }

    /**
     * Shared body for the paged lists. Unlike discountGoodsSearch and scareBuyGoods it never adds
     * hot_search.
     */
    private static void pageAndSize(String tag, String url, String Token, String uid,
                                    String PageIndex, String PageSize, RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Token", Token);
        params.put("uid", uid);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        getData(tag, url, params, listener);
    }

    /**
     * Shared body for the calls that need only the user. A null or empty Token is left out of the
     * map entirely, while uid is always put, even when null.
     */
    private static void tokenAndUid(String tag, String url, String Token, String uid,
                                    RequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        if (Token != null && !Token.isEmpty()) {
            params.put("Token", Token);
        }
        params.put("uid", uid);
        getData(tag, url, params, listener);
    }

    /**
     * 获取接口数据
     *
     * @param tag      网络请求Tag标签
     * @param url      网络请求Url
     * @param params   网络请求参数
     * @param listener 网络请求回调接口
     */
    public static void getData(final String tag, String url, Map<String, String> params,
                               final RequestListener listener) {
        // listener must be non-null; both callbacks call it without a check.
        MyHttpUtils.request(tag, url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The raw response string is handed over unparsed; parsing and checking the
                // server's own status is left to the listener.
                listener.onSuccess(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The tag is part of the log line so a failure can be traced to the screen or call
                // that issued it.
                Log.i("SYY", tag + " :E:" + volleyError.toString());
                MyHttpUtils.log(volleyError);
                // onError carries no details; the VolleyError is only logged, so the listener
                // cannot tell a timeout from a server error.
                listener.onError();
            }
        });
    }
}
