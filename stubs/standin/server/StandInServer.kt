/*
 * Stand-in for the app's backend (its code and address are not in the tree): a small HTTP server on
 * this machine, data in memory, one route per ApiService call, each answer computed from the request
 * and what the server holds. It checks the `sign` header the way the native-lib stand-in
 * (stubs/native) makes it. The SMS service is a stand-in too: a verification code is printed on this
 * server's output instead of being sent. Payment is a stand-in: orders are recorded and stay unpaid.
 */
package standin.server

import com.evdador.timemanager.mvvm.model.net.ApiClient
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.random.Random

class StandInServer private constructor(private val http: HttpServer) {
    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://localhost:$port/"

    private class Refusal(val code: Int, msg: String) : Exception(msg)
    private class User(val id: Int, var phone: String, var username: String, var avatar: String, var gender: String = "") {
        var word = ""
        var token = ""
        var brand = ""
        var vipState = 0
        var vipEndTime = 0L
        var unlockPwd = ""
        val createdAt = System.currentTimeMillis()
        val social = HashMap<Int, String>() // 1 QQ, 2 微信, 3 新浪
        fun vip() = if (vipState == 1 && vipEndTime < System.currentTimeMillis()) 0 else vipState
    }
    private class Code(val code: String, val at: Long, var used: Boolean = false)
    private class Word(val id: Int, val word: String, val author: String, var share: Int = 0)
    private class Room(val id: Long, val type: Int, val name: String, val createdAt: Long)
    private class Lock(val userId: Int, val start: Long, val length: Int, val finished: Boolean)
    private class PunchCard(val id: Long, val userId: Int, val style: Int, val word: String, val length: Int, val at: Long)
    private class Order(val id: String, val userId: Int, val kind: String, val payType: Int, val amountFen: Int,
                        val name: String, val phone: String, val address: String, val time: String) {
        val status = "unpaid"
    }
    private class Gift(val days: Int, var usedBy: Int? = null)

    private val gson = Gson()
    private var nextUserId = 10001
    private val users = LinkedHashMap<Int, User>()
    private val deleted = HashSet<Int>()
    private val codes = HashMap<String, Code>()
    private val words = listOf(
        Word(1, "少壮不努力，老大徒伤悲。", "《长歌行》"),
        Word(2, "业精于勤，荒于嬉；行成于思，毁于随。", "韩愈"),
        Word(3, "盛年不重来，一日难再晨。", "陶渊明")
    )
    private val stars = HashSet<Pair<Int, Int>>()
    private val launchDialogs = setOf(1L)
    private val launchReads = HashSet<Pair<Int, Long>>()
    private val lockBgs = (1L..30L).map { mapOf("id" to it, "style" to (it % 2).toInt(), "url" to img("bg$it")) }
    private val rooms = ArrayList<Room>()
    private val members = HashSet<Pair<Long, Int>>()
    private val locks = ArrayList<Lock>()
    private val punchCards = ArrayList<PunchCard>()
    private var release = mapOf("versionCode" to 1, "versionName" to "1.0", "log" to "", "url" to "market://details?id=com.evdador.timemanager")
    private val orders = ArrayList<Order>()
    private val gifts = HashMap<String, Gift>()
    private val giftHistory = ArrayList<Pair<Int, Map<String, Any>>>()
    private val prices = mapOf(
        "selectIndex" to 1, "notifyForever" to true,
        "moneyList" to listOf(money(18, "月", "30天VIP", ""), money(68, "年", "365天VIP", "年卡更划算"), money(128, "永久", "永久VIP", "一次开通，永久使用", true))
    )
    private val config = mapOf(
        "qqNumber" to "", "qqLink" to "", "showIAMFINE" to false, "showAD" to false, "showWhoseAD" to 0,
        "aDGDTAPPID" to "", "aDCSJAPPID" to "", "aDGDTPOSID1" to "", "aDCSJPOSID1" to "", "showQQ" to false,
        "tomatoUrl" to "${baseUrl}video/tomato.mp4", "giftPicUrl" to img("gift"), "giftText" to "永久VIP赠送纪念品",
        "debugMode" to false, "popularizeMode" to false, "showWallpaper" to true
    )

