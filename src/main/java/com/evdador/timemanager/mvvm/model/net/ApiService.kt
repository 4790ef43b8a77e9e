/*
 * Declares the server endpoints as Retrofit suspend functions; ApiClient builds the
 * implementation. Each @Field becomes a form-encoded body entry and each @Query a URL parameter.
 * Every call returns the ApiResponse envelope, whose code the caller still checks. On a non-2xx
 * HTTP status or a network error the call throws instead, so callers need both the code check and
 * a catch.
 */
package com.evdador.timemanager.mvvm.model.net

import com.evdador.timemanager.mvvm.model.net.api.*
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The server's calls. Parameters go as query or form fields only, since SignInterceptor signs no
 * other body. The caller is known by the userId/token headers.
 */
interface ApiService {
    @GET("getConfig")
    suspend fun getConfig(): ApiResponse<Config>

    // 账号
    @FormUrlEncoded
    @POST("getVerifyCode")
    suspend fun getVerifyCode(@Field("codeType") codeType: Int, @Field("phone") phone: String): ApiResponse<Any>

    /**
     * Second step after getVerifyCode: sends the same phone together with the code the user
     * received.
     */
    @FormUrlEncoded
    @POST("verifyLogin")
    suspend fun verifyLogin(@Field("phone") phone: String, @Field("code") code: String): ApiResponse<LoginResponse>

    /**
     * All five values go as form fields; gender is a String, as in updateGender.
     */
    @FormUrlEncoded
    @POST("socialLogin")
    suspend fun socialLogin(
        @Field("type") type: Int, @Field("uid") uid: String, @Field("username") username: String,
        @Field("avatar") avatar: String, @Field("gender") gender: String
    ): ApiResponse<LoginResponse>

    @GET("refreshState")
    suspend fun refreshState(): ApiResponse<RefreshStateResponse>

    @GET("queryUserInfo")
    suspend fun queryUserInfo(): ApiResponse<UserInfo>

