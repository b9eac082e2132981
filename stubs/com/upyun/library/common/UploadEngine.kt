/*
 * Working replacement for the Upyun SDK's UploadEngine (com.upyun.library), written for this app's
 * use in com/zallelia/model/upload/UploadTaskImpl.kt, which reads the private field upLoaderClient
 * by reflection: keep its name and type.
 */
package com.upyun.library.common

/** Holds the one UploadClient the app uploads through. */
class UploadEngine private constructor() {

    private val upLoaderClient: UploadClient = UploadClient()

    companion object {
        private val instance = UploadEngine()

        @JvmStatic
        fun getInstance(): UploadEngine = instance
    }
}
