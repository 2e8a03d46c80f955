/*
 * Carries the fileid of one uploaded file, read through getFileid; there is no setter.
 */
package com.ralvalor.safekeyservice.forlog.report.bean;

/**
 * 文件服务器上传返回结果，每个上传的文件一条
 */
public class FileResult {

    /**
     * 文件id，上报时作为附件
     */
    private String fileid;

    public String getFileid() {
        return fileid;
    }

    @Override
    public String toString() {
        return "FileResult{" +
                "fileid=" + fileid +
                '}';
    }
}
