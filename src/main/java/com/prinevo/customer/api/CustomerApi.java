/*
 * Declares the Retrofit service for the customer app's backend. Each method binds one HTTP verb
 * and relative path to an RxJava Observable of a response wrapper: HttpResponse when only a status
 * comes back, HttpDataResponse for one data object, and HttpDataListResponse or a subclass for
 * lists. CustomerApiHolder.getApi() supplies the implementation that ServiceCreator builds, and
 * the interface itself keeps no state. Several paths, such as Mall/DiscountEntitys, Mall/Orders
 * and Mall/ArrivalReminder, are shared by many methods and told apart only by verb or query
 * parameters. A path string can't be changed for one method without checking the others that use
 * it.
 */
package com.prinevo.customer.api;

import io.reactivex.Observable;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.customer.bean.AddOrEditReceiverRequestBody;
import com.prinevo.customer.bean.ArrivalReminderDTO;
import com.prinevo.customer.bean.BindBody;
import com.prinevo.customer.bean.CommonRemark;
import com.prinevo.customer.bean.CommpayTaxInfo;
import com.prinevo.customer.bean.DeliveryTimePeriodWrapper;
import com.prinevo.customer.bean.ExchangePostData;
import com.prinevo.customer.bean.HelpQACategory;
import com.prinevo.customer.bean.HotKeyword;
import com.prinevo.customer.bean.InvoiceRequest;
import com.prinevo.customer.bean.InvoiceRequestOrder;
import com.prinevo.customer.bean.LoginParam;
import com.prinevo.customer.bean.MakeInvoiceRequest;
import com.prinevo.customer.bean.OrdersCount;
import com.prinevo.customer.bean.ProductBrand;
import com.prinevo.customer.bean.ProductSearchHitLogs;
import com.prinevo.customer.bean.PushIdBody;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.bean.RecheckPlaces;
import com.prinevo.customer.bean.RecommendGroup;
import com.prinevo.customer.bean.ReqParamAvailableCoupon;
import com.prinevo.customer.bean.ReqParamGenOrder;
import com.prinevo.customer.bean.ShoppingCartCheckResult;
import com.prinevo.customer.bean.SomeQACategory;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.bean.UserToken;
import com.prinevo.customer.bean.WX.login.OAuthUserInfo;
import com.prinevo.customer.bean.WeChatPayParam;
import com.prinevo.customer.bean.basedata.BaseDataVersion;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.basedata.StoreServiceGroup;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.bean.coupon.CouponWrap;
import com.prinevo.customer.bean.discovery.DiscoveryDetail;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.bean.order.ChargeBackOrderReason;
import com.prinevo.customer.bean.order.ChargeBackOrderRequest;
import com.prinevo.customer.bean.order.CommentResult;
import com.prinevo.customer.bean.order.CommentTagWrapper;
import com.prinevo.customer.bean.order.CoordinateAndDistance;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.bean.order.OrderCartItem;
import com.prinevo.customer.bean.order.RatingResult;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.ArrayList;
import java.util.Map;

public interface CustomerApi {
    //=============== 用户
    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("Users/UserInfo")
    Observable<HttpDataResponse<UserInfo>> getUserInfo();

    /**
     * 更新用户昵称
     *
     * @param name
     * @return
     */
    @PUT("Users/UserInfo")
    Observable<HttpResponse> updateNickName(
            @Query("nick_name") String name
    );

    /**
     * 更新头像
     *
     * @param url
     * @return
     */
    @PUT("Users/UserInfo")
    Observable<HttpResponse> updateAvatar(
            @Query("avatar") String url
    );

    /**
     * 修改手机号，发验证码
     *
     * @param phone
     * @return
     */
    @PUT("Users/PhoneUpdate")
    Observable<HttpResponse> updatePhone(@Body String updatephone, @Query("phone") String phone);

    /**
     * 获取手机验证码
     *
     * @param phone
     * @param deviceId
     * @param type     （0=注册，默认；1=报名获取手机验证码）
     * @return
     */
    @GET("Users/Phone")
    Observable<HttpResponse> getPhoneVerifyCode(
            @Query("phone") String phone,
            @Query("device_id") String deviceId,
            @Query("type") int type
    );