    init {
        val now = System.currentTimeMillis()
        listOf("考研", "高考", "中考", "英语", "早睡", "情侣", "班级", "未分类").forEachIndexed { i, name ->
            rooms += Room(i + 1L, i + 2, "${name}自习室", now - (8 - i) * DAY)
        }
        // A few other users with lock records of today and yesterday, so rankings and rooms are not empty.
        listOf("小明", "小红", "阿强").forEachIndexed { i, name ->
            val u = newUser("", name).apply { brand = "stand-in" }
            locks += Lock(u.id, now - (i + 2) * HOUR, 3600 * (i + 1) / 2, true)
            locks += Lock(u.id, now - DAY, 1800 * (i + 1), true)
            if (i == 0) locks += Lock(u.id, now - 600_000, 3600, false)
            rooms.take(3 - i).forEach { members += it.id to u.id }
        }
    }

    private fun img(name: String) = "${baseUrl}img/$name.png"

    private fun money(price: Int, unit: String, text: String, text2: String, gift: Boolean = false) = mapOf(
        "currentPrice" to price, "title2" to unit, "text" to text, "text2" to text2,
        "giftPicUrl" to if (gift) img("gift") else "", "giftText" to if (gift) "赠送纪念品" else ""
    )

    private fun newUser(phone: String, name: String? = null): User {
        val id = nextUserId++
        return User(id, phone, name ?: "用户$id", img("avatar$id")).also { users[id] = it }
    }

