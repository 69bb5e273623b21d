/*
 * Cabinet cell operations for the admin side, each delegating to CabinetCellService. The list
 * comes from a custom mapper query that adds a per-cell order count. Add, update and delete pass
 * commands or ids straight through. The goods methods update one cell by cell_id: they set
 * usage_status to 2 when goods are linked and back to 1 when the cell is cleared.
 */
package com.elbetix.domain.cabinet.cell;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.cabinet.cell.command.AddCabinetCellCommand;
import com.elbetix.domain.cabinet.cell.command.UpdateCabinetCellCommand;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.db.CabinetCellService;
import com.elbetix.domain.cabinet.cell.dto.CabinetCellWithOrderCountDTO;
import com.elbetix.domain.cabinet.cell.query.SearchCabinetCellWithOrdersQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CabinetCellApplicationService {

    private final CabinetCellService cabinetCellService;

    public PageDTO<CabinetCellWithOrderCountDTO> getCabinetCellList(SearchCabinetCellWithOrdersQuery<CabinetCellEntity> query) {
        // toPage supplies the page number and size. The wrapper's filters are appended after the
        // inner select, so they apply to the derived table.
        Page<CabinetCellWithOrderCountDTO> page = cabinetCellService.getBaseMapper().getCabinetCellList(query.toPage(), query.addQueryCondition());
        return new PageDTO<>(page.getTotal(), page.getRecords());
    }

    public void addCabinetCell(AddCabinetCellCommand command) {
        // The command is itself an entity, so it is inserted as is and its generated cell_id is
        // written back onto it.
        cabinetCellService.save(command);
    }

    public void updateCabinetCell(UpdateCabinetCellCommand command) {
        cabinetCellService.updateById(command);
    }

    public void deleteCabinetCell(BulkOperationCommand<Long> command) {
        // Removes go through the logical-delete flag on BaseEntity.
        cabinetCellService.removeByIds(command.getIds());
    }

    public void configureGoodsCells(Long cellId, Long goodsId) {
        cabinetCellService.update(new UpdateWrapper<CabinetCellEntity>().eq("cell_id", cellId)
                .set("goods_id", goodsId).set("usage_status", 2));
    }

    public void configureGoodsCellsStock(Long cellId, Long goodsId, Integer stock) {
        // Like configureGoodsCells, but it also overwrites the stock.
        cabinetCellService.update(new UpdateWrapper<CabinetCellEntity>().eq("cell_id", cellId)
                .set("goods_id", goodsId).set("stock", stock).set("usage_status", 2));
    }

    public void changeGoodsCellsStock(Long cellId, Integer stock) {
        // Leaves goods_id and usage_status untouched.
        cabinetCellService.update(new UpdateWrapper<CabinetCellEntity>().eq("cell_id", cellId).set("stock", stock));
    }

    public void clearGoodsCells(Long cellId) {
        // Stock resets to 0, not null, while goods_id becomes null.
        cabinetCellService.update(new UpdateWrapper<CabinetCellEntity>().eq("cell_id", cellId)
                .set("goods_id", null).set("stock", 0).set("usage_status", 1));
    }

    public List<CabinetCellEntity> selectAll() {
        return cabinetCellService.list();
    }

    public Long countAllRecord() {
        return cabinetCellService.count();
    }

    public Long countLinkedRecord() {
        // Counts cells with any goods linked, whatever their usage_status.
        return cabinetCellService.count(new QueryWrapper<CabinetCellEntity>().isNotNull("goods_id"));
    }
}
