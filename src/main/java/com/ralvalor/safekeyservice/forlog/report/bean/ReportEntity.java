/*
 * Holds the three values posted to the report endpoint: the JSON message, its signature and the
 * app id. All three fields share the type parameter T. ReportMessageManager uses the class raw and
 * stores Strings in it. toString prints all three fields.
 */
package com.ralvalor.safekeyservice.forlog.report.bean;

/**
 * 错误上报实体类
 * 升级服务上报接口信息
 */
public class ReportEntity<T> {

    private T msg;

    private T signature;

    private T appid;

    /**
     * 上报的实体
     * 包含subtype type version 和文件的fileid
     */
    public T getMsg() {
        return msg;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    /**
     * 签名
     */
    public T getSignature() {
        return signature;
    }

    public void setSignature(T signature) {
        this.signature = signature;
    }

    /**
     * appid
     */
    public T getAppId() {
        return appid;
    }

    public void setAppId(T appId) {
        this.appid = appId;
    }

    @Override
    public String toString() {
        return "ReportEntity{" +
                "msg=" + msg +
                ", signature=" + signature +
                ", appid=" + appid +
                '}';
    }
}
