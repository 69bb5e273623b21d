/*
 * Drives the cabinet, cell, mainboard, MQTT server and shop endpoints through MockMvc, checking
 * the JSON replies and the database directly. A shared crud helper checks that an empty body is
 * refused, then adds two rows, pages, filters, edits one row and deletes both. Other tests cover
 * the unpaged list and detail reads, the free-cell lookup, the per-cell order count, and the goods
 * and stock actions on a cell. The home-page statistics are compared before and after inserts,
 * because the order tables are not emptied.
 */
package com.elbetix.admin.cabinet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.elbetix.admin.AbstractWebTest;
import com.elbetix.common.constant.WeixinConstants;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class CabinetAndShopControllersTest extends AbstractWebTest {

    @BeforeEach
    void clean() {
        // Only these tables are emptied; shop_goods, shop_order and shop_order_goods keep earlier
        // rows, which the statistics test allows for.
        clear("shop", "smart_cabinet", "cabinet_cell", "cabinet_cell_operation", "cabinet_mainboard", "mqtt_server");
    }

    void send(String method, String url, String body, int code) throws Exception {
        // Any method other than POST goes out as PUT, and the reply's code must equal the expected
        // one, which is 0 in the successful cases here.
        mvc.perform((method.equals("POST") ? post(url) : put(url)).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value(code));
    }

    Long id(String table, String key, String fn) {
        // Rows flagged deleted are skipped, so MIN or MAX lands on a live row even after earlier
        // deletes in the same test.
        return jdbc.queryForObject("SELECT " + fn + "(" + key + ") FROM " + table + " WHERE deleted = 0", Long.class);
    }

    // Adds a and b (a body without its required field is refused), pages, filters, edits a, deletes both.
    void crud(String url, String table, String key, String a, String b, String filter, String value, String edit, String field, Object edited)
            throws Exception {
        // The empty body lacks the required field of each resource tested here, so the POST is
        // expected to be rejected with 400.
        mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content("{}")).andExpect(status().isBadRequest());
        send("POST", url, a, 0);
        send("POST", url, b, 0);
        // a was added first, so it carries the smaller key.
        Long idA = id(table, key, "MIN");
        Long idB = id(table, key, "MAX");
        // pageSize 1 limits rows, not total.
        mvc.perform(get(url).param("pageSize", "1")).andExpect(jsonPath("$.data.total").value(2)).andExpect(jsonPath("$.data.rows.length()").value(1));
        mvc.perform(get(url).param(filter, value)).andExpect(jsonPath("$.data.total").value(1));
        send("PUT", url + "/" + idA, edit, 0);
        // Running the filter again finds a and shows the edited value.
        mvc.perform(get(url).param(filter, value)).andExpect(jsonPath("$.data.rows[0]." + field).value(edited));
        mvc.perform(delete(url + "/" + idA + "," + idB));
        // After both are deleted, the list is empty.
        mvc.perform(get(url)).andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void smartCabinets() throws Exception {
        String url = "/cabinet/smartCabinet";
        // The edit names cabinet 999 and leaves out shopId, yet a is still found under shop 1 with
        // its new name, so the path id selects the row and absent fields keep their values.
        crud(url, "smart_cabinet", "cabinet_id", "{\"cabinetName\":\"A柜\",\"shopId\":1,\"returnDeadline\":3}", "{\"cabinetName\":\"B柜\",\"shopId\":2}",
                "shopId", "1", "{\"cabinetId\":999,\"cabinetName\":\"C柜\"}", "cabinetName", "C柜");
        // The crud cycle deleted both cabinets, so they are added again for the list and detail
        // reads.
        send("POST", url, "{\"cabinetName\":\"A柜\",\"shopId\":1,\"returnDeadline\":3}", 0);
        send("POST", url, "{\"cabinetName\":\"B柜\",\"shopId\":2}", 0);
        // The list read is expected to return both cabinets whose name contains the shared
        // character, despite pageSize 1.
        mvc.perform(get(url + "/list").param("cabinetName", "柜").param("pageSize", "1")).andExpect(jsonPath("$.data.length()").value(2));
        // MIN over live rows is the re-added first cabinet, with its return deadline of 3.
        mvc.perform(get(url + "/detail/" + id("smart_cabinet", "cabinet_id", "MIN")))
                .andExpect(jsonPath("$.data.cabinetName").value("A柜")).andExpect(jsonPath("$.data.returnDeadline").value(3));
    }

    @Test
    void allCabinetsAndTheUsableFreeCellsWithTheirCabinets() throws Exception {
        // Three cabinets: cabinet 1 has a cell with usage 1 and available 1, and cabinet 2 has one
        // with usage 2 and one that is unavailable.
        jdbc.update("INSERT INTO smart_cabinet (cabinet_id, cabinet_name) VALUES (1, 'a'), (2, 'b'), (3, 'c')");
        jdbc.update("INSERT INTO cabinet_cell (cabinet_id, usage_status, available_status) VALUES (1, 1, 1), (2, 2, 1), (2, 1, 0)");
        mvc.perform(get("/cabinet/smartCabinet/allCabinets")).andExpect(jsonPath("$.data.length()").value(3));
        // Only the cell with usage 1 and available 1 counts as free, and only cabinet a, which
        // owns it, is listed with it.
        mvc.perform(get("/cabinet/smartCabinet/all"))
                .andExpect(jsonPath("$.data.cells.length()").value(1)).andExpect(jsonPath("$.data.cells[0].cabinetId").value(1))
                .andExpect(jsonPath("$.data.cabinets.length()").value(1)).andExpect(jsonPath("$.data.cabinets[0].cabinetName").value("a"));
    }

    @Test
    void cellsCarryTheirOrderGoodsCount() throws Exception {
        // The edit keeps cabinetId 1, so the filter still finds a with its new cellNo 5.
        crud("/cabinet/cell", "cabinet_cell", "cell_id", "{\"cabinetId\":1,\"cellNo\":1,\"usageStatus\":1}", "{\"cabinetId\":2,\"usageStatus\":2}",
                "cabinetId", "1", "{\"cellId\":999,\"cabinetId\":1,\"cellNo\":5}", "cellNo", 5);
        // crud deleted its own cells, so fresh ones are made: one in cabinet 1 with usage 1 and
        // one in cabinet 2 with usage 2.
        jdbc.update("INSERT INTO cabinet_cell (cabinet_id, usage_status) VALUES (1, 1), (2, 2)");
        Long cell = id("cabinet_cell", "cell_id", "MIN");
        // Two live order lines and one flagged deleted, all in the cabinet-1 cell.
        jdbc.update("INSERT INTO shop_order_goods (cell_id, deleted) VALUES (?, 0), (?, 0), (?, 1)", cell, cell, cell);
        // Only the two live lines count.
        mvc.perform(get("/cabinet/cell").param("cabinetId", "1")).andExpect(jsonPath("$.data.rows[0].orderCount").value(2));
        // The cabinet-2 cell has no order lines, so its count is 0 rather than missing.
        mvc.perform(get("/cabinet/cell").param("usageStatus", "2"))
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.rows[0].orderCount").value(0));
        // clean does not empty shop_order_goods, so these rows are removed here.
        jdbc.update("DELETE FROM shop_order_goods WHERE cell_id = ?", cell);
    }

    String cell(Long id) {
        // Encodes a cell as goods/stock/usage, with '-' for no goods; e.g. goods 8, stock 5 and
        // usage 2 give 8/5/2.
        return jdbc.queryForObject("SELECT CONCAT_WS('/', IFNULL(goods_id, '-'), stock, usage_status) FROM cabinet_cell WHERE cell_id = ?", String.class, id);
    }

    @Test
    void cellGoodsAreConfiguredStockedAndCleared() throws Exception {
        jdbc.update("INSERT INTO cabinet_cell (cabinet_id, stock, usage_status, available_status) VALUES (1, 0, 1, 1)");
        Long id = id("cabinet_cell", "cell_id", "MAX");
        String url = "/cabinet/cell/";
        // Setting goods 8 with stock 5 also moves usage from 1 to 2.
        send("PUT", url + "configureGoodsCellsStock/" + id + "/8/5", "", 0);
        assertEquals("8/5/2", cell(id));
        // Clearing removes the goods, zeroes the stock and returns usage to 1.
        send("PUT", url + "clearGoodsCells/" + id, "", 0);
        assertEquals("-/0/1", cell(id));
        // Setting goods alone marks usage 2 and leaves stock at 0.
        send("PUT", url + "configureGoodsCells/" + id + "/7", "", 0);
        assertEquals("7/0/2", cell(id));
        // Stock goes from 0 to 3.
        send("PUT", url + "changeGoodsCellsStock/" + id + "/3", "", 0);
        assertEquals("7/3/2", cell(id));
        // A negative stock is refused with code 1, and the cell stays as it was.
        send("PUT", url + "changeGoodsCellsStock/" + id + "/-1", "", 1);
        assertEquals("7/3/2", cell(id));
    }

    @Test
    void cellOperationsMainboardsAndMqttServers() throws Exception {
        // Each resource is filtered on a value only a carries, then edited on a second field.
        crud("/cabinet/cellOperations", "cabinet_cell_operation", "operation_id", "{\"cellId\":1,\"remark\":\"a\"}", "{\"cellId\":2}",
                "cellId", "1", "{\"cellId\":1,\"remark\":\"b\"}", "remark", "b");
        crud("/cabinet/mainboards", "cabinet_mainboard", "mainboard_id", "{\"cabinetId\":1,\"lockControlNo\":1}", "{\"cabinetId\":2}",
                "cabinetId", "1", "{\"cabinetId\":1,\"lockControlNo\":9}", "lockControlNo", 9);
        // The server-URL filter is a substring found only in a's URL.
        crud("/cabinet/mqttServer", "mqtt_server", "mqtt_server_id", "{\"serverUrl\":\"tcp://a:1883\",\"topicFilter\":\"x\"}",
                "{\"serverUrl\":\"tcp://b:1883\"}", "serverUrl", "a:", "{\"serverUrl\":\"tcp://a:1883\",\"topicFilter\":\"y\"}", "topicFilter", "y");
    }

    @Test
    void shops() throws Exception {
        // The new name still contains the filter character, so a is found after the edit.
        crud("/shop/shops", "shop", "shop_id", "{\"shopName\":\"东店\"}", "{\"shopName\":\"西店\"}", "shopName", "东",
                "{\"shopId\":999,\"shopName\":\"东南店\"}", "shopName", "东南店");
        send("POST", "/shop/shops", "{\"shopName\":\"东店\"}", 0);
        send("POST", "/shop/shops", "{\"shopName\":\"西店\"}", 0);
        // As with cabinets, the list read is expected to return both shops despite pageSize 1.
        mvc.perform(get("/shop/shops/list").param("shopName", "店").param("pageSize", "1")).andExpect(jsonPath("$.data.length()").value(2));
        mvc.perform(get("/shop/shops/" + id("shop", "shop_id", "MIN"))).andExpect(jsonPath("$.data.shopName").value("东店"));
    }

    JSONObject stats() throws Exception {
        // The statistics need a login, so HTTP Basic credentials are sent with an empty corpid;
        // only the data object is returned.
        String body = mvc.perform(get("/shop/shops/Stats").param("corpid", "").with(httpBasic("admin", "admin123")))
                .andReturn().getResponse().getContentAsString();
        return JSONUtil.parseObj(body).getJSONObject("data");
    }

    @Test
    void homePageStatsCountTheDatabaseForTheDefaultCorp() throws Exception {
        // Without credentials the request is answered with 401.
        mvc.perform(get("/shop/shops/Stats").param("corpid", "")).andExpect(status().isUnauthorized());
        // The snapshot is taken first, because the statistics count the whole database and only
        // differences are compared.
        JSONObject before = stats();

        // A unique buyer name finds this test's order among leftover rows.
        String buyer = "buyer" + System.nanoTime();
        jdbc.update("INSERT INTO shop (shop_name) VALUES ('统计店')");
        // One goods item priced 2.50 with stock 4 adds 10 to goodsTotalAmount.
        jdbc.update("INSERT INTO shop_goods (goods_name, price, stock) VALUES ('统计品', 2.50, 4)");
        // One order of the default corp with total 7, and one of another corp with total 5.
        jdbc.update("INSERT INTO shop_order (corpid, name, total_amount) VALUES (?, ?, 7), ('other-corp', ?, 5)", WeixinConstants.corpid, buyer, buyer + "x");
        Long mine = jdbc.queryForObject("SELECT order_id FROM shop_order WHERE name = ?", Long.class, buyer);
        Long other = jdbc.queryForObject("SELECT order_id FROM shop_order WHERE name = ?", Long.class, buyer + "x");
        // The default-corp order gets two status-1 lines (3, timed 23:59:58 today, and 4) and one
        // status-2 line (100); the other corp's order gets one status-1 line (50).
        jdbc.update("INSERT INTO shop_order_goods (order_id, status, total_amount, create_time) VALUES"
                + " (?, 1, 3, CONCAT(CURDATE(), ' 23:59:58')), (?, 1, 4, NOW()), (?, 2, 100, NOW()), (?, 1, 50, NOW())", mine, mine, mine, other);
        jdbc.update("INSERT INTO smart_cabinet (cabinet_name) VALUES ('统计柜')");
        // Two cells, one holding goods 5 and one without goods.
        jdbc.update("INSERT INTO cabinet_cell (cabinet_id, goods_id) VALUES (1, 5), (1, NULL)");
        jdbc.update("INSERT INTO mqtt_server (server_url) VALUES ('tcp://stats:1883')");
        JSONObject after = stats();

        // Order count 2 and amount 12 (7 + 5) take both orders. The unreturned figures take only
        // the default corp's status-1 lines: 2 lines, 1 order and 7, which is both 3 + 4 and that
        // order's total. One cell is linked, one is unmanaged, and the new MQTT server adds one
        // gateway.
        Map<String, Integer> deltas = Map.ofEntries(Map.entry("shopCount", 1), Map.entry("goodsCount", 1), Map.entry("goodsTotalAmount", 10),
                Map.entry("orderCount", 2), Map.entry("orderAmountSum", 12), Map.entry("unReturnedGoodsCount", 2),
                Map.entry("unReturnedOrderCount", 1), Map.entry("unReturnedAmount", 7), Map.entry("cabinetCount", 1), Map.entry("cellCount", 2),
                Map.entry("linkedCellCount", 1), Map.entry("unmanagedCellCount", 1), Map.entry("gatewayCount", 1));
        // compareTo ignores scale, so 10 equals 10.00.
        deltas.forEach((k, d) -> assertEquals(0, after.getBigDecimal(k).subtract(before.getBigDecimal(k)).compareTo(new BigDecimal(d)), k));
        // The 23:59:58 line is the latest one created today, so it heads the list, under its
        // order's buyer name.
        JSONObject latest = after.getJSONArray("todayLatestOrderGoods").getJSONObject(0);
        assertEquals(buyer, latest.getStr("name"));
        assertEquals("23:59:58", latest.getStr("createTimeStr"));
        // Only the presence of top goods is checked, since leftover rows decide their order.
        assertFalse(after.getJSONArray("topGoods").isEmpty());
    }
}
