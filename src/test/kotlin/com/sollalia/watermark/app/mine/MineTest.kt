/*
 * Drives MainActivity's Mine tab under Robolectric against a MakerServerStandIn that is started
 * before each test and stopped after it, so users, feedback and releases on the server never carry
 * over between tests. Each test opens the tab by posting a ChangeTabEvent. It then clicks rows or
 * calls the fragment's click handlers, uses follow to build whichever activity that click started,
 * and reads the hosted fragment with page. Login state is seeded through AccountManager with a
 * token the server issued. Results are checked both in the views and view models and in what the
 * server recorded. Background work is awaited by waitFor, which alternates real sleeps with
 * advancing the paused main looper.
 */
package com.sollalia.watermark.app.mine

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.galtalin.base.util.FragmentHostActivity
import com.galtalin.lib.AccountManager
import com.galtalin.lib.data.bean.LoginResp
import com.galtalin.lib.module.mine.feedback.FeedbackFragment
import com.galtalin.lib.module.web.WebPageFragment
import com.galtalin.lib.module.wechatlogin.WeChatLoginActivity
import com.sollalia.watermark.app.EndScreens
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.data.event.ChangeTabEvent
import com.sollalia.watermark.app.module.main.MainActivity
import com.sollalia.watermark.app.module.member.VipFragment
import com.sollalia.watermark.app.module.mine.AccountSetFragment
import com.sollalia.watermark.app.module.mine.MineFragment
import com.sollalia.watermark.app.module.mine.about.AboutFragment
import com.sollalia.watermark.app.module.mine.num.AnalysisNumFragment
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.MakerServerStandIn
import wechat.WeChatPayStandIn
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.math.abs

