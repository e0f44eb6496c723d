/*
 * Unlike PackageUpdateListener, it carries only the edited entity, without a package list.
 */
package com.bridera.pos.listeners;

import com.bridera.bean.ProductPropEntity;

/**
 * 属性编辑Fragment与菜品列表的通信接口
 */

public interface PropUpdateListener {
     public void onMenuPropUpdate(ProductPropEntity mProductPropEntity);
}
