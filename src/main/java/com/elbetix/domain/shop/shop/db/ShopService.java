/*
 * Spring service for shops, built on ServiceImpl helpers.
 */
package com.elbetix.domain.shop.shop.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ShopService extends ServiceImpl<ShopMapper, ShopEntity> {
}
