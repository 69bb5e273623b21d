/*
 * Spring service that exposes ServiceImpl's save, update, remove, get, list and page helpers for
 * categories.
 */
package com.elbetix.domain.shop.category.db;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ShopCategoryService extends ServiceImpl<ShopCategoryMapper, ShopCategoryEntity> {
}
