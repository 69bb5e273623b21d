/*
 * Adds no fields: the command is itself a QyTemplateEntity and is saved directly.
 */
package com.elbetix.domain.qywx.template.command;

import com.elbetix.domain.qywx.template.db.QyTemplateEntity;

public class AddTemplateCommand extends QyTemplateEntity {
}
