/*
 * Exposes admin CRUD endpoints for goods under /shop/goods, each handler passing its request
 * straight to GoodsApplicationService and returning ResponseDTO.ok. Listing is paged and bound
 * from query parameters, and details are fetched by a goodsId query parameter. The add, update and
 * delete handlers carry AccessLog tags with the goods-management title.
 */
package com.elbetix.admin.controller.shop;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.goods.GoodsApplicationService;
import com.elbetix.domain.shop.goods.command.AddGoodsCommand;
import com.elbetix.domain.shop.goods.command.UpdateGoodsCommand;
import com.elbetix.domain.shop.goods.db.SearchGoodsDO;
import com.elbetix.domain.shop.goods.dto.ShopGoodsDTO;
import com.elbetix.domain.shop.goods.query.SearchShopGoodsQuery;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商品管理
 *
 */
@RestController
@Validated
@RequestMapping("/shop/goods")
@AllArgsConstructor
public class ShopGoodsController extends BaseController {

    /**
     * The only dependency, injected through the Lombok all-args constructor.
     */
    private final GoodsApplicationService goodsApplicationService;

    /**
     * 分页查询商品
     *
     * @param searchGoodsQuery 查询条件
     * @return 查询结果
     */
    @Operation(summary = "商品列表")
    @GetMapping("/list")
    public ResponseDTO<PageDTO<ShopGoodsDTO>> goodsList(SearchShopGoodsQuery<SearchGoodsDO> searchGoodsQuery) {
        // Despite the name, this returns a PageDTO. The query is bound from request parameters and
        // typed with SearchGoodsDO, and filtering and paging happen inside getGoodsList.
        PageDTO<ShopGoodsDTO> page = goodsApplicationService.getGoodsList(searchGoodsQuery);
        return ResponseDTO.ok(page);
    }

    /**
     * 新增商品
     *
     * @param addGoodsCommand 商品信息
     * @return 新增结果
     */
    @Operation(summary = "新增商品")
    @AccessLog(title = "商品管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddGoodsCommand addGoodsCommand) {
        // Runs only if AddGoodsCommand passed bean validation; the response carries no data, so
        // callers learn of success only from the ok status.
        goodsApplicationService.addGoods(addGoodsCommand);
        return ResponseDTO.ok();
    }

    /**
     * 删除商品
     *
     * @param goodsIds 商品ID列表
     * @return 删除结果
     */
    @Operation(summary = "删除商品")
    @AccessLog(title = "商品管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{goodsIds}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> goodsIds) {
        // A path such as /4,6 becomes [4, 6] and is wrapped for a single bulk delete call.
        BulkOperationCommand<Long> bulkDeleteCommand = new BulkOperationCommand<>(goodsIds);
        goodsApplicationService.deleteGoods(bulkDeleteCommand);
        return ResponseDTO.ok();
    }

    /**
     * 修改商品
     *
     * @param goodsId            商品ID
     * @param updateGoodsCommand 商品信息
     * @return 修改结果
     */
    @Operation(summary = "修改商品")
    @AccessLog(title = "商品管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{goodsId}")
    public ResponseDTO<Void> edit(@PathVariable Long goodsId, @Validated @RequestBody UpdateGoodsCommand updateGoodsCommand) {
        // Writing the path id onto the command before updateGoods overrides any goodsId in the
        // body, so the URL decides which goods row changes.
        updateGoodsCommand.setGoodsId(goodsId);
        goodsApplicationService.updateGoods(updateGoodsCommand);
        return ResponseDTO.ok();
    }

    /**
     * 查询商品详情
     *
     * @param goodsId 商品ID
     * @return 商品详情
     */
    @Operation(summary = "商品详情")
    @GetMapping("/getGoodsInfo")
    public ResponseDTO<ShopGoodsDTO> getGoodsInfo(@RequestParam Long goodsId) {
        // goodsId is a required query parameter here, not a path segment, so a request without it
        // is rejected before the service is called.
        ShopGoodsDTO shopGoodsDTO = goodsApplicationService.getGoodsInfo(goodsId);
        return ResponseDTO.ok(shopGoodsDTO);
    }
}
