/*
 * Spring service exposing the generic MyBatis-Plus save, update, page and remove operations for
 * smart cabinets.
 */
package com.elbetix.domain.cabinet.smartCabinet.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class SmartCabinetService extends ServiceImpl<SmartCabinetMapper, SmartCabinetEntity> {
}