    private fun handle(ex: HttpExchange) {
        val route = ex.requestURI.path.trim('/')
        if (route.startsWith("img/")) return image(ex, route)
        val (code, msg, data) = try {
            Triple(200, "ok", answer(ex, route))
        } catch (r: Refusal) {
            Triple(r.code, r.message, null)
        }
        val bytes = gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun answer(ex: HttpExchange, route: String): Any? {
        val h = ex.requestHeaders
        val get = ex.requestMethod == "GET"
        val form = h.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true
        val raw = if (get) ex.requestURI.rawQuery else if (form) ex.requestBody.readBytes().toString(Charsets.UTF_8) else null
        val pairs = raw.orEmpty().split('&').filter { it.isNotEmpty() }.map { it.substringBefore('=') to it.substringAfter('=', "") }
        // The signed string, as SignInterceptor builds it: GET values decoded once, form keys left
        // encoded.
        val signed = StringBuilder(HEADERS.joinToString("&") { "$it=${h.getFirst(it).orEmpty()}" })
        if (get) pairs.map { dec(it.first) to dec(it.second) }.sortedBy { it.first }.forEach { signed.append("&${it.first}=${it.second}") }
        else if (form) pairs.map { it.first to dec(it.second) }.sortedBy { it.first }.forEach { signed.append("&${it.first}=${it.second}") }
        if (h.getFirst("sign") != sign(signed.toString())) throw Refusal(40001, "签名错误")
        val p = pairs.associate { dec(it.first) to dec(it.second) }
        if (route in PUBLIC) return forAnyone(route, p)
        val id = h.getFirst("userId")?.toIntOrNull()
        if (id in deleted) throw Refusal(20003, "账号已注销，请重新登录")
        val me = users[id]?.takeIf { it.token.isNotEmpty() && it.token == h.getFirst("token") }
            ?: throw Refusal(20002, "登录已失效，请重新登录")
        h.getFirst("brand")?.let { me.brand = it }
        return forUser(route, p, me)
    }

    private fun forAnyone(route: String, p: Map<String, String>): Any? = when (route) {
        "getConfig" -> config
        "getLatestVersion" -> release
        "getVerifyCode" -> {
            val phone = p.str("phone")
            if (!phone.matches(Regex("1\\d{10}"))) fail("手机号格式不正确")
            if (p.int("codeType") !in 1..2) fail("验证码类型不正确")
            codes[phone]?.let { if (System.currentTimeMillis() - it.at < 60_000) fail("发送太频繁，请稍后再试") }
            val code = Random.nextInt(100000, 1000000).toString()
            codes[phone] = Code(code, System.currentTimeMillis())
            println("[短信替身] $phone 的验证码：$code")
            null
        }
        "verifyLogin" -> {
            val phone = p.str("phone")
            useCode(phone, p.str("code"))
            val user = users.values.find { it.phone == phone }
            login(user ?: newUser(phone), user == null)
        }
        else -> {
            val type = p.int("type")
            val uid = p.str("uid")
            if (type !in 1..3 || uid.isEmpty()) fail("第三方账号信息不完整")
            val user = users.values.find { it.social[type] == uid }
            login(user ?: newUser("", p["username"]?.takeIf { it.isNotEmpty() }).apply {
                social[type] = uid
                p["avatar"]?.takeIf { it.isNotEmpty() }?.let { avatar = it }
                gender = p["gender"].orEmpty()
            }, user == null)
        }
    }

    private fun forUser(route: String, p: Map<String, String>, me: User): Any? = when (route) {
        "refreshState" -> mapOf("username" to me.username, "vipState" to me.vip(), "vipEndTime" to me.vipEndTime, "avatar" to me.avatar, "unlockPwd" to me.unlockPwd)
        "queryUserInfo" -> mapOf(
            "userId" to me.id, "username" to me.username, "avatar" to me.avatar, "gender" to me.gender, "word" to me.word,
            "phone" to me.phone, "vipState" to me.vip(), "vipEndTime" to me.vipEndTime,
            "bindQQ" to (1 in me.social), "bindWX" to (2 in me.social), "bindSINA" to (3 in me.social)
        )
        "updateAvatar" -> { me.avatar = p.text("avatar", 512); null }
        "updateGender" -> { me.gender = p.text("gender", 8); null }
        "updateWord" -> { me.word = p.text("word", 100); null }
        "updateUsername" -> { me.username = p.text("username", 20); null }
        "updateMobile" -> {
            val mobile = p.str("mobile")
            useCode(mobile, p.str("code"))
            if (users.values.any { it.phone == mobile && it !== me }) fail("该手机号已被其他账号使用")
            me.phone = mobile
            null
        }
        "bindQQ", "bindWX", "bindSINA" -> {
            val type = SOCIAL.getValue(route.removePrefix("bind"))
            val uid = p.text("id", 128)
            if (users.values.any { it.social[type] == uid && it !== me }) fail("该账号已绑定其他用户")
            me.social[type] = uid
            null
        }
        "deleteQQ", "deleteWX", "deleteSINA" -> { me.social.remove(SOCIAL.getValue(route.removePrefix("delete"))); null }
        "deleteAllAccount" -> {
            users.remove(me.id)
            deleted += me.id
            stars.removeIf { it.first == me.id }
            members.removeIf { it.second == me.id }
            locks.removeIf { it.userId == me.id }
            orders.removeIf { it.userId == me.id }
            null
        }
        "getWellKnowWord" -> {
            val w = words[(LocalDate.now().toEpochDay() % words.size).toInt()]
            mapOf(
                "wellKnowWordRepositoryId" to w.id, "isStar" to ((me.id to w.id) in stars), "star" to stars.count { it.second == w.id },
                "share" to w.share, "hasJoinedDays" to ((System.currentTimeMillis() - me.createdAt) / DAY + 1).toInt(),
                "onlineNumber" to lockingNow().size, "word" to w.word, "author" to w.author, "imgUrl" to img("word${w.id}")
            )
        }
        "toggleStar" -> {
            val w = word(p)
            if (!stars.remove(me.id to w.id)) stars += me.id to w.id
            null
        }
        "shareWord" -> { word(p).share++; null }
        "getLaunchDialog" -> launchDialogs.firstOrNull { (me.id to it) !in launchReads }?.let {
            mapOf("id" to it, "type" to 1, "title" to "公告", "content" to "欢迎使用！锁机页可查看今日名言、加入锁机。", "param1" to "${baseUrl}notice/$it", "param2" to "")
        }
        "readLaunchDialogMsg" -> {
            val id = p.long("id")
            if (id !in launchDialogs) fail("消息不存在", 404)
            launchReads += me.id to id
            null
        }
        "getLockBgs" -> {
            val style = p.int("style")
            val lastId = p.long("lastId")
            lockBgs.filter { it["style"] == style && (it["id"] as Long) > lastId }.take(p.int("size").coerceAtLeast(0))
        }
        "getForceUnlockPwd" -> {
            var pwd = p.str("pwd")
            if (pwd.isEmpty()) pwd = (1..8).map { ALNUM.random() }.joinToString("")
            else if (!pwd.matches(Regex("[A-Za-z0-9]{1,128}"))) fail("密码只能由字母和数字组成")
            me.unlockPwd = pwd
            mapOf("pwd" to pwd)
        }
        "getAllRooms" -> allRooms(p.int("type"), p.long("lastRoomId"), p.long("lastLevelCount"), me)
        "createRoom" -> {
            val type = p.int("type")
            if (type !in 2..9) fail("请选择自习室分类")
            val room = Room((rooms.maxOfOrNull { it.id } ?: 0) + 1, type, p.text("roomName", 20), System.currentTimeMillis())
            rooms += room
            members += room.id to me.id
            null
        }
        "joinRoom" -> {
            val id = p.long("roomId")
            if (rooms.none { it.id == id }) fail("自习室不存在", 404)
            if (!members.add(id to me.id)) fail("你已加入该自习室")
            null
        }
        "punchCard" -> {
            val length = p.long("length").toInt()
            if (length <= 0) fail("没有可以打卡的锁机")
            val word = p["word"].orEmpty().trim()
            if (word.length > 100) fail("内容不超过100字")
            val now = System.currentTimeMillis()
            val hour = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).hour
            val style = when (hour) { in 5..8 -> 1; in 21..23, in 0..4 -> 2; else -> 0 }
            punchCards += PunchCard(punchCards.size + 1L, me.id, style, word, length, now)
            null
        }
        "getPunchCards" -> {
            val lastId = p.long("lastId")
            punchCards.filter { lastId <= 0 || it.id < lastId }.sortedByDescending { it.id }.take(20).mapNotNull { card(it) }
        }
        "getMyJoinedRooms" -> rooms.filter { (it.id to me.id) in members }.map { r ->
            mapOf("roomId" to r.id, "roomName" to r.name, "roomOnlineNumbers" to online(r), "roomCoverUrl" to img("room${r.id}"))
        }
        "getMyTrend" -> {
            val totals = dayTotals(LocalDate.now().plusDays(p.long("day")))
            mapOf("rank" to 1 + totals.values.count { it > (totals[me.id] ?: 0) })
        }
        "getTodayTop", "getYesterdayTop" -> dayTotals(LocalDate.now().minusDays(if (route == "getTodayTop") 0 else 1))
            .entries.sortedByDescending { it.value }.take(50).mapNotNull { e -> users[e.key]?.let { detail(it, e.value) } }
        "getTodayTrend" -> locks.filter { it.finished && day(it.start) == LocalDate.now() }.sortedByDescending { it.start }
            .mapNotNull { l -> users[l.userId]?.let { detail(it, l.length) } }
        "getLockLength" -> locks.filter { it.userId == me.id && it.finished && day(it.start) == LocalDate.now() }.map { it.length }
        "duihuanma" -> {
            val code = p.str("code").trim()
            val gift = gifts[code]?.takeIf { it.usedBy == null } ?: fail("兑换码无效或已被使用")
            val now = System.currentTimeMillis()
            if (gift.days == -100) me.vipState = 2
            else {
                me.vipEndTime = maxOf(now, me.vipEndTime) + gift.days * DAY
                if (me.vipState != 2) me.vipState = 1
            }
            gift.usedBy = me.id
            giftHistory += me.id to history("GIFT-$code", 0, 0, gift.days, now)
            null
        }
        "getMoney" -> prices
        "makeAlipayOrder", "makeWXOrder" -> {
            val amount = p.int("amount")
            @Suppress("UNCHECKED_CAST")
            if ((prices["moneyList"] as List<Map<String, Any>>).none { it["currentPrice"] == amount }) fail("价格已变动，请刷新")
            order(me, "vip", route, amount, p["name"].orEmpty(), p["phone"].orEmpty(), p["address"].orEmpty())
        }
        "makeAlipayOrderForceUnlock", "makeWXOrderForceUnlock" -> {
            val amount = p.int("amount")
            if (amount !in 0..10000) fail("金额须在0到10000元之间")
            order(me, "forceUnlock", route, amount, "", "", "")
        }
        "queryOrder" -> {
            val last = orders.lastOrNull { it.userId == me.id } ?: fail("没有订单", 404)
            if (last.status != "paid") fail("订单未支付", 402)
            null
        }
        "getBuyHistory" -> giftHistory.filter { it.first == me.id }.map { it.second }
        else -> fail("没有这个接口", 404)
    }

