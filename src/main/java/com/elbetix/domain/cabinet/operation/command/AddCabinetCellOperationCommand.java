/*
 * Insert payload with exactly the CabinetCellOperationEntity fields.
 */
package com.elbetix.domain.cabinet.operation.command;

import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationEntity;

public class AddCabinetCellOperationCommand extends CabinetCellOperationEntity {
}
