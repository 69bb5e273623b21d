/*
 * Row of mqtt_server holding a broker URL, optional credentials and a topic filter, plus the
 * inherited audit and soft-delete columns.
 */
package com.elbetix.domain.cabinet.mqtt.db;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.elbetix.common.core.base.BaseEntity;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("mqtt_server")
public class MqttServerEntity extends BaseEntity {

    @TableId(value = "mqtt_server_id", type = IdType.AUTO)
    private Long mqttServerId;

    /**
     * Must contain non-whitespace text when validated.
     */
    @NotBlank
    private String serverUrl;

    private String username;

    private String password;

    private String topicFilter;
}
