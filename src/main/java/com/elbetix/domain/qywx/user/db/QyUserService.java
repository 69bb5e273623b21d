package com.elbetix.domain.qywx.user.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class QyUserService extends ServiceImpl<QyUserMapper, QyUserEntity> {
}
