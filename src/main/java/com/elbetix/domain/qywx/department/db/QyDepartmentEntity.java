/*
 * Maps one qy_department row: a corp's department with its name, leader and parent.
 */
package com.elbetix.domain.qywx.department.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("qy_department")
public class QyDepartmentEntity extends BaseEntity {

    /**
     * Local auto-increment key, separate from departmentId.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    private String appid;

    @NotBlank
    private String corpid;

    /**
     * Kept as text, while the API beans carry department ids as Long.
     */
    @NotBlank
    private String departmentId;

    @NotBlank
    private String name;

    private String nameEn;

    /**
     * Stored as one string, while DepartmentInfoResponse returns a list of leaders.
     */
    private String departmentLeader;

    @NotBlank
    private String parentid;

    private String enable;
}
