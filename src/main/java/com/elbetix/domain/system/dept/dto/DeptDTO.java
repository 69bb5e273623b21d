/*
 * Flat department view filled by its only constructor, which copies every same-named property of
 * any source bean through Hutool; fields the source lacks, such as a derived statusStr, stay null.
 */
package com.elbetix.domain.system.dept.dto;

import cn.hutool.core.bean.BeanUtil;

import java.util.Date;

import lombok.Data;

@Data
public class DeptDTO {

    public DeptDTO(Object source) {
        BeanUtil.copyProperties(source, this);
    }

    private Long id;

    private Long parentId;

    private String deptName;

    private Integer orderNum;

    private String leaderName;

    private String phone;

    private String email;

    private Integer status;

    private String statusStr;

    private Date createTime;
}
