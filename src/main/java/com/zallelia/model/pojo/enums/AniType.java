/*
 * Integer sale-status codes, with a source-only IntDef annotation so lint checks that ints marked
 * @SaleStatus use these values.
 */
package com.zallelia.model.pojo.enums;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AniType {
    @IntDef(flag = true,value = {现货,无货,预售中,预售未开始,预售结束,补款中,补款结束})
    @Retention(RetentionPolicy.SOURCE)
    @interface SaleStatus{}
    int 无货 = 0;
    int 现货 = 1000;
    int 补款中 = 3001;
    int 补款结束 = 3002;
    int 预售中 = 2001;
    int 预售未开始 = 2000;
    int 预售结束 = 2002;
}
