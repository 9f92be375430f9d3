/*
 * Exercises the Home tab against local HTTP servers: a link is pasted or typed, parsed, and stored
 * as a row of the works database, after which the works tab is shown. setUp starts the parse
 * server, points the HTTP helper at it through a system property and deletes old rows; tearDown
 * clears the property and stops the server. As a result, each test counts only its own rows.
 * Parsing runs at once under the free-mode preference or after a reward ad reported as watched;
 * otherwise a dialog holds it back and nothing is sent. Dialogs are found among Home's child
 * fragments, and waits poll the main looper.
 */
package com.sollalia.watermark.app.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import binddialog.CommonDialogShower
import com.galtalin.base.util.FragmentHostActivity
import com.galtalin.lib.AccountManager
import com.galtalin.lib.data.bean.LoginResp
import com.galtalin.lib.module.wechatlogin.WeChatLoginActivity
import com.galtalin.lib.topon.TopOnRewardLoader
import com.galtalin.lib.utils.ResourceHelper
import com.galtalin.lib.utils.SimpleHttpUtil
import com.google.gson.Gson
import com.sollalia.watermark.app.EndScreens
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.db.WaterMarkDataBase
import com.sollalia.watermark.app.db.entity.WMFileEntity
import com.sollalia.watermark.app.module.home.HomeFragment
import com.sollalia.watermark.app.module.main.MainActivity
import com.sollalia.watermark.app.module.member.VipFragment
import com.sollalia.watermark.app.module.works.WorksFragment
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.MakerServerStandIn
import stubserver.ParseServiceStandIn
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

/** Home tab: paste/clear a link, parse it through the parse-service stand-in into a work, the gate. */
@RunWith(RobolectricTestRunner::class)
class HomeLinkTest {

    @get:Rule val endScreens = EndScreens()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val dao = WaterMarkDataBase.dataBase.getWMFileDao()
    private lateinit var parser: ParseServiceStandIn
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() {
        parser = ParseServiceStandIn.start()
        // Points the app's HTTP helper at the local parse server; the asserted paths that start
        // with parser.url depend on this.
        System.setProperty(SimpleHttpUtil.Builder.URL_PROPERTY, parser.url)
        // Rows from earlier runs would throw off the row counts the tests wait for.
        runBlocking { dao.getHandWMFileList().forEach { dao.delete(it) } }
    }

    @After
    fun tearDown() {
        System.clearProperty(SimpleHttpUtil.Builder.URL_PROPERTY)
        parser.stop()
    }

    /**
     * The one-second default covers delayed work such as the clipboard offer, which comes 800 ms
     * after resume.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Checks cond repeatedly, running the main looper between checks, and fails with the
        // description of what was awaited after 10 s.
        while (!cond()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle(100); Thread.sleep(20)
        }
    }

    private fun rows(): List<WMFileEntity> = runBlocking { dao.getHandWMFileList() }

    /**
     * commit writes synchronously, so the flag is stored before Home starts and reads it.
     */
    private fun freeMode(on: Boolean) = app.getSharedPreferences(ResourceHelper.PREFS, Context.MODE_PRIVATE)
        .edit().putBoolean("free_mode", on).commit()

