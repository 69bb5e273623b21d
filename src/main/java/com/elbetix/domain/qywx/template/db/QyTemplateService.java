/*
 * Spring service bean offering MyBatis-Plus ServiceImpl CRUD and batch operations on
 * QyTemplateEntity, executed through QyTemplateMapper.
 */
package com.elbetix.domain.qywx.template.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class QyTemplateService extends ServiceImpl<QyTemplateMapper, QyTemplateEntity> {
}
