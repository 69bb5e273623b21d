/*
 * Serves shop categories to callers: a paged search and an unfiltered full list, both mapped to
 * ShopCategoryDTO, plus add, update and bulk delete. Commands are passed unchanged to
 * ShopCategoryService, which persists them.
 */
package com.elbetix.domain.shop.category;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.category.command.AddCategoryCommand;
import com.elbetix.domain.shop.category.command.UpdateCategoryCommand;
import com.elbetix.domain.shop.category.db.ShopCategoryEntity;
import com.elbetix.domain.shop.category.db.ShopCategoryService;
import com.elbetix.domain.shop.category.dto.ShopCategoryDTO;
import com.elbetix.domain.shop.category.query.SearchShopCategoryQuery;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CategoryApplicationService {

    private final ShopCategoryService shopCategoryService;

    /**
     * Pages with whatever conditions the query builds, then maps each row to a DTO. The total is
     * the full match count.
     */
    public PageDTO<ShopCategoryDTO> getCategoryList(SearchShopCategoryQuery<ShopCategoryEntity> query) {
        Page<ShopCategoryEntity> page = shopCategoryService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(ShopCategoryDTO::new).collect(Collectors.toList()));
    }

    /**
     * Loads every category without paging or filters, so the result grows with the table.
     */
    public List<ShopCategoryDTO> getCategoryAll() {
        return shopCategoryService.list().stream().map(ShopCategoryDTO::new).collect(Collectors.toList());
    }

    public void addCategory(AddCategoryCommand command) {
        shopCategoryService.save(command);
    }

    public void updateCategory(UpdateCategoryCommand command) {
        // updateById selects the row by the id held in the command.
        shopCategoryService.updateById(command);
    }

    /**
     * Ids are Long here. Every listed id is removed in one call.
     */
    public void deleteCategory(BulkOperationCommand<Long> command) {
        shopCategoryService.removeByIds(command.getIds());
    }
}
