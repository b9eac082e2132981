/*
 * Injectable singleton model for TemplateContract that adds no members.
 */
package com.draromex.ui.template

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TemplateModel @Inject constructor():TemplateContract.Model()
