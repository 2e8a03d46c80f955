/*
 * Lets uploadReportFile tell its caller whether the upload and the report completed. Both methods
 * are called on an RxJava io thread.
 */
package com.ralvalor.safekeyservice.forlog.report.callback;

/**
 * 上传回调
 */
public interface ReportMsgCallback {

    void onSuccess();

    void onFail();
}
