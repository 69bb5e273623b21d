/*
 * Admin operations on cell operation records, each delegating to CabinetCellOperationService.
 * Listing pages the table, optionally filtered by cell, and maps each row to a DTO, keeping the
 * page's total. Add and update hand the command, which is itself an entity, to save and
 * updateById. Delete removes the given ids through the logical-delete flag.
 */
package com.elbetix.domain.cabinet.operation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.cabinet.operation.command.AddCabinetCellOperationCommand;
import com.elbetix.domain.cabinet.operation.command.UpdateCabinetCellOperationCommand;
import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationEntity;
import com.elbetix.domain.cabinet.operation.db.CabinetCellOperationService;
import com.elbetix.domain.cabinet.operation.dto.CabinetCellOperationDTO;
import com.elbetix.domain.cabinet.operation.query.SearchCabinetCellOperationQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CabinetCellOperationApplicationService {

    private final CabinetCellOperationService cabinetCellOperationService;

    public PageDTO<CabinetCellOperationDTO> getCabinetCellOperationList(SearchCabinetCellOperationQuery<CabinetCellOperationEntity> query) {
        Page<CabinetCellOperationEntity> page = cabinetCellOperationService.page(query.toPage(), query.addQueryCondition());
        // getTotal comes from the interceptor's count query, so it counts every match and not only
        // this page's rows.
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(CabinetCellOperationDTO::new).collect(Collectors.toList()));
    }

    public void addCabinetCellOperation(AddCabinetCellOperationCommand command) {
        cabinetCellOperationService.save(command);
    }

    public void updateCabinetCellOperation(UpdateCabinetCellOperationCommand command) {
        cabinetCellOperationService.updateById(command);
    }

    public void deleteCabinetCellOperation(BulkOperationCommand<Long> command) {
        cabinetCellOperationService.removeByIds(command.getIds());
    }
}
