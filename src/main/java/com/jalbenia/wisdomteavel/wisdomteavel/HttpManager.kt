/*
 * Wraps one shared Retrofit service behind a set of request helpers for the app's back end. Each
 * public method puts its arguments (and sometimes app-wide ids or fixed values) into a map and
 * turns it into a JSON request body. It then hands the resulting Observable from ApiNewService to
 * toSubscribe, which starts the call at once. The init block must finish building the client, the
 * Retrofit instance and the service before any helper runs; Kotlin's object initialisation
 * guarantees this on first access. Results and errors reach only the Observer the caller passes
 * in, because no method returns anything.
 */
package com.jalbenia.wisdomteavel.wisdomteavel

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import com.jalbenia.wisdomteavel.wisdomteavel.app.userId
import com.jalbenia.wisdomteavel.wisdomteavel.app.volunteerid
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
import com.jalbenia.wisdomteavel.wisdomteavel.http.ApiNewService
import com.jalbenia.wisdomteavel.wisdomteavel.http.HttpSubscriber
import com.jalbenia.wisdomteavel.wisdomteavel.http.MyHttpLoggingInterceptor
import com.jalbenia.wisdomteavel.wisdomteavel.http.NoHttpsRetrofitClient
import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.GsonConverterFactory
import com.jalbenia.wisdomteavel.wisdomteavel.utils.AppUtil
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit
import java.util.logging.Level

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Retrofit

object HttpManager {

    /**
     * Timeout in seconds, applied to both connect and read in init; the write timeout is not
     * touched here, so it keeps whatever the builder already had.
     */
    private val DEFAULT_TIMEOUT = 10L
    private val mRetrofit: Retrofit
    private val okHttpClient: OkHttpClient
    private val mApiService: ApiNewService

    /**
     * Runs once, the first time HttpManager is accessed. The order matters: interceptors and
     * timeouts must be set on the builder before build(), and the built client must exist before
     * Retrofit is given it.
     */
    init {
        //手动创建一个OkHttpClient并设置超时时间

        val builder = NoHttpsRetrofitClient.getOkHttpClientInstance()

        // retryOnConnectionFailure(true) lets OkHttp silently retry some failed connections, so a
        // single call may reach the server more than once before the observer sees an error.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).retryOnConnectionFailure(true).readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)

        // Logging is attached only when AppUtil.isDebug is true, so release builds send requests
        // without this interceptor; at BODY level it prints full request and response bodies.
        if (AppUtil.isDebug) {


            val loggingInterceptor = MyHttpLoggingInterceptor("Hehe")
            loggingInterceptor.setPrintLevel(MyHttpLoggingInterceptor.Level.BODY)
            loggingInterceptor.setColorLevel(Level.WARNING)
            builder.addInterceptor(loggingInterceptor)
        }
        okHttpClient = builder.build()

        // Retrofit needs the base URL to end in "/"; the relative paths declared in ApiNewService
        // resolve under "apiprod/" on SERVER_MAIN. The value of SERVER_MAIN is read once here, so
        // later changes to it do not affect this instance.
        mRetrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://$SERVER_MAIN/apiprod/")
                .client(okHttpClient)
                .build()
        // The single service proxy that every helper below calls; all helpers therefore share one
        // client, one connection pool and one set of interceptors.
        mApiService = mRetrofit.create(ApiNewService::class.java)
    }

    /**
     * Starts the request immediately. The network work runs on the IO scheduler, while onNext,
     * onError and onComplete are delivered on the Android main thread so observers may touch
     * views. Disposal is also moved to IO, so cancelling from the UI does not tear down the call
     * on the main thread. The only way to cancel is the Disposable the observer receives in
     * onSubscribe.
     */
    private fun <T> toSubscribe(observable: Observable<T>, observer: Observer<T>) {
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    /**
     * Both values are sent as JSON strings, for example position "1" and type "2" give
     * {"position":"1","type":"2"}, though key order follows HashMap iteration and may differ.
     */
    fun getBannerData(subscriber: Observer<BannerBean>, position: String, type: String) {
        var map = HashMap<String, Any>()
        map["position"] = position
        map["type"] = type
        // JSONObject(map) turns the map into a JSON object whose toString() is compact JSON; every
        // helper repeats this map, JSONObject, RequestBody pattern with the same UTF-8 JSON media
        // type.
        var json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getBannerData(body), subscriber)
    }

