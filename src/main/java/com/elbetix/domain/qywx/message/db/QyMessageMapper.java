/*
 * MyBatis-Plus mapper that gives generic CRUD on qy_message, with no custom SQL.
 */
package com.elbetix.domain.qywx.message.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface QyMessageMapper extends BaseMapper<QyMessageEntity> {
}
