/*
 * Service over ab98_user that adds a lookup by tel.
 */
package com.elbetix.domain.ab98.user.db;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class Ab98UserService extends ServiceImpl<Ab98UserMapper, Ab98UserEntity> {

    /**
     * When several rows match, the highest id wins, and LIMIT 1 stops getOne from seeing
     * duplicates. No match gives null.
     */
    public Ab98UserEntity selectByTel(String tel) {
        return getOne(new LambdaQueryWrapper<Ab98UserEntity>().eq(Ab98UserEntity::getTel, tel)
                .orderByDesc(Ab98UserEntity::getAb98UserId).last("LIMIT 1"));
    }
}
