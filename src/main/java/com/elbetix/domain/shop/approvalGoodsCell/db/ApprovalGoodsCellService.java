/*
 * Spring service that exposes generic MyBatis-Plus operations on approval_goods_cell through its
 * mapper.
 */
package com.elbetix.domain.shop.approvalGoodsCell.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ApprovalGoodsCellService extends ServiceImpl<ApprovalGoodsCellMapper, ApprovalGoodsCellEntity> {
}
