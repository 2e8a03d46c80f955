/*
 * Holds the reply to a report post: res, value and ext, all of type T. ReportMessageManager reads
 * only res, and only to log it when the body is present.
 */
package com.ralvalor.safekeyservice.forlog.report.bean;

/**
 * 错误上报返回结果
 */
public class ReportResult<T>{

    /**
     * 返回结果
     */
    private T res;

    private T value;

    private T ext;

    public T getRes() {
        return res;
    }

    public void setRes(T res) {
        this.res = res;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getExt() {
        return ext;
    }

    public void setExt(T ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "ReportResult{" +
                "res=" + res +
                ", value=" + value +
                ", ext=" + ext +
                '}';
    }
}
