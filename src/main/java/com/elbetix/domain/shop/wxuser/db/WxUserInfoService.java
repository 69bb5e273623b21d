/*
 * Spring service for user records, built on ServiceImpl's CRUD helpers.
 */
package com.elbetix.domain.shop.wxuser.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class WxUserInfoService extends ServiceImpl<WxUserInfoMapper, WxUserInfoEntity> {
}
