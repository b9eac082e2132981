package com.draromex.ui.product;

import dagger.Module;

/**
 * @class describe 产品模块依赖注入
 */
@Module
public abstract class ProductDetailsModule {
}
