/*
 * MyBatis-Plus service giving generic CRUD over cabinet_cell_operation through its mapper.
 */
package com.elbetix.domain.cabinet.operation.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class CabinetCellOperationService extends ServiceImpl<CabinetCellOperationMapper, CabinetCellOperationEntity> {
}
