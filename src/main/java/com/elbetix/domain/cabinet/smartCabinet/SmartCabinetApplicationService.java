/*
 * Admin operations on smart cabinets through SmartCabinetService. Two read paths share the query's
 * filter: a paged one that returns the total plus DTOs, and an unpaged one that returns every
 * match as DTOs. A single cabinet is fetched by id. Add, update and delete pass commands or ids
 * straight to the service, while selectAll and countAllRecord return raw entities and a row count.
 */
package com.elbetix.domain.cabinet.smartCabinet;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.cabinet.smartCabinet.command.AddSmartCabinetCommand;
import com.elbetix.domain.cabinet.smartCabinet.command.UpdateSmartCabinetCommand;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetService;
import com.elbetix.domain.cabinet.smartCabinet.dto.SmartCabinetDTO;
import com.elbetix.domain.cabinet.smartCabinet.query.SearchSmartCabinetQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class SmartCabinetApplicationService {

    private final SmartCabinetService smartCabinetService;

    public PageDTO<SmartCabinetDTO> getSmartCabinetPage(SearchSmartCabinetQuery<SmartCabinetEntity> query) {
        Page<SmartCabinetEntity> page = smartCabinetService.page(query.toPage(), query.addQueryCondition());
        // The total comes from the interceptor's count query, not from the size of this page.
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(SmartCabinetDTO::new).collect(Collectors.toList()));
    }

    public List<SmartCabinetDTO> getSmartCabinetList(SearchSmartCabinetQuery<SmartCabinetEntity> query) {
        // Ignores pageNum and pageSize, so with no filters set the result holds every non-deleted
        // cabinet.
        return smartCabinetService.list(query.addQueryCondition()).stream().map(SmartCabinetDTO::new).collect(Collectors.toList());
    }

    public SmartCabinetDTO getSmartCabinetById(Long cabinetId) {
        return new SmartCabinetDTO(smartCabinetService.getById(cabinetId));
    }

    public void addSmartCabinet(AddSmartCabinetCommand command) {
        smartCabinetService.save(command);
    }

    public void updateSmartCabinet(UpdateSmartCabinetCommand command) {
        smartCabinetService.updateById(command);
    }

    public void deleteSmartCabinet(BulkOperationCommand<Long> command) {
        smartCabinetService.removeByIds(command.getIds());
    }

    public List<SmartCabinetEntity> selectAll() {
        // Unfiltered and unpaged: loads every non-deleted cabinet entity.
        return smartCabinetService.list();
    }

    public Long countAllRecord() {
        // Counts only rows that are not logically deleted.
        return smartCabinetService.count();
    }
}
