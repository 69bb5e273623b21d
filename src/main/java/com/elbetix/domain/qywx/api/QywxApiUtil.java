/*
 * Static HTTP client for the Enterprise WeChat server API. Each method puts tokens and ids in the
 * query string, sends a GET or a JSON POST through Hutool, and parses the text reply. The base URL
 * sits in a static field that Spring fills through an instance setter, so static calls work only
 * after this component is created. Methods that return response beans leave errcode and errmsg for
 * the caller to check. getSuiteToken returns null on error, and getCorpToken hands back the raw
 * JSON.
 */
package com.elbetix.domain.qywx.api;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.elbetix.domain.qywx.api.response.DepartmentInfoResponse;
import com.elbetix.domain.qywx.api.response.DepartmentListResponse;
import com.elbetix.domain.qywx.api.response.GetAuthInfoResult;
import com.elbetix.domain.qywx.api.response.NewsArticle;
import com.elbetix.domain.qywx.api.response.OpenidResponse;
import com.elbetix.domain.qywx.api.response.UserIdResponse;
import com.elbetix.domain.qywx.api.response.UserListResponse;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Enterprise WeChat API client; the base URL is the setting qywx.api-url.
 */
@Slf4j
@Component
public class QywxApiUtil {

    /**
     * Static so the static helpers can read it; until setApiUrl runs it is null and requests go to
     * "null" followed by the path.
     */
    private static String apiUrl;

    @Value("${qywx.api-url}")
    public void setApiUrl(String apiUrl) {
        QywxApiUtil.apiUrl = apiUrl;
    }

    private static String get(String path) {
        // Returns the body as text; every GET caller parses it itself.
        return HttpUtil.get(apiUrl + path);
    }

    private static String post(String path, Object body) {
        // Sends the body as a JSON string built with Hutool, so map keys and bean property names
        // become the JSON keys.
        return HttpUtil.post(apiUrl + path, JSONUtil.toJsonStr(body));
    }

    public static String getSuiteToken(String suiteId, String suiteSecret, String suiteTicket) {
        JSONObject body = JSONUtil.createObj().set("suite_id", suiteId).set("suite_secret", suiteSecret).set("suite_ticket", suiteTicket);
        JSONObject result = JSONUtil.parseObj(post("/cgi-bin/service/get_suite_token", body));
        // A missing errcode counts as success; on error the method logs the whole reply and
        // returns null, so callers must check before use.
        if (result.getInt("errcode", 0) != 0) {
            log.error("getSuiteToken failed: {}", result);
            return null;
        }
        return result.getStr("suite_access_token");
    }

    public static JSONObject getCorpToken(String suiteAccessToken, String corpid, String permanentCode) {
        JSONObject body = JSONUtil.createObj().set("auth_corpid", corpid).set("permanent_code", permanentCode);
        // Returns the parsed JSON as is, so the caller reads errcode, access_token and expires_in
        // itself.
        return JSONUtil.parseObj(post("/cgi-bin/service/get_corp_token?suite_access_token=" + suiteAccessToken, body));
    }

    public static GetAuthInfoResult getAuthInfo(String suiteAccessToken, String corpid, String permanentCode) {
        JSONObject body = JSONUtil.createObj().set("auth_corpid", corpid).set("permanent_code", permanentCode);
        // Maps the reply into GetAuthInfoResult, whose snake_case fields match the reply's keys.
        return JSONUtil.toBean(post("/cgi-bin/service/get_auth_info?suite_access_token=" + suiteAccessToken, body), GetAuthInfoResult.class);
    }

    public static DepartmentListResponse getDepartmentSimplelist(String accessToken, String id) {
        // A null id leaves the parameter out; id "5" appends &id=5 to the path.
        String path = "/cgi-bin/department/simplelist?access_token=" + accessToken + (id == null ? "" : "&id=" + id);
        return JSONUtil.toBean(get(path), DepartmentListResponse.class);
    }

    public static DepartmentInfoResponse getDepartmentInfo(String accessToken, String id) {
        // The id is appended as given, so a null id is sent as the text "null".
        return JSONUtil.toBean(get("/cgi-bin/department/get?access_token=" + accessToken + "&id=" + id), DepartmentInfoResponse.class);
    }

    public static UserListResponse getUserList(String accessToken, String departmentId) {
        // The reply lists the users of the given department, with errcode left for the caller to
        // check.
        return JSONUtil.toBean(get("/cgi-bin/user/list?access_token=" + accessToken + "&department_id=" + departmentId), UserListResponse.class);
    }

    public static OpenidResponse convertToOpenid(String accessToken, String userid) {
        // Posts the userid in a one-key JSON body and maps the reply into OpenidResponse.
        return JSONUtil.toBean(post("/cgi-bin/user/convert_to_openid?access_token=" + accessToken, JSONUtil.createObj().set("userid", userid)),
                OpenidResponse.class);
    }

    public static UserIdResponse convertToUserid(String accessToken, String openid) {
        // Reverse of convertToOpenid, reading the userid from UserIdResponse.
        return JSONUtil.toBean(post("/cgi-bin/user/convert_to_userid?access_token=" + accessToken, JSONUtil.createObj().set("openid", openid)),
                UserIdResponse.class);
    }

    public static void sendNewsMessage(String accessToken, Integer agentid, String toUser, String toparty, String totag, List<NewsArticle> articles) {
        // Builds a news-type message with the articles nested under news.articles, addressed by
        // user, party and tag lists.
        JSONObject body = JSONUtil.createObj().set("touser", toUser).set("toparty", toparty).set("totag", totag).set("msgtype", "news")
                .set("agentid", agentid).set("news", JSONUtil.createObj().set("articles", articles));
        // The reply is only logged; this method returns nothing to its caller.
        log.info("sendNewsMessage: {}", post("/cgi-bin/message/send?access_token=" + accessToken, body));
    }
}
