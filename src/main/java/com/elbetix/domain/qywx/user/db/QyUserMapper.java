package com.elbetix.domain.qywx.user.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface QyUserMapper extends BaseMapper<QyUserEntity> {
}
