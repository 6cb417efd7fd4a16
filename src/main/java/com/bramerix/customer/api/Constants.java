package com.bramerix.customer.api;

public class Constants {
    /**
     * Base address with no trailing slash; adding one here would double the slash that each path
     * begins with.
     */
    public static final String HOST = "https://www.app-host.example";

    public static final String LOGOUT = "/pages/User/logout.do";
    public static final String SEARCH_SIMILAR_CLOTH = "/pages/Cloth/searchByUuid.do";
    public static final String GET_CLOTH_INFO = "/pages/Cloth/getById.do";
    public static final String LOGIN = "/pages/User/login.do";
    public static final String RESET_PASSWORD = "/pages/User/resetPwd.do";
    public static final String CHECK_REGISTER = "/pages/User/verifyName.do";
    public static final String REGISTER_NEW = "/pages/User/save.do";
    public static final String HOT_CLOTHES_TYPE = "/pages/Cloth/listByPattern.do";
    /**
     * GET_CLOTH_TYPETEXT, GET_CLOTH_USERID and RECOMMEND_CLOTHES share this path. Changing one
     * constant leaves the other two pointing at the old path.
     */
    public static final String GET_CLOTH_TYPETEXT = "/pages/Cloth/list.do";
    public static final String GET_CLOTH_USERID = "/pages/Cloth/list.do";
    public static final String GET_NEEDS_REPLAYS = "/pages/BuyUser/list.do";
    public static final String VIEW_REPLAY = "/pages/BuyUser/view.do";
    /**
     * Same path as END_REQUEST, but kept as a separate constant.
     */
    public static final String UPDATE_REQUEST_CLOTH = "/pages/Buy/update.do";
    public static final String IMAGE_SEARCH = "/pages/Cloth/search.do";
    public static final String PUBLISH_EVALUATE = "/pages/BuyUser/update.do";
    public static final String GET_USER_INFO = "/pages/User/getById.do";
    public static final String USER_INFO_UPDATE = "/pages/User/update.do";
    public static final String GET_NEWEST_CLOTHES = "/pages/Cloth/listNewest.do";
    public static final String RECOMMEND_CLOTHES = "/pages/Cloth/list.do";
    public static final String FEEDBACK = "/pages/UserLog/save.do";
    public static final String GET_MY_COLLECTIONS = "/pages/UserUser/list.do";
    /**
     * HOT_SEARCH_RANK, GET_REQUSET_TEMPLATE_LIST, GET_COLLECTED_LIST and GET_USER_SEARCH all
     * resolve to this same path.
     */
    public static final String HOT_SEARCH_RANK = "/pages/ClothUser/list.do";
    public static final String HOT_SELLERS = "/pages/User/recommendSeller.do";

    public static final String HOT_TYPE = "/pages/Cloth/hotType.do";//热门商品分类
    public static final String HEART_BEAT = "/pages/User/heartBeat.do";//心跳
    public static final String GET_BANNER = "/pages/Common/list.do";//走马灯一样得东西
    public static final String COLLECT_STORE = "/pages/UserUser/save.do";//收藏商铺
    public static final String COLLECT_CLOTH = "/pages/ClothUser/save.do";//收藏商品单品
    public static final String CANCEL_COLLECT_CLOTH = "/pages/ClothUser/deleteFavorite.do";//取消收藏商品单品
    public static final String DELETE_STORE_COLLECT = "/pages/UserUser/delete.do";//取消收藏商铺
    /**
     * Same path as COLLECT_CLOTH.
     */
    public static final String REQUEST_TEMPLATE = "/pages/ClothUser/save.do";//保存求购模板
    public static final String GET_REQUSET_TEMPLATE_LIST = "/pages/ClothUser/list.do";//求购模板列表
    public static final String PUBLISH_REQUEST_CLOTH = "/pages/Buy/save.do";//发布式样求购
    public static final String END_REQUEST = "/pages/Buy/update.do";//结束求购
    public static final String NEEDS_LIST = "/pages/Buy/list.do";//需求中心列表
    public static final String DELETE_PUBLISH_REQUEST = "/pages/Buy/delete.do";//删除发布的需求
    public static final String GET_COLLECTED_LIST = "/pages/ClothUser/list.do";//已收藏
    public static final String GET_CLOTHUSER_COUNT = "/pages/ClothUser/count.do";//已收藏数量

    /**
     * GET_CODE and VALIDATE_CODE sit under the Outbox path rather than the User paths used for
     * login and registration.
     */
    public static final String GET_CODE = "/pages/Outbox/getCode.do";//获取验证码
    public static final String VALIDATE_CODE = "/pages/Outbox/verifyCode.do";//验证验证码

    public static final String GET_USERS_INFO = "/pages/User/listByIds.do";//多用户获取用户信息
    public static final String GET_USER_SEARCH = "/pages/ClothUser/list.do";//按点击次数倒序返回用户列表


}
