/*
 * Kinds of operation that the AccessLog annotation records.
 */
package com.elbetix.common.enums.common;

public enum BusinessTypeEnum {
    ADD, MODIFY, DELETE, EXPORT
}
