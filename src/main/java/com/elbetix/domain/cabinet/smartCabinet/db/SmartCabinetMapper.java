/*
 * MyBatis-Plus mapper giving generic CRUD on smart_cabinet rows with no custom SQL.
 */
package com.elbetix.domain.cabinet.smartCabinet.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface SmartCabinetMapper extends BaseMapper<SmartCabinetEntity> {
}
