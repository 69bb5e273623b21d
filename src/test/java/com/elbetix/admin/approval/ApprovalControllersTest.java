/*
 * Exercises the approval-related REST endpoints end to end through MockMvc and direct SQL. Each
 * test starts from emptied tables and three seeded orders, adds rows by POST, and reads them back
 * through paged GET queries that answer with total and rows under data. It then edits by PUT on
 * the path id and deletes several ids joined by commas. The crud helper runs that cycle for the
 * simpler resources, while the return-approval tests also check filtering by the linked order's
 * payment method and the Excel export.
 */
package com.elbetix.admin.approval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.hutool.core.util.StrUtil;
import cn.hutool.poi.excel.ExcelUtil;

import com.elbetix.admin.AbstractWebTest;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class ApprovalControllersTest extends AbstractWebTest {

    @BeforeEach
    void clean() {
        clear("shop_order", "return_approval", "approval_goods", "approval_goods_cell", "payment_operation_log", "wx_user_info");
        // Orders 1 and 3 pay by wechat and order 2 by alipay, and order 3 is flagged deleted; the
        // payment-method filter and the export depend on these.
        jdbc.update("INSERT INTO shop_order (order_id, payment_method, deleted) VALUES (1, 'wechat', 0), (2, 'alipay', 0), (3, 'wechat', 1)");
    }

    void add(String url, String body) throws Exception {
        mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(jsonPath("$.code").value(0));
    }

    @Test
    void returnApprovalsArePagedAndFilteredByStatusAndTheOrdersPaymentMethod() throws Exception {
        // A body without orderId is refused with 400.
        mvc.perform(post("/shop/returnApproval").contentType(MediaType.APPLICATION_JSON).content("{\"status\":2}"))
                .andExpect(status().isBadRequest());
        // Seeds two approvals on order 1 (statuses 2 and 1) and one on order 2 (status 2).
        add("/shop/returnApproval", "{\"orderId\":1,\"status\":2,\"auditRemark\":\"a\"}");
        add("/shop/returnApproval", "{\"orderId\":1,\"status\":1}");
        add("/shop/returnApproval", "{\"orderId\":2,\"status\":2}");
        // Status 2 matches two rows; pageSize 1 returns one of them while total still counts both.
        mvc.perform(get("/shop/returnApproval").param("status", "2").param("pageSize", "1"))
                .andExpect(jsonPath("$.data.total").value(2)).andExpect(jsonPath("$.data.rows.length()").value(1));
        // Both order-1 approvals count as wechat, and order 2's does not.
        mvc.perform(get("/shop/returnApproval").param("paymentMethod", "wechat")).andExpect(jsonPath("$.data.total").value(2));
        // Status 2 together with wechat leaves only the approval with remark a.
        mvc.perform(get("/shop/returnApproval").param("status", "2").param("paymentMethod", "wechat"))
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.rows[0].auditRemark").value("a"));

        Long id = jdbc.queryForObject("SELECT approval_id FROM return_approval WHERE audit_remark = 'a'", Long.class);
        // The body names id 999 and order 2; the follow-up query then finds two alipay approvals
        // of status 2, so the row named in the path moved to order 2.
        mvc.perform(put("/shop/returnApproval/" + id).contentType(MediaType.APPLICATION_JSON)
                .content("{\"approvalId\":999,\"orderId\":2,\"status\":2,\"auditRemark\":\"b\"}"));
        mvc.perform(get("/shop/returnApproval").param("status", "2").param("paymentMethod", "alipay"))
                .andExpect(jsonPath("$.data.total").value(2));

        List<Long> ids = jdbc.queryForList("SELECT approval_id FROM return_approval", Long.class);
        // The three ids are deleted in one call, joined by commas.
        mvc.perform(delete("/shop/returnApproval/" + ids.get(0) + "," + ids.get(1) + "," + ids.get(2)));
        mvc.perform(get("/shop/returnApproval")).andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void exportHoldsOnlyApprovedApprovalsOfLiveWechatOrders() throws Exception {
        // Four approvals: the wanted one, one pending, one on the alipay order and one on the
        // deleted order.
        jdbc.update("INSERT INTO return_approval (order_id, status, audit_remark) VALUES (1, 2, 'yes'), (1, 1, 'pending'), (2, 2, 'alipay'), (3, 2, 'deleted order')");
        // The parameters ask for status 1 and alipay, yet only the approved wechat row is
        // expected, so the export is expected to disregard them.
        byte[] xlsx = mvc.perform(get("/shop/returnApproval/excel").param("status", "1").param("paymentMethod", "alipay"))
                .andReturn().getResponse().getContentAsByteArray();
        // Hutool reads the first sheet row as headers, so each map is keyed by column title, and
        // the numeric order id comes back as a Long.
        List<Map<String, Object>> rows = ExcelUtil.getReader(new ByteArrayInputStream(xlsx)).readAll();
        assertEquals(1, rows.size());
        assertEquals("yes", rows.get(0).get("审核说明"));
        assertEquals(1L, rows.get(0).get("订单ID"));
    }

    // Adds a and b, finds only a by the filter, edits a so that only it matches check, deletes both.
    void crud(String url, String table, String key, String a, String b, String filter, String value, String edit, String check, String checkValue)
            throws Exception {
        add(url, a);
        add(url, b);
        // The table was emptied and a was added before b, so MIN gives a's auto-increment key and
        // MAX gives b's.
        Long idA = jdbc.queryForObject("SELECT MIN(" + key + ") FROM " + table, Long.class);
        Long idB = jdbc.queryForObject("SELECT MAX(" + key + ") FROM " + table, Long.class);
        // The JSON field is the key in camel case, e.g. approval_goods_id becomes approvalGoodsId.
        String field = "$.data.rows[0]." + StrUtil.toCamelCase(key);
        mvc.perform(get(url)).andExpect(jsonPath("$.data.total").value(2));
        // The filter must match a only, and the key of the returned row proves which row it is.
        mvc.perform(get(url).param(filter, value)).andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath(field).value(idA));
        mvc.perform(put(url + "/" + idA).contentType(MediaType.APPLICATION_JSON).content(edit)).andExpect(jsonPath("$.code").value(0));
        // After the edit only a matches check, which shows the PUT changed the row named in the
        // path.
        mvc.perform(get(url).param(check, checkValue)).andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath(field).value(idA));
        mvc.perform(delete(url + "/" + idA + "," + idB));
        // Once both ids are deleted, the unfiltered list is empty.
        mvc.perform(get(url)).andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void approvalGoods() throws Exception {
        // goodsId 7 finds only a, and setting its status to 2 makes it the only row with status 2.
        crud("/shop/approvalGoods", "approval_goods", "approval_goods_id", "{\"goodsId\":7,\"status\":1}", "{\"goodsId\":8,\"status\":1}",
                "goodsId", "7", "{\"goodsId\":7,\"status\":2}", "status", "2");
    }

    @Test
    void approvalGoodsCells() throws Exception {
        // b has no cellId; moving a from approvalGoodsId 4 to 6 makes 6 match a alone.
        crud("/shop/approval-goods-cells", "approval_goods_cell", "approval_goods_cell_id", "{\"approvalGoodsId\":4,\"cellId\":1}",
                "{\"approvalGoodsId\":5}", "approvalGoodsId", "4", "{\"approvalGoodsId\":6,\"cellId\":2}", "approvalGoodsId", "6");
    }

    @Test
    void paymentOperationLogs() throws Exception {
        // Filters by operation type, then moves a to status 2.
        crud("/shop/paymentOperationLogs", "payment_operation_log", "log_id", "{\"operationType\":\"DeadlineOrder\",\"status\":1}",
                "{\"operationType\":\"Refund\",\"status\":1}", "operationType", "DeadlineOrder", "{\"operationType\":\"DeadlineOrder\",\"status\":2}",
                "status", "2");
    }

    @Test
    void wxUsers() throws Exception {
        // The nickname filter is one character found only in a's nickname, so it matches by
        // substring; a is then found by its new mobile 137.
        crud("/shop/wxuser", "wx_user_info", "wx_user_id", "{\"openid\":\"o1\",\"nickname\":\"张小三\",\"mobile\":\"139\"}",
                "{\"openid\":\"o2\",\"nickname\":\"李四\",\"mobile\":\"138\"}", "nickname", "小", "{\"openid\":\"o1\",\"nickname\":\"张三\",\"mobile\":\"137\"}",
                "mobile", "137");
    }
}
