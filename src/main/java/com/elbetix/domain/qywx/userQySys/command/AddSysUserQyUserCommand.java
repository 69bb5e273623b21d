/*
 * Adds no fields: the command is itself a SysUserQyUserEntity and is saved directly.
 */
package com.elbetix.domain.qywx.userQySys.command;

import com.elbetix.domain.qywx.userQySys.db.SysUserQyUserEntity;

public class AddSysUserQyUserCommand extends SysUserQyUserEntity {
}
