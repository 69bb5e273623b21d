/*
 * Runs QywxScheduleJob and the qywx sync endpoints end to end against the API that QywxApiUtil
 * calls, with AccessTokenApplicationService as a Spring spy so a single call can be made to throw.
 * Before each test the setup clears the tables and registers one template and two authorized corps
 * under APP through the REST endpoints. It then runs the suite-token task followed by the
 * corp-token task, so every test starts with stored tokens. The tests check token refresh under
 * failure, corp and agent details, department and user sync, userid and openid conversion,
 * creation of bound system users, and CRUD for departments and users. Three small helpers are
 * shared: send posts JSON written with single quotes, data extracts $.data as a string, and one
 * reads a single string with SQL.
 */
package com.elbetix.admin.qywx.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doThrow;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.hutool.json.JSONUtil;

import com.elbetix.admin.AbstractWebTest;
import com.elbetix.admin.customize.service.QywxScheduleJob;
import com.elbetix.common.constant.WeixinConstants;
import com.elbetix.domain.qywx.accessToken.AccessTokenApplicationService;
import com.elbetix.domain.qywx.api.QywxApiUtil;
import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Runs the qywx jobs against the stand-in (stubs/qywx, data.json) for the appid the hourly jobs serve. */
class QywxSyncTest extends AbstractWebTest {

    /**
     * APP is the appid every row is registered under. MAIN is the corpid taken from
     * WeixinConstants, which endpoints given an empty corpid resolve to (see the depts check
     * below), and SECOND is a second corp.
     */
    static final String APP = "QWTONG_YS_WXSHOP", MAIN = WeixinConstants.corpid, SECOND = "ww90b7c4e1a8d2f336";

    @Autowired
    QywxScheduleJob job;
    /**
     * As a spy it keeps the real token behavior until a test stubs a call, as the timeout case
     * does for MAIN only.
     */
    @SpyBean
    AccessTokenApplicationService tokens;

    @BeforeEach
    void enterSuiteAndCorpsThenFetchTokens() throws Exception {
        clear("qy_template", "qy_auth_corp_info", "qy_access_token", "qy_department", "qy_user", "sys_user_qy_user");
        // The binding test creates system users named "qywx" plus a qy_user id, so those are
        // removed here as well.
        jdbc.update("DELETE FROM sys_user WHERE username LIKE 'qywx%'");
        send(post("/qywx/templates"), "{'appid':'" + APP + "','suiteId':'ww-suite-cabinet','secret':'suite-secret-7f3a','suiteTicket':'ticket-20261217'}");
        send(post("/qywx/authCorpInfo"), "{'appid':'" + APP + "','corpid':'" + MAIN + "','permanentCode':'pc-main-8c21'}");
        send(post("/qywx/authCorpInfo"), "{'appid':'" + APP + "','corpid':'" + SECOND + "','permanentCode':'pc-second-41d9'}");
        // The suite token is fetched before the corp tokens; the corp-token task runs second and
        // stores one token per corp.
        job.getSuiteAccessTokenTask();
        job.getAccessTokenTask();
    }

    ResultActions send(MockHttpServletRequestBuilder request, String json) throws Exception {
        // Every single quote becomes a double quote, so JSON bodies written here cannot carry an
        // apostrophe inside a value.
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"')));
    }

    String data(RequestBuilder request) throws Exception {
        // The cast to String only suits endpoints whose data is a JSON string, which callers parse
        // again with JSONUtil.
        return JsonPath.read(mvc.perform(request).andReturn().getResponse().getContentAsString(), "$.data");
    }

    String one(String sql, Object... args) {
        // queryForObject expects exactly one row. Aggregates such as GROUP_CONCAT and COUNT always
        // return one, which is why the checks below use them.
        return jdbc.queryForObject(sql, String.class, args);
    }