    /**
     * Sends page, limit and categoryId as JSON numbers. It calls the same endpoint as getViewPoint
     * but without sort or selectType.
     */
    fun getHotelorView(subscriber: Observer<ViewPointBean>, categoryId: Int, page: Int, limit: Int) {
        var map = HashMap<String, Any>()
        map["page"] = page
        map["limit"] = limit
        map["categoryId"] = categoryId
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getHotelorView(body), subscriber)
    }

    /**
     * Only type, page and limit come from the caller; resourceSecondType and resourceType are
     * always the numbers 1 and 5.
     */
    fun getCityPic(subscriber: Observer<CityPicBean>, type: String, page: Int, limit: Int) {
        var map = HashMap<String, Any>()
        map["resourceThirdType"] = type
        map["resourceSecondType"] = 1
        map["resourceType"] = 5
        map["page"] = page
        map["limit"] = limit
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getCityPic(body), subscriber)
    }

    /**
     * Paged request; sort is sent as a string, while limit and page are sent as numbers.
     */
    fun raiderTour(subscriber: Observer<RaiderBean>, limit: Int, page: Int, sort: String) {
        var map = HashMap<String, Any>()
        map["limit"] = limit
        map["page"] = page
        map["sort"] = sort
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.raiderTour(body), subscriber)
    }

    /**
     * The dateGame argument is sent under the key "dayGame". When it is null the key is left out
     * entirely rather than sent as JSON null.
     */
    fun themeTour(subscriber: Observer<ThemeBean>, limit: Int, page: Int, dateGame: String?, type: String, sort: String) {
        var map = HashMap<String, Any>()
        map["type"] = type
        map["limit"] = limit
        map["page"] = page
        if (dateGame != null) {
            map["dayGame"] = dateGame
        }
        map["sort"] = sort
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.themeTour(body), subscriber)

    }

    /**
     * The map is empty, so the body is always "{}".
     */
    fun routeTheme(subscriber: Observer<ScenicBaseBean>) {
        var map = HashMap<String, Any>()
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.routeTheme(body), subscriber)
    }

    /**
     * Uses the same ScenicBaseBean result type as routeTheme but a different endpoint, and adds a
     * single "type" key.
     */
    fun routeScenic(subscriber: Observer<ScenicBaseBean>, type: String) {
        var map = HashMap<String, Any>()
        map["type"] = type
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.routeScenic(body), subscriber)
    }

    /**
     * Body is always the empty object "{}".
     */
    fun getArData(subscriber: Observer<ArBean>) {
        var map = HashMap<String, Any>()
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getArData(body), subscriber)
    }

    /**
     * Hits the same endpoint as getHotelorView, adding a fixed sort of the string "2" and the
     * caller's selectType, so both helpers share the ViewPointBean result type.
     */
    fun getViewPoint(subscriber: Observer<ViewPointBean>, categoryId: Int, page: Int, limit: Int, selectType: String) {
        var map = HashMap<String, Any>()
        map["page"] = page
        map["limit"] = limit
        map["categoryId"] = categoryId
        map["sort"] = "2"
        map["selectType"] = selectType
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getHotelorView(body), subscriber)
    }

    /**
     * The body is always {"type":"1"}. The observer is typed HttpSubscriber, which toSubscribe
     * accepts only because it is an Observer<WeatherBean>.
     */
    fun getWeatherInfo(subscriber: HttpSubscriber<WeatherBean>, articleId: Int) {
        var map = HashMap<String, Any>()
        map["type"] = "1"
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getWeatherInfo(body), subscriber)
    }

    /**
     * Forwards to the service's getCulturalAc; sort is sent as a string and paging as numbers.
     */
    fun getCultralActivity(subscriber: Observer<WenLvAcBean>, sort: String, page: Int, limit: Int) {
        var map = HashMap<String, Any>()
        map["sort"] = sort
        map["page"] = page
        map["limit"] = limit
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getCulturalAc(body), subscriber)
    }

    /**
     * Budget and dayGame are optional and are left out when null; every other argument is always
     * sent. For example, budget null and dayGame "2" give a body with 8 keys: adult, children,
     * dayGame, limit, page, sort, type and articleId.
     */
    fun makeRoute(subscriber: Observer<RouteMakeBean>, adult: Int, budget: String?, children: Int, dayGame: String?, limit: Int, page: Int, sort: Int, type: Int, articleId: Int) {
        var map = HashMap<String, Any>()
        map["adult"] = adult
        if (budget != null) {
            map["budget"] = budget
        }
        map["children"] = children
        if (dayGame != null) {
            map["dayGame"] = dayGame
        }
        map["limit"] = limit
        map["page"] = page
        map["sort"] = sort
        map["type"] = type
        map["articleId"] = articleId

        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.makeRoute(body), subscriber)
    }


    /**
     * The "state" key is added only when status is exactly 1. With status 0 the body is just
     * {"limit":…, "page":…}, so no state filter is sent at all.
     */
    fun getVolunteerAll(subscriber: Observer<VolunteerBean>, page: Int, limit: Int, status: Int) {
        var map = HashMap<String, Any>()
        map["limit"] = limit
        map["page"] = page
        if (status == 1) {
            map["state"] = status
        }
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getVolunteerAll(body), subscriber)
    }

    /**
     * Body carries only the numeric id.
     */
    fun getVolunteerDetail(subscriber: Observer<VolunteerDetailBean>, id: Int) {
        var map = HashMap<String, Any>()
        map["id"] = id
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getVolunteerDetail(body), subscriber)
    }

    /**
     * The caller builds the whole body; no keys are added or checked here, and values may be null.
     */
    fun reportVolunteer(subscriber: Observer<VolunteerReportBean>, params: HashMap<String, Any?>) {
        val json = JSONObject(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.reportVolunteer(body), subscriber)
    }

    /**
     * The userId parameter shadows the imported app-level userId, so the caller's value is what
     * gets sent. The request goes to applyVolunteerActivity.
     */
    fun reportActivity(subscriber: Observer<VolunteerReportBean>, serviceId: Int, userId: String) {
        var map = HashMap<String, Any>()
        map["serviceId"] = serviceId
        map["userId"] = userId
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.applyVolunteerActivity(body), subscriber)
    }

    /**
     * Body carries only accountUserId as a string.
     */
    fun isVolunteer(subscriber: Observer<IsVolunteerBean>, accountUserId: String) {
        var map = HashMap<String, Any>()
        map["accountUserId"] = accountUserId
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.isVolunteer(body), subscriber)
    }

    /**
     * Uses the service's getVolunteerAcList with the given id.
     */
    fun getVolunteerList(subscriber: Observer<VolunteerAcBean>, id: Int) {
        var map = HashMap<String, Any>()
        map["id"] = id
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getVolunteerAcList(body), subscriber)
    }

    /**
     * If the file does not exist, no request is made and the observer is never subscribed, so it
     * gets no onSubscribe, onError or onComplete callback. When the file exists, it is sent as a
     * multipart part named "file" using the file's own name.
     */
    fun upImg(subscriber: Observer<ImgUpBean>, path: String) {
        var file = File(path)
        if (file.exists()) {
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
            toSubscribe(mApiService.upLoadImg(part), subscriber)
        }
    }

    /**
     * The id comes from the app-level volunteerid, read at call time, so it must be set before
     * this is called.
     */
    fun getVolunteerInfo(subscriber: Observer<VolunteerDetail>) {
        var map = HashMap<String, Any>()
        map["id"] = volunteerid
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getVolunteerInfo(body), subscriber)
    }

    /**
     * The id is the app-level userId, not a parameter; only the image value comes from the caller.
     */
    fun updateInfo(subscriber: Observer<ImgUpBean>, userImage: String) {
        var map = HashMap<String, Any>()
        map["id"] = userId
        map["userImage"] = userImage
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.updateInfo(body), subscriber)
    }

    /**
     * The "userId" key is filled from the app-level volunteerid, not from userId.
     */
    fun isReportVolunteerAc(subscriber: Observer<VolunteerBooleanBean>, serviceId: Int) {
        var map = HashMap<String, Any>()
        map["serviceId"] = serviceId
        map["userId"] = volunteerid
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.isReportActivity(body), subscriber)
    }

    /**
     * The caller's map is converted as it stands, with no keys added.
     */
    fun modifyInfo(subscriber: Observer<ModifyVolunteerBean>, map: HashMap<Any, Any>) {
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.modifyVolunteerInfo(body), subscriber)
    }

    /**
     * Body carries only the numeric id.
     */
    fun getImpressInfo(subscriber: Observer<ImPressBean>, id: Int) {
        var map = HashMap<String, Any>()
        map["id"] = id
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getImpressInfo(body), subscriber)
    }

    /**
     * Sends categoryId as a number and articleName as a string to the service's getScenic.
     */
    fun getScenicInfo(subscriber: Observer<ScenicInfo>, categoryId: Int, articleName: String) {
        var map = HashMap<String, Any>()
        map["categoryId"] = categoryId
        map["articleName"] = articleName
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getScenic(body), subscriber)
    }

    /**
     * Body carries only the numeric type.
     */
    fun getAttractionsInfo(subscriber: Observer<AttractionBean>, type: Int) {
        var map = HashMap<String, Any>()
        map["type"] = type
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getAttractions(body), subscriber)
    }

    /**
     * Writes the literal "{}" instead of building a map, which gives the same body as an empty
     * JSONObject. The observer type RhythmBean.DataBean must match what getRhythmInfo emits.
     */
    fun getRhythmInfos(subscriber: Observer<RhythmBean.DataBean>) {

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}")
        toSubscribe(mApiService.getRhythmInfo(body), subscriber)
    }

    /**
     * Unlike the other helpers, the user id goes under "user_id" here, and the subscriber comes
     * last in the parameter list.
     */
    fun addFace(image: String, userId: String, subscriber: Observer<ImgUpBean>) {
        var map = HashMap<String, Any>()
        map["image"] = image
        map["user_id"] = userId
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.addFace(body), subscriber)
    }

    /**
     * categoryId is always the string "1" here, while other helpers send categoryId as a number
     * from the caller.
     */
    fun getVrList(type: String, limit: Int, page: Int, subscriber: Observer<VrListBean>) {
        var map = HashMap<String, Any>()
        map["type"] = type
        map["page"] = page
        map["limit"] = limit
        map["categoryId"] = "1"
        map["sort"] = ""
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getVrList(body), subscriber)
    }

    /**
     * Both ids are sent as strings, under "userId" and "id".
     */
    fun getActivityPunchList(userId: String, id: String, subscriber: Observer<ActivityPunchBean>) {
        var map = HashMap<String, Any>()
        map["userId"] = userId
        map["id"] = id
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.getActivityPunchList(body), subscriber)
    }

    /**
     * The id parameter is sent under the key "placeId", not "id" as in getActivityPunchList.
     */
    fun activityPunch(userId: String, id: String, subscriber: Observer<OnlySurcessBean>) {
        var map = HashMap<String, Any>()
        map["userId"] = userId
        map["placeId"] = id
        val json = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        toSubscribe(mApiService.activityPunch(body), subscriber)
    }
}
