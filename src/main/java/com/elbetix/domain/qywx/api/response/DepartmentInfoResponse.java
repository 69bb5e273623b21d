/*
 * JSON reply of the department-detail call; field names mirror the reply keys so JSONUtil.toBean
 * fills them directly.
 */
package com.elbetix.domain.qywx.api.response;

import java.util.List;

import lombok.Data;

@Data
public class DepartmentInfoResponse {

    private Integer errcode;

    private String errmsg;

    private Department department;

    @Data
    public static class Department {

        private Long id;

        private String name;

        private String name_en;

        private List<String> department_leader;

        private Long parentid;
    }
}
