/*
 * Declares the backend endpoints for Retrofit. Each method maps to a path under the base URL and
 * returns an RxJava Observable of the Gson-parsed body, so no request is sent until it is
 * subscribed. groupon is a GET with no parameters; the others are form-encoded POSTs whose @Field
 * names become the form keys. Most calls carry the userID that LoginActivity stores after login.
 * Several also carry the namePhoneID that geteight returns.
 */
package com.tordatia.babynaming.api;

import com.tordatia.babynaming.entity.Bannerentity;
import com.tordatia.babynaming.entity.Codeentity;
import com.tordatia.babynaming.entity.Collectentity;
import com.tordatia.babynaming.entity.Contactentity;
import com.tordatia.babynaming.entity.Eightentity;
import com.tordatia.babynaming.entity.Eightsentity;
import com.tordatia.babynaming.entity.Loginentity;
import com.tordatia.babynaming.entity.Namelistentity;
import com.tordatia.babynaming.entity.Orderentity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 后台接口，每个方法对应一个请求
 */
public interface ApiService {

    /**
     * Only the phone number is sent. The reply carries the userID that later calls need.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<Loginentity> login(@Field("phone") String phone);

    @GET("api/groupon")
    Observable<Bannerentity> groupon();

    /**
     * number and sex are sent as ints, while the other calls send strings. The response includes
     * the namePhoneID passed to geteights, getnamelist and doCollect.
     */
    @FormUrlEncoded
    @POST("api/geteight")
    Observable<Eightentity> geteight(@Field("userID") String userID, @Field("birth") String birth, @Field("surname") String surname,
                                     @Field("number") int number, @Field("sex") int sex);

    /**
     * geteights and geteightsexplain share the Eightsentity response type.
     */
    @FormUrlEncoded
    @POST("api/geteights")
    Observable<Eightsentity> geteights(@Field("userID") String userID, @Field("namePhoneID") String namePhoneID, @Field("nameid") String nameid);

    @FormUrlEncoded
    @POST("api/geteightsexplain")
    Observable<Eightsentity> geteightsexplain(@Field("userID") String userID, @Field("gongli") String gongli, @Field("xingshi") String xingshi,
                                              @Field("sex") String sex, @Field("single") String single);

    /**
     * page and size are strings; paging values are chosen by the caller.
     */
    @FormUrlEncoded
    @POST("api/getnamelist")
    Observable<Namelistentity> getnamelist(@Field("userID") String userID, @Field("type") String type, @Field("namePhoneID") String namePhoneID,
                                           @Field("page") String page, @Field("size") String size);

    /**
     * nameID goes as a String, although Namelistentity.InfoBean holds it as an int, so callers
     * convert it.
     */
    @FormUrlEncoded
    @POST("api/doCollect")
    Observable<Codeentity> doCollect(@Field("userID") String userID, @Field("namePhoneID") String namePhoneID, @Field("nameID") String nameID,
                                     @Field("type") String type);

    @FormUrlEncoded
    @POST("api/getcollectionlist")
    Observable<Collectentity> getcollectionlist(@Field("userID") String userID, @Field("page") String page, @Field("size") String size);

    /**
     * Its records are what OrderAdapter displays.
     */
    @FormUrlEncoded
    @POST("api/getorderlist")
    Observable<Orderentity> getorderlist(@Field("userID") String userID);

    @FormUrlEncoded
    @POST("api/getSaleCode")
    Observable<Contactentity> getSaleCode(@Field("joinType") String joinType, @Field("userID") String userID);

    @FormUrlEncoded
    @POST("api/addSuggestions")
    Observable<Codeentity> addSuggestions(@Field("userID") String userID, @Field("content") String content, @Field("imageurl") String imageurl);
}
