package com.elbetix.domain.cabinet.cell.dto;

import java.util.Date;

import lombok.Data;

@Data
public class CabinetCellWithOrderCountDTO {

    private Long cellId;

    private Long cabinetId;

    private Integer cellNo;

    private Long goodsId;

    private Integer stock;

    private Integer usageStatus;

    private Integer availableStatus;

    private Date createTime;

    private Long orderCount;
}