    private fun copy(text: String) = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText("share", text))

    private fun startHome(): HomeFragment {
        // setup brings MainActivity to the resumed state, which adds the single Home fragment
        // fetched below.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return main.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    /** The dialog that [home] shows, found by a view of its layout. */
    private fun dialogView(home: HomeFragment, id: Int): View? {
        idle()
        // Dialogs are fragments in Home's child manager, and one counts only if its view holds the
        // given id.
        return home.childFragmentManager.fragments.filterIsInstance<CommonDialogShower<*>>()
            .firstNotNullOfOrNull { it.view?.findViewById<View>(id) }
    }

    private fun dialogView(home: HomeFragment, text: String): View? {
        idle()
        return home.childFragmentManager.fragments.filterIsInstance<CommonDialogShower<*>>().firstNotNullOfOrNull {
            // This overload matches by visible text, for dialogs whose buttons are told apart only
            // by label.
            ArrayList<View>().apply { it.view?.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
        }
    }

    /**
     * A parse that has finished shows itself by making the works tab visible.
     */
    private fun worksShown() = main.get().supportFragmentManager.fragments.any { it is WorksFragment && it.isVisible }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun twoLinksPastedAndFromTheClipboardBecomeWorksOfTheirType() {
        freeMode(true)
        val home = startHome()
        copy("3.89 复制打开抖音，看看【小猫的作品】 https://v.douyin.com/iRNBho6/ 好可爱")
        home.binding.tvBtnPaster.performClick()
        // Paste pulls only the URL out of the shared text and drops the words around it.
        assertEquals("https://v.douyin.com/iRNBho6/", home.binding.editVideoUrl.text.toString())
        home.binding.tvBtnAnalysis.performClick()
        waitFor("the video work") { rows().size == 1 && worksShown() }
        val video = rows().single()
        // A video row has resType 0 and fileType 1001. Its name is a fixed label plus the link's
        // last path segment, and its path is a file served by the parse server.
        assertEquals(0 to 1001, video.resType to video.fileType)
        assertEquals("抖音视频 iRNBho6", video.name)
        assertTrue(video.path!!.startsWith(parser.url) && video.path!!.endsWith("/iRNBho6.mp4"))

        // A link left in the clipboard is offered 800 ms after resume, only while Home is current.
        copy("发布了一篇小红书笔记 https://www.xiaohongshu.com/discovery/note/64ab12cd 复制本条信息")
        // Works is the current tab after the parse, so this resume offers nothing.
        main.pause().resume()
        idle(900)
        assertNull(dialogView(home, R.id.tv_btn_analysis))
        // Back on Home, a second resume brings the offer after 800 ms, and the dialog's analyse
        // button parses the copied link.
        main.get().findViewById<android.widget.TabHost>(R.id.tabhost).currentTab = 0
        main.pause().resume()
        idle(900)
        dialogView(home, R.id.tv_btn_analysis)!!.performClick()
        waitFor("the images work") { rows().size == 2 && worksShown() }
        val images = rows().last()
        // An image note has resType 2 and fileType 1002. Its picture URLs are kept as a JSON
        // array, and the first of them serves as the row's path.
        assertEquals(2 to 1002, images.resType to images.fileType)
        val pics = Gson().fromJson(images.imagesJsonResult, Array<String>::class.java)
        assertTrue(pics.isNotEmpty() && pics.all { it.startsWith(parser.url) })
        assertEquals(pics[0], images.path)
    }

    @Test
    fun emptyFieldUnknownLinkAndNetworkFailureEndInTheirMessages() {
        freeMode(true)
        val home = startHome()
        home.binding.tvBtnAnalysis.performClick()
        // An empty field is refused at once with a toast, and no request is sent.
        assertEquals("请输入有效链接地址~", toast())

        home.binding.editVideoUrl.setText("https://example.org/v/42")
        home.binding.tvBtnAnalysis.performClick()
        // A link that matches no known service fails in the parse and ends in the failure toast.
        waitFor("the failure toast") { toast() == "解析失败，请重新尝试~" }

        // The toast state is reset so the identical earlier toast cannot satisfy the next wait.
        ShadowToast.reset()
        // With the parse server stopped, the request itself fails. The same toast follows, with no
        // row added and no switch to works.
        parser.stop()
        home.binding.editVideoUrl.setText("https://v.douyin.com/abc/")
        home.binding.tvBtnAnalysis.performClick()
        waitFor("the failure toast") { toast() == "解析失败，请重新尝试~" }
        assertTrue(rows().isEmpty())
        assertFalse(worksShown())
    }

    @Test
    fun clearAsksFirstThenEmptiesTheField() {
        freeMode(true)
        val home = startHome()
        // Clearing an empty field shows a toast instead of the confirm dialog.
        home.binding.tvBtnClean.performClick()
        assertEquals("请输入有效链接地址！", toast())
        home.binding.editVideoUrl.setText("https://v.douyin.com/abc/")
        home.binding.tvBtnClean.performClick()
        // The field is emptied only by the dialog's confirm.
        dialogView(home, R.id.tv_btn_sure)!!.performClick()
        assertEquals("", home.binding.editVideoUrl.text.toString())
        assertEquals("链接地址已清空！", toast())
    }

    @Test
    fun receivingFreeCountsChangesTheCountTheServerKeeps() {
        val maker = MakerServerStandIn.start()
        try {
            // addUser registers the user on the maker server and returns its token. Saving that
            // token as the local login makes Home act as this user.
            val token = maker.addUser("小明")
            AccountManager.saveUserInfo(app, LoginResp(token = token, nickname = "小明"))
            val home = startHome()
            val before = maker.user(token)!!.score ?: 0
            // Opens the free-count dialog through the fragment's click handler; each claim below
            // reopens it.
            home.onReceiveDialogClick(home.binding.root)
            dialogView(home, "立即领取")!!.performClick()
            // A plain claim adds 3 on the server, and the locally stored user info is updated to
            // match.
            waitFor("the claim") { maker.user(token)!!.score == before + 3 && toast() == "领取成功" }
            assertEquals(before + 3, AccountManager.getUserInfo(app)!!.score)
            // The server keeps one claim a day: a second one leaves the count as it is.
            home.onReceiveDialogClick(home.binding.root)
            dialogView(home, "立即领取")!!.performClick()
            waitFor("the refusal") { toast() == "领取失败，请稍后再试" }
            assertEquals(before + 3, maker.user(token)!!.score)
            // The doubled claim goes out only after a watched reward ad.
            home.onReceiveDialogClick(home.binding.root)
            dialogView(home, "看视频翻倍领取")!!.performClick()
            // No reward has been granted, so the ad counts as unwatched and the server count stays
            // at before + 3.
            idle()
            assertEquals(before + 3, maker.user(token)!!.score)
            // The next reward ad now reports as watched, so the doubled claim adds 6 and the count
            // reaches before + 9.
            TopOnRewardLoader.grantNextReward()
            home.onReceiveDialogClick(home.binding.root)
            dialogView(home, "看视频翻倍领取")!!.performClick()
            waitFor("the doubled claim") { maker.user(token)!!.score == before + 9 }
            home.onReceiveDialogClick(home.binding.root)
            dialogView(home, "开通会员")!!.performClick()
            // The member button opens the fragment host with VipFragment named in its extra.
            assertEquals(VipFragment::class.java.name, shadowOf(main.get()).nextStartedActivity
                ?.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT_CLASS))
        } finally {
            maker.stop()
        }
    }

    @Test
    fun neitherVipNorFreeModeMeetsTheAdFreeDialogAndSendsNothing() {
        freeMode(false)
        var hits = 0
        // Bound to a free loopback port, this server answers every request with 500 and counts it,
        // so hits shows whether anything was sent.
        val counter = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { hits++; it.sendResponseHeaders(500, -1); it.close() }
            start()
        }
        System.setProperty(SimpleHttpUtil.Builder.URL_PROPERTY, "http://127.0.0.1:${counter.address.port}")
        try {
            val home = startHome()
            home.binding.editVideoUrl.setText("https://v.douyin.com/abc/")
            home.binding.tvBtnAnalysis.performClick()
            // With neither free mode nor a user, parsing is held back behind the ad dialog.
            idle(2000)
            assertNotNull(dialogView(home, R.id.tv_look_video))
            // The ad is not watched to its end: still nothing is sent.
            dialogView(home, R.id.tv_look_video)!!.performClick()
            idle(2000)
            // Clicking the ad without a granted reward ends in the unwatched-video toast.
            assertEquals("视频看完，才能获取奖励哟!~", toast())
            // Without a stored user the member button leads to the login page.
            home.binding.tvBtnAnalysis.performClick()
            dialogView(home, R.id.tv_pay_vip)!!.performClick()
            assertEquals(WeChatLoginActivity::class.java.name,
                shadowOf(main.get()).nextStartedActivity?.component?.className)
            assertEquals(0, hits)
            assertTrue(rows().isEmpty())
            // A non-member user is still gated.
            AccountManager.saveUserInfo(app, LoginResp(token = "t", nickname = "u", mStatus = false))
            home.binding.tvBtnAnalysis.performClick()
            assertNotNull(dialogView(home, R.id.tv_look_video))
            assertEquals(0, hits)
        } finally {
            counter.stop(0)
        }
    }

    @Test
    fun aWatchedRewardAdLetsTheLinkThrough() {
        freeMode(false)
        val home = startHome()
        home.binding.editVideoUrl.setText("https://www.kuaishou.com/short-video/3x9k")
        home.binding.tvBtnAnalysis.performClick()
        // The reward is granted before the ad is clicked, so watching the ad lets the parse run.
        TopOnRewardLoader.grantNextReward()
        dialogView(home, R.id.tv_look_video)!!.performClick()
        waitFor("the video work") { rows().size == 1 }
        assertEquals("快手视频 3x9k", rows().single().name)
        // A video row carries no image list.
        assertNull(rows().single().imagesJsonResult)
    }
}
