/*
 * Holds negative int codes for log upload failures: a missing log directory, a missing file, no
 * log present to upload, and a file that is too large.
 */
package com.ralvalor.safekeyservice.forlog.error;

public class ErrorBean {

    /**日志目录不存在*/
    public static final int code_log_direct_not_exist = -1001;

    /**文件不存在*/
    public static final int code_log_file_not_exist = -1002;

    /**日志不存在需要上传*/
    public static final int code_log_not_exist_need_upload = -1003;

    public static final int code_log_file_size_too_large = -1004;
}
