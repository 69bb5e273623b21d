/*
 * Reuses all add-command fields for updates; the inherited id picks the row.
 */
package com.elbetix.domain.qywx.department.command;

public class UpdateDepartmentCommand extends AddDepartmentCommand {
}
