/*
 * Carries the list of ids for one batch request, such as a multi-row delete.
 */
package com.elbetix.domain.common.command;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BulkOperationCommand<T> {

    private List<T> ids;
}
