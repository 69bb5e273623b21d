/*
 * Adds no fields: the command is itself a QyUserEntity and is saved as-is.
 */
package com.elbetix.domain.qywx.user.command;

import com.elbetix.domain.qywx.user.db.QyUserEntity;

public class AddQyUserCommand extends QyUserEntity {
}
