/*
 * Declares no properties of its own and carries only what HttpBaseResponse provides.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse

class ParameterGroup : HttpBaseResponse() {
}
