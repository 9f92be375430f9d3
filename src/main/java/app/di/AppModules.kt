/*
 * Declares the Koin dependency graph: viewModelModule tells Koin how to build each screen's view
 * model, resolving every get() argument from the loaded definitions when that view model is
 * requested, and dataModule supplies the shared MainApi. Both modules must be loaded before a view
 * model whose constructor needs MainApi is requested, or resolution fails at runtime.
 */
package app.di

import android.os.Bundle

import com.sollalia.watermark.app.data.net.MainApi
import com.sollalia.watermark.app.data.net.RetrofitServiceProvider
import com.sollalia.watermark.app.module.home.HomeViewModel
import com.sollalia.watermark.app.module.home.TextToAudioViewModel
import com.sollalia.watermark.app.module.home.VideoAlbumViewModel
import com.sollalia.watermark.app.module.home.VideoChangeMd5ViewModel
import com.sollalia.watermark.app.module.home.VideoToAudioViewModel
import com.sollalia.watermark.app.module.main.MainViewModel
import com.sollalia.watermark.app.module.member.VipViewModel
import com.sollalia.watermark.app.module.mine.AccountSetViewModel
import com.sollalia.watermark.app.module.mine.MineViewModel
import com.sollalia.watermark.app.module.mine.about.AboutViewModel
import com.sollalia.watermark.app.module.mine.num.AnalysisNumViewModel
import com.sollalia.watermark.app.module.works.LookAudioViewModel
import com.sollalia.watermark.app.module.works.LookImagesViewModel
import com.sollalia.watermark.app.module.works.LookVideoViewModel
import com.sollalia.watermark.app.module.works.WorksListViewModel
import com.sollalia.watermark.app.module.works.WorksViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppModules {

    val viewModelModule = module {
        // ViewModel
        viewModel { MainViewModel(get()) }
        // Each get() is resolved by the type of the matching constructor parameter, so two calls
        // fill two distinct dependencies in constructor order.
        viewModel { HomeViewModel(get(), get()) }
        viewModel { WorksViewModel(get()) }
        viewModel { MineViewModel(get()) }
        viewModel { AboutViewModel(get()) }



        // The Bundle is not looked up in the graph; the caller must pass it when injecting, for
        // example with parametersOf(bundle).
        viewModel { (bundle: Bundle) -> WorksListViewModel(get(), bundle) }
        viewModel { TextToAudioViewModel(get()) }
        viewModel { VideoToAudioViewModel(get()) }
        viewModel { VideoChangeMd5ViewModel(get()) }
        viewModel { VideoAlbumViewModel(get()) }
        viewModel { (bundle: Bundle) -> LookVideoViewModel(get(), bundle) }
        viewModel { (bundle: Bundle) -> LookAudioViewModel(get(), bundle) }
        viewModel { (bundle: Bundle) -> LookImagesViewModel(get(), bundle) }
        viewModel { VipViewModel(get(), get()) }

        viewModel { AnalysisNumViewModel(get(), get()) }
        viewModel { AccountSetViewModel(get()) }


     }

    val dataModule = module {
        // Being a single, one Retrofit-backed MainApi is built on first request and the same
        // instance is handed to every definition that asks for it.
        single<MainApi> { RetrofitServiceProvider().getWaterMarketApi() }
    }

}
