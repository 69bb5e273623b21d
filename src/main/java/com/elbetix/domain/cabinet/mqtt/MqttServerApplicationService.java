/*
 * Admin operations on MQTT server records, each delegating to MqttServerService. Listing pages the
 * table with the query's URL filter and maps each row to a DTO, keeping the page's total. Add and
 * update pass the command, which is itself an entity, to save and updateById. Delete removes the
 * given ids through the logical-delete flag.
 */
package com.elbetix.domain.cabinet.mqtt;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.cabinet.mqtt.command.AddMqttServerCommand;
import com.elbetix.domain.cabinet.mqtt.command.UpdateMqttServerCommand;
import com.elbetix.domain.cabinet.mqtt.db.MqttServerEntity;
import com.elbetix.domain.cabinet.mqtt.db.MqttServerService;
import com.elbetix.domain.cabinet.mqtt.dto.MqttServerDTO;
import com.elbetix.domain.cabinet.mqtt.query.SearchMqttServerQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class MqttServerApplicationService {

    private final MqttServerService mqttServerService;

    public PageDTO<MqttServerDTO> getMqttServerList(SearchMqttServerQuery<MqttServerEntity> query) {
        Page<MqttServerEntity> page = mqttServerService.page(query.toPage(), query.addQueryCondition());
        // The total comes from the interceptor's count query, so it covers every match, not only
        // the rows of this page.
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(MqttServerDTO::new).collect(Collectors.toList()));
    }

    public void addMqttServer(AddMqttServerCommand command) {
        mqttServerService.save(command);
    }

    public void updateMqttServer(UpdateMqttServerCommand command) {
        mqttServerService.updateById(command);
    }

    public void deleteMqttServer(BulkOperationCommand<Long> command) {
        mqttServerService.removeByIds(command.getIds());
    }
}
