/*
 * Base class for the app's activities. In onCreate it applies the layout a subclass returns from
 * layout(), makes the status bar transparent unless translucent() returns false, registers the
 * activity with ActivityInstanceManager, and locks the screen to portrait. It then wires clicks
 * for the ids from getResIds() and tints the status bar when orangeBG() is true. Clicks on wired
 * views reach onViewClicked through dispatchClick. One lazily built ProgressDialog is reused
 * across showLoadingDialog calls and is dismissed in onDestroy, which also removes the activity
 * from the manager.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zallelia.widget.util.StatusBarUtil;
import com.zallelia.widget.util.StatusBarUtils;
import com.zallelia.widget.util.ToastComponent;
import com.draromex.R;
import com.draromex.ui.ActivityInstanceManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The dialog is created on the first showLoadingDialog call and reused afterwards. It stays
     * null if no dialog was ever shown, and both cancelLoadingDialog and onDestroy check for that.
     */
    private ProgressDialog loadingDialog;

    /**
     * One listener is shared by every view that initOnClickEvent wires. It forwards to
     * dispatchClick, so subclasses only need to override onViewClicked.
     */
    protected View.OnClickListener widgetEvents = this::dispatchClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set here, before the click wiring further down in onCreate,
        // because initOnClickEvent finds views with findViewById. A subclass that returns -1 and
        // sets its layout later gets no views wired from getResIds.
        if (-1 != layout()) { // 子类未提供布局时返回-1，不设置内容视图
            setContentView(layout());
        }

        if (translucent()) {
            StatusBarUtils.transparencyBar(this);
        }

        // 将当前activity加入管理器
        ActivityInstanceManager.getInstance().add(this);

        //设置竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //注册内部点击事件
        initOnClickEvent(getResIds());

        // This step runs after the translucent() step. When both are enabled, the orange colour is
        // applied after the bar has already been made transparent.
        if (orangeBG()) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color._ff702b), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计获取时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计获取时长
        MobclickAgent.onPause(this);
    }

    /**
     * 更改状态栏字体颜色
     *
     * @param dark
     */
    public void changeStatusCharsColorWithFullScreen(boolean dark) {
        StatusBarUtils.changeStatusFontColorStyleWithFullScreen(this, dark);
    }


    public void changeStatusCharsColorNormal(boolean dark) {
        StatusBarUtils.changeStatusFontColorStyleNormal(this, dark);
    }

    public void toast(String msg){
        ToastComponent.Companion.getInstance().show(msg, 0);
    }

    public void cancelToast(){
        ToastComponent.Companion.getInstance().hideToast();
    }

    /**
     * Does nothing once the activity is destroyed, though that check runs only on API 18 and
     * later, where isDestroyed exists. The dialog is made non-cancelable once, at creation; later
     * calls only replace the message and show the same dialog again.
     */
    public void showLoadingDialog(String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDestroyed()) {
                return;
            }
        }
        if(loadingDialog == null){
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /**
     * Calls cancel rather than dismiss, and keeps the dialog object for reuse. Does nothing if no
     * dialog was ever created.
     */
    public void cancelLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.cancel();
        }
    }

    public String getContextString(@StringRes int id) {
        return this.getString(id);
    }

    /**
     * With a null bundle the activity is started with no extras.
     */
    public void startActivity(Class c, Bundle b){
        Intent intent=new Intent(this,c);
        if(b!=null)intent.putExtras(b);
        startActivity(intent);
    }

    public void startActivityForResult(Class c, Bundle b, int Request){
        Intent intent=new Intent(this,c);
        if(b != null)intent.putExtras(b);
        startActivityForResult(intent,Request);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /** ## 装配toolbar ## */

    public void applyCommonToolbar() {
        applyCommonToolbar(R.id.action_bar); //默认地 在此设置toolbar的id
    }

    /**
     * If there is no view with this id, nothing is configured, including the orange styling,
     * because that block also requires a toolbar.
     */
    public void applyCommonToolbar(int toolbarId) {
        Toolbar toolbar = (Toolbar) findViewById(toolbarId);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.icon_back_dark);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        // With orangeBG, the icon set just above is replaced by the light one, and the title view,
        // if the toolbar has one, turns white.
        if(orangeBG() && toolbar != null){
            toolbar.setBackgroundColor(getResources().getColor(R.color._ff702b));
            toolbar.setNavigationIcon(R.drawable.icon_back_light);
            if(toolbar.findViewById(R.id.tv_action_bar_title)!=null){
                ((TextView)toolbar.findViewById(R.id.tv_action_bar_title)).setTextColor(Color.WHITE);
            }
        }
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes only to the tv_action_bar_title view and never calls super.setTitle. If the
        // layout lacks that view, the title is dropped.
        TextView titleView = ((TextView)findViewById(R.id.tv_action_bar_title));
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Ids that have no matching view are skipped. A null array, which is the getResIds default,
     * registers nothing.
     */
    public void initOnClickEvent(@IdRes int ... id) {
        if (id == null)return;
        for (int resId : id){
            View view = findViewById(resId);
            if (view != null) {
                view.setOnClickListener(widgetEvents);
            }
        }
    }

    private void dispatchClick(View v) {
        onViewClicked(v.getId(), v);
    }

    protected void onViewClicked(@IdRes int resId, View v) { }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is torn down keeps its
        // window from being leaked.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        ActivityInstanceManager.getInstance().remove(this);
    }

    /** ## layout ## */
    @LayoutRes
    protected int layout() {
        // -1 tells onCreate to skip setContentView.
        return -1;
    }

    @IdRes
    public int[] getResIds() {
        return null;
    }

    /**
     * Defaults to true, so onCreate makes the status bar transparent unless a subclass returns
     * false.
     */
    protected boolean translucent(){
        return true;
    }

    protected boolean orangeBG(){
        return false;
    }

}
