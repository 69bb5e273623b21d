/*
 * Runs the overdue-order job and the reminder job against real tables and checks what they change
 * and which messages reach a stub server that records them. setUp leaves one corp with its
 * credentials and a stored access token, plus one cabinet with a return deadline of 3. borrow
 * creates an order, its borrowed line and a cell, and qyUser creates corp users, optionally tied
 * to a system role. Each goods name carries the run's unique tag, so messages the stub kept from
 * earlier runs are filtered out.
 */
package com.elbetix.admin.jobs;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.elbetix.admin.AbstractWebTest;
import com.elbetix.admin.customize.service.job.DeadlineOrderJob;
import com.elbetix.admin.customize.service.job.QywxMessageJob;
import com.elbetix.common.constant.WeixinConstants;
import com.elbetix.domain.qywx.api.QywxApiUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

class OrderJobsTest extends AbstractWebTest {

    static final String APPID = "QWTONG_YS_WXSHOP";
    static final String CORP = WeixinConstants.corpid;

    @Autowired
    DeadlineOrderJob deadlineOrderJob;
    @Autowired
    QywxMessageJob qywxMessageJob;

    long cabinetId;
    /**
     * nanoTime makes each run's tag distinct; it is appended to goods names and system usernames.
     */
    final String tag = "#" + System.nanoTime();

    @BeforeEach
    void setUp() {
        // Both jobs scan whole tables, so only this test's orders and corps are left in them.
        clear("shop_order_goods", "shop_order", "qy_auth_corp_info", "qy_user", "sys_user_qy_user");
        jdbc.update("INSERT INTO qy_auth_corp_info (appid, corpid, permanent_code, agentid) VALUES (?, ?, 'pc-main-8c21', '1000002')",
                APPID, CORP);
        // A corp access token is fetched in two steps, suite token first and then corp token from
        // the permanent code, and is stored in qy_access_token.
        String suiteToken = QywxApiUtil.getSuiteToken("ww-suite-cabinet", "suite-secret-7f3a", "ticket-20261217");
        String token = QywxApiUtil.getCorpToken(suiteToken, CORP, "pc-main-8c21").getStr("access_token");
        jdbc.update("INSERT INTO qy_access_token (appid, corpid, access_token) VALUES (?, ?, ?)", APPID, CORP, token);
        // A mode-0 cabinet with a 3-day deadline; the deadline test's 5-day-old order is past it
        // and its 1-day-old one is not.
        cabinetId = insert("INSERT INTO smart_cabinet (cabinet_name, mode, return_deadline) VALUES ('C', 0, 3)");
    }

    long insert(String sql, Object... args) {
        jdbc.update(sql, args);
        // LAST_INSERT_ID returns the key generated by the insert just made.
        return jdbc.queryForObject("SELECT LAST_INSERT_ID()", Long.class);
    }

    /**
     * An order of the corp and one borrowed line of it, both created daysAgo, in a new cell of the given stock.
     * A cell of stock 0 is made as the service makes it: added and given goods, its stock never sent.
     */
    long[] borrow(String goods, int daysAgo, int payStatus, int mode, int stock, String userid, String mobile) throws Exception {
        long cellId;
        // Stock 0 goes through the endpoints, which, as CabinetAndShopControllersTest shows, leave
        // the cell at goods 7, stock 0 and usage 2.
        if (stock == 0) {
            mvc.perform(post("/cabinet/cell").contentType(MediaType.APPLICATION_JSON)
                    .content("{\"cabinetId\":" + cabinetId + ",\"cellNo\":7}"));
            // The newest cell of this cabinet is the one just posted.
            cellId = jdbc.queryForObject("SELECT MAX(cell_id) FROM cabinet_cell WHERE cabinet_id = ?", Long.class, cabinetId);
            mvc.perform(put("/cabinet/cell/configureGoodsCells/" + cellId + "/7"));
        } else {
            // Other stocks are written directly, already holding goods 7 in usage 2.
            cellId = insert("INSERT INTO cabinet_cell (cabinet_id, goods_id, stock, usage_status, available_status) VALUES (?, 7, ?, 2, 1)",
                    cabinetId, stock);
        }
        // The order and its line are both backdated by daysAgo, and the line starts in status 1.
        long orderId = insert("INSERT INTO shop_order (corpid, userid, name, mobile, total_amount, pay_status, mode, create_time)"
                + " VALUES (?, ?, 'N', ?, 1, ?, ?, NOW() - INTERVAL ? DAY)", CORP, userid, mobile, payStatus, mode, daysAgo);
        long goodsId = insert("INSERT INTO shop_order_goods (order_id, cell_id, goods_name, total_amount, status, mode, create_time)"
                + " VALUES (?, ?, ?, 1, 1, ?, NOW() - INTERVAL ? DAY)", orderId, cellId, goods + tag, mode, daysAgo);
        // Returned as the order-line id, then the cell id.
        return new long[] {goodsId, cellId};
    }

    int qyUser(String userid, Long ab98UserId, String roleKey) {
        // An enabled corp user, optionally linked to a member record whose phone the reminder job
        // can match.
        int id = (int) insert("INSERT INTO qy_user (appid, corpid, userid, enable, ab98_user_id) VALUES (?, ?, ?, '1', ?)",
                APPID, CORP, userid, ab98UserId);
        if (roleKey != null) {
            // Creates a system user with the role found by its key and links it; the tag keeps
            // usernames unique.
            long sysUserId = insert("INSERT INTO sys_user (username, role_id) SELECT ?, role_id FROM sys_role WHERE role_key = ?",
                    userid + tag, roleKey);
            jdbc.update("INSERT INTO sys_user_qy_user (sys_user_id, qy_user_id) VALUES (?, ?)", sysUserId, id);
        }
        return id;
    }

