/*
 * MyBatis-Plus mapper giving the generic CRUD statements for MqttServerEntity.
 */
package com.elbetix.domain.cabinet.mqtt.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface MqttServerMapper extends BaseMapper<MqttServerEntity> {
}
