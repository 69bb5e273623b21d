/*
 * Holds the single balance total produced by QyUserApplicationService.selectTotalBalance.
 */
package com.elbetix.domain.qywx.user.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class QyUserStatsDTO {

    private BigDecimal totalBalance;
}
