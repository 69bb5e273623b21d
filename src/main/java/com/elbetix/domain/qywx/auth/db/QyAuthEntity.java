/*
 * Maps one qy_auth row, which links an app and a corp to an authCode.
 */
package com.elbetix.domain.qywx.auth.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("qy_auth")
public class QyAuthEntity extends BaseEntity {

    /**
     * Auto-increment key, used by updateById and the batch delete.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * Checked as not blank by bean validation; corpid and authCode are not checked.
     */
    @NotBlank
    private String appid;

    private String corpid;

    private String authCode;
}
