package com.zallelia.widget.materialdialogs

fun assertOneSet(method: String, b: Any?, a: Int?) {
  // A resource ID of 0 counts as unset, the same as null.
  if ((a == null || a == 0) && b == null) throw IllegalArgumentException("$method: You must specify a resource ID or literal value")
}
