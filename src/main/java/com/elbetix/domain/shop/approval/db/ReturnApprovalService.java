/*
 * Spring service bean offering MyBatis-Plus ServiceImpl CRUD and batch operations on
 * ReturnApprovalEntity, executed through ReturnApprovalMapper.
 */
package com.elbetix.domain.shop.approval.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ReturnApprovalService extends ServiceImpl<ReturnApprovalMapper, ReturnApprovalEntity> {
}
