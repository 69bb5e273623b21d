/*
 * Reuses all add-command fields for updates; the inherited id picks the row.
 */
package com.elbetix.domain.qywx.authCorpInfo.command;

public class UpdateAuthCorpInfoCommand extends AddAuthCorpInfoCommand {
}