    /** Records an unpaid order and answers what the client hands to its payment SDK. */
    private fun order(me: User, kind: String, route: String, amount: Int, name: String, phone: String, address: String): Map<String, Any> {
        val payType = if ("Alipay" in route) 1 else 2
        val now = System.currentTimeMillis()
        val order = Order(UUID.randomUUID().toString(), me.id, kind, payType, amount * 100, name, phone, address, time(now))
        orders += order
        return if (payType == 1) mapOf("order" to "out_trade_no=${order.id}&total_amount=$amount&subject=$kind")
        else mapOf(
            "appId" to "standin", "partnerId" to "standin", "prepayId" to order.id, "packageValue" to "Sign=WXPay",
            "nonceStr" to order.id.take(8), "timeStamp" to (now / 1000).toString(), "sign" to order.id.takeLast(8)
        )
    }

    private fun allRooms(type: Int, lastRoomId: Long, lastLevelCount: Long, me: User): List<Map<String, Any>> {
        val count = { r: Room -> members.count { it.first == r.id }.toLong() }
        val first = lastRoomId <= 0 && lastLevelCount <= 0
        val page = when (type) {
            0 -> rooms.sortedWith(compareByDescending(count).thenBy { it.id })
                .filter { first || count(it) < lastLevelCount || (count(it) == lastLevelCount && it.id > lastRoomId) }
            1 -> rooms.sortedByDescending { it.createdAt }.filter { first || it.id < lastRoomId }
            else -> rooms.filter { it.type == type && (first || it.id > lastRoomId) }
        }
        return page.take(20).map { r ->
            mapOf("roomId" to r.id, "levelCount" to count(r), "isJoined" to ((r.id to me.id) in members),
                "roomName" to r.name, "roomOnlineNumbers" to online(r), "roomCoverUrl" to img("room${r.id}"))
        }
    }

