/*
 * Update payload shaped like the add command, used with updateById.
 */
package com.elbetix.domain.cabinet.operation.command;

public class UpdateCabinetCellOperationCommand extends AddCabinetCellOperationCommand {
}
