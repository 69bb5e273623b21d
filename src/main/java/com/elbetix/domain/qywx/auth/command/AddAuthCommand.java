/*
 * Carries every QyAuthEntity field into a create request unchanged.
 */
package com.elbetix.domain.qywx.auth.command;

import com.elbetix.domain.qywx.auth.db.QyAuthEntity;

public class AddAuthCommand extends QyAuthEntity {
}
