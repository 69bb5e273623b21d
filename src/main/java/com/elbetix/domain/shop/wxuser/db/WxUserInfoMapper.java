/*
 * Generic MyBatis-Plus CRUD for wx_user_info rows, with no custom SQL.
 */
package com.elbetix.domain.shop.wxuser.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface WxUserInfoMapper extends BaseMapper<WxUserInfoEntity> {
}
