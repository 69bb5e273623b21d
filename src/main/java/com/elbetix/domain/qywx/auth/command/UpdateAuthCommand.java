/*
 * Reuses all add-command fields for updates; the inherited id picks the row.
 */
package com.elbetix.domain.qywx.auth.command;

public class UpdateAuthCommand extends AddAuthCommand {
}
