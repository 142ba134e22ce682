/*
 * Declares the app's HTTP endpoints as a Retrofit interface, each method returning an RxJava
 * Observable of the parsed response. Almost all calls POST a RequestBody built by the caller, so
 * the request shape lives with the callers. getPicture instead sends fileId as a query parameter,
 * and upLoadImg sends one multipart part. Paths are relative and resolve against the base URL of
 * the Retrofit instance that creates the service. login and getPicture are declared to return
 * String, so callers receive text rather than a bean.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.http

import com.jalbenia.wisdomteavel.wisdomteavel.bean.ActivityPunchBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ArBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.AttractionBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.BannerBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.CityPicBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ImPressBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ImgUpBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.IsVolunteerBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ModifyVolunteerBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.OnlySurcessBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RaiderBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RhythmBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RouteMakeBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ScenicBaseBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ScenicInfo
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ThemeBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerAcBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerBooleanBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerDetail
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerDetailBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VolunteerReportBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.VrListBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.WeatherBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.WenLvAcBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiNewService {

    /**
     * 登录
     */
    @POST("wlt/login")
    fun login(@Body params: RequestBody): Observable<String>

    /**
     * 更改用户信息
     */
    @POST("anonVerify/account/user/updateUser")
    fun updateInfo(@Body params: RequestBody): Observable<ImgUpBean>

    /**
     * 校验人脸信息
     */
    @POST("anonVerify/account/user/addface")
    fun addFace(@Body params: RequestBody): Observable<ImgUpBean>

    /**
     * 获取oss Url
     */
    @GET("anonVerify/account/moble/file/url")
    fun getPicture(@Query("fileId") pic: String): Observable<String>

    /**
     * 轮播图列表
     */
    @POST("anonVerify/account/banner/list")
    fun getBannerData(@Body params: RequestBody): Observable<BannerBean>

    /**
     * 景区资料
     */
    @POST("anonVerify/account/resource/list")
    fun getCityPic(@Body params: RequestBody): Observable<CityPicBean>

    /**
     * 风景名胜
     */
    @POST("anonVerify/account/article/list")
    fun getScenic(@Body params: RequestBody): Observable<ScenicInfo>

    /**
     * 酒店与景点
     */
    @POST("anonVerify/account/article/list")
    fun getHotelorView(@Body params: RequestBody): Observable<ViewPointBean>

    /**
     * 推荐线路
     */
    @POST("anonVerify/account/strategy/list")
    fun raiderTour(@Body params: RequestBody): Observable<RaiderBean>

    /**
     * 文化活动
     */
    @POST("anonVerify/account/activity/list")
    fun getCulturalAc(@Body params: RequestBody): Observable<WenLvAcBean>

    /**
     * 民族节奏
     */
    @POST("anonVerify/account/playRhythm/list")
    fun getRhythmInfo(@Body params: RequestBody): Observable<RhythmBean.DataBean>

    /**
     * 创建规划线路
     */
    @POST("anonVerify/account/informations/list")
    fun makeRoute(@Body params: RequestBody): Observable<RouteMakeBean>

    /**
     * 服务+AR
     */
    @POST("robot/weatherPath/details")
    fun getWeatherInfo(@Body params: RequestBody): Observable<WeatherBean>

    /**
     * 景区
     */
    @POST("robotPath/videoOrTripPath/find")
    fun routeScenic(@Body params: RequestBody): Observable<ScenicBaseBean>

    /**
     * 主题
     */
    @POST("robotPath/videoOrTripPath/keywordList")
    fun routeTheme(@Body params: RequestBody): Observable<ScenicBaseBean>

    /**
     * 民俗文化
     */
    @POST("anonVerify/account/informations/list")
    fun themeTour(@Body params: RequestBody): Observable<ThemeBean>


    /**
     * 印象南部
     */
    @POST("anonVerify/account/informations/detalis")
    fun getImpressInfo(@Body params: RequestBody): Observable<ImPressBean>


    /**
     * 志愿者全部信息
     */
    @POST("anonVerify/wlt/mangeVolunteerService/page")
    fun getVolunteerAll(@Body params: RequestBody): Observable<VolunteerBean>

    /**
     * 志愿服务 详情
     */
    @POST("anonVerify/wlt/mangeVolunteerService/details")
    fun getVolunteerDetail(@Body params: RequestBody): Observable<VolunteerDetailBean>

    /**
     * 志愿注册
     */
    @POST("anonVerify/wlt/mangeVolunteerUser/insert")
    fun reportVolunteer(@Body params: RequestBody): Observable<VolunteerReportBean>

    /**
     * 是否已是志愿者
     */
    @POST("anonVerify/wlt/mangeVolunteerUser/userOne")
    fun isVolunteer(@Body params: RequestBody): Observable<IsVolunteerBean>

    /**
     * 报名志愿服务
     */
    @POST("anonVerify/wlt/mangeVolunteerService/insertSignUp")
    fun applyVolunteerActivity(@Body params: RequestBody): Observable<VolunteerReportBean>

    /**
     * 志愿服务信息
     */
    @POST("anonVerify/wlt/mangeVolunteerUser/details")
    fun getVolunteerInfo(@Body params: RequestBody): Observable<VolunteerDetail>

    /**
     * 修改志愿个人信息
     */
    @POST("anonVerify/wlt/mangeVolunteerUser/update")
    fun modifyVolunteerInfo(@Body params: RequestBody): Observable<ModifyVolunteerBean>

    /**
     * 志愿者活动列表
     */
    @POST("anonVerify/wlt/mangeVolunteerUser/userPage")
    fun getVolunteerAcList(@Body params: RequestBody): Observable<VolunteerAcBean>

    /**
     * 是否已经报名
     */
    @POST("anonVerify/wlt/mangeVolunteerService/selectSignUp")
    fun isReportActivity(@Body params: RequestBody): Observable<VolunteerBooleanBean>

    /**
     * AR备选地点信息
     */
    @POST("anonVerify/arFeature/list")
    fun getArData(@Body params: RequestBody): Observable<ArBean>

    /**
     * ar 景点 语音
     */
    @POST("anonVerify/account/article/vr/list")
    fun getVrList(@Body params: RequestBody): Observable<VrListBean>

    /**
     * 活动打卡
     */
    @POST("anonVerify/account/activity/user/place/insert")
    fun activityPunch(@Body params: RequestBody): Observable<OnlySurcessBean>

    /**
     * 打卡列表
     */
    @POST("anonVerify/account/activity/user/place/list")
    fun getActivityPunchList(@Body params: RequestBody): Observable<ActivityPunchBean>

    /**
     * 景点列表(景点，电话)
     */
    @POST("anonVerify/account/informations/list")
    fun getAttractions(@Body params: RequestBody): Observable<AttractionBean>


    /**
     * 图片上传
     */
    @Multipart
    @POST("anonVerify/account/file/upload")
    fun upLoadImg(@Part file: MultipartBody.Part): Observable<ImgUpBean>

}
