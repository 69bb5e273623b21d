/*
 * MyBatis-Plus mapper giving generic CRUD on approval_goods.
 */
package com.elbetix.domain.shop.approvalGoods.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ApprovalGoodsMapper extends BaseMapper<ApprovalGoodsEntity> {
}