    /** A card with its author's count of cards, run of days with a card and total length, up to this card; no client call stars a card. */
    private fun card(c: PunchCard): Map<String, Any>? {
        val u = users[c.userId] ?: return null
        val mine = punchCards.filter { it.userId == c.userId && it.id <= c.id }
        val days = mine.map { day(it.at) }.toSet()
        var run = 0
        while (day(c.at).minusDays(run.toLong()) in days) run++
        return mapOf(
            "id" to c.id, "avatar" to u.avatar, "username" to u.username, "style" to c.style, "word" to c.word, "brand" to u.brand,
            "vipState" to u.vip(), "lockNumber" to mine.size, "goOnDays" to run, "length" to c.length,
            "totalLength" to mine.sumOf { it.length }, "isStar" to false, "starCount" to 0, "punchCardTime" to time(c.at)
        )
    }

    private fun lockingNow(): Set<Int> {
        val now = System.currentTimeMillis()
        return locks.filter { !it.finished && it.start <= now && now < it.start + it.length * 1000L }.map { it.userId }.toSet()
    }

    private fun online(r: Room) = lockingNow().count { (r.id to it) in members }

    private fun dayTotals(date: LocalDate) = locks.filter { it.finished && day(it.start) == date }
        .groupBy { it.userId }.mapValues { e -> e.value.sumOf { it.length } }

    private fun detail(u: User, length: Int) =
        mapOf("username" to u.username, "length" to length, "brand" to u.brand, "avatar" to u.avatar, "vipState" to u.vip())

    private fun history(orderId: String, amount: Int, payType: Int, length: Int, at: Long) = mapOf(
        "orderId" to orderId, "amount" to amount, "payType" to payType, "length" to length, "time" to time(at),
        "name" to "", "phone" to "", "address" to "", "deliveryName" to "", "deliveryId" to "", "canApply" to false
    )

