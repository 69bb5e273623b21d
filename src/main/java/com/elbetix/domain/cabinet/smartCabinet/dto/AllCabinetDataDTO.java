/*
 * Bundles the cabinet list and the cell list into one response object, built through the
 * constructor with cabinets first.
 */
package com.elbetix.domain.cabinet.smartCabinet.dto;

import com.elbetix.domain.cabinet.cell.dto.CabinetCellDTO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class AllCabinetDataDTO {

    private List<SmartCabinetDTO> cabinets;

    private List<CabinetCellDTO> cells;
}
