/*
 * MyBatis-Plus mapper giving generic CRUD on qy_auth rows with no custom SQL.
 */
package com.elbetix.domain.qywx.auth.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface QyAuthMapper extends BaseMapper<QyAuthEntity> {
}
