/*
 * Reuses all add-command fields for updates; the inherited id picks the row.
 */
package com.elbetix.domain.qywx.accessToken.command;

public class UpdateAccessTokenCommand extends AddAccessTokenCommand {
}
