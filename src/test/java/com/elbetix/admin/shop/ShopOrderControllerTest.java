/*
 * Checks the /shop/order list and Excel export against three orders and their goods lines inserted
 * with SQL before each test. The list yields one row per live goods line and filters by payment
 * method, pay status and order id. The export is read back with hutool's ExcelReader, and the test
 * shows it ignores the filters sent with the request.
 */
package com.elbetix.admin.shop;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.hutool.poi.excel.ExcelReader;
import cn.hutool.poi.excel.ExcelUtil;

import com.elbetix.admin.AbstractWebTest;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShopOrderControllerTest extends AbstractWebTest {

    @BeforeEach
    void clean() {
        jdbc.update("DELETE FROM shop_order_goods");
        jdbc.update("DELETE FROM shop_order");
        // Order 1 is paid by wechat, order 2 is unpaid wechat and order 3 is paid by alipay, which
        // gives each filter below a distinct answer.
        jdbc.update("INSERT INTO shop_order (order_id, name, total_amount, pay_status, payment_method) VALUES"
                + " (1, '张三', 30, 2, 'wechat'), (2, '李四', 10, 1, 'wechat'), (3, '王五', 20, 2, 'alipay')");
        // Order 1 has two live lines and one deleted, order 3 has one, and order 2 has none.
        jdbc.update("INSERT INTO shop_order_goods (order_id, goods_name, deleted) VALUES"
                + " (1, '伞', 0), (1, '充电宝', 0), (1, '旧', 1), (3, '伞', 0)");
    }

    @Test
    void listsOneRowPerOrderGoodsLineAndFilters() throws Exception {
        // Total 3 = order 1's two live lines + order 3's one line; order 2 and the deleted line
        // contribute no rows. Order 3 is listed first.
        mvc.perform(get("/shop/order/list"))
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.rows[0].name").value("王五"));
        // Only order 1 is wechat with status 2, and each of its two live lines is a separate row.
        mvc.perform(get("/shop/order/list").param("paymentMethod", "wechat").param("payStatus", "2"))
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.rows[0].goodsName").value("充电宝"))
                .andExpect(jsonPath("$.data.rows[1].name").value("张三"));
        mvc.perform(get("/shop/order/list").param("orderId", "3"))
                .andExpect(jsonPath("$.data.total").value(1));
    }

    @Test
    void exportsOnlyPaidWechatOrdersWhateverIsAsked() throws Exception {
        // The alipay/unpaid filters would match nothing paid, yet the file is expected to hold the
        // paid wechat order.
        byte[] xlsx = mvc.perform(get("/shop/order/excel").param("paymentMethod", "alipay").param("payStatus", "1"))
                .andReturn().getResponse().getContentAsByteArray();
        try (ExcelReader reader = ExcelUtil.getReader(new ByteArrayInputStream(xlsx))) {
            List<List<Object>> rows = reader.read();
            // Two rows: the header and one row for order 1, even though it has two goods lines.
            Assertions.assertEquals(2, rows.size());
            Assertions.assertEquals(List.of("订单编号", "用户姓名", "手机号", "订单金额", "支付方式", "支付状态", "下单时间"),
                    rows.get(0));
            // Column 1 holds the customer name under the second heading.
            Assertions.assertEquals("张三", rows.get(1).get(1));
        }
    }
}
