/*
 * Carries every SmartCabinetEntity field and validation rule into a create-cabinet request
 * unchanged.
 */
package com.elbetix.domain.cabinet.smartCabinet.command;

import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;

public class AddSmartCabinetCommand extends SmartCabinetEntity {
}
