package com.ralvalor.safekeyservice.jarv2;

/**
 * SDK配置
 */
public class SecuritySDKConfigUtils {

    /**
     * 芯片管家提供Binder的ContentProvider地址
     */
    public static final String CKMS_APK_PROVIDER_URI = "content://com.ralvalor.scservice.cp.SksProvider";
}
