/*
 * Spring service exposing the generic MyBatis-Plus operations for corp authorization details,
 * including the lambdaQuery used by getByAppid.
 */
package com.elbetix.domain.qywx.authCorpInfo.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class QyAuthCorpInfoService extends ServiceImpl<QyAuthCorpInfoMapper, QyAuthCorpInfoEntity> {
}
