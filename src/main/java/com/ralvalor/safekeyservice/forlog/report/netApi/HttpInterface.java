/*
 * Declares the Retrofit endpoints for both steps of the log upload. One is a multipart POST to
 * /upload that returns file results, and the other is a JSON POST to rs/secretmsg that returns a
 * report result. Each comes in a blocking Call form and an RxJava Observable form, and
 * ReportMessageManager uses the Call forms inside its own io-thread work. Because /upload starts
 * with a slash it resolves against the host root, while rs/secretmsg resolves relative to the base
 * URL's path.
 */
package com.ralvalor.safekeyservice.forlog.report.netApi;

import com.ralvalor.safekeyservice.forlog.report.bean.FileResult;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportEntity;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportResult;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 *
 * 错误上报接口
 */
public interface HttpInterface {

    /**
     * 错误上报接口
     * @param reportEntity 包含文件id等错误上报所需的信息
     * @return ReportResult 返回上报结果的标志位
     */
    @POST("rs/secretmsg")
    Call<ReportResult> reportErrorMsgSync(@Body ReportEntity reportEntity);

    /**
     * Sends the same request as reportErrorMsgSync, but as an Observable instead of a Call.
     */
    @POST("rs/secretmsg")
    Observable<ReportResult> reportErrorMsg(@Body ReportEntity reportEntity);

    /**
     * 上传文件接口，返回文件id等信息
     * 权限设置为1
     * @param multipartBodyList 包含文件流
     * @return  List<FileResult> 包含文件id等信息
     */
    @Headers("perm:1")
    @Multipart
    @POST("/upload")
    Call<List<FileResult>> uploadReportFileSync(@Part List<MultipartBody.Part> multipartBodyList,
                                            @Query("userid") String userid,
                                            @Query("ts") String ts,
                                            @Query("sign") String sign);

    /**
     * Sends the same upload as uploadReportFileSync. Because the Observable emits the whole
     * Response, a non-2xx status arrives as an item, not as an error.
     */
    @Headers("perm:1")
    @Multipart
    @POST("/upload")
    Observable<Response<List<FileResult>>> uploadReportFile(@Part List<MultipartBody.Part> multipartBodyList,
                                                            @Query("userid") String userid,
                                                            @Query("ts") String ts,
                                                            @Query("sign") String sign);
}