    @Test
    void tokenJobsStoreWhatTheApiIssued() throws Exception {
        String suiteToken = one("SELECT suite_access_token FROM qy_template");
        // errcode 0 shows the stored suite token is one the API accepts for MAIN's permanent code.
        assertEquals(0, QywxApiUtil.getCorpToken(suiteToken, MAIN, "pc-main-8c21").getInt("errcode"));
        for (String corp : new String[] {MAIN, SECOND}) {
            String token = one("SELECT access_token FROM qy_access_token WHERE appid = ? AND corpid = ?", APP, corp);
            assertEquals(0, QywxApiUtil.getDepartmentSimplelist(token, null).getErrcode());
        }

        // a refused suite keeps the stored suite token; a refused corp is skipped, the next still served
        jdbc.update("UPDATE qy_template SET secret = 'wrong'");
        // Breaks the suite secret and MAIN's permanent code, then empties the token table so only
        // tokens stored by the next runs are seen.
        jdbc.update("UPDATE qy_auth_corp_info SET permanent_code = 'wrong' WHERE corpid = ?", MAIN);
        jdbc.update("DELETE FROM qy_access_token");
        job.getSuiteAccessTokenTask();
        job.getAccessTokenTask();
        assertEquals(suiteToken, one("SELECT suite_access_token FROM qy_template"));
        // Only SECOND has a token: MAIN's refusal did not stop the loop over corps.
        assertEquals(SECOND, one("SELECT GROUP_CONCAT(corpid) FROM qy_access_token"));

        // nor does a corp whose call throws (a timeout, say)
        jdbc.update("UPDATE qy_auth_corp_info SET permanent_code = 'pc-main-8c21' WHERE corpid = ?", MAIN);
        // The stub matches MAIN alone, whatever the other two arguments are, so SECOND's call
        // still goes through.
        doThrow(new IllegalStateException("timed out")).when(tokens).getAccessToken(eq(MAIN), any(), any());
        jdbc.update("DELETE FROM qy_access_token");
        job.getAccessTokenTask();
        assertEquals(SECOND, one("SELECT GROUP_CONCAT(corpid) FROM qy_access_token"));
    }

    @Test
    void authInfoJobStoresTheCorpAndAgent() {
        job.getAuthInfoTask();
        // The auth-info task fills name, agent id, agent name and user limit for MAIN from the API
        // answer; CONCAT_WS joins them with '|' for one comparison.
        assertEquals("Main Corp Ltd|1000002|Cabinet Shop|500", one("SELECT CONCAT_WS('|', corp_full_name, agentid, agentname, corp_user_max)"
                + " FROM qy_auth_corp_info WHERE corpid = ?", MAIN));
    }

    @Test
    void departmentSyncAddsRenamesReparentsAndRemoves() throws Exception {
        String url = "/qywx/departments/syncDepartmentInfo";
        // An unknown appid is answered with a plain text body, not the JSON wrapper.
        mvc.perform(get(url).param("appid", "nope")).andExpect(content().string("appid not exist"));
        mvc.perform(get(url).param("appid", APP)).andExpect(content().string("success"));
        // After a first sync, MAIN's data is tampered with: department 2 renamed, 3 reparented, 1
        // deleted, and an unknown 9 inserted.
        jdbc.update("UPDATE qy_department SET name = 'Old' WHERE corpid = ? AND department_id = '2'", MAIN);
        jdbc.update("UPDATE qy_department SET parentid = '2' WHERE corpid = ? AND department_id = '3'", MAIN);
        jdbc.update("DELETE FROM qy_department WHERE corpid = ? AND department_id = '1'", MAIN);
        jdbc.update("INSERT INTO qy_department (appid, corpid, department_id, name, parentid) VALUES (?, ?, '9', 'Gone', '1')", APP, MAIN);
        mvc.perform(get(url).param("appid", APP)).andExpect(content().string("success"));

        String sql = "SELECT GROUP_CONCAT(CONCAT_WS(':', department_id, name, parentid) ORDER BY department_id) FROM qy_department"
                + " WHERE deleted = 0 AND corpid = ?";
        // The resync restores names and parents, re-adds 1, and removes or flags 9; the query
        // counts only rows with deleted = 0.
        assertEquals("1:Main Corp:0,2:Engineering:1,3:Sales:1", one(sql, MAIN));
        // SECOND's departments are untouched by the tampering on MAIN.
        assertEquals("1:Second Corp:0,4:Stores:1", one(sql, SECOND));
        // An empty corpid returns three departments, MAIN's count rather than SECOND's two, and
        // department 3 is back under parent 1.
        mvc.perform(get("/qywx/departments/depts").param("corpid", "")).andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[?(@.id == 3)].parentId").value(1));
    }

