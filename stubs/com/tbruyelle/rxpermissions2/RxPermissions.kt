/*
 * Working replacement for the RxPermissions library (com.tbruyelle.rxpermissions2), written for
 * this app's calls only: RxPermissions(activity) and request(vararg permissions).
 */
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.subjects.AsyncSubject

/**
 * Asks Android for runtime permissions on behalf of [activity]. Nothing touches the activity until
 * an Observable from [request] is subscribed, so it may be built before the activity's onCreate.
 */
class RxPermissions(private val activity: FragmentActivity) {

    /**
     * Emits once: true when every given permission is granted (asking the user for the missing
     * ones), false otherwise. Null entries are skipped. Subscribe on the main thread.
     */
    fun request(vararg permissions: String?): Observable<Boolean> {
        val wanted = permissions.filterNotNull()
        return Observable.defer {
            val missing = wanted.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) Observable.just(true) else askFragment().ask(missing.toTypedArray())
        }
    }

    private fun askFragment(): PermissionsFragment {
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(TAG) as? PermissionsFragment)?.let { return it }
        val fragment = PermissionsFragment()
        manager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    companion object {
        private const val TAG = "RxPermissions"
    }
}

/**
 * Headless fragment that carries the system permission dialog's answer back to the subscriber.
 */
class PermissionsFragment : Fragment() {

    private val pending = HashMap<Int, AsyncSubject<Boolean>>()
    private var nextCode = 1

    fun ask(permissions: Array<String>): Observable<Boolean> {
        // Fragment request codes must fit in the lower 16 bits; small codes are reused in turn.
        val code = nextCode
        nextCode = if (nextCode >= 0xff) 1 else nextCode + 1
        // Android may answer at once (e.g. while another request is showing), before anyone has
        // subscribed, so the answer is kept for the subscriber.
        val subject = AsyncSubject.create<Boolean>()
        pending[code] = subject
        requestPermissions(permissions, code)
        return subject
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val subject = pending.remove(requestCode) ?: return
        // An empty result means the request was interrupted, which counts as refused.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        subject.onNext(granted)
        subject.onComplete()
    }
}
