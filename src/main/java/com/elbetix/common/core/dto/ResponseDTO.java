/*
 * Generic response envelope: ok results carry code 0 and "success", and failures carry code 1,
 * "fail" and no data.
 */
package com.elbetix.common.core.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ResponseDTO<T> {

    private Integer code;

    private String msg;

    private T data;

    /**
     * Success with null data.
     */
    public static <T> ResponseDTO<T> ok() {
        return ok(null);
    }

    public static <T> ResponseDTO<T> ok(T data) {
        return new ResponseDTO<>(0, "success", data);
    }

    public static <T> ResponseDTO<T> fail() {
        return new ResponseDTO<>(1, "fail", null);
    }
}
