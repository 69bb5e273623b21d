/*
 * Spring service exposing the generic MyBatis-Plus list, page, save, update and remove operations
 * for departments.
 */
package com.elbetix.domain.qywx.department.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class QyDepartmentService extends ServiceImpl<QyDepartmentMapper, QyDepartmentEntity> {
}
