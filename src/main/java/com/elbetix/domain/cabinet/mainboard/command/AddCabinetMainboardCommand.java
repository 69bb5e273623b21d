/*
 * Insert payload with exactly the CabinetMainboardEntity fields.
 */
package com.elbetix.domain.cabinet.mainboard.command;

import com.elbetix.domain.cabinet.mainboard.db.CabinetMainboardEntity;

public class AddCabinetMainboardCommand extends CabinetMainboardEntity {
}
