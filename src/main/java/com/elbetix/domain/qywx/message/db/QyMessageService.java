/*
 * Spring service that exposes MyBatis-Plus's generic save, update, remove, page and list calls
 * over QyMessageMapper.
 */
package com.elbetix.domain.qywx.message.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class QyMessageService extends ServiceImpl<QyMessageMapper, QyMessageEntity> {
}
