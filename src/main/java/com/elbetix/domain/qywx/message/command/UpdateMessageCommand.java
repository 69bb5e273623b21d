/*
 * Has exactly the add command's fields; only the type marks the request as an update.
 */
package com.elbetix.domain.qywx.message.command;

public class UpdateMessageCommand extends AddMessageCommand {
}
