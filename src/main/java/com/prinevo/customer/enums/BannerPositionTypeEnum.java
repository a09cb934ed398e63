package com.prinevo.customer.enums;

/**
 * desc   : banner 图的位置分类
 */

public enum BannerPositionTypeEnum {

    //仅用于获取全部的标识
    ALL(-1),
    //首页banner图所属的位置
    HOME(0),
    /**
     * Ids step by 10 except this one at 5; ALL (-1) only marks a fetch of everything, not a real
     * position.
     */
    MAIN_CATEGORY(5),
    //类目
    CATEGORY(10),
    //折扣列表
    DISCOUNT_LIST(20),
    //订单详情
    ORDER_DETAIL(30),
    //场景
    SCENE(40),
    //app首页广告
    APP_AD_PAGE(50),
    //我的个人中心
    PERSONAL_CENTER(60),
    //支付结果
    PAY_OK(70),
    //首页弹框
    HOME_POPUP(80),
    //侧边栏
    HOME_SIDE(90),
    //订单列表
    ORDER_LIST(100),
    //搜索词
    SEARCH_WORD_HINT(110),
    //首页类目
    HOME_CATEGORY(120);


    private int mTypeId;

    BannerPositionTypeEnum(int typeId) {
        this.mTypeId = typeId;
    }

    public int getTypeId() {
        return mTypeId;
    }
}
