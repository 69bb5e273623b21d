/*
 * Cell view plus its order count, filled from the order_count column of the list query.
 */
package com.elbetix.domain.cabinet.cell.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CabinetCellWithOrderCountDTO extends CabinetCellDTO {

    private Long orderCount;
}
