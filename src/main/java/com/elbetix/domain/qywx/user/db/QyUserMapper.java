/*
 * Adds one hand-written query to the generic qy_user CRUD: the userids in a corpid that are linked
 * to a system user holding the admin role.
 */
package com.elbetix.domain.qywx.user.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface QyUserMapper extends BaseMapper<QyUserEntity> {

    /**
     * Walks qy_user to sys_user_qy_user, then to sys_user, then to sys_role, and keeps rows whose
     * every table has deleted = 0 and whose role_key is 'admin'. DISTINCT collapses duplicates,
     * for example one userid linked to two admin system users.
     */
    @Select("SELECT DISTINCT q.userid FROM qy_user q"
            + " JOIN sys_user_qy_user b ON b.qy_user_id = q.id AND b.deleted = 0"
            + " JOIN sys_user u ON u.user_id = b.sys_user_id AND u.deleted = 0"
            + " JOIN sys_role r ON r.role_id = u.role_id AND r.deleted = 0"
            + " WHERE q.deleted = 0 AND q.corpid = #{corpid} AND r.role_key = 'admin'")
    List<String> selectAdminUserIds(@Param("corpid") String corpid);
}
