/*
 * Serves the admin REST endpoints under /shop/shops. One is a dashboard call that gathers counts
 * and sums from the shop, goods, order, cabinet, cell and MQTT services into a single StatsDTO.
 * The others list, page, fetch, create, update and bulk delete shops. Each handler delegates to an
 * injected application service and wraps the result in ResponseDTO.ok. Only the dashboard has a
 * PreAuthorize permission check, and create, update and delete carry AccessLog tags.
 */
package com.elbetix.admin.controller.shop;

import cn.hutool.core.date.DateUtil;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.constant.WeixinConstants;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.cabinet.cell.CabinetCellApplicationService;
import com.elbetix.domain.cabinet.smartCabinet.SmartCabinetApplicationService;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.mqtt.MqttService;
import com.elbetix.domain.shop.goods.GoodsApplicationService;
import com.elbetix.domain.shop.order.OrderApplicationService;
import com.elbetix.domain.shop.order.db.ShopOrderGoodsEntity;
import com.elbetix.domain.shop.order.db.TodayLatestOrderGoodsDTO;
import com.elbetix.domain.shop.shop.ShopApplicationService;
import com.elbetix.domain.shop.shop.command.AddShopCommand;
import com.elbetix.domain.shop.shop.command.UpdateShopCommand;
import com.elbetix.domain.shop.shop.db.ShopEntity;
import com.elbetix.domain.shop.shop.dto.ShopDTO;
import com.elbetix.domain.shop.shop.dto.StatsDTO;
import com.elbetix.domain.shop.shop.query.SearchShopQuery;

import io.swagger.v3.oas.annotations.Operation;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.springframework.security.access.prepost.PreAuthorize;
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
 * 商店Controller
 *
 */
@RestController
@RequestMapping("/shop/shops")
@Validated
@AllArgsConstructor
public class ShopController extends BaseController {

    /**
     * All six services are final and come in through the Lombok-generated all-args constructor;
     * the controller keeps no other state, so each request only reads from or writes through these
     * services.
     */
    private final ShopApplicationService shopApplicationService;
    private final GoodsApplicationService goodsApplicationService;
    private final OrderApplicationService orderApplicationService;
    private final SmartCabinetApplicationService smartCabinetApplicationService;
    private final CabinetCellApplicationService cabinetCellApplicationService;
    private final MqttService mqttService;


    /**
     * 获取首页数据
     */
    @Operation(summary = "首页数据")
    @PreAuthorize("@permission.has('welcome:info')")
    @GetMapping("/Stats")
    public ResponseDTO<StatsDTO> stats(@RequestParam String corpid) {
        // corpid is a required request parameter, so Spring rejects a request without it before
        // this method runs; an empty or whitespace-only value instead falls back to
        // WeixinConstants.corpid. Only the unreturned-goods query below uses it, and every other
        // figure ignores it.
        if (StringUtils.isBlank(corpid)) {
            corpid = WeixinConstants.corpid;
        }
        StatsDTO statsDTO = new StatsDTO();

        // 商店总数
        statsDTO.setShopCount(shopApplicationService.countAllRecord());

        // 商品总数
        statsDTO.setGoodsCount(goodsApplicationService.countAllRecord());
        statsDTO.setGoodsTotalAmount(goodsApplicationService.calculateTotalAmount());

        // 订单数量|订单总金额
        statsDTO.setOrderCount(orderApplicationService.countAllRecord());
        statsDTO.setOrderAmountSum(orderApplicationService.sumTotalAmount());

        // 未归还订单数量|未归还商品数量|未归还总金额
        List<ShopOrderGoodsEntity> unReturnOrderGoods = orderApplicationService.selectUnReturnOrderGoods(corpid);
        // Each row is one order-goods line. The list size counts goods, distinct order ids count
        // orders, and totals are summed from a BigDecimal.ZERO seed. Rows with order ids 7, 7, 9
        // and totals 10, 5, 2.50 give 3 goods, 2 orders and 17.50, and an empty list gives 0, 0
        // and 0. Every row needs a non-null total, since BigDecimal::add does not accept null.
        statsDTO.setUnReturnedGoodsCount((long) unReturnOrderGoods.size());
        statsDTO.setUnReturnedOrderCount(unReturnOrderGoods.stream().map(ShopOrderGoodsEntity::getOrderId).distinct().count());
        statsDTO.setUnReturnedAmount(unReturnOrderGoods.stream()
                .map(ShopOrderGoodsEntity::getTotalAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add));

        // 智能柜数量|格口总数|已关联的格口总数|未管理的格口总数
        statsDTO.setCabinetCount(smartCabinetApplicationService.countAllRecord());
        statsDTO.setCellCount(cabinetCellApplicationService.countAllRecord());
        statsDTO.setLinkedCellCount(cabinetCellApplicationService.countLinkedRecord());
        // Derived from the two values set just above, so the cell and linked counts must be filled
        // first; with 40 cells and 28 linked ones this stores 12.
        statsDTO.setUnmanagedCellCount(statsDTO.getCellCount() - statsDTO.getLinkedCellCount());


        // The gateway figure comes from the MQTT service, not from the cabinet or order services
        // used for the other counts.
        statsDTO.setGatewayCount(mqttService.getGatewayCount());

        // 热销商品
        statsDTO.setTopGoods(orderApplicationService.selectTopGoodsByOccurrence());

        // 今日最新出货订单商品
        List<TodayLatestOrderGoodsDTO> todayLatestOrderGoodsDTOS = orderApplicationService.selectTodayLatestOrderGoods();
        // Each DTO is changed in place to carry only the time of day, so 14:05:09 on any date
        // becomes "14:05:09". Rows with a null createTime keep createTimeStr unset and are not
        // passed to the formatter.
        todayLatestOrderGoodsDTOS.forEach(dto -> {
            if (dto.getCreateTime() != null) {
                dto.setCreateTimeStr(DateUtil.format(dto.getCreateTime(), "HH:mm:ss"));
            }
        });
        statsDTO.setTodayLatestOrderGoods(todayLatestOrderGoodsDTOS);
        return ResponseDTO.ok(statsDTO);
    }

