/*
 * MyBatis-Plus mapper giving generic CRUD on qy_auth_corp_info rows with no custom SQL.
 */
package com.elbetix.domain.qywx.authCorpInfo.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface QyAuthCorpInfoMapper extends BaseMapper<QyAuthCorpInfoEntity> {
}