    private fun login(u: User, created: Boolean): Map<String, Any> {
        u.token = UUID.randomUUID().toString()
        return mapOf(
            "userId" to u.id, "username" to u.username, "token" to u.token, "vipState" to u.vip(), "vipEndTime" to u.vipEndTime,
            "avatar" to u.avatar, "unlockPwd" to u.unlockPwd, "type" to if (created) 1 else 0
        )
    }

    private fun useCode(phone: String, code: String) {
        val c = codes[phone] ?: fail("请先获取验证码")
        if (c.used || c.code != code || System.currentTimeMillis() - c.at > 5 * 60_000) fail("验证码错误或已过期")
        c.used = true
    }

    private fun word(p: Map<String, String>): Word {
        val id = p.int("wordId")
        return words.find { it.id == id } ?: fail("该句子不存在", 404)
    }

    private fun image(ex: HttpExchange, route: String) {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color.getHSBColor((route.hashCode() and 0xff) / 255f, 0.35f, 0.75f)
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        ex.responseHeaders.add("Content-Type", "image/png")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The verification code last "sent" to [phone] (also printed on this server's output). */
    fun sentCode(phone: String): String? = synchronized(this) { codes[phone]?.code }

    /** Publishes a newer release for the update check. */
    fun release(versionCode: Int, versionName: String, log: String) = synchronized(this) {
        release = release + mapOf("versionCode" to versionCode, "versionName" to versionName, "log" to log)
    }

    /** Adds a gift code worth [days] of VIP (-100: permanent); the server holds none until a test's own call adds one. */
    fun giftCode(code: String, days: Int) = synchronized(this) { gifts[code] = Gift(days) }

    fun stop() = http.stop(0)

    private fun Map<String, String>.str(key: String) = this[key] ?: fail("缺少参数$key")
    private fun Map<String, String>.int(key: String) = str(key).toIntOrNull() ?: fail("参数${key}不正确")
    private fun Map<String, String>.long(key: String) = str(key).toLongOrNull() ?: fail("参数${key}不正确")
    private fun Map<String, String>.text(key: String, max: Int) = str(key).trim().also { if (it.isEmpty() || it.length > max) fail("内容不能为空且不超过${max}字") }

    companion object {
        private const val HOUR = 3_600_000L
        private const val DAY = 24 * HOUR
        private val HEADERS = listOf("userId", "token", "timestamp", "package", "appVersion", "deviceId", "model", "brand", "channel", "sdkVersion", "apiVersion")
        private val PUBLIC = setOf("getConfig", "getLatestVersion", "getVerifyCode", "verifyLogin", "socialLogin")
        private val SOCIAL = mapOf("QQ" to 1, "WX" to 2, "SINA" to 3)
        private val ALNUM = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        private var local: StandInServer? = null

        private fun fail(msg: String, code: Int = 400): Nothing = throw Refusal(code, msg)
        private fun dec(s: String): String = URLDecoder.decode(s, "utf-8")
        private fun day(at: Long) = Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()).toLocalDate()
        private fun time(at: Long) = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()))

        /** FNV-1a 64 over the UTF-16 units, as stubs/native/native-lib.c signs. */
        fun sign(s: String): String {
            var hash = -0x340d631b7bdddcdbL
            for (c in s) for (b in intArrayOf(c.code and 0xff, c.code shr 8)) hash = (hash xor b.toLong()) * 0x100000001b3L
            return "%016x".format(hash)
        }

        /** Starts a server on [port] of the loopback interface (0: a free port). */
        fun start(port: Int = 0): StandInServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = StandInServer(http)
            http.createContext("/") { ex ->
                try {
                    synchronized(server) { server.handle(ex) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ex.sendResponseHeaders(500, -1)
                } finally {
                    ex.close()
                }
            }
            http.start()
            return server
        }

        /** One server for this process on a free loopback port, with ApiClient's base-URL setting pointed at it. */
        @JvmStatic
        @Synchronized
        fun startLocal(): StandInServer = local ?: start().also {
            local = it
            System.setProperty(ApiClient.BASE_URL_PROPERTY, it.baseUrl)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8080)
            println("stand-in server at ${server.baseUrl}")
        }
    }
}
