/*
 * Emits one File at a fixed relative path and completes; the update screen tests it with exists()
 * and downloads when that test fails.
 */
package com.draromex.ui.update

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.File

internal object PlaceholderSource : ObservableOnSubscribe<File> {
    override fun subscribe(emitter: ObservableEmitter<File>) {
        emitter.onNext(File("majikayo"))
        emitter.onComplete()
    }

}
