/*
 * MyBatis-Plus service giving generic CRUD over cabinet_cell through CabinetCellMapper.
 */
package com.elbetix.domain.cabinet.cell.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class CabinetCellService extends ServiceImpl<CabinetCellMapper, CabinetCellEntity> {
}