    @FormUrlEncoded
    @POST("updateAvatar")
    suspend fun updateAvatar(@Field("avatar") avatar: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("updateGender")
    suspend fun updateGender(@Field("gender") gender: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("updateWord")
    suspend fun updateWord(@Field("word") word: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("updateUsername")
    suspend fun updateUsername(@Field("username") username: String): ApiResponse<Any>

    /**
     * Needs a code together with the new number, as verifyLogin does.
     */
    @FormUrlEncoded
    @POST("updateMobile")
    suspend fun updateMobile(@Field("mobile") mobile: String, @Field("code") code: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("bindQQ")
    suspend fun bindQQ(@Field("id") id: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("bindSINA")
    suspend fun bindSINA(@Field("id") id: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("bindWX")
    suspend fun bindWX(@Field("id") id: String): ApiResponse<Any>

    @POST("deleteQQ")
    suspend fun deleteQQ(): ApiResponse<Any>

    @POST("deleteSINA")
    suspend fun deleteSINA(): ApiResponse<Any>

    @POST("deleteWX")
    suspend fun deleteWX(): ApiResponse<Any>

    @POST("deleteAllAccount")
    suspend fun deleteAllAccount(): ApiResponse<Any>

    // 锁机页
    @GET("getWellKnowWord")
    suspend fun getWellKnowWord(): ApiResponse<WellKnowWord>

    @FormUrlEncoded
    @POST("toggleStar")
    suspend fun toggleStar(@Field("wordId") wordId: Int): ApiResponse<Any>

    @FormUrlEncoded
    @POST("shareWord")
    suspend fun shareWord(@Field("wordId") wordId: Int): ApiResponse<Any>

    /**
     * Takes a Long id, the same type as LaunchDialog.id from getLaunchDialog.
     */
    @FormUrlEncoded
    @POST("readLaunchDialogMsg")
    suspend fun readLaunchDialogMsg(@Field("id") id: Long): ApiResponse<Any>

    @GET("getLaunchDialog")
    suspend fun getLaunchDialog(): ApiResponse<LaunchDialog>

    /**
     * Pages with a cursor. For example, style 1, lastId 0 and size 20 request
     * getLockBgs?style=1&lastId=0&size=20.
     */
    @GET("getLockBgs")
    suspend fun getLockBgs(@Query("style") style: Int, @Query("lastId") lastId: Long, @Query("size") size: Int): ApiResponse<List<LockBg>>

    @FormUrlEncoded
    @POST("getForceUnlockPwd")
    suspend fun getForceUnlockPwd(@Field("pwd") pwd: String): ApiResponse<ForceUnlockPwd>

    // 总裁圈
    @GET("getAllRooms")
    suspend fun getAllRooms(
        @Query("type") type: Int, @Query("lastRoomId") lastRoomId: Long, @Query("lastLevelCount") lastLevelCount: Long
    ): ApiResponse<List<AllRoom>>

    /**
     * Takes no cursor, so the whole list comes in one answer, unlike getAllRooms.
     */
    @GET("getMyJoinedRooms")
    suspend fun getMyJoinedRooms(): ApiResponse<List<MyJoinedRoom>>

    @FormUrlEncoded
    @POST("createRoom")
    suspend fun createRoom(@Field("roomName") roomName: String, @Field("type") type: Int): ApiResponse<Any>

    @FormUrlEncoded
    @POST("joinRoom")
    suspend fun joinRoom(@Field("roomId") roomId: Long): ApiResponse<Any>

    // 打卡
    @GET("getPunchCards")
    suspend fun getPunchCards(@Query("lastId") lastId: Long): ApiResponse<List<ThePunchCard>>

    @FormUrlEncoded
    @POST("punchCard")
    suspend fun punchCard(@Field("length") length: Long, @Field("word") word: String): ApiResponse<Any>

    // 检查更新
    @GET("getLatestVersion")
    suspend fun getLatestVersion(): ApiResponse<LatestVersion>

    // 分析页
    @GET("getMyTrend")
    suspend fun getMyTrend(@Query("day") day: Int): ApiResponse<MyTrend>

    /**
     * The two Top calls and getTodayTrend share the OffTimeDetail list type.
     */
    @GET("getTodayTop")
    suspend fun getTodayTop(): ApiResponse<List<OffTimeDetail>>

    @GET("getYesterdayTop")
    suspend fun getYesterdayTop(): ApiResponse<List<OffTimeDetail>>

    @GET("getTodayTrend")
    suspend fun getTodayTrend(): ApiResponse<List<OffTimeDetail>>

    @GET("getLockLength")
    suspend fun getLockLength(): ApiResponse<List<Int>>

    // VIP 与支付
    @FormUrlEncoded
    @POST("duihuanma")
    suspend fun duihuanma(@Field("code") code: String): ApiResponse<Any>

    @GET("getMoney")
    suspend fun getMoney(): ApiResponse<VIPMoney>

    /**
     * amount, name, phone and address go as form fields; BuyHistory rows carry name, phone and
     * address fields too.
     */
    @FormUrlEncoded
    @POST("makeAlipayOrder")
    suspend fun makeAlipayOrder(
        @Field("amount") amount: Int, @Field("name") name: String, @Field("phone") phone: String, @Field("address") address: String
    ): ApiResponse<AlipayOrder>

    @FormUrlEncoded
    @POST("makeWXOrder")
    suspend fun makeWXOrder(
        @Field("amount") amount: Int, @Field("name") name: String, @Field("phone") phone: String, @Field("address") address: String
    ): ApiResponse<WxOrder>

    /**
     * The two force-unlock order calls send only type and amount.
     */
    @FormUrlEncoded
    @POST("makeAlipayOrderForceUnlock")
    suspend fun makeAlipayOrderForceUnlock(@Field("type") type: Int, @Field("amount") amount: Int): ApiResponse<AlipayOrder>

    @FormUrlEncoded
    @POST("makeWXOrderForceUnlock")
    suspend fun makeWXOrderForceUnlock(@Field("type") type: Int, @Field("amount") amount: Int): ApiResponse<WxOrder>

    /**
     * Sends no order id, and its data is typed Any, so only code and msg are typed.
     */
    @GET("queryOrder")
    suspend fun queryOrder(): ApiResponse<Any>

    /**
     * Typed MutableList, so callers may edit the received list in place.
     */
    @GET("getBuyHistory")
    suspend fun getBuyHistory(): ApiResponse<MutableList<BuyHistory>>
}