/** The Mine tab and the pages it opens, against the maker's server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    @get:Rule val endScreens = EndScreens()

    private lateinit var server: MakerServerStandIn
    /**
     * A getter rather than a stored value, so each access asks ApplicationProvider for the current
     * test application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun up() {
        server = MakerServerStandIn.start()
    }

    @After
    fun down() {
        server.stop()
    }

    /**
     * Advances Robolectric's paused main looper by [ms] of simulated time, running tasks posted or
     * delayed into that window; real background threads are not waited for here.
     */
    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls [cond] for up to 10 s of wall-clock time. Each round sleeps 20 ms of real time so
     * background threads, such as HTTP calls to the server, can progress. It then idles the looper
     * 50 ms so their posted results reach the UI. On timeout, check throws IllegalStateException
     * naming [what].
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle(50)
        }
    }

    /**
     * The server issues the token for [name], and saving it through AccountManager makes the app
     * act as that user, so later server records can be matched back to the token.
     */
    private fun loginAs(name: String): String {
        val token = server.addUser(name)
        AccountManager.saveUserInfo(app, LoginResp(token = token, nickname = name))
        return token
    }

    /**
     * setup runs create, start and resume. ChangeTabEvent(2, 0) is then posted on EventBus and 800
     * ms are idled so the tab's fragment is attached. single() fails unless exactly one
     * MineFragment exists. The controller is returned so tests can later pause and resume the
     * activity.
     */
    private fun openMine(): Pair<ActivityController<MainActivity>, MineFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        EventBus.getDefault().post(ChangeTabEvent(2, 0))
        idle(800)
        return main to main.get().supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    private fun MineFragment.name() = mViewBinding.tvName.text.toString()

    /** Starts the activity [from] asked for last; fragment pages come in FragmentHostActivity. */
    private fun follow(from: Activity): FragmentActivity {
        // A start made on the activity is checked first; starts made through the application
        // context are recorded on the application's shadow instead. Reading nextStartedActivity
        // consumes the recorded intent.
        val next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertNotNull("no page was opened", next)
        // The class is loaded from the intent's component, and the activity is built with that
        // same intent, so its extras (e.g. the fragment class) reach it; asSubclass throws if the
        // class is not a FragmentActivity.
        val cls = Class.forName(next.component!!.className).asSubclass(FragmentActivity::class.java)
        return Robolectric.buildActivity(cls, next).setup().get().also { idle() }
    }

    /**
     * Null when the intent is null or carries no fragment class extra, so comparing it against a
     * class name fails the assertion rather than throwing.
     */
    private fun pageClass(intent: Intent?) = intent?.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT_CLASS)

    private inline fun <reified F : Fragment> FragmentActivity.page(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().single()

    /**
     * Depth-first flattening that lists [v] before its children, so the first match in view order
     * is found first.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Clicks the clickable view around the text [text]. */
    private fun clickText(root: View, text: String) {
        // first throws if no TextView shows exactly [text]. The label itself often has no
        // listener, so the loop climbs parents until one does. If none does, v ends as null and !!
        // throws.
        var v: View? = views(root).first { it is TextView && it.text.toString() == text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    @Test
    fun mineShowsLoginPromptWithoutUser() {
        val (_, mine) = openMine()
        assertEquals("立即登录", mine.name())
        // The tip is read from the view model's LiveData rather than from a view.
        assertEquals("您还不是会员，尽快开通享受权益吧~", mine.viewModel.tipText.value)
    }

    @Test
    fun loginThroughWeChatStandInShowsTheUserAndTip() {
        val (main, mine) = openMine()
        // Clicking the header while logged out must start WeChatLoginActivity, which follow then
        // builds.
        mine.mViewBinding.layoutUser.performClick()
        val login = follow(main.get())
        assertTrue(login is WeChatLoginActivity)
        clickText(login.window.decorView, "微信一键登录")
        // The login activity finishing is the signal that its login completed.
        waitFor("login") { login.isFinishing }
        val stored = AccountManager.getUserInfo(app)!!
        // The nickname the server holds for the stored token ties the local login to a server-side
        // user.
        assertEquals("微信用户", server.user(stored.token!!)?.nickname)
        // The header is only expected to show the new user after this pause/resume cycle of the
        // main activity.
        main.pause().resume()
        waitFor("the user's name") { mine.name() == "微信用户" }
        // Extra idle lets later updates settle; a freshly created user still gets the non-member
        // tip and the plain user description.
        idle(600)
        assertEquals("您还不是会员，尽快开通享受权益吧~", mine.viewModel.tipText.value)
        assertEquals("普通用户", mine.viewModel.oUserDesc.value)
    }

    @Test
    fun rowsOpenTheirPagesAndAccountNeedsLogin() {
        val (main, mine) = openMine()
        val root = mine.mViewBinding.root
        // Without a login, the account row must start the login activity rather than account
        // settings.
        clickText(root, "账号管理")
        assertEquals(WeChatLoginActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component?.className)
        // These rows open pages inside FragmentHostActivity, so they are told apart by the
        // fragment class extra, not by the activity class.
        clickText(root, "获取次数")
        assertEquals(AnalysisNumFragment::class.java.name, pageClass(shadowOf(main.get()).nextStartedActivity))
        clickText(root, "意见反馈")
        assertEquals(FeedbackFragment::class.java.name, pageClass(shadowOf(main.get()).nextStartedActivity))
        clickText(root, "关于我们")
        assertEquals(AboutFragment::class.java.name, pageClass(shadowOf(main.get()).nextStartedActivity))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun vipPageListsServerGoodsAndOnlyAPaidPurchaseMakesVip() {
        // Logging in first ties the purchase to this user's server record through the token.
        val token = loginAs("Bob")
        val (main, mine) = openMine()
        clickText(mine.mViewBinding.root, "立即开通")
        val host = follow(main.get())
        val vip = host.page<VipFragment>()
        // Goods arrive from the server asynchronously; the adapter holding three items means the
        // list has loaded.
        waitFor("goods") { vip.mViewBinding.recyclerPrice.adapter?.itemCount == 3 }
        assertEquals(listOf("月度会员", "年度会员", "终身会员"), vip.viewModel.goods.value!!.map { it.name })
        assertEquals("年度会员", vip.viewModel.selectedGood()?.name)
        // Drawn on the page's own background: each name reads on its card; the chosen card's edge stands out.
        val page = vip.requireView() as ViewGroup
        // The laid-out page is drawn into a bitmap; NATIVE graphics mode lets Canvas drawing
        // produce real pixels for sampling.
        val shot = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also { page.draw(Canvas(it)) }
        // Perceived luminance from 0 to 255 using 299/587/114 per-mille weights; for example,
        // white gives 255 and pure red gives 255×299/1000 = 76.
        fun lum(c: Int) = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000
        // A zero-size Rect at (x, y) in [v]'s coordinates is offset into the page's coordinates,
        // and the bitmap pixel there is sampled.
        fun lumAt(v: View, x: Int, y: Int) = Rect(x, y, x, y).also { page.offsetDescendantRectToMyCoords(v, it) }.let { lum(shot.getPixel(it.left, it.top)) }
        val names = views(vip.mViewBinding.recyclerPrice).filterIsInstance<TextView>().filter { it.text.endsWith("会员") }
        // Each card is taken as the name label's grandparent, so this depends on the item layout's
        // nesting.
        val cards = names.map { it.parent.parent as View }
        // Text luminance must differ by more than 100 from the card sampled three-quarters across
        // and 3 px down; for example, text at 255 on a card at 120 passes with 135.
        names.zip(cards).forEach { (n, c) -> assertTrue(abs(lum(n.currentTextColor) - lumAt(c, c.width * 3 / 4, 3)) > 100) }
        // Samples each card's left edge at mid-height.
        val edges = cards.map { lumAt(it, 0, it.height / 2) }
        // Card 1, the preselected one, must differ by more than 50 from both others; the message
        // prints all three values on failure.
        assertTrue("$edges", abs(edges[1] - edges[0]) > 50 && abs(edges[1] - edges[2]) > 50)

        // Without setNextPaymentPaid the first purchase is expected to come back false, leaving
        // both the local account and the server's mStatus non-VIP.
        vip.mViewBinding.btnBuy.performClick()
        waitFor("pay result") { vip.viewModel.payResult.value != null }
        assertFalse(vip.viewModel.payResult.value!!)
        assertFalse(AccountManager.isVip(app))
        assertFalse(server.user(token)!!.mStatus!!)

        // After marking the next payment paid, the same button must make the user VIP locally and
        // on the server, store an expiry time and close the page.
        WeChatPayStandIn.setNextPaymentPaid()
        vip.mViewBinding.btnBuy.performClick()
        waitFor("membership") { AccountManager.isVip(app) }
        assertTrue(server.user(token)!!.mStatus!!)
        assertNotNull(AccountManager.getUserInfo(app)!!.expireTime)
        assertTrue(host.isFinishing)
    }

    @Test
    fun aboutOpensPagesCopiesEmailAndChecksVersion() {
        val (main, mine) = openMine()
        mine.onAboutClick(mine.mViewBinding.root)
        val host = follow(main.get())
        val root = host.page<AboutFragment>().mViewBinding.root
        clickText(root, "用户协议")
        val user = shadowOf(host).nextStartedActivity
        assertEquals(WebPageFragment::class.java.name, pageClass(user))
        // The agreement links are built from the server's base URL.
        assertEquals(server.url + "links/user_agreement.html", user.getStringExtra("url"))
        clickText(root, "隐私协议")
        val privacy = shadowOf(host).nextStartedActivity.getStringExtra("url")!!
        assertEquals(server.url + "links/privacy_policy.html", privacy)
        listOf(user.getStringExtra("url")!!, privacy).forEach { // the pages the web view loads
            val page = URL(it).openConnection() as HttpURLConnection
            // substringBefore drops parameters, so "text/html; charset=utf-8" compares as
            // "text/html".
            assertEquals(200 to "text/html", page.responseCode to page.contentType.substringBefore(';'))
            assertTrue(page.inputStream.reader().readText().contains("</html>"))
        }
        clickText(root, "联系我们")
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("service@company.example", clip.primaryClip!!.getItemAt(0).text.toString())
        // Lets pending main-thread work finish before the version row is clicked.
        idle(1000)
        clickText(root, "版本信息")
        // With no release published, the version row only toasts that the app is current.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())

        // A newer release is published, and About is opened again so the new page's check sees it.
        server.publishRelease(10_000, "9.9.9", server.url + "download")
        // onAboutClick runs inside also, before follow reads the start, so the activity built is
        // the one this click requested.
        val again = follow(main.get().also { mine.onAboutClick(mine.mViewBinding.root) })
        val about = again.page<AboutFragment>()
        // The check is asynchronous; the dialog is only expected once updateAvailable is true.
        waitFor("version check") { about.viewModel.updateAvailable.value == true }
        clickText(about.mViewBinding.root, "版本信息")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(views(dialog.window!!.decorView).any { it is TextView && it.text.toString() == "发现新版本 9.9.9" })
    }

    @Test
    fun feedbackReachesTheServerAndEmptyIsNotSent() {
        // The logged-in user's name is expected in the server's feedback record.
        loginAs("Carol")
        val (main, mine) = openMine()
        mine.onFeedbackClick(mine.mViewBinding.root)
        val host = follow(main.get())
        val root = host.page<FeedbackFragment>().requireView()
        // Destructuring takes the first two EditTexts in view-tree order as content and contact.
        val (content, contact) = views(root).filterIsInstance<EditText>()
        val submit = views(root).filterIsInstance<Button>().single()
        // Submitting with empty content must toast and send nothing to the server.
        submit.performClick()
        idle()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedback.isEmpty())

        content.setText("解析失败了")
        contact.setText("carol@example.com")
        submit.performClick()
        waitFor("feedback") { host.isFinishing }
        // The server records the user by name, matched from the token that loginAs stored.
        assertEquals(listOf(mapOf("content" to "解析失败了", "contact" to "carol@example.com", "user" to "Carol")),
            server.feedback.toList())
    }

    @Test
    fun logoutFromAccountSettingsReturnsHeaderToLoginPrompt() {
        loginAs("Dave")
        val (main, mine) = openMine()
        // Waits until the header shows Dave, so the logout below starts from a logged-in state.
        waitFor("the user's name") { mine.name() == "Dave" }
        mine.onAccountSettingClick(mine.mViewBinding.root)
        val host = follow(main.get())
        val settings = host.page<AccountSetFragment>()
        clickText(settings.mViewBinding.root, "退出登录")
        // The confirmation is a DialogFragment in the settings fragment's child manager; single()
        // fails unless exactly one is present.
        val dialog = settings.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.requireDialog().findViewById<View>(R.id.tv_btn_sure).performClick()
        waitFor("logout") { host.isFinishing }
        // Confirming logout must clear the stored user before the page finishes.
        assertNull(AccountManager.getUserInfo(app))
        main.pause().resume()
        idle()
        assertEquals("立即登录", mine.name())
    }

    @Test
    fun rejectedTokenClearsLoginAndOpensLoginPage() {
        // This token was never issued by the server, so the server does not recognise it.
        AccountManager.saveUserInfo(app, LoginResp(token = "revoked", nickname = "Eve"))
        val (main, mine) = openMine()
        // The login page is started through the application context; peek checks for it without
        // consuming it, and the next line consumes it.
        waitFor("login page") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(WeChatLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertNull(AccountManager.getUserInfo(app))
        // Only after pause/resume is the header expected to fall back to the login prompt.
        main.pause().resume()
        idle()
        assertEquals("立即登录", mine.name())
    }
}
