/*
 * Update payload shaped like the add command, used with updateById.
 */
package com.elbetix.domain.cabinet.mqtt.command;

public class UpdateMqttServerCommand extends AddMqttServerCommand {
}
