/*
 * MyBatis-Plus mapper giving the generic CRUD statements for CabinetCellOperationEntity.
 */
package com.elbetix.domain.cabinet.operation.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CabinetCellOperationMapper extends BaseMapper<CabinetCellOperationEntity> {
}