    /**
     * 用户委托code登录
     *
     * @param param
     * @return
     */
    @POST("Users/SignIn")
    Observable<HttpDataResponse<UserToken>> signIn(@Body LoginParam param);

    /**
     * 更新用户的微信信息
     *
     * @param userInfo
     * @return
     */
    @POST("Users/UserSocietyInfo?update_avatar=true&user_society_type=11")
    Observable<HttpDataResponse<UserToken>> updateWechatUserInfo(@Body OAuthUserInfo userInfo);

    /**
     * Shares Map/PlaceSearch with searchPlacesByName but sends a coordinate pair instead of a name
     * and paging values. The parameters come longitude first here, while getPlaces takes latitude
     * first. Both are doubles, so swapping them at a call site compiles without complaint and
     * sends the wrong point.
     */
    @GET("Map/PlaceSearch")
    Observable<HttpDataListResponse<Place>> searchPlaces(@Query("lng_x") double lngX, @Query("lat_y") double latY);

    /**
     * PUTs a BindBody to Users/UserSocietyInfo. updateWechatUserInfo POSTs an OAuthUserInfo to
     * that same path with its own fixed update_avatar and user_society_type values. The verb alone
     * tells the two requests apart, and both answer with a UserToken.
     */
    @PUT("Users/UserSocietyInfo")
    Observable<HttpDataResponse<UserToken>> updateUserSocietyInfo(@Body BindBody userInfo);

    /**
     * 解除微信绑定
     *
     * @return
     */
    @DELETE("Users/WechatBind")
    Observable<HttpResponse> unbindWechat();

    /**
     * 删除用户
     *
     * @return
     */
    @DELETE("Users/UserInfo")
    Observable<HttpResponse> deleteUser();

    /**
     * 检查用户改绑电话
     *
     * @param phone
     * @return
     */
    @GET("Users/PhoneUpdate")
    Observable<HttpResponse> checkPhoneUpdate(
            @Query("phone") String phone
    );

    /**
     * 确认改绑用户电话
     *
     * @return
     */
    @PUT("Users/PhoneUpdate")
    Observable<HttpResponse> confirmPhoneUpdate(@Body String verifyCode);

    //=================== 地区

    /**
     * 查询地址列表
     *
     * @param lat
     * @param lng
     * @param isGps
     * @return
     */
    @GET("Map/Places")
    Observable<HttpDataResponse<Place>> getPlaces(
            @Query("lat_y") double lat,
            @Query("lng_x") double lng,
            @Query("is_gps") boolean isGps
    );

    /**
     * 查询地址列表
     *
     * @param key
     * @param page
     * @param pageSize
     * @return
     */
    @GET("Map/PlaceSearch")
    Observable<HttpDataListResponse<Place>> searchPlacesByName(
            @Query("name") String key,
            @Query("p") int page,
            @Query("size") int pageSize
    );

    /**
     * Sends a place id with a coordinate pair, longitude first, to Map/UserPlaces and gets back
     * one RecheckPlaces object rather than a list. A null placeId drops the place_id parameter,
     * but the two doubles are always sent.
     */
    @GET("Map/UserPlaces")
    Observable<HttpDataResponse<RecheckPlaces>> recheckPlaces(
            @Query("place_id") String placeId,
            @Query("lng_x") double lngX,
            @Query("lat_y") double latY
    );

    //=================== 地址

    /**
     * 获取地址列表
     */
    @GET("Users/Receivers")
    Observable<HttpDataListResponse<ReceiverAddress>> getReceivers();

    /**
     * 添加地址
     */
    @POST("Users/Receivers")
    Observable<HttpDataResponse<ReceiverAddress>> addReceiver(@Body AddOrEditReceiverRequestBody req);

    /**
     * Takes the same body type as addReceiver but PUTs it to a separate path,
     * Users/UpdateReceivers. No id appears in the path or query, so whatever identifies the
     * receiver to change has to travel inside the body.
     */
    @PUT("Users/UpdateReceivers")
    Observable<HttpDataResponse<ReceiverAddress>> updateReceiver(@Body AddOrEditReceiverRequestBody req);

