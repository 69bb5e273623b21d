/*
 * Input for editing a user record; it carries wxUserId for updateById.
 */
package com.elbetix.domain.shop.wxuser.command;

public class UpdateWxUserInfoCommand extends AddWxUserInfoCommand {
}
