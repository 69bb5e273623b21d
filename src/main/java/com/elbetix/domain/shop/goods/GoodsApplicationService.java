/*
 * Entry point for goods: a paged search through the custom join query, plain CRUD through
 * ShopGoodsService, a count and a stock value total. Search results are read as SearchGoodsDO rows
 * so that the joined category name reaches ShopGoodsDTO. Single-record reads go through the plain
 * entity instead.
 */
package com.elbetix.domain.shop.goods;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.goods.command.AddGoodsCommand;
import com.elbetix.domain.shop.goods.command.UpdateGoodsCommand;
import com.elbetix.domain.shop.goods.db.SearchGoodsDO;
import com.elbetix.domain.shop.goods.db.ShopGoodsService;
import com.elbetix.domain.shop.goods.dto.ShopGoodsDTO;
import com.elbetix.domain.shop.goods.query.SearchShopGoodsQuery;

import java.math.BigDecimal;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class GoodsApplicationService {

    private final ShopGoodsService shopGoodsService;

    public PageDTO<ShopGoodsDTO> getGoodsList(SearchShopGoodsQuery<SearchGoodsDO> query) {
        // toPage supplies the paging and addQueryCondition the filters, which the mapper applies
        // to the joined derived table.
        Page<SearchGoodsDO> page = shopGoodsService.getBaseMapper().getGoodsList(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(ShopGoodsDTO::new).collect(Collectors.toList()));
    }

    public void addGoods(AddGoodsCommand command) {
        shopGoodsService.save(command);
    }

    public void updateGoods(UpdateGoodsCommand command) {
        shopGoodsService.updateById(command);
    }

    public void deleteGoods(BulkOperationCommand<Long> command) {
        shopGoodsService.removeByIds(command.getIds());
    }

    public ShopGoodsDTO getGoodsInfo(Long goodsId) {
        // getById returns a plain entity, so categoryName stays null in this DTO, unlike in list
        // rows.
        return new ShopGoodsDTO(shopGoodsService.getById(goodsId));
    }

    public Long countAllRecord() {
        // Counts goods rows through the generic service.
        return shopGoodsService.count();
    }

    public BigDecimal calculateTotalAmount() {
        // Returns the sum of price times stock over non-deleted goods, or 0 when there are none.
        return shopGoodsService.getBaseMapper().calculateTotalAmount();
    }
}