    /**
     * 删除地址
     *
     * @param id 收货人id
     * @return 操作结果
     */
    @DELETE("Users/Receivers/{id}")
    Observable<HttpDataResponse<Boolean>> deleteReceiver(
            @Path("id") String id
    );

    /**
     * Looks up one default receiver scoped by store and place. Either id may be null, in which
     * case Retrofit leaves that parameter out instead of sending an empty value.
     */
    @GET("Users/DefaultReceivers")
    Observable<HttpDataResponse<ReceiverAddress>> getDefaultReceiver(@Query("store_id") String storeId, @Query("place_id") String placeId);

    /**
     * PUT with the receiver id as its only input and no body; the outcome comes back as Boolean
     * data.
     */
    @PUT("Users/DefaultReceivers/{id}")
    Observable<HttpDataResponse<Boolean>> setDefaultReceiver(@Path("id") String id);

    //=================== 发现

    @GET("Activity/Activity/GetStoreActivity")
    Observable<ItemActivityListResponse> getStoreActivity(
            @Query("store_id") String storeId,
            @Query("page") int page,
            @Query("size") int pageSize
    );

    /**
     * Pages with the query keys page and pageSize. getStoreActivity pairs page with size instead,
     * and most list calls here use p and size. The server sees only these names, so each method
     * has to keep its own keys.
     */
    @GET("Activity/ActivityLimitProduct/GetProduct")
    Observable<HttpDataListResponse<ProductInfo>> getActivityProducts(
            @Query("store_id") String storeId,
            @Query("activity_id") String activityId,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * Every request fixes product_count=9 and pages with p and size. The SceneListResponse it
     * returns adds a hasMore flag that stays false unless the parsed response sets it.
     */
    @GET("Mall/Scenes?product_count=9")
    Observable<SceneListResponse> getScenes(
            @Query("store_id") String storeId,
            @Query("p") int page,
            @Query("size") int pageSize
    );

    /**
     * Combines a path segment with a fixed product_type=-1 query. The id is percent-encoded into
     * the segment, so a character such as a slash stays inside that one segment. A null storeId
     * drops the store_id parameter.
     */
    @GET("Mall/Scenes/{id}?product_type=-1")
    Observable<HttpDataResponse<DiscoveryDetail>> getSceneDetail(
            @Path("id") String id,
            @Query("store_id") String storeId
    );

    //=================== 订单

    /**
     * 获取已支付订单列表
     */
    @GET("Mall/Orders?size=100&order_status=10&pay_status=10&logistics_status=140&logistics_status_desc=0&p=1")
    Observable<HttpDataListResponse<Order>> getLogisticsOrders();

    /**
     * 获取未评论的订单列表
     */
    @GET("Mall/Orders?size=100&is_comment=0&p=1")
    Observable<HttpDataListResponse<Order>> getUncommentedOrders();

    /**
     * 获取未支付的订单列表
     */
    @GET("Mall/Orders?size=100&order_status=10&pay_status=0&p=1")
    Observable<HttpDataListResponse<Order>> getPendingPayOrders();

    /**
     * 获取订单列表（历史订单）
     */
    @GET("Mall/Orders")
    Observable<HttpDataListResponse<Order>> getOrders(@Query("p") int p, @Query("size") int pageSize);

    /**
     * 删除订单
     *
     * @param id
     * @return
     */
    @DELETE("Mall/Orders/{id}")
    Observable<HttpResponse> deleteOrder(@Path("id") String id);

    /**
     * 获取订单详情（小票和订单详情）
     *
     * @param id
     */
    @GET("Mall/Orders/{id}")
    Observable<HttpDataResponse<Order>> getOrderDetail(@Path("id") String id);

    /**
     * 获取运去的订单和到达目的地的订单经纬度
     *
     * @param id
     */
    @GET("Mall/OrderLocation/{id}")
    Observable<HttpDataResponse<CoordinateAndDistance>> getOrderLocation(@Path("id") String id);

    /*
    *更新订单
    *
    * @param id
     */
    @PUT("Mall/Orders/{id}")
    Observable<HttpResponse> updateOrder(@Path("id") String id);

    //=================== 商品

    /**
     * 获取门店商品
     *
     * @param storeId
     * @param productId
     * @return
     */
    @GET("Mall/StoreProducts?product_type=-1")
    Observable<HttpDataResponse<ProductInfo>> getStoreProduct(
            @Query("store_id") String storeId,
            @Query("product_id") String productId
    );

    /**
     * 商品详情
     *
     * @param id
     * @return
     */
    @GET("Mall/StoreProducts/{id}?product_type=-1")
    Observable<HttpDataResponse<ProductInfo>> getProductDetail(
            @Path("id") String id
    );

    /**
     * 热销排行
     *
     * @param storeId
     * @param pageSize
     * @return
     */
    @GET("Recommend/HotSelling")
    Observable<HttpDataListResponse<ProductInfo>> getHotSelling(
            @Query("store_id") String storeId,
            @Query("count") int pageSize,
            @Query("product_type") int productType
    );

    /**
     * 商品相关推荐
     *
     * @param storeId
     * @param productId
     * @param limit
     * @return
     */
    @GET("Recommend/ProductRecProduct")
    Observable<HttpDataListResponse<ProductInfo>> getProductRecommendations(
            @Query("store_id") String storeId,
            @Query("product_id") String productId,
            @Query("rec_type") int recType,
            @Query("is_store_product") boolean isStoreProduct,
            @Query("count") int limit
    );

    /**
     * Only the store id varies here. Page 1, count=100 and the product and recommendation types
     * are all fixed in the path, so every call asks for the same first page of 100.
     */
    @GET("Recommend/UserRecProduct?p=1&count=100&product_type=-1&rec_type=10")
    Observable<HttpDataListResponse<ProductInfo>> getUserRecommendations(@Query("store_id") String storeId);

    /**
     * 获取收藏的商品清单
     * ?p=1&size=100&product_type=-1
     *
     * @return
     */
    @GET("Mall/ProductCollections?p=1&size=100&product_type=-1")
    Observable<HttpDataListResponse<ProductInfo>> getProductCollections(@Query("store_id") String storeId);

    /**
     * 获取商品推荐分组
     *
     * @param storeId
     * @param productId
     * @return
     */
    @GET("Recommend/ProductGroups")
    Observable<HttpDataListResponse<RecommendGroup>> getRecommendGroups(@Query("store_id") String storeId, @Query("product_id") String productId);

    //=================== 购物车

    /**
     * 检测购物车中的商品是否修改过
     *
     * @param storeId
     * @param dict
     * @return
     */
    @POST("Mall/ShoppingCart")
    Observable<HttpDataListResponse<ShoppingCartCheckResult>> checkShoppingCart(
            @Query("store_id") String storeId,
            @Body Map<String, Object> dict
    );

    //=================== 支付

    /**
     * 获取支付宝支付参数 （阿里）
     *
     * @param deviceId
     * @param reqParam
     * @return
     */
    @POST("Alipay/SignPayInfo?device_os=10")
    Observable<HttpDataResponse<String>> createAlipayOrder(
            @Query("device_id") String deviceId,
            @Body ReqParamGenOrder reqParam
    );

    /**
     * 获取支付宝支付参数 （阿里）
     *
     * @param orderNum
     * @return
     */
    @POST("Alipay/SignPayInfo")
    Observable<HttpDataResponse<String>> createAlipayByOrderNum(
            @Query("order_num") String orderNum
    );

    /**
     * 获取微信支付参数
     *
     * @param deviceId
     * @param reqParam
     * @return
     */
    @POST("WeixinPay/AppUnifiedorder?device_os=10")
    Observable<HttpDataResponse<WeChatPayParam>> createWeChatPayOrder(
            @Query("device_id") String deviceId,
            @Body ReqParamGenOrder reqParam
    );

    /**
     * 获取微信支付参数
     *
     * @param orderNum
     * @return
     */
    @POST("WeixinPay/AppUnifiedorder?device_os=10")
    Observable<HttpDataResponse<WeChatPayParam>> createWeChatPayByOrderNum(
            @Query("order_num") String orderNum
    );

    //===================== 优惠券
    @GET("Mall/DiscountEntitys")
    Observable<HttpDataResponse<CouponWrap>> getOrderCoupons(@Query("order_id") String orderId, @Query("store_id") String storeId);

    /**
     * 获取商户下最优优惠列表
     *
     * @param pageIndex
     * @return
     */
    @GET("Mall/DiscountEntitys?size=10&searchType=10")
    Observable<HttpDataListResponse<Coupon>> getCouponsByType(
            @Query("p") int pageIndex
    );

    /**
     * 获取已过期优惠券列表
     *
     * @param pageIndex
     * @return
     */
    @GET("Mall/DiscountEntitysExpired?size=10")
    Observable<HttpDataListResponse<Coupon>> getExpiredCoupons(
            @Query("p") int pageIndex
    );

    /**
     * 查询用户的优惠券列表
     * (searchType 0-全部 1-已过期  2-可用 10-使用的)
     *
     * @param pageIndex
     * @return
     */
    @GET("Mall/DiscountEntitys?searchType=0")
    Observable<HttpDataListResponse<Coupon>> getCoupons(
            @Query("p") int pageIndex,
            @Query("size") int pageSize
    );


    /**
     * 查询订单可用优惠列表
     *
     * @param param
     * @return
     */
    @POST("Mall/DiscountEntitys")
    Observable<HttpDataListResponse<Coupon>> getAvailableCoupons(
            @Body ReqParamAvailableCoupon param
    );

    /**
     * 查询订单可用优惠列表
     * （下单前查询到店自提、配送、改变优惠券后重新拉取展示）
     *
     * @param pageIndex
     * @param pageSize
     * @param sortType  排序字段（10->金额满减、20->满折、30->折扣、40->赠券、50->赠金币、60->赠商品、70->可使用张数）
     * @param param
     * @return
     */
    @POST("Mall/DiscountEntitys")
    Observable<HttpDataListResponse<Coupon>> pageAvailableCoupons(
            @Query("p") int pageIndex,
            @Query("size") int pageSize,
            @Query("sort_type") int sortType,
            @Body ReqParamAvailableCoupon param
    );

    /**
     * @param positionType 点位类型（10->首页banner位置；20->商品详情banner位置）
     * @return
     */
    @GET("Mall/Banners")
    Observable<BannerListResponse> getBanners(
            @Query("position_type") int positionType,
            @Query("store_id") String storeId
    );

    /**
     * Both time bounds are primitive longs, so both are always sent, and a zero goes out as 0
     * rather than being omitted. The counts come back as a list of OrdersCount entries.
     */
    @GET("Mall/OrdersCount")
    Observable<HttpDataListResponse<OrdersCount>> getOrdersCount(
            @Query("from_time") long fromTime,
            @Query("to_time") long toTime
    );

    /**
     * 获取佣金信息
     *
     * @return
     */
    @GET("Mall/CommpayTaxInfo")
    Observable<HttpDataResponse<CommpayTaxInfo>> getTaxInfo();

    /**
     * 获取未使用优惠券列表
     *
     * @return
     */
    @GET("Mall/DiscountEntitysUnused")
    Observable<HttpDataResponse<Coupon>> getUnusedCoupons();

    /**
     * 绑定优惠日志id
     *
     * @param logId
     * @param orderId
     * @return
     */
    @PUT("Mall/DiscountEntitys")
    Observable<HttpResponse> updateCouponLog(
            @Query("log_id") String logId,
            @Query("order_id") String orderId
    );

    /**
     * 获取客户当前所有可使用优惠券
     *
     * @return
     */
    @GET("Mall/DiscountEntitys?size=100&searchType=0&p=1")
    Observable<HttpDataListResponse<Coupon>> getAllCoupons();

    //==================== 礼劵
    @POST("Mall/GiftCouponExchange")
    Observable<HttpDataResponse<Coupon>> exchangeGiftCoupon(@Body ExchangePostData postData);

    //======================= Search
    @GET("Mall/HotKeywords?zip=350100")
    Observable<HttpDataListResponse<HotKeyword>> getHotKeywords();

    /**
     * Always requests page 1 with size 10 of keywords for the given name. If name is null, only
     * the fixed paging values are sent.
     */
    @GET("Mall/Keywords?p=1&size=10")
    Observable<HttpDataListResponse<String>> getSearchKeywords(@Query("name") String name);

    //======================= Favorite

    /**
     * 添加收藏
     *
     * @param status
     * @param productId
     * @return
     */
    @POST("Mall/ProductCollections")
    Observable<HttpResponse> updateProductCollection(
            @Query("status") int status,
            @Query("product_id") String productId
    );

    //======================= Report

    /**
     * Search Key UpLoad
     *
     * @param data
     * @return
     */
    @POST("BI/ProductSearchHitLogs")
    Observable<HttpResponse> uploadSearchHitLogs(
            @Body ProductSearchHitLogs data
    );

    //====================== 分类
    @GET("Mall/Categories")
    Observable<HttpDataListResponse<ProductBrand>> getProductBrands(
            @Query("store_id") String storeId,
            @Query("category") String productType,
            @Query("size") int pageSize
    );

    /**
     * Merges the caller's map into the query after the fixed product_type=-1. A product_type key
     * in the map adds a second parameter rather than replacing the fixed one, and each value is
     * sent as its string form. A null key or value makes Retrofit throw IllegalArgumentException
     * when the request is built.
     */
    @GET("Mall/StoreProducts?product_type=-1")
    Observable<HttpDataListResponse<ProductInfo>> getStoreProductsByQuery(
            @QueryMap Map<String, Object> paraMap
    );

    //==================== push商户id
    @POST("common/userdevices")
    Observable<HttpResponse> registerPushId(@Body PushIdBody bean);

    //================== 配送时间获取
    @POST("Common/DeliveryTimePeriodGroup")
    Observable<HttpDataResponse<DeliveryTimePeriodWrapper>> getDeliveryTimePeriods(
            @Query("store_id") String storeId,
            @Query("place_id") String placeId,
            @Body ArrayList<OrderCartItem> cartItems
    );

    //=============== 获取首页相关数据
    @GET("Mall/HomePage")
    Observable<ProductGroupListResponse> getHomePage(
            @QueryMap Map<String, Object> params
    );

    /**
     * Same verb, path and parameter as getHomePage. Both return ProductGroupListResponse.
     */
    @GET("Mall/HomePage")
    Observable<ProductGroupListResponse> fetchHomePage(
            @QueryMap Map<String, Object> params
    );

    //================ 客服反馈
    @GET("Mall/Reasons")
    Observable<HttpDataListResponse<ChargeBackOrderReason>> getChargeBackReasons();

    /**
     * The body is a ChargeBackOrderRequest, not the ReturnOrderRequest class, even though the path
     * is named ReturnOrderRequests. The plain HttpResponse that comes back carries no typed data
     * about the created request.
     */
    @POST("Mall/ReturnOrderRequests")
    Observable<HttpResponse> submitChargeBackOrder(@Body ChargeBackOrderRequest chargeBackOrderRequest);

//============== help

    /**
     * 获取帮助一级目录
     *
     * @return
     */
    @GET("Common/HelpQACategories")
    Observable<HttpDataListResponse<HelpQACategory>> getHelpCategories();

    /**
     * 获取二级目录
     *
     * @param helpID
     * @return
     */
    @GET("Common/HelpQACategories/{id}")
    Observable<HttpDataResponse<SomeQACategory>> getHelpCategoryDetail(@Path("id") String helpID);

    //============= 版本
    @Headers({
            "Signable: false"
    })
    @POST("Common/BaseDataVersionService")
    Observable<HttpDataResponse<BaseDataVersion>> checkBaseDataVersion(
            @QueryMap Map<String, Object> headerParam,
            @Body Map<String, Object> params);

    /**
     * Differs from getFinishedArrivalReminders only in done=0. Both fix page 1, size 100,
     * product_type=-1 and dto=1, so only the first page is ever requested for the given store.
     */
    @GET("Mall/ArrivalReminder?p=1&size=100&product_type=-1&done=0&dto=1")
    Observable<HttpDataListResponse<ArrivalReminderDTO>> getPendingArrivalReminders(
            @Query("store_id") String storeId);


    /**
     * Uses the same fixed parameters as getPendingArrivalReminders except done=1; the store id is
     * the only value the caller supplies.
     */
    @GET("Mall/ArrivalReminder?p=1&size=100&product_type=-1&done=1&dto=1")
    Observable<HttpDataListResponse<ArrivalReminderDTO>> getFinishedArrivalReminders(
            @Query("store_id") String storeId);

    /**
     * PUT that carries only task_id in the query and has no body. A null taskId sends the request
     * with no caller-supplied parameter at all.
     */
    @PUT("Mall/ArrivalReminder")
    Observable<HttpResponse> updateArrivalReminder(
            @Query("task_id") String taskId);

    /**
     * POST with no body: the store id and the store product id travel as query parameters, and a
     * null one is dropped from the URL.
     */
    @POST("Mall/ArrivalReminder")
    Observable<HttpResponse> addArrivalReminder(
            @Query("store_id") String storeId,
            @Query("store_product_id") String storeProductId);

    //查询商品评论
    @GET("Mall/Comments")
    Observable<HttpDataResponse<CommentResult>> getOrderComment(
            @Query("order_id") String orderId);

    /**
     * Takes no arguments, and its lowercase path segment commenttags is sent exactly as written.
     */
    @GET("Mall/commenttags")
    Observable<HttpDataResponse<CommentTagWrapper>> getCommentTags();

    //提交评论
    @POST("Mall/Comments")
    Observable<HttpResponse> submitComment(@Body RatingResult rateResult);

    /**
     * Fetches the remark entries for one store as a list of CommonRemark; a null storeId omits the
     * filter.
     */
    @GET("Mall/OrderRemarks")
    Observable<HttpDataListResponse<CommonRemark>> getOrderRemarks(
            @Query("store_id") String storeId);

    /**
     * POSTs a MakeInvoiceRequest body to the same path that getInvoiceRequests reads with GET.
     * Only a status comes back, with no typed data such as a new id.
     */
    @POST("Mall/InvoiceRequests")
    Observable<HttpResponse> makeInvoiceRequest(
           @Body  MakeInvoiceRequest myRequest
    );

    //============= 发票
    @GET("Mall/InvoiceRequests")
    Observable<HttpDataListResponse<InvoiceRequest>> getInvoiceRequests(
            @Query("p") int p,
            @Query("size") int pageSize,
            @Query("request_status") int requestStatus
    );


    /**
     * Pages with p and size like getInvoiceRequests, but takes no request_status filter.
     */
    @GET("Mall/PendingRequestInvoicedOrders")
    Observable<HttpDataListResponse<InvoiceRequestOrder>> getPendingInvoiceOrders(
            @Query("p") int p,
            @Query("size") int pageSize
    );

    /**
     * The boolean is always sent, as true or false, so the server always receives get_orders. The
     * id is percent-encoded into the path segment and must not be null.
     */
    @GET("Mall/InvoiceRequests/{id}")
    Observable<HttpDataResponse<InvoiceRequest>> getInvoiceRequest(
            @Path("id") String invoiceRequestId,
            @Query("get_orders") boolean shouldRequestOrders
    );

    /**
     * PUT with the invoice request id as its only input and no body, answering with Boolean data.
     */
    @PUT("Mall/InvoiceRequests/{id}")
    Observable<HttpDataResponse<Boolean>> updateInvoiceRequest(
            @Path("id") String invoiceRequestId
    );

    /**
     * Fetches one StoreServiceGroup by id. The id fills the path segment and must not be null.
     */
    @GET("Mall/CustomerServiceGroup/{id}")
    Observable<HttpDataResponse<StoreServiceGroup>> getCustomerServiceGroup(
            @Path("id") String id
            );


}
