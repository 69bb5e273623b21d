/*
 * Input for creating a user record; it saves directly as an entity.
 */
package com.elbetix.domain.shop.wxuser.command;

import com.elbetix.domain.shop.wxuser.db.WxUserInfoEntity;

public class AddWxUserInfoCommand extends WxUserInfoEntity {
}
