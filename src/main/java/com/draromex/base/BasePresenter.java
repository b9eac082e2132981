package com.draromex.base;

import javax.inject.Inject;

/**
 * Holds the screen while it is shown (takeView on resume, dropView on pause) and the model Dagger
 * injects. initFirst runs once, on the first attach.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V mView;

    @Inject
    protected M model;

    private boolean initialized;

    public void takeView(V view) {
        mView = view;
        if (view != null && !initialized) {
            initialized = true;
            initFirst();
        }
    }

    public void dropView() {
        mView = null;
    }

    public void destroy() {
        dropView();
        if (model != null) model.destroy();
    }

    protected void initFirst() {
    }
}
