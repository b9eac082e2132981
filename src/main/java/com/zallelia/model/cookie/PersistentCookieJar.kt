/*
 * Synchronized cookie jar for OkHttp that mirrors an in-memory map of cookies into
 * SharedPreferences as JSON strings. Each cookie is keyed by domain, path and name, so a new
 * cookie with the same key replaces the old one. The map is filled once at construction. Saving a
 * response writes or removes entries, and loading for a request returns the matching live cookies
 * and purges expired ones from both stores.
 */
package com.zallelia.model.cookie

import android.content.Context
import android.content.SharedPreferences
import com.zallelia.framework.application.FrameApplication
import com.zallelia.model.api.DB
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import org.json.JSONException
import org.json.JSONObject

/**
 * 把 cookie 保存在 SharedPreferences（DB.COOKIE_PATH）里，应用重启后登录会话仍在。
 * 没有过期时间的会话 cookie 也一并保存；退出登录时 clear() 清空。
 */
class PersistentCookieJar private constructor(context: Context) : CookieJar {
    private val preferences: SharedPreferences = context.getSharedPreferences(DB.COOKIE_PATH, Context.MODE_PRIVATE)
    /**
     * LinkedHashMap keeps insertion order, so cookies are returned in the order their keys were
     * first stored.
     */
    private val cookies = LinkedHashMap<String, Cookie>()

    init {
        // Entries that are not strings or fail to decode are skipped instead of failing
        // construction.
        preferences.all.forEach { (key, value) ->
            decode(value as? String)?.let { cookies[key] = it }
        }
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val editor = preferences.edit()
        val now = System.currentTimeMillis()
        cookies.forEach {
            val key = keyOf(it)
            // A cookie whose expiry is already past deletes any stored cookie with the same key
            // instead of being kept.
            if (it.expiresAt() < now) {
                this.cookies.remove(key)
                editor.remove(key)
            } else {
                this.cookies[key] = it
                editor.putString(key, encode(it))
            }
        }
        // apply() writes to disk asynchronously; the memory map already holds the new state for
        // the requests that follow.
        editor.apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val result = ArrayList<Cookie>()
        val iterator = cookies.entries.iterator()
        // The editor is created only once something has expired, so a request with nothing expired
        // causes no write.
        var expired: SharedPreferences.Editor? = null
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val cookie = entry.value
            if (cookie.expiresAt() < now) {
                iterator.remove()
                expired = (expired ?: preferences.edit()).remove(entry.key)
            } else if (cookie.matches(url)) {
                result.add(cookie)
            }
        }
        expired?.apply()
        return result
    }

    /**
     * 清除内存和本地保存的全部 cookie
     */
    @Synchronized
    fun clear() {
        cookies.clear()
        preferences.edit().clear().apply()
    }

    private fun keyOf(cookie: Cookie): String {
        // A cookie for domain shop.test, path / and name sid gets the key "shop.test/|sid".
        return cookie.domain() + cookie.path() + "|" + cookie.name()
    }

    private fun encode(cookie: Cookie): String {
        return JSONObject()
                .put("name", cookie.name())
                .put("value", cookie.value())
                .put("domain", cookie.domain())
                .put("path", cookie.path())
                .put("expiresAt", cookie.expiresAt())
                .put("persistent", cookie.persistent())
                .put("hostOnly", cookie.hostOnly())
                .put("secure", cookie.secure())
                .put("httpOnly", cookie.httpOnly())
                .toString()
    }

    private fun decode(json: String?): Cookie? {
        if (json == null) return null
        return try {
            val obj = JSONObject(json)
            val builder = Cookie.Builder()
                    .name(obj.getString("name"))
                    .value(obj.getString("value"))
                    .path(obj.getString("path"))
            val domain = obj.getString("domain")
            // Restores host-only cookies through hostOnlyDomain, so they are still sent only to
            // that exact host.
            if (obj.getBoolean("hostOnly")) builder.hostOnlyDomain(domain) else builder.domain(domain)
            // Only persistent cookies get their stored expiry back; the others are rebuilt without
            // one.
            if (obj.getBoolean("persistent")) builder.expiresAt(obj.getLong("expiresAt"))
            if (obj.getBoolean("secure")) builder.secure()
            if (obj.getBoolean("httpOnly")) builder.httpOnly()
            builder.build()
        } catch (e: JSONException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {
        @Volatile
        private var instance: PersistentCookieJar? = null

        fun getInstance(): PersistentCookieJar {
            return instance ?: synchronized(this) {
                // Built from the application instance, so the preferences outlive any single
                // screen.
                instance ?: PersistentCookieJar(FrameApplication.getInstance()).also { instance = it }
            }
        }
    }
}
