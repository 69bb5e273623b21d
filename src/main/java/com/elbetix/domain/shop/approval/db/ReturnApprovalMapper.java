/*
 * Gives ReturnApprovalEntity rows just the CRUD queries inherited from MyBatis-Plus BaseMapper.
 */
package com.elbetix.domain.shop.approval.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ReturnApprovalMapper extends BaseMapper<ReturnApprovalEntity> {
}
