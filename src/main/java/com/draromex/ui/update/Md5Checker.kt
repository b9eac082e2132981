/*
 * When subscribed, compares md5 with the hash MD5.getFileMD5 computes for apkFile, emits apkFile
 * on a match and otherwise the fixed placeholder path PlaceholderSource uses, then completes.
 */
package com.draromex.ui.update

import android.text.TextUtils

import com.zallelia.framework.utils.MD5

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.File

internal class Md5Checker(val md5: String, private val apkFile: File) : ObservableOnSubscribe<File> {
    override fun subscribe(emitter: ObservableEmitter<File>) {
        emitter.onNext(TextUtils.equals(md5, MD5.getFileMD5(apkFile)).run { if (this) apkFile else File("majikayo") })
        emitter.onComplete()
    }

}
