/*
 * Reports gateway statistics by counting the records held in MqttServerService.
 */
package com.elbetix.domain.mqtt;

import com.elbetix.domain.cabinet.mqtt.db.MqttServerService;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class MqttService {

    private final MqttServerService mqttServerService;

    /**
     * Returns MqttServerService's unfiltered count unchanged.
     */
    public Long getGatewayCount() {
        return mqttServerService.count();
    }
}
