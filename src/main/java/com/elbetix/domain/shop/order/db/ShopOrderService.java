/*
 * Spring service for orders that exposes count, list and the mapper's custom reads.
 */
package com.elbetix.domain.shop.order.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ShopOrderService extends ServiceImpl<ShopOrderMapper, ShopOrderEntity> {
}
