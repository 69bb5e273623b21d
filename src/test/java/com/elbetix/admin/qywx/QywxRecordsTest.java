/*
 * Exercises the qywx record endpoints and three application services against tables that every
 * test expects to start empty. The parameterized test takes each of five REST paths through a
 * refused empty body, two valid adds, filtering by appid and corpid, an edit and a bulk delete,
 * and confirms the results with direct SQL through the inherited jdbc. The other tests insert rows
 * with SQL and then read and update them through the autowired services. They check lookup by
 * appid, handling of deleted rows, and that update commands leave the fields they do not set
 * unchanged.
 */
package com.elbetix.admin.qywx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.elbetix.admin.AbstractWebTest;
import com.elbetix.domain.qywx.accessToken.AccessTokenApplicationService;
import com.elbetix.domain.qywx.authCorpInfo.AuthCorpInfoApplicationService;
import com.elbetix.domain.qywx.authCorpInfo.command.UpdateAuthCorpInfoCommand;
import com.elbetix.domain.qywx.template.TemplateApplicationService;
import com.elbetix.domain.qywx.template.command.UpdateTemplateCommand;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

class QywxRecordsTest extends AbstractWebTest {

    @Autowired
    AccessTokenApplicationService tokens;

    @Autowired
    AuthCorpInfoApplicationService corps;

    @Autowired
    TemplateApplicationService templates;

    @BeforeEach
    void clean() {
        // The counts asserted below, such as a total of 1 for appid a2 and 0 after the delete,
        // assume these five tables hold no rows from earlier tests.
        clear("qy_access_token", "qy_auth", "qy_auth_corp_info", "qy_message", "qy_template");
    }

    // corpTotal: rows listed for corpid c2 (the template table has no corpid, so both)
    @ParameterizedTest
    @CsvSource({"accessTokens,qy_access_token,1", "auth,qy_auth,1", "authCorpInfo,qy_auth_corp_info,1",
            "messages,qy_message,1", "templates,qy_template,2"})
    void addListEditAndDelete(String path, String table, int corpTotal) throws Exception {
        String url = "/qywx/" + path;
        // An empty body is expected to be refused with 400, so no row exists before the two valid
        // adds.
        mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content("{}")).andExpect(status().isBadRequest());
        // Adds appid a1 with corpid c1 and appid a2 with corpid c2, so each filter below can match
        // exactly one of them.
        for (int i = 1; i <= 2; i++) {
            mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content("{\"appid\":\"a" + i + "\",\"corpid\":\"c" + i + "\"}"))
                    .andExpect(jsonPath("$.code").value(0));
        }
        // Ids are read back by appid with SQL because the add responses are not inspected for
        // them.
        Integer id = jdbc.queryForObject("SELECT id FROM " + table + " WHERE appid = 'a1'", Integer.class);
        Integer other = jdbc.queryForObject("SELECT id FROM " + table + " WHERE appid = 'a2'", Integer.class);
        mvc.perform(get(url).param("appid", "a2"))
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.rows[0].id").value(other));
        mvc.perform(get(url).param("corpid", "c2")).andExpect(jsonPath("$.data.total").value(corpTotal));

        // The body names the other row's id, yet the next assertion expects the row from the URL
        // to change: the path id takes precedence over the body id.
        mvc.perform(put(url + "/" + id).contentType(MediaType.APPLICATION_JSON).content("{\"id\":" + other + ",\"appid\":\"a3\"}"));
        assertEquals("a3", jdbc.queryForObject("SELECT appid FROM " + table + " WHERE id = " + id, String.class));

        // Both ids go in one comma-separated path segment, and the unfiltered list that follows
        // must total 0.
        mvc.perform(delete(url + "/" + id + "," + other));
        mvc.perform(get(url)).andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void accessTokenIsTheNewestLiveRowOfThePair() {
        String sql = "INSERT INTO qy_access_token (appid, corpid, access_token, deleted) VALUES (?, ?, ?, ?)";
        // Two live rows for the pair (a, c), then a newer one marked deleted, then rows that
        // differ only in corpid or only in appid.
        jdbc.update(sql, "a", "c", "old", 0);
        jdbc.update(sql, "a", "c", "new", 0);
        jdbc.update(sql, "a", "c", "gone", 1);
        jdbc.update(sql, "a", "d", "otherCorp", 0);
        jdbc.update(sql, "b", "c", "otherApp", 0);
        // "new" is expected. The later live row wins over "old", "gone" is newer still but
        // excluded by its deleted flag, and the (a, d) and (b, c) rows differ in one key.
        assertEquals("new", tokens.getByAppid("a", "c").getAccessToken());
        // A pair with no rows yields null rather than an exception.
        assertNull(tokens.getByAppid("a", "x"));
    }

    @Test
    void corpsOfAnAppidAndPartialUpdate() {
        String sql = "INSERT INTO qy_auth_corp_info (appid, corpid, permanent_code) VALUES (?, ?, 'p')";
        jdbc.update(sql, "a", "c1");
        jdbc.update(sql, "a", "c2");
        jdbc.update(sql, "b", "c3");
        // Appid a has two corps, and the row for b is not counted.
        assertEquals(2, corps.getByAppid("a").size());
        // For corps, an unknown appid yields an empty list, while the template lookup below yields
        // null.
        assertTrue(corps.getByAppid("x").isEmpty());

        // The command carries only the id and agentid. Its other fields stay unset, which the
        // check on the permanent code relies on.
        UpdateAuthCorpInfoCommand command = new UpdateAuthCorpInfoCommand();
        command.setId(corps.getByAppid("b").get(0).getId());
        command.setAgentid("7");
        corps.updateAuthCorpInfo(command);
        assertEquals("7", corps.getByAppid("b").get(0).getAgentid());
        // The permanent code is still p, so unset command fields do not overwrite stored values.
        assertEquals("p", corps.getByAppid("b").get(0).getPermanentCode());
    }

    @Test
    void templateOfAnAppidAndSuiteTokenUpdate() {
        jdbc.update("INSERT INTO qy_template (appid, secret) VALUES ('a', 's')");
        // For templates, an unknown appid yields null, not an empty result.
        assertNull(templates.getByAppid("x"));

        UpdateTemplateCommand command = new UpdateTemplateCommand();
        command.setId(templates.getByAppid("a").getId());
        command.setSuiteAccessToken("t");
        templates.updateTemplate(command);
        assertEquals("t", templates.getByAppid("a").getSuiteAccessToken());
        // The secret stays s after an update that set only the suite token.
        assertEquals("s", templates.getByAppid("a").getSecret());
    }
}
