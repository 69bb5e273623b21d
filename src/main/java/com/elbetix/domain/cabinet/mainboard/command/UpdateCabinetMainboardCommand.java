/*
 * Update payload shaped like the add command, used with updateById.
 */
package com.elbetix.domain.cabinet.mainboard.command;

public class UpdateCabinetMainboardCommand extends AddCabinetMainboardCommand {
}
