/*
 * Carries every QyAuthCorpInfoEntity field into a create request unchanged.
 */
package com.elbetix.domain.qywx.authCorpInfo.command;

import com.elbetix.domain.qywx.authCorpInfo.db.QyAuthCorpInfoEntity;

public class AddAuthCorpInfoCommand extends QyAuthCorpInfoEntity {
}
