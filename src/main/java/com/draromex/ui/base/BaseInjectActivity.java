/*
 * Base activity for screens whose presenter of type T is injected by Dagger under the name "main".
 * In onCreate, overridable hooks (layout, translucent, orientation, getResIds, orangeBG) decide
 * the content view, a transparent status bar, a portrait lock, which views get click wiring, and
 * an orange status bar. The presenter takes this activity as its view in onResume, drops it in
 * onPause, and is destroyed in onDestroy. The activity is added to ActivityInstanceManager in
 * onCreate and removed in onDestroy. It also offers helpers for toasts, a reusable loading dialog,
 * starting activities and setting up a shared toolbar.
 */
package com.draromex.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zallelia.widget.util.StatusBarUtil;
import com.zallelia.widget.util.StatusBarUtils;
import com.zallelia.widget.util.ToastComponent;
import com.draromex.R;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;
import com.draromex.ui.ActivityInstanceManager;
import com.umeng.analytics.MobclickAgent;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;
import javax.inject.Named;

public abstract class BaseInjectActivity<T extends BasePresenter> extends DaggerAppCompatActivity {
    @Inject
    @Named("main")
    protected T mPresenter;

    private ProgressDialog progressDialog;

    @LayoutRes
    protected int layout() {
        // -1 means "no layout", so onCreate skips setContentView and the subclass must set its
        // content itself.
        return -1;
    }

    protected boolean orientation() {
        return true;
    }

    protected boolean translucent() {
        return true;
    }

    protected boolean orangeBG() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The cast needs every subclass to implement BaseView, or resuming throws
        // ClassCastException.
        mPresenter.takeView((BaseView) this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.dropView();
        MobclickAgent.onPause(this);
    }




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initOnClickEvent, because findViewById finds nothing until a
        // content view is set, and ids not found are skipped without any error.
        if (-1 != layout()) setContentView(layout());
        //沉浸式状态栏处理 保证ui在statusbar下面
        if (translucent()) StatusBarUtils.transparencyBar(this);
        ActivityInstanceManager.getInstance().add(this);
        if (orientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Click wiring runs after the content view is set; when getResIds returns null, nothing is
        // wired.
        initOnClickEvent(getResIds());
        if (orangeBG()) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color._ff702b), 0);
        }
    }

    /**
     * 透明状态栏 并修改为状态栏上深色字体
     *
     * @param isDark
     */
    public void changeStatusCharsColorWithFullScreen(boolean isDark) {
        StatusBarUtils.changeStatusFontColorStyleWithFullScreen(this, isDark);
    }

    /**
     * 普通状态栏 并修改为状态栏上深色字体
     *
     * @param isDark
     */
    public void changeStatusCharsColorNormal(boolean isDark) {
        StatusBarUtils.changeStatusFontColorStyleNormal(this, isDark);
    }

    /**
     * 显示Toast
     *
     * @param message
     */
    public void toast(String message) {
        ToastComponent.Companion.getInstance().show(message, 0);
    }


    public void cancelToast() {
        ToastComponent.Companion.getInstance().hideToast();
    }

    public void showLoadingDialog(String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // From API 18 on, a call after the activity is destroyed returns without showing
            // anything, since a dialog cannot be shown for a destroyed activity.
            if (isDestroyed()) return;
        }
        // One dialog is created on first use and reused; it is not cancelable by back or outside
        // touch, so only cancelLoadingDialog or onDestroy hides it, while each call replaces its
        // message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * 隐藏等待对话框
     */
    public void cancelLoadingDialog() {
        // Does nothing if showLoadingDialog was never called.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }


    public String getContextString(@StringRes int resId) {
        return getString(resId);
    }

    public void startActivity(Class cls) {
        startActivity(cls, null);
    }

    /**
     * 启动Activity
     *
     * @param cls
     * @param bundle
     */
    public void startActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * resId is passed on as the request code that comes back in onActivityResult.
     */
    public void startActivityForResult(Class cls, Bundle bundle, int resId) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, resId);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void applyCommonToolbar() {
        applyCommonToolbar(R.id.toolbar);
    }

    public void applyCommonToolbar(int toolbarId) {
        Toolbar toolbar = (Toolbar) findViewById(toolbarId);
        // If the layout has no view with this id, no action bar or back button is set, and the
        // orange branch below is skipped as well.
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.icon_back_dark);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        // The orange variant overrides the defaults above with an orange background, the light
        // back icon and white title text.
        if (orangeBG()) {
            if (toolbar != null) {
                toolbar.setBackgroundColor(getResources().getColor(R.color._ff702b));
                toolbar.setNavigationIcon(R.drawable.icon_back_light);
                if (toolbar.findViewById(R.id.toolbar_title) != null) {
                    ((TextView) toolbar.findViewById(R.id.toolbar_title)).setTextColor(Color.WHITE);
                }
            }
        }
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * super is not called, so only the toolbar_title TextView shows the title; if the layout has
     * no such view, the call has no effect.
     */
    @Override
    public void setTitle(CharSequence title) {
        TextView title_tv = (TextView) findViewById(R.id.toolbar_title);
        if (null != title_tv) {
            title_tv.setText(title);
        }
    }

    @IdRes
    public int[] getResIds() {
        // null by default, which means no views are wired for clicks.
        return null;
    }

    protected void onViewClicked(@IdRes int id, View v) {
    }

    /**
     * Each id that resolves to a view gets the shared widgetEvents listener; for example, ids {a,
     * b} where b is absent wire only a.
     */
    public void initOnClickEvent(@IdRes int ...id) {
        if (id == null) return;
        for (int i : id) {
            View view = findViewById(i);
            if (null != view) view.setOnClickListener(widgetEvents);
        }
    }

    /**
     * One listener instance is shared by every wired view and sends each click to onViewClicked
     * with the view's id.
     */
    protected View.OnClickListener widgetEvents = v -> dispatchViewClick(v);

    private void dispatchViewClick(View v) {
        onViewClicked(v.getId(), v);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it is not still showing when the
        // activity window goes away; the presenter and manager entry are cleaned up afterwards.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.destroy();
        }
        ActivityInstanceManager.getInstance().remove(this);
    }
}
