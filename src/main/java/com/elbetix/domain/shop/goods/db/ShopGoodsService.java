/*
 * Spring service over ShopGoodsMapper; callers reach its custom queries through getBaseMapper.
 */
package com.elbetix.domain.shop.goods.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ShopGoodsService extends ServiceImpl<ShopGoodsMapper, ShopGoodsEntity> {
}
