/*
 * Pairs each error message with a numeric error code through matching EM_ and EC_ constants, and
 * the codes run consecutively from 51000 to 51002.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean;

public class ErrorBean_JS_CKMS {

    public static final String EM_Method_Invoke_Exception = "业务方法执行异常";
    public static final int    EC_Method_Invoke_Exception = 51000;

    public static final String EM_Oper_Manager_NUll = "业务操作类初始化失败";
    public static final int    EC_Oper_Manager_NUll = 51001;

    public static final String EM_Init_Fail_NoResponse = "初始化失败，接口没有返回";
    public static final int    EC_Init_Fail_NoResponse = 51002;


}
