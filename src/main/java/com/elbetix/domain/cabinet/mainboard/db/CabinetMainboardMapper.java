/*
 * MyBatis-Plus mapper giving the generic CRUD statements for CabinetMainboardEntity.
 */
package com.elbetix.domain.cabinet.mainboard.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CabinetMainboardMapper extends BaseMapper<CabinetMainboardEntity> {
}
