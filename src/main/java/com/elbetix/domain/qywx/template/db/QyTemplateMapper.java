/*
 * Gives QyTemplateEntity rows just the CRUD queries inherited from MyBatis-Plus BaseMapper.
 */
package com.elbetix.domain.qywx.template.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface QyTemplateMapper extends BaseMapper<QyTemplateEntity> {
}
