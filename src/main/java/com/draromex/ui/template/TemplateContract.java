/*
 * Declares the empty view, presenter and model types of the template screen, tying each one to its
 * partners through the base types' generic parameters.
 */
package com.draromex.ui.template;

import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

public interface TemplateContract {
    interface View extends BaseView<Presenter> {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }

    abstract class Model extends BaseModel<Presenter>{

    }
}
