/*
 * Shop CRUD facade over ShopService: a count, a paged and an unpaged search sharing one filter,
 * lookup by id, insert, update and bulk delete. Every read converts entities to ShopDTO.
 */
package com.elbetix.domain.shop.shop;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.shop.command.AddShopCommand;
import com.elbetix.domain.shop.shop.command.UpdateShopCommand;
import com.elbetix.domain.shop.shop.db.ShopEntity;
import com.elbetix.domain.shop.shop.db.ShopService;
import com.elbetix.domain.shop.shop.dto.ShopDTO;
import com.elbetix.domain.shop.shop.query.SearchShopQuery;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ShopApplicationService {

    private final ShopService shopService;

    public Long countAllRecord() {
        return shopService.count();
    }

    public PageDTO<ShopDTO> getShopPage(SearchShopQuery<ShopEntity> query) {
        // Uses the same filter as getShopList, but limits the result to one page and adds a total.
        Page<ShopEntity> page = shopService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(ShopDTO::new).collect(Collectors.toList()));
    }

    public List<ShopDTO> getShopList(SearchShopQuery<ShopEntity> query) {
        // Ignores the page fields and returns every shop that matches.
        return shopService.list(query.addQueryCondition()).stream().map(ShopDTO::new).collect(Collectors.toList());
    }

    public ShopDTO getShopById(Long id) {
        // Looks up the shop by its primary key, shopId.
        return new ShopDTO(shopService.getById(id));
    }

    public void addShop(AddShopCommand command) {
        shopService.save(command);
    }

    public void updateShop(UpdateShopCommand command) {
        shopService.updateById(command);
    }

    public void deleteShop(BulkOperationCommand<Long> command) {
        // Deletes every id listed in the command in one call.
        shopService.removeByIds(command.getIds());
    }
}
