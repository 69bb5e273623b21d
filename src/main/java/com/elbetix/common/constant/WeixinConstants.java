/*
 * Holds one shared string constant, corpid, and has no behaviour.
 */
package com.elbetix.common.constant;

public class WeixinConstants {

    /**
     * 默认企业的corpid
     */
    public static final String corpid = "ww5e1c7a2d9b3f4e60";
}
