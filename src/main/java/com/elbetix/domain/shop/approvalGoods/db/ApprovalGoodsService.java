/*
 * Spring service that exposes generic MyBatis-Plus operations on approval_goods through
 * ApprovalGoodsMapper.
 */
package com.elbetix.domain.shop.approvalGoods.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ApprovalGoodsService extends ServiceImpl<ApprovalGoodsMapper, ApprovalGoodsEntity> {
}
