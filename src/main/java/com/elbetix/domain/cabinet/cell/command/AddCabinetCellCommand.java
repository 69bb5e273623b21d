/*
 * Insert payload with exactly the CabinetCellEntity fields, passed to save.
 */
package com.elbetix.domain.cabinet.cell.command;

import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;

public class AddCabinetCellCommand extends CabinetCellEntity {
}
