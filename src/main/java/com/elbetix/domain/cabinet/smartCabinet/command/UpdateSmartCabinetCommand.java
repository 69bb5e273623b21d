/*
 * Reuses all add-command fields for update requests and adds none of its own.
 */
package com.elbetix.domain.cabinet.smartCabinet.command;

public class UpdateSmartCabinetCommand extends AddSmartCabinetCommand {
}