    @Test
    void userSyncAddsUpdatesAndDisables() throws Exception {
        // Departments are synced through the job before the user sync endpoint is called.
        job.syncDepartmentInfoTask();
        mvc.perform(post("/qywx/users/sync")).andExpect(jsonPath("$.code").value(0));
        String sql = "SELECT GROUP_CONCAT(CONCAT_WS(':', userid, name, enable, balance) ORDER BY userid) FROM qy_user WHERE corpid = ?";
        assertEquals("liwei:Li Wei:1:1000.00,wangfang:Wang Fang:1:1000.00,zhaolei:Zhao Lei:1:1000.00", one(sql, MAIN));
        // CONCAT_WS skips nulls: SECOND's users carry no balance, while MAIN's new users start at
        // 1000.00.
        assertEquals("chenjing:Chen Jing:1,sunhao:Sun Hao:1", one(sql, SECOND));

        // Tampering: liwei is renamed and his balance set to 5, wangfang is disabled, and ghost is
        // added though the API does not list it.
        jdbc.update("UPDATE qy_user SET name = 'Old', balance = 5 WHERE userid = 'liwei'");
        jdbc.update("UPDATE qy_user SET enable = '0' WHERE userid = 'wangfang'");
        jdbc.update("INSERT INTO qy_user (appid, corpid, userid, name, enable) VALUES (?, ?, 'ghost', 'Ghost', '1')", APP, MAIN);
        mvc.perform(post("/qywx/users/sync"));
        // The resync restores the name but keeps balance 5, re-enables wangfang, and disables
        // ghost, who has no balance.
        String synced = "ghost:Ghost:0,liwei:Li Wei:1:5.00,wangfang:Wang Fang:1:1000.00,zhaolei:Zhao Lei:1:1000.00";
        assertEquals(synced, one(sql, MAIN));
        // the user lists fail (an expired token): nobody is disabled
        jdbc.update("UPDATE qy_access_token SET access_token = 'expired' WHERE corpid = ?", MAIN);
        mvc.perform(post("/qywx/users/sync"));
        assertEquals(synced, one(sql, MAIN));

        // SECOND's users have null balances and sum to 0.
        mvc.perform(get("/qywx/users/getTotalBalance").param("corpid", SECOND)).andExpect(jsonPath("$.data.totalBalance").value(0));
        // Without a corpid the total is 2005 = 5 (liwei) + 1000 (wangfang) + 1000 (zhaolei); ghost
        // adds nothing.
        mvc.perform(get("/qywx/users/getTotalBalance")).andExpect(jsonPath("$.data.totalBalance").value(2005.0));
    }

    @Test
    void convertBothWaysWithTheCorpToken() throws Exception {
        // A userid is converted to an openid with SECOND's token, and the openid is converted back
        // to the same userid.
        String openid = JSONUtil.parseObj(data(get("/qywx/users/convertToOpenid").param("corpid", SECOND).param("userid", "sunhao"))).getStr("openid");
        String answer = data(get("/qywx/users/convertToUserid").param("corpid", SECOND).param("openid", openid));
        assertEquals("sunhao", JSONUtil.parseObj(answer).getStr("userid"));
    }

