/*
 * Groups the report's type, subtype and version with the ReportMessage being reported. Each field
 * is filled through its own setter, and none is read back in this class.
 */
package com.ralvalor.safekeyservice.forlog.report.bean;

/**
 * 上报的实体，转成json后作为ReportEntity的msg并签名
 * 包含subtype type version 和上报的消息
 */
public class ReportBean {

    private String subtype;

    private String type;

    private String version;

    private ReportMessage message;

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMessage(ReportMessage message) {
        this.message = message;
    }

    /**
     * For logging; the message part prints through ReportMessage.toString.
     */
    @Override
    public String toString() {
        return "ReportBean{" +
                "subtype=" + subtype +
                ", type=" + type +
                ", version=" + version +
                ", message=" + message +
                '}';
    }
}
