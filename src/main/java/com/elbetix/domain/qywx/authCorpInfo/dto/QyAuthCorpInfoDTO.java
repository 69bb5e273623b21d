/*
 * Read model of a corp authorization record, filled from the entity by copying same-named
 * properties.
 */
package com.elbetix.domain.qywx.authCorpInfo.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;

import java.util.Date;

import lombok.Data;

@Data
public class QyAuthCorpInfoDTO {

    public QyAuthCorpInfoDTO(QyAuthCorpInfoEntity entity) {
        // Copies by property name, so every field here must keep the entity's spelling, or it
        // stays null. permanentCode is copied too.
        BeanUtil.copyProperties(entity, this);
    }

    private Integer id;

    private String appid;

    private String corpid;

    private String permanentCode;

    private String corpType;

    private String corpSquareLogoUrl;

    private String corpUserMax;

    private String corpFullName;

    private String subjectType;

    private String verifiedEndTime;

    private String corpScale;

    private String corpIndustry;

    private String corpSubIndustry;

    private String agentid;

    private String agentname;

    private Date createTime;
}
