/*
 * Uploads log files to a file server and then reports them to a report service. uploadReportFile
 * runs the work on an RxJava io thread and turns the outcome into a callback to its caller.
 * uploadReportFileAndMessage signs an expiring timestamp with the configured user id and secret,
 * sends each path in its own multipart request, and collects the returned file ids. It then posts
 * a signed JSON report that lists those ids as attachments. The app id and signing key come from
 * the assets config through ConfigurationServer, and the server URLs, user id and secret come from
 * RetrofitManager.
 */
package com.ralvalor.safekeyservice.forlog.report;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.safekeyservice.forlog.report.bean.FileResult;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportBean;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportEntity;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportMessage;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportResult;
import com.ralvalor.safekeyservice.forlog.report.callback.ReportMsgCallback;
import com.ralvalor.safekeyservice.forlog.report.netApi.HttpInterface;
import com.ralvalor.safekeyservice.forlog.report.util.ConfigurationServer;
import com.ralvalor.safekeyservice.forlog.report.util.RetrofitManager;
import com.ralvalor.safekeyservice.forlog.report.util.SignUtil;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 上传日志和上报
 */
public class ReportMessageManager {

    private static final String CLASS_NAME = ReportMessageManager.class.getName();

    /**
     * 超期时间 7×24×3600×1000
     */
    private static final long EXP_TIME = 604800000;

    /**
     * Type, subtype and version are sent as strings inside the ReportBean that getReportEntity
     * builds.
     */
    private final static String TYPE = "100";

    private final static String SUB_TYPE = "10004";

    private final static String REPORT_VERSION = "2.0";

