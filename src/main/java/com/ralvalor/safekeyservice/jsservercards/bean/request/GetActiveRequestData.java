package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * 获取卡激活状态请求，只需卡号
 */
public class GetActiveRequestData extends BaseRequest {
}
