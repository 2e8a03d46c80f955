/*
 * Shared integer constants: four single-bit flags that can be combined into one chip-status value,
 * two encryption-type codes and two device-adding modes. Each flag has its own bit, so for example
 * FLAG_VERSION | FLAG_IS_OK is 0x5, and each flag can be tested with a bitwise AND.
 */
package com.ralvalor.safekeyservice.jarv2;

public class SecurityConstants {
    /**
     * 用于标识芯片状态的flag标记位，标记第1位
     */
    public static final int FLAG_VERSION = 0x1;

    /**
     * 用于标识芯片状态的flag标记位，标记第2位
     */
    public static final int FLAG_NEW_VERSION = 0x2;

    /**
     * 用于标识芯片状态的flag标记位，标记第3位
     */
    public static final int FLAG_IS_OK = 0x4;

    /**
     * 当前环境中安全芯片是否存在
     * 用于标识芯片状态的flag标记位，标记第4位
     */
    public static final int FLAG_IS_SAFE_CHIP_EXIST = 0x8;

    /**
     * 加密型(标准型)
     */
    public static final int ENCRYPT_TYPE_STANDARD = -28770;

    /**
     * 轻量型加密
     */
    public static final int ENCRYPT_TYPE_LIGHT = -28754;

    /**
     * 普通增加设备
     */
    public static final int DEV_ADD_TYPE_NORMAL = 0;
    /**
     * 强制增加设备
     */
    public static final int DEV_ADD_TYPE_FORCIBLE = 1;
}
