/*
 * Empty activity tied to TemplateContract's presenter and view contracts.
 */
package com.draromex.ui.template

import com.draromex.ui.base.BaseInjectActivity

class TemplateActivity : BaseInjectActivity<TemplateContract.Presenter>(),TemplateContract.View {

}
