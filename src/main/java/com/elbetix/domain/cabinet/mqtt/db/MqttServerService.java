/*
 * MyBatis-Plus service giving generic CRUD over mqtt_server through its mapper.
 */
package com.elbetix.domain.cabinet.mqtt.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class MqttServerService extends ServiceImpl<MqttServerMapper, MqttServerEntity> {
}
