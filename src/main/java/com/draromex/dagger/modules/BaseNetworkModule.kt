/*
 * Dagger module that provides a CompositeDisposable, the application's default SharedPreferences,
 * and two Api services built by ApiClient for different base URLs, one qualified by
 * @Named("zallelia").
 */
package com.draromex.dagger.modules

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.zallelia.model.api.Api
import com.zallelia.model.api.URL
import com.zallelia.model.client.ApiClient

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Named

@Module
class BaseNetworkModule {

    /**
     * Not scoped, so each injection point receives its own CompositeDisposable.
     */
    @Provides
    fun compositeDisposable() = CompositeDisposable()

    @Provides
    fun providesSharedPreferences(application: Application): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(application)
    }


    @Provides
    fun provideApiService(): Api = ApiClient.instance(baseUrl = baseUrl()).getService()


    @Provides
    @Named("zallelia")
    fun provideAniService(): Api = ApiClient.instance(baseUrl = aniUrl()).getService()

    // local
    fun baseUrl() = System.getProperty(URL.SERVER_SETTING) ?: "http://192.168.2.29:8080"

    fun aniUrl() = URL.ANITOY_URL

}
