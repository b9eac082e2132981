/*
 * Activity-scoped injectable TemplateContract presenter that adds no behavior of its own.
 */
package com.draromex.ui.template

import com.draromex.dagger.annotation.ActivityScoped

import javax.inject.Inject

@ActivityScoped
class TemplatePresenter @Inject constructor():TemplateContract.Presenter()
