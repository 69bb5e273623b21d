/*
 * MyBatis-Plus mapper giving generic CRUD on qy_department rows with no custom SQL.
 */
package com.elbetix.domain.qywx.department.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface QyDepartmentMapper extends BaseMapper<QyDepartmentEntity> {
}
