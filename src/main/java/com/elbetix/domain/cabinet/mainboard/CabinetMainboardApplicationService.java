/*
 * Admin operations on cabinet mainboards, each delegating to CabinetMainboardService. Listing
 * pages the table with the query's filter and converts each row to a DTO, keeping the page's
 * total. Add and update hand the command, which is itself an entity, to save and updateById.
 * Delete removes the given ids.
 */
package com.elbetix.domain.cabinet.mainboard;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.cabinet.mainboard.command.AddCabinetMainboardCommand;
import com.elbetix.domain.cabinet.mainboard.command.UpdateCabinetMainboardCommand;
import com.elbetix.domain.cabinet.mainboard.db.CabinetMainboardEntity;
import com.elbetix.domain.cabinet.mainboard.db.CabinetMainboardService;
import com.elbetix.domain.cabinet.mainboard.dto.CabinetMainboardDTO;
import com.elbetix.domain.cabinet.mainboard.query.SearchCabinetMainboardQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CabinetMainboardApplicationService {

    private final CabinetMainboardService cabinetMainboardService;

    public PageDTO<CabinetMainboardDTO> getMainboardList(SearchCabinetMainboardQuery<CabinetMainboardEntity> query) {
        // The interceptor runs a count query first, so getTotal counts all matches, not just this
        // page.
        Page<CabinetMainboardEntity> page = cabinetMainboardService.page(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords().stream().map(CabinetMainboardDTO::new).collect(Collectors.toList()));
    }

    public void addMainboard(AddCabinetMainboardCommand command) {
        cabinetMainboardService.save(command);
    }

    public void updateMainboard(UpdateCabinetMainboardCommand command) {
        cabinetMainboardService.updateById(command);
    }

    public void deleteMainboard(BulkOperationCommand<Long> command) {
        // Removes go through the logical-delete flag, so the rows stay in the table.
        cabinetMainboardService.removeByIds(command.getIds());
    }
}
