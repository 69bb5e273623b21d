/*
 * MyBatis-Plus service giving generic CRUD over cabinet_mainboard through its mapper.
 */
package com.elbetix.domain.cabinet.mainboard.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class CabinetMainboardService extends ServiceImpl<CabinetMainboardMapper, CabinetMainboardEntity> {
}
