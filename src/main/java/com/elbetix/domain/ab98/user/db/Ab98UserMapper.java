/*
 * MyBatis-Plus mapper giving the generic CRUD statements for Ab98UserEntity.
 */
package com.elbetix.domain.ab98.user.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface Ab98UserMapper extends BaseMapper<Ab98UserEntity> {
}
