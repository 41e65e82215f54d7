package com.valdanix.vehicle.data.constant;

/**
 * 通用参数常量
 *
 */
public class DeviceCommonParamCode {
    /**
     * 关联组id（业务数据库）
     */
    public final static String RC = "rc";

    /**
     * 当前绑定用户id
     */
    public final static String USER_ID_STR = "userIdStr";

    /**
     * 终端创建时间 毫秒时间戳
     */
    public final static String CREATE_TIME = "createTime";

    /**
     * 终端更新时间 毫秒时间戳
     */
    public final static String UPDATE_TIME = "updateTime";

    /**
     * ota
     */
    public final static String DEV_OTA_DATA="otaData";
    /**
     * dn
     */
    public final static String DEVICE_NUM="dn";

    /**
     * bid
     */
    public final static String BID="bid";

}
