/*
 * Paged result: the total number of matching rows plus the rows of one page.
 */
package com.elbetix.common.core.page;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PageDTO<T> {

    private Long total;

    private List<T> rows;
}
