/*
 * Export row for one order; hutool uses each @Alias label in place of the field name.
 */
package com.elbetix.domain.shop.order.dto;

import cn.hutool.core.annotation.Alias;

import com.elbetix.domain.shop.order.db.ShopOrderEntity;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class ShopOrderExcelDTO {

    /**
     * Copies seven fields by hand, so corpid, userid and mode are not exported; createTime comes
     * from the entity's inherited getter.
     */
    public ShopOrderExcelDTO(ShopOrderEntity entity) {
        orderId = entity.getOrderId();
        name = entity.getName();
        mobile = entity.getMobile();
        totalAmount = entity.getTotalAmount();
        paymentMethod = entity.getPaymentMethod();
        payStatus = entity.getPayStatus();
        createTime = entity.getCreateTime();
    }

    @Alias("订单编号")
    private Long orderId;

    @Alias("用户姓名")
    private String name;

    @Alias("手机号")
    private String mobile;

    @Alias("订单金额")
    private BigDecimal totalAmount;

    @Alias("支付方式")
    private String paymentMethod;

    @Alias("支付状态")
    private Integer payStatus;

    @Alias("下单时间")
    private Date createTime;
}
