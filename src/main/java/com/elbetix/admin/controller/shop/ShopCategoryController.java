/*
 * Offers REST access to shop categories at /shop/category: a paged list at /list, an unpaged full
 * list at /all, and add, delete and update handlers. Each handler delegates to
 * CategoryApplicationService and replies with a ResponseDTO. Only the write handlers carry
 * @AccessLog. Commands in request bodies are validated before use, and delete and update take
 * their ids from the path.
 */
package com.elbetix.admin.controller.shop;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.category.CategoryApplicationService;
import com.elbetix.domain.shop.category.command.AddCategoryCommand;
import com.elbetix.domain.shop.category.command.UpdateCategoryCommand;
import com.elbetix.domain.shop.category.db.ShopCategoryEntity;
import com.elbetix.domain.shop.category.dto.ShopCategoryDTO;
import com.elbetix.domain.shop.category.query.SearchShopCategoryQuery;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.RequiredArgsConstructor;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/shop/category")
@RequiredArgsConstructor
public class ShopCategoryController extends BaseController {

    /**
     * Injected via the Lombok constructor; every handler uses only this service.
     */
    private final CategoryApplicationService categoryApplicationService;


    /**
     * 商品分类列表
     */
    @Operation(summary = "商品分类列表")
    @GetMapping("/list")
    public ResponseDTO<PageDTO<ShopCategoryDTO>> categoryList(SearchShopCategoryQuery<ShopCategoryEntity> query) {
        // Filters and paging come from request parameters bound onto the query, and the results
        // are ShopCategoryDTO rather than entities.
        PageDTO<ShopCategoryDTO> page = categoryApplicationService.getCategoryList(query);
        return ResponseDTO.ok(page);
    }
    /**
     * 商品全部分类
     */
    @Operation(summary = "商品全部分类")
    @GetMapping("/all")
    public ResponseDTO<List<ShopCategoryDTO>> categoryAll() {
        // Takes no parameters and returns whatever getCategoryAll yields, with no paging or filter
        // applied here.
        List<ShopCategoryDTO> list = categoryApplicationService.getCategoryAll();
        return ResponseDTO.ok(list);
    }


    @Operation(summary = "新增分类")
    @AccessLog(title = "分类管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddCategoryCommand command) {
        // Reached only once bean validation of AddCategoryCommand passes.
        categoryApplicationService.addCategory(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除分类")
    @AccessLog(title = "分类管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{categoryIds}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> categoryIds) {
        // A {categoryIds} segment such as 1,2,3 arrives as [1, 2, 3] and is wrapped for one bulk
        // delete.
        BulkOperationCommand<Long> bulkDeleteCommand = new BulkOperationCommand<>(categoryIds);
        categoryApplicationService.deleteCategory(bulkDeleteCommand);
        return ResponseDTO.ok();
    }
    @Operation(summary = "修改分类")
    @AccessLog(title = "分类管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{categoryId}")
    public ResponseDTO<Void> edit(@PathVariable Long categoryId,
                                          @Validated @RequestBody UpdateCategoryCommand command) {
        // The path id overrides the body's, so PUT /shop/category/5 updates category 5; this line
        // has to come before updateCategory.
        command.setCategoryId(categoryId);
        categoryApplicationService.updateCategory(command);
        return ResponseDTO.ok();
    }

}
