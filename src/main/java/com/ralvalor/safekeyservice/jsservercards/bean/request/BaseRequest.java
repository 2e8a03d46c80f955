package com.ralvalor.safekeyservice.jsservercards.bean.request;

/**
 * 请求基类：只带卡号，与 CardIdRequest 同形，故直接沿用它的 cardId 与 getCardId()
 */
public class BaseRequest extends CardIdRequest {
}
