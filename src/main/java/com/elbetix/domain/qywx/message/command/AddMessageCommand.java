/*
 * Adds no fields: an add-message command is itself a QyMessageEntity, so it can be saved as the
 * entity.
 */
package com.elbetix.domain.qywx.message.command;

import com.elbetix.domain.qywx.message.db.QyMessageEntity;

public class AddMessageCommand extends QyMessageEntity {
}