    /**
     * 查询商店分页列表
     */
    @Operation(summary = "商店列表")
    @GetMapping
    public ResponseDTO<PageDTO<ShopDTO>> page(SearchShopQuery<ShopEntity> query) {
        // The query object is bound from request parameters, not a body; paging and filtering are
        // decided inside getShopPage.
        PageDTO<ShopDTO> page = shopApplicationService.getShopPage(query);
        return ResponseDTO.ok(page);
    }

    /**
     * 查询商店列表
     */
    @Operation(summary = "商店列表")
    @GetMapping("/list")
    public ResponseDTO<List<ShopDTO>> list(SearchShopQuery<ShopEntity> query) {
        // Same binding as the paged endpoint, but getShopList returns a plain list with no page
        // wrapper.
        List<ShopDTO> list = shopApplicationService.getShopList(query);
        return ResponseDTO.ok(list);
    }

    /**
     * 获取商店详情
     *
     * @param id 商店ID
     * @return 商店详情
     */
    @Operation(summary = "获取商店详情")
    @GetMapping(value = "/{id}")
    public ResponseDTO<ShopDTO> getShopById(@PathVariable Long id) {
        // The id comes from the path; the result of getShopById, including for an unknown id, is
        // wrapped exactly as returned.
        ShopDTO shopDTO = shopApplicationService.getShopById(id);
        return ResponseDTO.ok(shopDTO);
    }

    /**
     * 新增商店
     */
    @Operation(summary = "新增商店")
    @AccessLog(title = "商店管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddShopCommand command) {
        // @Validated runs bean validation on the body first, so addShop only receives commands
        // that passed the AddShopCommand constraints.
        shopApplicationService.addShop(command);
        return ResponseDTO.ok();
    }

    /**
     * 修改商店
     *
     * @param id      商店ID
     * @param command 商店命令
     */
    @Operation(summary = "修改商店")
    @AccessLog(title = "商店管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping(value = "/{id}")
    public ResponseDTO<Void> edit(@PathVariable Long id, @Validated @RequestBody UpdateShopCommand command) {
        // 根据前端传来的id修改商店信息
        command.setShopId(id);
        // The path id was already written onto the command, so it replaces any shopId sent in the
        // body before updateShop runs.
        shopApplicationService.updateShop(command);
        return ResponseDTO.ok();
    }

    /**
     * 删除商店
     *
     * @param ids 商店ID列表
     */
    @Operation(summary = "删除商店")
    @AccessLog(title = "商店管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> ids) {
        // 批量删除商店
        shopApplicationService.deleteShop(new BulkOperationCommand<>(ids));
        // Reached only after deleteShop returns. The ids came from a path segment such as /3,5,8,
        // which Spring converts to [3, 5, 8].
        return ResponseDTO.ok();
    }

}
