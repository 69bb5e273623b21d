/*
 * Same fields as AddTemplateCommand; updateById uses its id to choose the row.
 */
package com.elbetix.domain.qywx.template.command;

public class UpdateTemplateCommand extends AddTemplateCommand {
}
