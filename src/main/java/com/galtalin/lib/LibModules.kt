package com.galtalin.lib

import com.galtalin.base.net.convert.CustomizeJsonAdapters
import com.galtalin.lib.net.LibServiceProvider
import com.galtalin.lib.net.MainApi
import com.galtalin.lib.net.SimpleApiService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.dsl.module

/** What the lib's and the app's classes resolve through Koin besides the app's own modules. */
object LibModules {
    val libModule = module {
        single<Moshi> { Moshi.Builder().add(CustomizeJsonAdapters()).addLast(KotlinJsonAdapterFactory()).build() }
        single<SimpleApiService> { LibServiceProvider().simpleApiService() }
        single<MainApi> { LibServiceProvider().mainApi() }
    }
}
