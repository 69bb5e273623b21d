/*
 * Reads and inserts sys_user_qy_user link rows, the table that QyUserMapper's admin query joins
 * through.
 */
package com.elbetix.domain.qywx.userQySys;

import com.elbetix.domain.qywx.userQySys.command.AddSysUserQyUserCommand;
import com.elbetix.domain.qywx.userQySys.db.SysUserQyUserEntity;
import com.elbetix.domain.qywx.userQySys.db.SysUserQyUserService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class SysUserQyUserApplicationService {

    private final SysUserQyUserService sysUserQyUserService;

    /**
     * Returns every link row, unfiltered and unpaged.
     */
    public List<SysUserQyUserEntity> getAll() {
        return sysUserQyUserService.list();
    }

    /**
     * Saves the command as a new link row. Nothing here checks for an existing pair, so a repeat
     * call stores a duplicate.
     */
    public void addSysUserQyUser(AddSysUserQyUserCommand command) {
        sysUserQyUserService.save(command);
    }
}
