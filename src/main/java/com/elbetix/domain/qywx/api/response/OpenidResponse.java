/*
 * JSON reply of convertToOpenid, with the error fields left for the caller.
 */
package com.elbetix.domain.qywx.api.response;

import lombok.Data;

@Data
public class OpenidResponse {

    private Integer errcode;

    private String errmsg;

    private String openid;
}
