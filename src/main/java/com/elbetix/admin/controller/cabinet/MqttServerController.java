/*
 * Provides list, create, update and bulk-delete endpoints under /cabinet/mqttServer for stored
 * MQTT server settings. Spring binds each request, and the handler forwards it to
 * MqttServerApplicationService, its only collaborator; for updates it first copies the path id
 * into the command. Each write carries AccessLog titled MQTT服务管理. Whenever the service call
 * returns, the handler answers with ResponseDTO.ok(), and the list response carries the page.
 */
package com.elbetix.admin.controller.cabinet;

import com.elbetix.admin.customize.aop.accessLog.AccessLog;
import com.elbetix.common.core.base.BaseController;
import com.elbetix.common.core.dto.ResponseDTO;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.common.enums.common.BusinessTypeEnum;
import com.elbetix.domain.cabinet.mqtt.MqttServerApplicationService;
import com.elbetix.domain.cabinet.mqtt.command.AddMqttServerCommand;
import com.elbetix.domain.cabinet.mqtt.command.UpdateMqttServerCommand;
import com.elbetix.domain.cabinet.mqtt.db.MqttServerEntity;
import com.elbetix.domain.cabinet.mqtt.dto.MqttServerDTO;
import com.elbetix.domain.cabinet.mqtt.query.SearchMqttServerQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * MQTT服务器配置 Controller
 */
@RestController
@RequestMapping("/cabinet/mqttServer")
@Validated
public class MqttServerController extends BaseController {

    /**
     * Injected through the constructor and shared by all handlers; the controller holds no other
     * state.
     */
    private final MqttServerApplicationService mqttServerApplicationService;

    @Operation(summary = "MQTT服务列表")
    @GetMapping
    public ResponseDTO<PageDTO<MqttServerDTO>> list(SearchMqttServerQuery<MqttServerEntity> query) {
        // The search object is filled from query parameters, not from a body; paging and filtering
        // are left to the service.
        PageDTO<MqttServerDTO> page = mqttServerApplicationService.getMqttServerList(query);
        return ResponseDTO.ok(page);
    }

    @Operation(summary = "新增MQTT服务")
    @AccessLog(title = "MQTT服务管理", businessType = BusinessTypeEnum.ADD)
    @PostMapping
    public ResponseDTO<Void> add(@Validated @RequestBody AddMqttServerCommand command) {
        // Runs after the body passes bean validation; a constraint failure ends the request before
        // this call.
        mqttServerApplicationService.addMqttServer(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "修改MQTT服务")
    @AccessLog(title = "MQTT服务管理", businessType = BusinessTypeEnum.MODIFY)
    @PutMapping("/{serverId}")
    public ResponseDTO<Void> edit(@PathVariable Long serverId,
            @Validated @RequestBody UpdateMqttServerCommand command) {
        // The path serverId overrides any id sent in the body, so the record changed is the one
        // named in the URL.
        command.setMqttServerId(serverId);
        mqttServerApplicationService.updateMqttServer(command);
        return ResponseDTO.ok();
    }

    @Operation(summary = "删除MQTT服务")
    @AccessLog(title = "MQTT服务管理", businessType = BusinessTypeEnum.DELETE)
    @DeleteMapping("/{ids}")
    public ResponseDTO<Void> remove(@PathVariable @NotNull List<Long> ids) {
        // DELETE /cabinet/mqttServer/2,6 gives ids [2, 6], which go to the service together in one
        // BulkOperationCommand.
        mqttServerApplicationService.deleteMqttServer(new BulkOperationCommand(ids));
        return ResponseDTO.ok();
    }

    /**
     * Spring uses this sole constructor to supply the service.
     */
    public MqttServerController(MqttServerApplicationService mqttServerApplicationService) {
        this.mqttServerApplicationService = mqttServerApplicationService;
    }
}
