/*
 * Combines a user row with the services needed to check and store it: loadAddUserCommand fills the
 * fields, the check methods query existing users and roles, resetPassword hashes the password, and
 * insert saves the row. insert writes whatever the fields hold at that moment, so callers run the
 * checks and the hashing first.
 */
package com.elbetix.domain.system.user.model;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.elbetix.domain.system.role.db.SysRoleService;
import com.elbetix.domain.system.user.command.AddUserCommand;
import com.elbetix.domain.system.user.db.SysUserEntity;
import com.elbetix.domain.system.user.db.SysUserService;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * A system user being created: the checks throw IllegalStateException when they fail.
 */
public class UserModel extends SysUserEntity {

    private static final BCryptPasswordEncoder PASSWORD_ENCODER = new BCryptPasswordEncoder();

    /**
     * transient keeps the services out of serialization and out of the columns MyBatis-Plus maps
     * for this entity.
     */
    private final transient SysUserService userService;

    private final transient SysRoleService roleService;

    public UserModel(SysUserService userService, SysRoleService roleService) {
        this.userService = userService;
        this.roleService = roleService;
    }

    /**
     * AddUserCommand has no roleId or userId, so those keep their current values, and a fresh
     * model stays without a role.
     */
    public void loadAddUserCommand(AddUserCommand command) {
        BeanUtil.copyProperties(command, this);
    }

    public void checkUsernameIsUnique() {
        checkUnique(SysUserEntity::getUsername, getUsername(), "username");
    }

    public void checkPhoneNumberIsUnique() {
        checkUnique(SysUserEntity::getPhoneNumber, getPhoneNumber(), "phone number");
    }

    public void checkEmailIsUnique() {
        checkUnique(SysUserEntity::getEmail, getEmail(), "email");
    }

    /**
     * A null value becomes = NULL in SQL and matches nothing, so it passes; a taken value, say
     * username bob, throws "username bob is already taken".
     */
    private void checkUnique(SFunction<SysUserEntity, String> column, String value, String label) {
        if (userService.lambdaQuery().eq(column, value).exists()) {
            throw new IllegalStateException(label + " " + value + " is already taken");
        }
    }

    public void checkFieldRelatedEntityExist() {
        // Null or 0 means no role and skips the lookup; the null test comes first because
        // comparing with 0 unboxes the Long.
        if (getRoleId() != null && getRoleId() != 0 && roleService.getById(getRoleId()) == null) {
            throw new IllegalStateException("role " + getRoleId() + " does not exist");
        }
    }

    public void resetPassword(String password) {
        setPassword(PASSWORD_ENCODER.encode(password));
    }

    /**
     * MyBatis-Plus writes the generated user_id back into userId after the insert.
     */
    public void insert() {
        userService.save(this);
    }
}
