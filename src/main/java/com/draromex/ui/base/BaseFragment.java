/*
 * Base class for the app's fragments, built on DaggerFragment. onCreateView inflates the layout id
 * from getLayoutId, onViewCreated wires click handlers for getResIds so clicks reach
 * onViewClicked, and onDestroyView dismisses and drops the shared loading dialog.
 * setUserVisibleHint turns the pager's visibility hints into first-visible, visible,
 * first-invisible and invisible callbacks, with initPrepare deciding when onFirstUserVisible
 * fires. The class also offers toast, dialog and activity-start helpers and a reload flag that
 * subclasses read and set.
 */
package com.draromex.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallelia.framework.log.Logger;
import com.zallelia.widget.util.ToastComponent;

import dagger.android.support.DaggerFragment;

public abstract class BaseFragment extends DaggerFragment{

    /**
     * Flipped by every initPrepare call. onFirstUserVisible fires on the call that finds it
     * already true, and that call resets it to false.
     */
    protected boolean isPrepared;

    private final String logTag = this.getClass().getName(); //获取每一个fragment的名称

    private ProgressDialog loadingDialog;

    /**
     * ## 是否是默认数据 ##
     */
    private boolean reloadFlag = false;

    /**
     * A single listener is shared by every wired view and routes each click through dispatchClick
     * to onViewClicked.
     */
    protected View.OnClickListener widgetEvents = this::dispatchClick;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass that returns 0 fails here with an exception instead of trying to inflate an
        // invalid resource.
        if (getLayoutId() == 0) {
            throw new RuntimeException("Invalid Layout ID");
        }

        // Without a container, no view is inflated and null is returned, so getView stays null and
        // initOnClickEvent skips every id. attachToRoot is false because the fragment manager
        // attaches the returned view itself.
        return container==null?null : LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container, false) ;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Lookups below go through this fragment's own view, so only views in its hierarchy get
        // wired.
        super.onViewCreated(view, savedInstanceState);
        //注册内部点击事件
        initOnClickEvent(getResIds());
    }

    @Override
    public void onDestroyView() {
        // Setting the field to null makes the next showLoadingDialog build a new dialog instead of
        // reusing one tied to the destroyed view.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Each flag sends the first hint of its kind down a separate path. Both start true, are
     * cleared once, and nothing here resets them.
     */
    private boolean firstVisiblePending = true;
    private boolean firstInvisiblePending = true;

    /**
     * Viewpager 预加载
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Example: the hints visible, invisible, visible call initPrepare, then
            // onFirstUserInvisible, then onUserVisible.
            if (firstVisiblePending) {
                firstVisiblePending = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (firstInvisiblePending) {
                firstInvisiblePending = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * onFirstUserVisible fires only on the second call: the first call only sets isPrepared, and
     * the second clears it and fires the callback. setUserVisibleHint makes just one of these
     * calls, on the first visible hint, so the other has to come from another caller, in either
     * order. A third call starts the cycle again.
     */
    public void initPrepare() {
        if (isPrepared) {
            isPrepared = false;
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    /**
     * 第一次fragment可见（进行初始化工作）
     */
    public void onFirstUserVisible() {
        Logger.i(logTag, this.getClass().getSimpleName() + " -> onFirstUserVisible()");
    }

    /**
     * fragment可见（切换回来或者onResume）
     */
    public void onUserVisible() {
        Logger.i(logTag, this.getClass().getSimpleName() + " -> onUserVisible()");
    }

    /**
     * 第一次fragment不可见（不建议在此处理事件）
     */
    public void onFirstUserInvisible() {
        Logger.i(logTag, this.getClass().getSimpleName() + " -> onFirstUserInvisible()");
    }

    /**
     * fragment不可见（切换掉或者onPause）
     */
    public void onUserInvisible() {
        Logger.i(logTag, this.getClass().getSimpleName() + " -> onUserInvisible()");
    }

    /**
     * The fragment's view; throws while there is none (before onCreateView or after
     * onDestroyView).
     */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void toast(String msg){
        ToastComponent.Companion.getInstance().show(msg, 0);
    }

    public void cancelToast(){
        ToastComponent.Companion.getInstance().hideToast();
    }

    public void finish() { }

    /**
     * Starts false. Only setReload changes it.
     */
    public boolean reload() {
        return reloadFlag;
    }

    public void setReload(boolean reloadFlag) {
        this.reloadFlag = reloadFlag;
    }

    /**
     * The dialog is built only once. Once showNoCancelLoadingDialog has shown it, this call
     * keeps it non-cancelable. Otherwise the back key can cancel it.
     */
    public void showLoadingDialog(String msg) {
        // Returns without showing anything when the fragment has no activity, and on API 18 and
        // later also when that activity is destroyed. Back-key cancelling depends on the dialog's
        // cancelable setting.
        if (getActivity() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isDestroyed()) {
                return;
            }
        }
        if(loadingDialog == null){
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /**
     * setCancelable(false) applies whether this call creates the dialog or reuses one already
     * made by showLoadingDialog.
     */
    public void showNoCancelLoadingDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isDestroyed()) {
                return;
            }
        }
        if(loadingDialog == null){
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /**
     * Calls cancel rather than dismiss and keeps the dialog object, so the next show call reuses
     * it.
     */
    public void cancelLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.cancel();
        }
    }

    public @IdRes
    int[] getResIds() {
        return null;
    }

    /**
     * The intent is built against the host activity. A null bundle means no extras are added.
     */
    public void startActivity(Class c, Bundle b){
        Intent intent=new Intent(getActivity(),c);
        if(b!=null)intent.putExtras(b);
        startActivity(intent);
    }

    public void startActivityForResult(Class c, Bundle b, int Request){
        Intent intent=new Intent(getActivity(),c);
        if(b != null)intent.putExtras(b);
        startActivityForResult(intent,Request);
    }

    /**
     * A null array registers nothing. Without a fragment view, every id is skipped.
     */
    public void initOnClickEvent(@IdRes int ... id) {
        if (id == null)return;
        for (int resId : id){
            if(getView() == null){
                continue;
            }
            View view = getView().findViewById(resId);
            if (view != null) {
                view.setOnClickListener(widgetEvents);
            }
        }
    }

    /**
     * Passes each wired view's id together with the view, so subclasses can switch on the id in
     * onViewClicked.
     */
    private void dispatchClick(View v) {
        onViewClicked(v.getId(), v);
    }

    /**
     * Empty by default. Clicks are ignored until a subclass overrides this.
     */
    protected void onViewClicked(@IdRes int resId, View v) { }

}
