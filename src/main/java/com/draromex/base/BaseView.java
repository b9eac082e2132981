package com.draromex.base;

import android.os.Bundle;
import android.support.annotation.StringRes;

/**
 * What a presenter may ask of its screen. BaseInjectActivity and BaseFragment implement all of it.
 *
 * @param <P> the screen's presenter type, a tag only
 */
public interface BaseView<P> {
    void showLoadingDialog(String msg);

    void cancelLoadingDialog();

    void toast(String msg);

    void cancelToast();

    String getString(@StringRes int resId);

    void startActivity(Class cls, Bundle bundle);

    void startActivityForResult(Class cls, Bundle bundle, int requestCode);

    void finish();
}
