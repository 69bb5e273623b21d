/*
 * Serves the admin order endpoints under /shop/order: a paged order list with goods, and an Excel
 * export. The list logs its bound query and delegates to OrderApplicationService. The export
 * narrows the query, loads matching ShopOrderEntity rows, maps each to a ShopOrderExcelDTO and
 * writes the sheet into the servlet response.
 */
package com.elbetix.admin.controller.shop;

import cn.hutool.json.JSONUtil;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.common.utils.poi.CustomExcelUtil;
import com.elbetix.domain.shop.order.OrderApplicationService;
import com.elbetix.domain.shop.order.db.ShopOrderEntity;
import com.elbetix.domain.shop.order.db.dto.OrderWithGoodsDTO;
import com.elbetix.domain.shop.order.dto.ShopOrderExcelDTO;
import com.elbetix.domain.shop.order.query.SearchShopOrderExcelQuery;
import com.elbetix.domain.shop.order.query.SearchShopOrderQuery;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 售货订单Controller
 *
 */
@Slf4j
@RestController
@Validated
@RequestMapping("/shop/order")
@AllArgsConstructor
public class ShopOrderController extends BaseController {

    private final OrderApplicationService orderApplicationService;

    /**
     * 查询售货订单分页列表
     *
     * @param query 订单查询条件
     * @return 订单列表
     */
    @Operation(summary = "订单列表")
    @GetMapping("/list")
    public ResponseDTO<PageDTO<OrderWithGoodsDTO>> list(SearchShopOrderQuery<OrderWithGoodsDTO> query) {
        // The whole bound query is serialized to JSON with Hutool and logged at info level on
        // every list call.
        log.info("订单列表查询参数:{}", JSONUtil.toJsonStr(query));
        // getOrderList returns rows already typed as OrderWithGoodsDTO, matching the query's type
        // parameter.
        PageDTO<OrderWithGoodsDTO> page = orderApplicationService.getOrderList(query);
        return ResponseDTO.ok(page);
    }

    /**
     * 导出售货订单Excel数据
     *
     * @param response 用于写入Excel响应的HttpServletResponse对象
     * @param query    包含筛选条件的SearchShopOrderExcelQuery对象
     */
    @Operation(summary = "订单列表导出")
    @AccessLog(title = "订单管理", businessType = BusinessTypeEnum.EXPORT)
    @GetMapping("/excel")
    public void exportOrderByExcel(HttpServletResponse response, SearchShopOrderExcelQuery<ShopOrderEntity> query) {
        // 固定只导出微信支付、支付状态为2的订单
        query.setPaymentMethod("wechat");
        // These setters run after request binding, so any paymentMethod or payStatus the client
        // sends is replaced, and the export cannot be widened to other payment methods or
        // statuses.
        query.setPayStatus(2);
        // 调用orderApplicationService的list方法找到符合条件的订单列表
        List<ShopOrderEntity> list = orderApplicationService.list(query);
        // 将订单列表转换为ShopOrderExcelDTO对象列表
        List<ShopOrderExcelDTO> excelDTOList = list.stream().map(ShopOrderExcelDTO::new).collect(Collectors.toList());
        // 使用Excel工具类将数据写入HttpServletResponse对象
        CustomExcelUtil.writeToResponse(excelDTOList, ShopOrderExcelDTO.class, response);
    }
}
