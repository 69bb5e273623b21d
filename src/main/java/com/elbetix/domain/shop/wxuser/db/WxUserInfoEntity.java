/*
 * Entity for the wx_user_info table.
 */
package com.elbetix.domain.shop.wxuser.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("wx_user_info")
public class WxUserInfoEntity extends BaseEntity {

    /**
     * The database generates this key on insert.
     */
    @TableId(value = "wx_user_id", type = IdType.AUTO)
    private Long wxUserId;

    /**
     * The only field marked non-blank, which is enforced only when a caller runs Bean Validation.
     */
    @NotBlank
    private String openid;

    private String nickname;

    private String mobile;
}
