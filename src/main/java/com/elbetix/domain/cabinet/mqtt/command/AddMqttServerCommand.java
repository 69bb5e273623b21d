/*
 * Insert payload with exactly the MqttServerEntity fields.
 */
package com.elbetix.domain.cabinet.mqtt.command;

import com.elbetix.domain.cabinet.mqtt.db.MqttServerEntity;

public class AddMqttServerCommand extends MqttServerEntity {
}
