package com.ralvalor.safekeyservice.jsserverckms.bean;

/**
 * 初始化响应
 */
public class InitResponse {

}
