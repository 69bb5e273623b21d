/*
 * Checks the /shop/goods endpoints through mvc, with goods and categories emptied before each
 * test. One test creates a category with SQL, adds one goods item linked to it and one with only a
 * name, then filters by category and by name fragment, edits the linked item, reads it by id, and
 * deletes both. The other checks that an add without goodsName is refused with 400 and saves no
 * row.
 */
package com.elbetix.admin.shop;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.elbetix.admin.AbstractWebTest;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class ShopGoodsControllerTest extends AbstractWebTest {

    @BeforeEach
    void clean() {
        jdbc.update("DELETE FROM shop_goods");
        jdbc.update("DELETE FROM shop_category");
    }

    @Test
    void addListEditShowAndDeleteGoods() throws Exception {
        jdbc.update("INSERT INTO shop_category (category_name) VALUES ('伞')");
        // Exactly one category exists here, so queryForObject returns its id without a WHERE
        // clause.
        Long cat = jdbc.queryForObject("SELECT category_id FROM shop_category", Long.class);
        mvc.perform(post("/shop/goods").contentType(MediaType.APPLICATION_JSON)
                .content("{\"goodsName\":\"长柄伞\",\"categoryId\":" + cat + ",\"price\":12.5,\"stock\":4}"))
                .andExpect(jsonPath("$.code").value(0));
        // Only a name is sent: category, price and stock are optional for an add.
        mvc.perform(post("/shop/goods").contentType(MediaType.APPLICATION_JSON).content("{\"goodsName\":\"充电宝\"}"));
        Long id = jdbc.queryForObject("SELECT goods_id FROM shop_goods WHERE goods_name = '长柄伞'", Long.class);
        Long other = jdbc.queryForObject("SELECT goods_id FROM shop_goods WHERE goods_name = '充电宝'", Long.class);

        // The category filter finds only the first item, and its row carries categoryName taken
        // from the linked category.
        mvc.perform(get("/shop/goods/list").param("categoryId", cat.toString()))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].categoryName").value("伞"));

        // The edit changes name, price and stock of the row named in the path.
        mvc.perform(put("/shop/goods/" + id).contentType(MediaType.APPLICATION_JSON)
                .content("{\"goodsName\":\"折叠伞\",\"categoryId\":" + cat + ",\"price\":20,\"stock\":3}"));
        // The detail is fetched by a goodsId query parameter; price 20 confirms the edit replaced
        // 12.5.
        mvc.perform(get("/shop/goods/getGoodsInfo").param("goodsId", id.toString()))
                .andExpect(jsonPath("$.data.goodsName").value("折叠伞"))
                .andExpect(jsonPath("$.data.price").value(20));
        mvc.perform(get("/shop/goods/list").param("goodsName", "折叠"))
                .andExpect(jsonPath("$.data.total").value(1));

        mvc.perform(delete("/shop/goods/" + id + "," + other));
        mvc.perform(get("/shop/goods/list")).andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void addWithoutNameIsRefusedAndSavesNothing() throws Exception {
        // A price without goodsName must be refused, and the count that follows must stay at 0.
        mvc.perform(post("/shop/goods").contentType(MediaType.APPLICATION_JSON).content("{\"price\":3}"))
                .andExpect(status().isBadRequest());
        Assertions.assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM shop_goods", Integer.class));
    }
}
