package com.elbetix.domain.cabinet.mqtt.dto;

import cn.hutool.core.bean.BeanUtil;

import com.elbetix.domain.cabinet.mqtt.db.MqttServerEntity;

import java.util.Date;

import lombok.Data;

@Data
public class MqttServerDTO {

    public MqttServerDTO(MqttServerEntity entity) {
        BeanUtil.copyProperties(entity, this);
    }

    private Long mqttServerId;

    private String serverUrl;

    private String username;

    private String topicFilter;

    private Date createTime;
}