    @Test
    void bindingsAreMadeOncePerUserAndNotPastAFailedCheck() throws Exception {
        for (String userid : new String[] {"u1", "u2"}) {
            jdbc.update("INSERT INTO qy_user (appid, corpid, userid, name) VALUES (?, ?, ?, ?)", APP, MAIN, userid, userid);
        }
        // MAX(id) gives u2's row, so a pre-existing system user with u2's generated username
        // blocks u2's binding.
        String blocked = "qywx" + one("SELECT MAX(id) FROM qy_user");
        jdbc.update("INSERT INTO sys_user (username) VALUES (?)", blocked);
        // Each binding row is joined to its system user, role and qy user; LEFT(password, 4) shows
        // the "$2a$" prefix of a BCrypt hash.
        String users = "SELECT GROUP_CONCAT(CONCAT_WS(':', u.nickname, r.role_key, LEFT(u.password, 4)) ORDER BY q.userid) FROM sys_user_qy_user b"
                + " JOIN sys_user u ON u.user_id = b.sys_user_id JOIN sys_role r ON r.role_id = u.role_id JOIN qy_user q ON q.id = b.qy_user_id";
        // Two runs check that u1 is bound once, with role base and a hashed password, that u2 is
        // skipped, and that the blocking row is not duplicated.
        for (int run = 0; run < 2; run++) {
            mvc.perform(post("/qywx/users/syncSysUser")).andExpect(jsonPath("$.code").value(0));
            assertEquals("u1:base:$2a$", one(users));
            assertEquals("1", one("SELECT COUNT(*) FROM sys_user WHERE username = ?", blocked));
        }
        // Once the blocking row is gone, u2 is bound; the repeated call confirms u1 is still bound
        // exactly once.
        jdbc.update("DELETE FROM sys_user WHERE username = ?", blocked);
        mvc.perform(post("/qywx/users/syncSysUser"));
        mvc.perform(post("/qywx/users/syncSysUser"));
        assertEquals("u1:base:$2a$,u2:base:$2a$", one(users));
    }

    // total: rows listed for corp SECOND
    @ParameterizedTest
    @CsvSource({"departments,qy_department,departmentId", "users,qy_user,userid"})
    void recordsAddListEditAndDelete(String path, String table, String key) throws Exception {
        // One body prefix serves both tables. The key field name comes from the CSV, and the name
        // value is appended per request.
        String url = "/qywx/" + path, body = "{'appid':'" + APP + "','" + key + "':'k','parentid':'1','corpid':'" + SECOND + "','name':";
        send(post(url), "{}").andExpect(status().isBadRequest());
        send(post(url), body + "'Ann'}").andExpect(jsonPath("$.code").value(0));
        // Replacing SECOND with MAIN changes only the corpid, so Bob lands in the other corp and
        // the SECOND filter still finds one row.
        send(post(url), body.replace(SECOND, MAIN) + "'Bob'}");
        String id = one("SELECT id FROM " + table + " WHERE corpid = ?", SECOND);
        mvc.perform(get(url).param("corpid", SECOND)).andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].name").value("Ann"));
        send(put(url + "/" + id), body + "'Eve'}");
        assertEquals("Eve", one("SELECT name FROM " + table + " WHERE id = ?", id));
        if (path.equals("users")) {
            // "ob" matches Bob, so the user name filter matches a fragment rather than the whole
            // name.
            mvc.perform(get(url).param("name", "ob")).andExpect(jsonPath("$.data.rows[0].name").value("Bob"));
            mvc.perform(get(url + "/detail/" + id)).andExpect(jsonPath("$.data.userid").value("k"));
        }
        mvc.perform(delete(url + "/" + id));
        // After deleting Ann's row (renamed Eve), SECOND lists none; Bob stays under MAIN.
        mvc.perform(get(url).param("corpid", SECOND)).andExpect(jsonPath("$.data.total").value(0));
    }
}
