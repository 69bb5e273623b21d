/*
 * Log view returned by the paged search.
 */
package com.elbetix.domain.shop.paymentOperationLog.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.shop.paymentOperationLog.db.PaymentOperationLogEntity;

import java.util.Date;

import lombok.Data;

@Data
public class PaymentOperationLogDTO {

    public PaymentOperationLogDTO(PaymentOperationLogEntity entity) {
        // Copies same-named properties, so logId, operationType, status, remark and the inherited
        // createTime carry over.
        BeanUtil.copyProperties(entity, this);
    }

    private Long logId;

    private String operationType;

    private Integer status;

    private String remark;

    private Date createTime;
}
