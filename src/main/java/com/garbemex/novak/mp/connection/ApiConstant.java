/*
 * Collects the endpoint paths, the server base URL and the request parameter names for the network
 * layer. The paths are package-private, so only code in the connection package can use them, while
 * the URL and the parameter names are public.
 */
package com.garbemex.novak.mp.connection;

public class ApiConstant {
    static final String LOGIN = "api/login/";
    static final String LOG_OUT = "api/logout/";
    static final String CHANGE_MY_STATUS = "api/change_my_status/";
    static final String CHANGE_USER_STATUS = "api/change_user_status/";
    static final String GET_USER_STATUS = "api/get_user_status/";
    static final String REGISTER_DEVICE = "/api/register_device/";

    public static final String URL = "http://203.0.113.10/";

    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";

    public static final String DEVICE_ID = "DEVICEID";
    public static final String ANDROID = "android";

    public static final String DEVICE_OS = "DEVICEOS";
    public static final String DEVICE_OS_VERSION = "DEVICEOSVERSION";

    public static final String PUSH_ID = "PUSHID";
    public static final String TYPE_OS = "type_os";

}
