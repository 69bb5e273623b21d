/*
 * Update payload shaped like the add command, passed to updateById.
 */
package com.elbetix.domain.cabinet.cell.command;

public class UpdateCabinetCellCommand extends AddCabinetCellCommand {
}