    List<JSONObject> messagesAbout(String goods) {
        JSONArray all = JSONUtil.parseArray(HttpUtil.get("http://127.0.0.1:18090/stub/messages"));
        // Keeps the messages whose first news article mentions the tagged goods name.
        return all.stream().map(JSONObject.class::cast)
                .filter(m -> m.getJSONObject("news").getJSONArray("articles").getJSONObject(0).getStr("description").contains(goods + tag))
                .collect(Collectors.toList());
    }

    @Test
    void deadlineJobTakesOverdueGoodsOutOfTheirCellAndTellsTheAdmins() throws Exception {
        // One corp user with the admin role and one with the base role.
        qyUser("liwei", null, "admin");
        qyUser("wangfang", null, "base");
        // Five days old, pay status 2, mode 0, in a stock-0 cell: the one case expected to be
        // taken out.
        long[] overdue = borrow("Drill", 5, 2, 0, 0, "zhaolei", null);
        // Each breaks one condition: Saw is 1 day old, Tape has pay status 1, Glue sits in a
        // stock-1 cell and Rope has mode 1.
        long[][] leftAlone = {borrow("Saw", 1, 2, 0, 0, null, null), borrow("Tape", 5, 1, 0, 0, null, null),
                borrow("Glue", 5, 2, 0, 1, null, null), borrow("Rope", 5, 2, 1, 0, null, null)};

        deadlineOrderJob.markOverdueOrdersAndRemoveFromCabinet();

        // The line's status moves from 1 to 4.
        Assertions.assertEquals(4, status(overdue[0]));
        // The cell loses its goods and returns to usage 1.
        Assertions.assertEquals(List.of(1), cell(overdue[1]));
        // Exactly one DeadlineOrder log names the tagged goods.
        Assertions.assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM payment_operation_log WHERE operation_type = 'DeadlineOrder'"
                + " AND remark LIKE ?", Integer.class, "%Drill" + tag + "%"));
        List<JSONObject> sent = messagesAbout("Drill");
        Assertions.assertEquals(1, sent.size());
        // Only the admin-role user is told; the base-role user is not.
        Assertions.assertEquals("liwei", sent.get(0).getStr("touser"));
        for (long[] row : leftAlone) {
            Assertions.assertEquals(1, status(row[0]));
            // Left untouched: line status 1, and the cell still in usage 2 with goods 7.
            Assertions.assertEquals(List.of(2, 7), cell(row[1]));
        }
    }

    @Test
    void messageJobRemindsBorrowersOfWeekOldGoodsFoundByUseridOrMobile() throws Exception {
        qyUser("zhaolei", null, null);
        // A member record whose phone is 139 plus the last 8 characters of the tag, reused below
        // as an order mobile.
        long ab98UserId = insert("INSERT INTO ab98_user (name, tel) VALUES ('W', ?)", "139" + tag.substring(tag.length() - 8));
        // A corp user tied to that member record.
        qyUser("wangfang", ab98UserId, null);
        // Ladder: 8 days old, pay status 2, mode 1, found by userid.
        borrow("Ladder", 8, 2, 1, 1, "zhaolei", null);
        // Tent has no userid, only the mobile, so its reminder has to reach the second user
        // through the member record.
        borrow("Tent", 8, 2, 1, 1, null, "139" + tag.substring(tag.length() - 8));
        // Each skipped case breaks one condition: Stove is 6 days old, Lamp has pay status 1,
        // Kayak has mode 3 and Bike mode 0.
        borrow("Stove", 6, 2, 1, 1, "zhaolei", null);
        borrow("Lamp", 8, 1, 1, 1, "zhaolei", null);
        borrow("Kayak", 8, 2, 3, 1, "zhaolei", null);
        borrow("Bike", 8, 2, 0, 1, "zhaolei", null);

        qywxMessageJob.sendOverdueGoodsReminderTask();

        // Reminders go to the borrower found by userid, and for Tent to the user found through the
        // phone.
        Assertions.assertEquals("zhaolei", messagesAbout("Ladder").get(0).getStr("touser"));
        Assertions.assertEquals("wangfang", messagesAbout("Tent").get(0).getStr("touser"));
        for (String skipped : List.of("Stove", "Lamp", "Kayak", "Bike")) {
            Assertions.assertTrue(messagesAbout(skipped).isEmpty(), skipped);
        }
    }

    int status(long orderGoodsId) {
        return jdbc.queryForObject("SELECT status FROM shop_order_goods WHERE order_goods_id = ?", Integer.class, orderGoodsId);
    }

    List<Integer> cell(long cellId) {
        // Gives usage status alone when the cell has no goods, and otherwise usage status and
        // goods id, e.g. [2, 7].
        return jdbc.queryForObject("SELECT usage_status, goods_id FROM cabinet_cell WHERE cell_id = ?",
                (rs, i) -> rs.getObject(2) == null ? List.of(rs.getInt(1)) : List.of(rs.getInt(1), rs.getInt(2)), cellId);
    }
}
