/*
 * Wraps a Kotlin function as an RxJava Consumer that calls it with each value.
 */
package com.draromex.ui.home

import io.reactivex.functions.Consumer

class FunctionConsumer(val function: (t: Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
