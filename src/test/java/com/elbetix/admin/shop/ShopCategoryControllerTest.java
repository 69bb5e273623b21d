/*
 * Checks the /shop/category endpoints through mvc, with shop_category emptied before each test.
 * One test adds two categories, reads their ids with SQL, renames one, filters the paged list by a
 * name fragment, reads the unpaged list, and deletes both ids in one call. The other checks that a
 * body without a category name is refused with 400 and that nothing is stored.
 */
package com.elbetix.admin.shop;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.elbetix.admin.AbstractWebTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class ShopCategoryControllerTest extends AbstractWebTest {

    @BeforeEach
    void clean() {
        jdbc.update("DELETE FROM shop_category");
    }

    @Test
    void addEditListAndDeleteCategories() throws Exception {
        // Non-ASCII names are sent as JSON and later looked up by exact match in SQL, so they must
        // be stored unchanged.
        mvc.perform(post("/shop/category").contentType(MediaType.APPLICATION_JSON).content("{\"categoryName\":\"伞\"}"))
                .andExpect(jsonPath("$.code").value(0));
        mvc.perform(post("/shop/category").contentType(MediaType.APPLICATION_JSON).content("{\"categoryName\":\"充电宝\"}"));
        Long id = jdbc.queryForObject("SELECT category_id FROM shop_category WHERE category_name = '伞'", Long.class);
        Long other = jdbc.queryForObject("SELECT category_id FROM shop_category WHERE category_name = '充电宝'", Long.class);

        // The body's categoryId 999 is not used: the row from the path is renamed, and the unpaged
        // list still holds two rows.
        mvc.perform(put("/shop/category/" + id).contentType(MediaType.APPLICATION_JSON).content("{\"categoryId\":999,\"categoryName\":\"雨伞\"}"));
        // The one-character fragment matches only the renamed category, so the filter is a partial
        // match on the name.
        mvc.perform(get("/shop/category/list").param("categoryName", "雨"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.rows[0].categoryName").value("雨伞"));
        // The all endpoint returns a plain array rather than a page, hence length() instead of
        // total.
        mvc.perform(get("/shop/category/all")).andExpect(jsonPath("$.data.length()").value(2));

        // Both ids are sent as one comma-separated path segment.
        mvc.perform(delete("/shop/category/" + id + "," + other));
        mvc.perform(get("/shop/category/all")).andExpect(jsonPath("$.data.length()").value(0));
    }

    @Test
    void addWithoutNameIsRefusedAndSavesNothing() throws Exception {
        mvc.perform(post("/shop/category").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(status().isBadRequest());
        // The unpaged list is empty, showing the refused add stored no row.
        mvc.perform(get("/shop/category/all")).andExpect(jsonPath("$.data.length()").value(0));
    }
}
