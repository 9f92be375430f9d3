package app.player.core

import android.app.Application
import android.content.Context
import app.common.util.ContextHolder
import app.di.AppModules
import com.galtalin.lib.AccountManager
import com.galtalin.lib.LibModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The Application: starts Koin with the app's modules and the lib's, and restores the stored
 * login's token for the requests.
 */
class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        ContextHolder.setContext(this)
        // A test process builds one Application per test; the previous Koin must go first.
        stopKoin()
        startKoin {
            androidContext(this@BaseApp)
            modules(listOf(AppModules.viewModelModule, AppModules.dataModule, LibModules.libModule))
        }
        AccountManager.restoreLogin(this)
    }

    fun getContext(): Context = applicationContext

    fun getPackageName(context: Context): String = context.packageName

    companion object {
        private lateinit var instance: BaseApp

        @JvmStatic
        fun getInstance(): BaseApp = instance
    }
}
