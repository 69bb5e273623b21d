/*
 * JSON reply of the department simple-list call, holding only department ids.
 */
package com.elbetix.domain.qywx.api.response;

import java.util.List;

import lombok.Data;

@Data
public class DepartmentListResponse {

    private Integer errcode;

    private String errmsg;

    /**
     * Named after the reply key department_id, although each element is a DepartmentIdInfo object
     * holding an id.
     */
    private List<DepartmentIdInfo> department_id;

    @Data
    public static class DepartmentIdInfo {

        private Long id;
    }
}
