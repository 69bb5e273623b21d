/*
 * Spring component that holds both services through a Lombok constructor and passes the same pair
 * to each new UserModel, which is not a bean but needs them for its checks and insert.
 */
package com.elbetix.domain.system.user.model;

import com.elbetix.domain.system.role.db.SysRoleService;
import com.elbetix.domain.system.user.db.SysUserService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class UserModelFactory {

    private final SysUserService userService;

    private final SysRoleService roleService;

    public UserModel create() {
        return new UserModel(userService, roleService);
    }
}
