/*
 * MyBatis-Plus mapper giving generic CRUD on qy_access_token rows with no custom SQL.
 */
package com.elbetix.domain.qywx.accessToken.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface QyAccessTokenMapper extends BaseMapper<QyAccessTokenEntity> {
}
