/*
 * Runs the app's repositories and the ApiClient and RetrofitUtil endpoints against a locally
 * started StandInServer, and checks the code and data each call returns. setUp starts the server
 * and empties SPUtils before every test. login then requests a code, signs in with the code the
 * server recorded, and stores userId and token where later calls pick them up, as the 'stale'
 * token step shows. callsOfASignedInUser runs its sections in order under one session. Its last
 * step deletes the account, so no call that needs the account can follow it.
 */
package com.evdador.timemanager.mvvm.model.net

import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.Failure
import com.evdador.timemanager.mvvm.model.repository.OffTimeRepository
import com.evdador.timemanager.mvvm.model.repository.OrderRepository
import com.evdador.timemanager.mvvm.model.repository.RoomRepository
import com.evdador.timemanager.mvvm.model.repository.UserRepository
import com.evdador.timemanager.mvvm.model.repository.LoginRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/** The app's client against the stand-in server, signed by the native-lib stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServerCallsTest {
    private lateinit var server: StandInServer
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * Both are getters, so every use calls getApplication or ApiClient.api() again instead of
     * keeping a value taken when the test object was built.
     */
    private val api get() = ApiClient.api()

    @Before
    fun setUp() {
        server = StandInServer.startLocal()
        // Emptied before each test so that a userId or token from an earlier test is not sent in
        // this one.
        SPUtils.getInstance().clear()
    }

    /** Logs [phone] in and keeps userId and token as LoginActivity does. */
    private fun login(phone: String) = runBlocking {
        val users = LoginRepository.getInstance(ctx)
        // A code has to be requested first so that server.sentCode(phone) has one; the !! ends the
        // test if none was recorded.
        assertEquals(200, users.getVerifyCode(1, phone).code)
        val data = users.verifyLogin(phone, server.sentCode(phone)!!).data!!
        SPUtils.getInstance().put("jlkjlijidsajlkjds", data.userId)
        SPUtils.getInstance().put("jmhkjhkvmvgbdhtfj", data.token)
    }

    @Test
    fun loginWithTheSentCodeOnlyAndAnUnknownTokenMustLogInAgain() = runBlocking {
        val users = LoginRepository.getInstance(ctx)
        assertEquals(200, users.getVerifyCode(1, "13800000001").code)
        // toResult turns the 400 reply into a Failure; a success would make the cast below throw
        // instead of the assertion failing.
        val refused = users.verifyLogin("13800000001", "000000x").toResult()
        assertEquals(400, (refused as Failure).error.code)
        val me = users.verifyLogin("13800000001", server.sentCode("13800000001")!!).data!!
        assertEquals(1, me.type)
        SPUtils.getInstance().put("jlkjlijidsajlkjds", me.userId)
        SPUtils.getInstance().put("jmhkjhkvmvgbdhtfj", me.token)
        assertEquals(me.username, users.refreshUserInfo().data!!.username)
        // Only the token is swapped. Both the raw call and the repository call are expected to
        // hand back 20002 as a code rather than throw.
        SPUtils.getInstance().put("jmhkjhkvmvgbdhtfj", "stale")
        assertEquals(20002, api.getWellKnowWord().code)
        assertEquals(20002, users.refreshUserInfo().code)
    }

    @Test
    fun callsOfASignedInUser() = runBlocking {
        login("13800000002")
        assertFalse(api.getConfig().data!!.debugMode)
        // 锁机页
        val word = api.getWellKnowWord().data!!
        assertEquals(200, api.toggleStar(word.wellKnowWordRepositoryId).code)
        assertEquals(200, api.shareWord(word.wellKnowWordRepositoryId).code)
        val after = api.getWellKnowWord().data!!
        assertTrue(after.isStar && after.star == word.star + 1 && after.share == word.share + 1)
        assertNotEquals(200, api.toggleStar(-1).code)
        assertEquals(200, RetrofitUtil.getApi().readLaunchDialogMsg(1).code)
        assertNotEquals(200, RetrofitUtil.getApi().readLaunchDialogMsg(99).code)
        // lastId pages the list: the call with 0 yields 15 backgrounds, fewer than the size of 20,
        // and asking past the last id yields none, so 15 is the whole set.
        val bgs = api.getLockBgs(1, 0, 20).data!!
        assertEquals(15, bgs.size)
        assertEquals(0, api.getLockBgs(1, bgs.last().id, 20).data!!.size)
        // The password generated here must be the unlockPwd that refreshUserInfo reports; an
        // argument containing a space is refused.
        val pwd = api.getForceUnlockPwd("").data!!.pwd
        assertEquals(8, pwd.length)
        assertEquals(pwd, LoginRepository.getInstance(ctx).refreshUserInfo().data!!.unlockPwd)
        assertNotEquals(200, api.getForceUnlockPwd("a b").code)
        // 总裁圈与排行
        val rooms = RoomRepository.getInstance(ctx).getAllRooms(0, 0, 0).data!!
        // Comparing with a sorted copy checks the server's order: rooms by levelCount here and
        // today's top by length below, highest first in both.
        assertEquals(rooms.sortedByDescending { it.levelCount }, rooms)
        assertEquals(emptyList<Any>(), RoomRepository.getInstance(ctx).getMyJoinedRooms().data)
        val offTime = OffTimeRepository.getInstance(ctx)
        val top = offTime.getTodayTop().data!!
        assertEquals(top.sortedByDescending { it.length }, top)
        // The fresh account is expected to rank one past today's list, e.g. 11 when the list holds
        // 10.
        assertEquals(top.size + 1, offTime.getMyTrend(0).data!!.rank)
        assertTrue(offTime.getYesterdayTop().data!!.isNotEmpty() && offTime.getTodayTrend().data!!.isNotEmpty())
        assertEquals(emptyList<Int>(), offTime.getLockLength().data)
        // 账号
        val account = UserRepository.get(ctx)
        assertEquals(200, account.updateUsername("新名字").code)
        assertEquals(200, account.bindQq("qq-1").code)
        assertTrue(account.getUserInfo().data!!.run { username == "新名字" && bindQQ })
        assertEquals(200, account.deleteQq().code)
        assertFalse(account.getUserInfo().data!!.bindQQ)
        // VIP：下单不付款，礼品码只能用一次
        val orders = OrderRepository.getInstance(ctx)
        val price = orders.getVipMoney().data!!.moneyList[0].currentPrice
        // The price of the first getVipMoney entry must come back inside the order string as
        // total_amount.
        assertTrue(orders.makeAlipayOrder2(price, "", "", "").data!!.order.contains("total_amount=$price"))
        assertEquals("订单未支付", orders.queryOrder2().msg)
        server.giftCode("GIFT30", 30)
        assertEquals(200, api.duihuanma("GIFT30").code)
        assertNotEquals(200, api.duihuanma("GIFT30").code)
        // After redeeming, vipState is 1 and the history holds a single entry whose length equals
        // the 30 given to giftCode.
        assertEquals(1, api.refreshState().data!!.vipState)
        assertEquals(30, orders.getBuyHistory2().data!!.single().length)
        assertEquals(200, account.deleteAllAccount().code)
        // A deleted account answers 20003, unlike the 20002 of a refused token.
        assertEquals(20003, api.refreshState().code)
    }
}
