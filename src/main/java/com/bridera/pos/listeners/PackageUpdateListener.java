/*
 * Hands an edited ProductPropEntity and its list of PackageListEntity items back together in one
 * call.
 */
package com.bridera.pos.listeners;

import com.bridera.bean.PackageListEntity;
import com.bridera.bean.ProductPropEntity;

import java.util.List;

/**
 * 套餐编辑与菜品列表的通信接口
 */

public interface PackageUpdateListener {
     public void onMenuPackageUpdate(ProductPropEntity mProductPropEntity , List<PackageListEntity> mPackageListEntities);
}
