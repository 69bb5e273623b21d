/*
 * MyBatis-Plus mapper giving generic CRUD on approval_goods_cell.
 */
package com.elbetix.domain.shop.approvalGoodsCell.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ApprovalGoodsCellMapper extends BaseMapper<ApprovalGoodsCellEntity> {
}
