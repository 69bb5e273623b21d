/*
 * Input for creating a system user; UserModel copies these fields onto itself by matching property
 * names.
 */
package com.elbetix.domain.system.user.command;

import lombok.Data;

@Data
public class AddUserCommand {

    private String username;

    private String nickname;

    private String phoneNumber;

    private String email;

    private String password;

    private Integer status;
}
