package wechat

import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the WeChat pay SDK and WeChat's order records (not bundled). The maker's server
 * (stub server) places an order here; [pay] answers on the main thread, and the order stays
 * UNPAID unless a test has called [setNextPaymentPaid] first. The server settles an order only
 * when [isPaid] says so, as the real one asks WeChat.
 */
object WeChatPayStandIn {

    private val paidOrders = HashSet<String>()
    private val openOrders = HashMap<String, Double>()

    @Volatile
    private var payNext = false

    /** Test hook: the next payment is made (paid); only a test calls this. */
    fun setNextPaymentPaid() {
        payNext = true
    }

    /** The server registers an order of [amount] yuan to be paid under [orderId]. */
    @Synchronized
    fun placeOrder(orderId: String, amount: Double) {
        openOrders[orderId] = amount
    }

    /** Pays the order [orderId] for the app [appId]: [callback] gets whether it was paid. */
    fun pay(appId: String, orderId: String, callback: (paid: Boolean) -> Unit) {
        val paid = synchronized(this) {
            val ok = payNext && appId.isNotEmpty() && openOrders.remove(orderId) != null
            if (ok) {
                payNext = false
                paidOrders.add(orderId)
            }
            ok
        }
        Handler(Looper.getMainLooper()).post { callback(paid) }
    }

    @Synchronized
    fun isPaid(orderId: String): Boolean = orderId in paidOrders
}
