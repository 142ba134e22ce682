/*
 * Declares the Retrofit endpoints for the home screen and messages. Each method POSTs a
 * RequestBody that the caller builds to a path relative to the base URL, and returns an RxJava 1
 * Observable of the parsed bean. All paths share the anonVerify prefix, and no request is sent
 * until the Observable is subscribed.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.http;

import com.jalbenia.wisdomteavel.wisdomteavel.bean.ArBean;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.BannerBean;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.BuyBean;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.CityPicBean;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.MsgBean;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.RaiderBean;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ThemeBean;
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ViewPointBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit supplies the implementation at runtime, and the format of the body is set by whoever
 * builds each RequestBody.
 */
public interface ApiService {

    /**
     * 首页广告位轮播图请求
     */
    @POST("anonVerify/account/banner/list")
    Observable<BannerBean> getBannerData(@Body RequestBody body);


    /**
     * 3D AR
     */
    @POST("anonVerify/arFeature/list")
    Observable<ArBean> getArData(@Body RequestBody body);

    /**
     * 首页---主题之旅
     */
    @POST("anonVerify/account/informations/list")
    Observable<ThemeBean> themeTour(@Body RequestBody body);


    /**
     * 首页-----热门推荐--与住相关\景观\旅游攻略
     */
    @POST("anonVerify/account/article/list")
    Observable<ViewPointBean> getHotelorView(@Body RequestBody body);

    /**
     * 轮播条-城市实景图片
     */
    @POST("anonVerify/account/resource/list")
    Observable<CityPicBean> getCityPic(@Body RequestBody body);


    /**
     * 与住购物推荐
     */
    @POST("anonVerify/account/article/indexList")
    Observable<BuyBean> toBuy(@Body RequestBody body);


    /**
     * 旅游攻略
     */
    @POST("anonVerify/account/strategy/list")
    Observable<RaiderBean> raiderTour(@Body RequestBody body);


    /**
     * 系统消息角标
     */
    @POST("anonVerify/account/systemMessage/list")
    Observable<MsgBean> getSystemCount(@Body RequestBody body);


}
