/*
 * Same fields as the add command; updateById selects the row by id.
 */
package com.elbetix.domain.qywx.user.command;

public class UpdateQyUserCommand extends AddQyUserCommand {
}
