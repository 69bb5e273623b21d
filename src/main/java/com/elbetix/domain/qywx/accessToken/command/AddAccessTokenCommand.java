/*
 * Carries every QyAccessTokenEntity field into a create request unchanged.
 */
package com.elbetix.domain.qywx.accessToken.command;

import com.elbetix.domain.qywx.accessToken.db.QyAccessTokenEntity;

public class AddAccessTokenCommand extends QyAccessTokenEntity {
}
