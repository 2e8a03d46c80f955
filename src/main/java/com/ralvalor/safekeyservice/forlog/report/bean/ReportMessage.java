/*
 * Holds the appId and the list of uploaded file ids for one report, both set through setters.
 */
package com.ralvalor.safekeyservice.forlog.report.bean;

import java.util.List;

/**
 * 上报的消息，包含appId和上传文件的fileid
 */
public class ReportMessage {

    private String appId;

    /**
     * 附件：上传文件的fileid，按上传顺序
     */
    private List<String> attachments;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    @Override
    public String toString() {
        return "ReportMessage{" +
                "appId=" + appId +
                ", attachments=" + attachments +
                '}';
    }
}
