/*
 * Mapper for cabinet_cell with a paged query that returns each non-deleted cell and its count of
 * non-deleted shop_order_goods rows.
 */
package com.elbetix.domain.cabinet.cell.db;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellWithOrderCountDTO;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface CabinetCellMapper extends BaseMapper<CabinetCellEntity> {

    /**
     * ${ew.customSqlSegment} appends the wrapper's WHERE clause to the outer derived table t. The
     * pagination interceptor adds the count query and the limit.
     */
    @Select("SELECT * FROM (SELECT c.*, (SELECT COUNT(*) FROM shop_order_goods og"
            + " WHERE og.cell_id = c.cell_id AND og.deleted = 0) AS order_count"
            + " FROM cabinet_cell c WHERE c.deleted = 0) t ${ew.customSqlSegment}")
    Page<CabinetCellWithOrderCountDTO> getCabinetCellList(Page<CabinetCellWithOrderCountDTO> page,
            @Param(Constants.WRAPPER) Wrapper<CabinetCellEntity> wrapper);
}
