/*
 * Extends the generic qy_user service with the admin userid lookup and a single-row search by
 * ab98UserId within a corpid.
 */
package com.elbetix.domain.qywx.user.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class QyUserService extends ServiceImpl<QyUserMapper, QyUserEntity> {

    /**
     * Passes corpid to the mapper's join query. An empty list means the corpid has no linked
     * admin.
     */
    public List<String> selectAdminUserIds(String corpid) {
        return baseMapper.selectAdminUserIds(corpid);
    }

    /**
     * LIMIT 1 keeps one() to a single row when several rows share the pair. There is no ORDER BY,
     * so which row wins is not fixed. No match returns null.
     */
    public QyUserEntity getUserByAb98UserId(Long ab98UserId, String corpid) {
        return lambdaQuery().eq(QyUserEntity::getAb98UserId, ab98UserId).eq(QyUserEntity::getCorpid, corpid).last("LIMIT 1").one();
    }
}
