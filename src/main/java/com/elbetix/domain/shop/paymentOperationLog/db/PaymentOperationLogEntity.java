/*
 * Entity for the payment_operation_log table.
 */
package com.elbetix.domain.shop.paymentOperationLog.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("payment_operation_log")
public class PaymentOperationLogEntity extends BaseEntity {

    /**
     * The database generates this key on insert.
     */
    @TableId(value = "log_id", type = IdType.AUTO)
    private Long logId;

    /**
     * Required to be non-blank only when a caller runs Bean Validation; it is also the exact-match
     * search filter.
     */
    @NotBlank
    private String operationType;

    private Integer status;

    private String remark;
}
