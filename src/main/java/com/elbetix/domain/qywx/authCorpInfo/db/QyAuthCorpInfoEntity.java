/*
 * Maps one qy_auth_corp_info row holding a corp's permanent code together with its corp and agent
 * details for one app.
 */
package com.elbetix.domain.qywx.authCorpInfo.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("qy_auth_corp_info")
public class QyAuthCorpInfoEntity extends BaseEntity {

    @TableId(type = IdType.AUTO)
    private Integer id;

    @NotBlank
    private String appid;

    private String corpid;

    /**
     * The code that AccessTokenApplicationService.getAccessToken sends to get a corp access token.
     */
    private String permanentCode;

    private String corpType;

    private String corpSquareLogoUrl;

    /**
     * Stored as text even though GetAuthInfoResult carries this value as a number, so copying
     * between them needs a conversion.
     */
    private String corpUserMax;

    private String corpFullName;

    private String subjectType;

    /**
     * Kept as text, while GetAuthInfoResult carries it as a Long.
     */
    private String verifiedEndTime;

    private String corpScale;

    private String corpIndustry;

    private String corpSubIndustry;

    /**
     * Text here, while the API's Agent bean holds agentid as an Integer.
     */
    private String agentid;

    private String agentname;
}
