/*
 * JSON reply of convertToUserid, with the error fields left for the caller.
 */
package com.elbetix.domain.qywx.api.response;

import lombok.Data;

@Data
public class UserIdResponse {

    private Integer errcode;

    private String errmsg;

    private String userid;
}