    /**
     * 上传文件到file服务器
     */
    public static void uploadReportFile(final List<String> pathes, final ReportMessage reportMessage, final ReportMsgCallback callback,
                                        final Context context) {
        // Observable.just("") only starts the flatMap once, and the empty string is ignored. An
        // IOException from either step is emitted as -1, and a normal return is emitted as 0.
        // Other exceptions, such as a RuntimeException, reach onError instead.
        Observable.just("").flatMap(new Func1<String, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(String s) {
                try {
                    uploadReportFileAndMessage(reportMessage, pathes, callback, context);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(CLASS_NAME, "uploadReportFile exception......");
                    return Observable.just(-1);
                }
                return Observable.just(0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Failures that are not IOExceptions arrive here, for example the
                        // IllegalStateException from getMultipartBody when a path does not exist.
                        callback.onFail();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // 0 means the upload and the report both returned a 2xx status. -1 means
                        // one of them threw an IOException.
                        if (integer == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                });

    }


    /**
     * 上传日志到filesystem
     * 上报上传的日志信息到logService
     */
    private static void uploadReportFileAndMessage(ReportMessage reportMessage, List<String> pathes, ReportMsgCallback callback, Context
            context) throws IOException {
        //设置appID
        reportMessage.setAppId(getAppId(context));
        // ts is an expiry time: now plus EXP_TIME, which is seven days in milliseconds. For
        // example, a clock of 1,000,000 gives "605800000". It is sent as a query parameter and is
        // also signed together with userId.
        String ts = String.valueOf(System.currentTimeMillis() + EXP_TIME);

        // The fastDfsUrl base URL is also the key for looking up the user id and secret.
        String baseUrlFastDfs = RetrofitManager.getBaseUrl(context, "fastDfsUrl");
        String userId = RetrofitManager.getUserId(context, baseUrlFastDfs);
        String userSecret = RetrofitManager.getUsersecret(context, baseUrlFastDfs);
        // If the HMAC algorithm or key is rejected, the exception is only printed and sign stays
        // null. The uploads still run, and Retrofit leaves a null @Query value out of the URL.
        String sign = null;
        try {
            //创建签名
            sign = SignUtil.hamcsha1ReportFile(userId + ts, userSecret);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }

        Log.i(CLASS_NAME, "n here .....");

        //创建上传文件的请求
        HttpInterface httpInterface = RetrofitManager.getRetrofitFastDfs_https(baseUrlFastDfs, context);
        List<FileResult> fileResults = new ArrayList<>();
        //一个一个上传日志文件
        String finalSign = sign;

        // Each file goes up in its own request. A failed response ends the upload at once (onFail),
        // so no report is sent for files already uploaded.
        for (int i = 0; i < pathes.size(); i++) {
            // Wrapping a single path in a list lets getMultipartBody build the body for this one
            // file.
            List<String> filePath = new ArrayList<>();
            filePath.add(pathes.get(i));
            //上传文件，获得返回
            Response<List<FileResult>> listResponse = httpInterface.uploadReportFileSync(getMultipartBody(filePath), userId, ts, finalSign)
                    .execute();

            // isSuccessful is true only for 2xx codes. Any other code is put in the IOException
            // message, and uploadReportFile maps that exception to -1.
            if (!listResponse.isSuccessful()) {
                Log.d(CLASS_NAME, "Upload file fail: " + listResponse.code());
                throw new IOException("Upload file fail: " + listResponse.code());
            }
            //将上传结果放入集合
            List<FileResult> bodyFile = listResponse.body();
            // A null or empty body adds nothing, so fileResults can end up shorter than pathes.
            // One response can also hold several results.
            if (bodyFile != null && bodyFile.size() > 0) {
                fileResults.addAll(listResponse.body());
            }
        }
        //检查文件是否都上传成功
        if (fileResults.size() != pathes.size()) {
            Log.i(CLASS_NAME, "not Upload all file......");
        }
        Log.i(CLASS_NAME, "Upload file complete, now report server");
        //上传成功后上报错误消息
        HttpInterface httpInterface_report = RetrofitManager.getRetrofitReport(RetrofitManager.getBaseUrl(context, "reportUrl"), context);

        // getReportEntity reads the app id again, puts the file ids in as attachments and signs
        // the JSON before the POST.
        Response<ReportResult> reportResultResponse = httpInterface_report.reportErrorMsgSync(getReportEntity(context, reportMessage,
                fileResults)).execute();

        if (!reportResultResponse.isSuccessful()) {
            Log.d(CLASS_NAME, "reportResultResponse code: " + reportResultResponse.code());
            throw new IOException("reportResultResponse code: " + reportResultResponse.code());
        }
        //验证返回结果
        if (reportResultResponse.body() != null) {
            // Any 2xx reply counts as success. res is only logged here.
            Log.i(CLASS_NAME, "reportResult.ret: " + reportResultResponse.body().getRes());
        }
    }

    /**
     * 获取上报的实体
     */
    private static ReportEntity getReportEntity(Context context, ReportMessage reportMessage, List<FileResult> fileResults) {

        // This reads the assets config again, separately from the setAppId call in
        // uploadReportFileAndMessage.
        String appid = getAppId(context);
        String key = getKey(context);
        Log.d(CLASS_NAME, "AppId:" + appid);
        List<String> attachments = new ArrayList<>();

        // Attachments keep the order of fileResults, which follows the upload order of pathes.
        for (FileResult fileResult : fileResults) {
            attachments.add(fileResult.getFileid());
        }
        reportMessage.setAttachments(attachments);

        ReportBean bean = new ReportBean();
        bean.setSubtype(SUB_TYPE);
        bean.setType(TYPE);
        bean.setVersion(REPORT_VERSION);
        bean.setMessage(reportMessage);
        Gson gson = new Gson();
        // The signature is computed over this exact JSON string, and the same string is sent as
        // msg.
        String json = gson.toJson(bean);

        String signJson = SignUtil.hamcsha1SignReport(json, key);
        // ReportEntity is used raw here, so msg, appid and signature all hold Strings.
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setMsg(json);
        reportEntity.setAppId(appid);
        reportEntity.setSignature(signJson);

        return reportEntity;

    }

    /**
     * Each part is named "file" plus its index in pathes. Missing files are skipped, so indices
     * can have gaps; a list of only missing files makes build() throw IllegalStateException, as a
     * multipart body needs a part. The caller passes one path at a time, so the name is file0.
     */
    private static List<MultipartBody.Part> getMultipartBody(List<String> pathes) {
        MultipartBody.Builder builder = new MultipartBody.Builder().
                setType(MultipartBody.FORM);
        for (int i = 0; i < pathes.size(); i++) {
            File uploadFile = new File(pathes.get(i));

            if (!uploadFile.exists()) {
                continue;
            }
            // Each file becomes a form part whose filename is the file's own name, not its full
            // path.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile);
            builder.addFormDataPart("file" + i, uploadFile.getName(), body);
        }
        return builder.build().parts();
    }


    /**
     * 获取appid
     */
    private static String getAppId(Context context) {
        // Returns null when ConfigurationServer finds no assets config. Otherwise it returns the
        // appId entry, falling back to the read default.
        String appId = null;
        ConfigurationServer configurationServer = ConfigurationServer.getAssetsConfig(context.getApplicationContext());
        if (configurationServer != null) {
            appId = configurationServer.read("appId", "", String.class);
        }
        return appId;
    }


    /**
     * 获取
     * appKey
     */
    private static String getKey(Context context) {
        // This is the same lookup as getAppId but for appKey, which getReportEntity uses to sign
        // the report JSON.
        String key = null;
        ConfigurationServer configurationServer = ConfigurationServer.getAssetsConfig(context.getApplicationContext());
        if (configurationServer != null) {
            key = configurationServer.read("appKey", "", String.class);
        }
        return key;
    }
}
