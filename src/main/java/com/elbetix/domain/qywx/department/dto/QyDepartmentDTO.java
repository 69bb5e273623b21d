/*
 * Read model of a stored department, filled from the entity by copying same-named properties.
 */
package com.elbetix.domain.qywx.department.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.qywx.department.db.QyDepartmentEntity;

import java.util.Date;

import lombok.Data;

@Data
public class QyDepartmentDTO {

    public QyDepartmentDTO(QyDepartmentEntity entity) {
        // Matching is by property name, so a field renamed on only one side stays null here.
        BeanUtil.copyProperties(entity, this);
    }

    private Integer id;

    private String appid;

    private String corpid;

    private String departmentId;

    private String name;

    private String nameEn;

    private String departmentLeader;

    private String parentid;

    private String enable;

    private Date createTime;
}
