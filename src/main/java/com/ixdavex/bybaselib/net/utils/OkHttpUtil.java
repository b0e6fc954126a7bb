/*
 * Static helpers that send blocking HTTP POST requests through one shared OkHttpClient and return
 * the response body as a string. The JSON, form-encoded and multipart upload methods each build a
 * request body, often attach the headers from getHeader, execute the call on the calling thread,
 * and turn any non-2xx status or thrown exception into a MyException. When AppConstants.isEncrypt
 * is set, postSync(String) encrypts the JSON it sends, and it and several upload methods decrypt
 * the response with AES256Cipher. Image uploads over 300 KB are first compressed into
 * AppConstants.SDFILE_IMAGE_TEMP_PATH. Smaller helpers handle mime types, cancellation by tag,
 * connectivity checks, log strings and paging fields.
 */
package com.ixdavex.bybaselib.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.MimeTypeMap;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.AppConstants;
import com.ixdavex.bybaselib.app.MyApplication;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.util.AES256Cipher;
import com.ixdavex.bybaselib.util.DateUtil;
import com.ixdavex.bybaselib.util.FileUtil;
import com.ixdavex.bybaselib.util.ImageUtils;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.StringUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, and the configured client below is the state that all calls share.
 */
public class OkHttpUtil {

    /**
     * One client is reused by most methods and cloned by the large-upload ones, so the clones
     * start from its settings. It is built before the static block below runs, because static
     * initializers run in textual order.
     */
    private static final OkHttpClient mOkHttpClient = createOkHttpClient();

    static {
        // Sets 30-second connect, write and read timeouts on the shared client. The clones in the
        // upload methods start from these values before they set their own.
        mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * JSON media type for the bodies built by postSync(String) and postSyncNoAES. Its charset
     * parameter makes OkHttp encode the string body as UTF-8.
     */
    public static final MediaType contentType = MediaType.parse("application/json; charset=utf-8");

    // Uses the platform's default certificate and hostname verification
    private static OkHttpClient createOkHttpClient() {
        return new OkHttpClient();
    }

    /**
     * Builds the common header set: a fixed Content-Type, projectCode, userRole and an encryptData
     * token. A signed-in user, with both userId and access token non-blank, also gets a userId
     * header, and the token is "userId=<id>&timespan=<t>" encrypted with the access token.
     * Otherwise the token is "projectCode=<code>&timespan=<t>" encrypted with
     * AppConstants.AES_KEY. Here t is the current time formatted to whole seconds and passed
     * through DateUtil.getStringToDate.
     */
    public static Headers getHeader(){
        // The pattern drops milliseconds, so two headers built within the same second give
        // DateUtil.getStringToDate the same input.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Headers mHeaders = null;
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("projectCode", AppConstants.projectCode);
        map.put("userRole", "02");
        try {
            // The logged string is built from its own read of the clock, so it can show a
            // different second from the value encrypted below.
            Logger.e("encrypdata:userId=" + UserDao.getUserId()  + "&timespan=" + DateUtil.getStringToDate( sdf.format(new Date(System.currentTimeMillis()))));
            // Both values must be non-blank. A user id paired with a blank token falls to the
            // project-level branch and sends no userId header.
            if (StringUtils.isNotBlank(UserDao.getUserId()) && StringUtils.isNotBlank(UserDao.getAccessToken())) {
                map.put("userId", UserDao.getUserId());
                map.put("encryptData", AES256Cipher.AES_Encode("userId=" + UserDao.getUserId() + "&timespan=" + DateUtil.getStringToDate( sdf.format(new Date(System.currentTimeMillis()))), UserDao.getAccessToken()));
            } else {
                map.put("encryptData", AES256Cipher.AES_Encode("projectCode=" + AppConstants.projectCode + "&timespan=" + DateUtil.getStringToDate( sdf.format(new Date(System.currentTimeMillis()))), AppConstants.AES_KEY));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
            Logger.i("Header:" + map.toString());
            // Because the map is a HashMap, header order follows its iteration order, not the
            // order of the put calls.
            mHeaders = Headers.of(map);
        return mHeaders;
    }

    /**
     * Sends a JSON string and returns the response body text. With isEncrypt on, the body is
     * AES_Encode of json under AppConstants.AES_KEY, and the response goes through AES_Decode
     * before it is returned. The call blocks the calling thread until a response arrives or a
     * timeout fires. The tag is attached to the request so that cancel(tag) can find it.
     */
    public static String postSync(String url, String json, Object tag) throws MyException {
        Logger.i("url:" + url);
        Logger.i("param:" + json);
        // tag is dereferenced here, before the try, so a null tag throws NullPointerException
        // rather than MyException.
        Logger.i("tag:" + tag.toString());
        try {
            String result = null;
            RequestBody body = null;
            if(AppConstants.isEncrypt){
                 body = RequestBody.create(contentType, AES256Cipher.AES_Encode(json.toString(),AppConstants.AES_KEY));
                // The logged value comes from a second encryption call on the same input.
                Logger.e("AES加密param：" +  AES256Cipher.AES_Encode(json.toString(),AppConstants.AES_KEY));
            }else{
                 body = RequestBody.create(contentType, json.toString());
            }
            // getHeader runs on every call, so each request carries a fresh timespan in
            // encryptData.
            Request request = new Request.Builder().url(url).headers(OkHttpUtil.getHeader()).post(body).tag(tag).build();
            Response response = mOkHttpClient.newCall(request).execute();
            // A non-2xx status closes the body to release the connection and raises a MyException
            // built from the status code; for example, a 500 becomes MyException.exception(500).
            if (!response.isSuccessful()) {
                response.body().close();
                throw MyException.exception(response.code());
            }
             // string() reads the whole body into memory and closes it, and it can be called only
             // once per response.
             result = response.body().string();
            Logger.i("result:" + result);
            if(AppConstants.isEncrypt){
                // Decryption runs only after a 2xx response, and AES_Decode is called here without
                // a key argument.
                result = AES256Cipher.AES_Decode(result);
                Logger.i("result解密:" + result);
            }
            return result;
        } catch (Exception ex) {
            Logger.i("Test", "Request Exception:" + ex.getMessage());
            Logger.i("Test", "Request Exception:", ex);
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        }
    }
    /**
     * The JSONObject is converted with toString here, so a null json throws NullPointerException
     * before any logging.
     */
    public static String postSyncNoAES(String url, JSONObject json, Object tag) throws MyException {
        return postSyncNoAES(url,json.toString(),tag);
    }
    /**
     * Follows the same flow as postSync(String) but never encrypts the body or decrypts the
     * response, whatever isEncrypt says. The getHeader headers, including encryptData, are still
     * sent. No tag is given to the request, so it cannot be matched by a tag passed to cancel.
     */
    public static String postSyncNoAES(String url, String json, Object tag) throws MyException {
        Logger.i("url:" + url);
        Logger.i("param:" + json);
        try {
            String result = null;
            RequestBody body = RequestBody.create(contentType, json.toString());
            Request request = new Request.Builder().url(url).headers(OkHttpUtil.getHeader()).post(body).build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw MyException.exception(response.code());
            }
             result = response.body().string();
            Logger.i("result:" + result);
            return result;
        } catch (Exception ex) {
            Logger.i("Test", "Request Exception:", ex);
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        }
    }
    /**
     * Delegates to the String overload, so with isEncrypt on, the text of the JSONObject is what
     * gets encrypted.
     */
    public static String postSync(String url, JSONObject json, Object tag) throws MyException {
        return postSync(url,json.toString(),tag);
    }

    /**
     * Posts the map as an application/x-www-form-urlencoded body built by getRequestBody. This
     * version neither encrypts the body nor decrypts the response. The getHeader headers and the
     * tag are attached as in the JSON version.
     */
    public static String postSync(String url, Map<String, String> map, Object tag) throws MyException {
        try {
            RequestBody formBody = getRequestBody(map);
            Request request = new Request.Builder().url(url).headers(OkHttpUtil.getHeader()).post(formBody).tag(tag).build();
            Logger.i("Test", "url:" + url);
            // getParamString joins the raw values for the log only; the body that is sent is
            // form-encoded separately by getRequestBody.
            Logger.i("Test", "params:" + getParamString(map));
            Response response = mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw MyException.exception(response.code());
            }
            String result = response.body().string();
            Logger.i("result:" + result);
            return result;
        } catch (Exception ex) {
            Logger.i("Test", "Request Exception:", ex);
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        }
    }

    /**
     * 单个文件以multipart表单上传
     */
    public static String postSyncFile(String url, File file) throws MyException {
        // Sends the file as one multipart part named "file", under the file's own name. The
        // request body is sent plain, but with isEncrypt on the response is decrypted before it is
        // returned. Caught exceptions are rethrown here without being logged.
        try {
            String mimetype = getMimeType(file);
            Logger.i("Test", "url:" + url);
                    MultipartBuilder requestBodybuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
                    // A null mime type from getMimeType leaves the part without a Content-Type.
                    // The file is read from disk only when the call executes, so a missing file
                    // fails inside execute and reaches the catch block.
                    RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), file);
                    requestBodybuilder.addFormDataPart("file", file.getName(), body);
                    RequestBody requestBody = requestBodybuilder.build();
                    Request request = new Request.Builder().url(url).headers(OkHttpUtil.getHeader()).post(requestBody).build();
                    Response response = mOkHttpClient.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        Logger.i("Test", "response:" + response.code() + "  " + response.toString());
                        response.body().close();
                        throw MyException.exception(response.code());
                    }
                    String result = response.body().string();
                    if (AppConstants.isEncrypt) {
                        result = AES256Cipher.AES_Decode(result);
                        Logger.i("result解密:" + result);
                    }
                    return result;

        } catch (Exception ex) {
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        }
    }

    /**
     * post表单提交，包含json数据
     */
    public static String postSyncFile(String url, File file, String json) throws MyException {
        // Works like postSyncFile(url, file) with an extra text part "msg" that holds json
        // unchanged. json is not encrypted even when isEncrypt is on, but the response is
        // decrypted.
        try {
            String mimetype = getMimeType(file);
            Logger.i("Test", "url:" + url);
            MultipartBuilder requestBodybuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
            RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), file);
            requestBodybuilder.addFormDataPart("file", file.getName(), body);
            // The file part is added before msg, so the multipart body lists them in that order.
            requestBodybuilder.addFormDataPart("msg", json);
            Logger.i("json:" + json);
            RequestBody requestBody = requestBodybuilder.build();
            Request request = new Request.Builder().url(url).headers(OkHttpUtil.getHeader()).post(requestBody).build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                Logger.i("Test", "response:" + response.code() + "  " + response.toString());
                response.body().close();
                throw MyException.exception(response.code());
            }
            String result = response.body().string();
            if (AppConstants.isEncrypt) {
                result = AES256Cipher.AES_Decode(result);
                Logger.i("result解密:" + result);
            }
            return result;
        } catch (Exception ex) {
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        }
    }

    /**
     * Uploads each path in files as a part named "file", on a cloned client with 60-second
     * timeouts. Any file over 300 KB is compressed before it is sent, and the response is
     * decrypted when isEncrypt is on. Example: a 500 KB a.jpg followed by a 100 KB b.jpg sends a
     * compressed copy at SDFILE_IMAGE_TEMP_PATH + "0_a.jpg" under the name a.jpg, then sends b.jpg
     * as is.
     */
    public static String postSyncFileForm(String url, List<String> files, Object tag) throws MyException {
        // Each temp copy is recorded as soon as its path is chosen, before compressing, so the
        // finally block also deletes a copy whose compression failed.
        List<File> compassFiles = new ArrayList<>();
        try {
            // clone copies the shared client's settings, so the timeout changes here leave the
            // shared client at 30 seconds.
            OkHttpClient okHttpClientCopy = mOkHttpClient.clone();
            okHttpClientCopy.setConnectTimeout(60, TimeUnit.SECONDS);
            okHttpClientCopy.setWriteTimeout(60, TimeUnit.SECONDS);
            okHttpClientCopy.setReadTimeout(60, TimeUnit.SECONDS);
            Logger.i("url:" + url);
            MultipartBuilder requestBodybuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (String value : files) {
                Logger.i("param:  value:" + value);
                File file = new File(value);
                // length() returns 0 for a missing path, so such a file takes the small-file
                // branch and fails only when its body is written during execute. At the boundary,
                // 307200 bytes is exactly 300 KB and is sent uncompressed, while 307201 bytes is
                // compressed.
                Logger.i("file size:" + file.length() / 1024 + "K");
                if (file.length() > 300 * 1024) {//大于300k做压缩
                    File dir = new File(AppConstants.SDFILE_IMAGE_TEMP_PATH);
                    if (!dir.exists()) {
                        // mkdirs also creates any missing parent directories, and its result is
                        // not checked.
                        dir.mkdirs();
                    }
                        // The directory path is joined to the name with no separator, so
                        // SDFILE_IMAGE_TEMP_PATH must end with one. A per-request index keeps two
                        // source files with the same name apart.
                        String imagePathAfterCompass = AppConstants.SDFILE_IMAGE_TEMP_PATH+compassFiles.size()+"_"+file.getName();
                    Logger.i("压缩文件：imagePathAfterCompass:"+imagePathAfterCompass);
                    File compassFile = new File(imagePathAfterCompass);
                    compassFiles.add(compassFile);
                        boolean result = ImageUtils.compressImageAndSaveToFile(value, compassFile, 150);
                        // When compression reports failure, the upload fails with an error.
                        if (result) {
                            String mimetype = getMimeType(compassFile);
                            RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), compassFile);
                            // The part keeps the source file's name, not the indexed temp name, so
                            // the server sees the same filename either way.
                            requestBodybuilder.addFormDataPart("file", file.getName(), body);
                        } else {
                            throw new IOException("compress failed:" + value);
                        }
                } else {
                    String mimetype = getMimeType(file);
                    RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), file);
                    requestBodybuilder.addFormDataPart("file", file.getName(), body);
                }
            }
            // The compressed copies made by this request are deleted once the call ends.
            RequestBody requestBody = requestBodybuilder.build();
            Request request = new Request.Builder().url(url).headers(OkHttpUtil.getHeader()).post(requestBody).tag(tag).build();
            // The call runs on the clone, so the 60-second timeouts apply only to this upload.
            Response response = okHttpClientCopy.newCall(request).execute();
            if (!response.isSuccessful()) {
                Logger.e("Error ResponseCode()" + response.code());
                response.body().close();
                throw MyException.exception(response.code());
            }
            String result = response.body().string();
            if (AppConstants.isEncrypt) {
                result = AES256Cipher.AES_Decode(result);
                Logger.i("result解密:" + result);
            }
            return result;
        } catch (Exception ex) {
            Logger.e("Exception:"+ex.getMessage(),ex);
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        } finally {
            // The result of delete is ignored, so a copy that was never written simply fails to
            // delete.
            for (File compassFile : compassFiles) {
                compassFile.delete();
            }
        }
    }
    /**
     * Sends one file as a multipart part named "Audio". No getHeader headers, tag or decryption
     * are applied, so the response is returned exactly as received.
     */
    public static String postSyncAudioForm(String url, File file) throws MyException {
        try {
            String mimetype = getMimeType(file);
            Logger.i("Test", "mimetype:" + mimetype);
            Logger.i("Test", "url:" + url);
            MultipartBuilder requestBodybuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
            RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), file);
            requestBodybuilder.addFormDataPart("Audio", file.getName(), body);
            RequestBody requestBody = requestBodybuilder.build();
            Request request = new Request.Builder().url(url).post(requestBody).build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                Logger.i("Test", "response:" + response.code() + "  " + response.toString());
                response.body().close();
                throw MyException.exception(response.code());
            }
            String result = response.body().string();
            Logger.i("Test", "result:" + result);
            return result;
        } catch (Exception ex) {
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        }

    }

    /**
     * Has the same shape as postSyncAudioForm, with the part named "Picture". Headers, tag and
     * decryption are likewise absent.
     */
    public static String postSyncPictureForm(String url, File file) throws MyException {
        try {
            Logger.i("Test", "url:" + url);
            String mimetype = getMimeType(file);
            Logger.i("Test", "mimetype:" + mimetype);
            Logger.i("Test", "url:" + url);
            MultipartBuilder requestBodybuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
            RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), file);
            requestBodybuilder.addFormDataPart("Picture", file.getName(), body);

            RequestBody requestBody = requestBodybuilder.build();
            Request request = new Request.Builder().url(url).post(requestBody).build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                Logger.i("Test", "response:" + response.code() + "  " + response.toString());
                response.body().close();
                throw MyException.exception(response.code());
            }
            String result = response.body().string();
            Logger.i("Test", "result:" + result);
            return result;
        } catch (Exception ex) {
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        }

    }

    /**
     * Builds a multipart body from two maps. Each paramap entry becomes a text part, then each
     * filemap entry becomes a file part whose field name is the key and whose filename is the last
     * path segment of the value. No getHeader headers, compression or decryption are applied, and
     * the shared client's 30-second timeouts hold. Example: filemap {"avatar" -> "/x/a.png"} adds
     * a part named avatar with filename a.png.
     */
    public static String postSyncFileForm(String url, Map<String, String> paramap,Map<String, String> filemap) throws MyException {
        try {
            Logger.i("url:" + url);
            MultipartBuilder requestBodybuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (Map.Entry<String, String> stringStringEntry : paramap.entrySet()) {
                Logger.i("param: key" + stringStringEntry.getKey() + " value:" + stringStringEntry.getValue());
                // Text parts are added in the map's iteration order, and all of them come before
                // any file part.
                requestBodybuilder.addFormDataPart(stringStringEntry.getKey(), (String) stringStringEntry.getValue());
            }
            for (Map.Entry<String,String> entry: filemap.entrySet()) {
                Logger.i("param: key" +  entry.getKey() + " value:" + entry.getValue());
                File file = new File(entry.getValue());
                String mimetype = getMimeType(file);
                RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), file);
                requestBodybuilder.addFormDataPart(entry.getKey(), file.getName(), body);
            }
            RequestBody requestBody = requestBodybuilder.build();
            Request request = new Request.Builder().url(url).post(requestBody).build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw MyException.exception(response.code());
            }
            String result = response.body().string();
            Logger.i("result:" + result);
            return result;
        } catch (Exception ex) {
            Logger.i("Test", "Request Exception:", ex);
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        }
    }

    /**
     * Uploads text fields and files under the repeated field name "files[]", compressing any file
     * over 300 KB first. It runs on a cloned client set to 30-second timeouts, the same values as
     * the shared client. No getHeader headers or decryption are applied.
     */
    public static String postSyncFileForm(String url, Map<String, String> paramap,List<String> files) throws MyException {
        try {
            OkHttpClient okHttpClientCopy = mOkHttpClient.clone();
            okHttpClientCopy.setConnectTimeout(30, TimeUnit.SECONDS);
            okHttpClientCopy.setWriteTimeout(30, TimeUnit.SECONDS);
            okHttpClientCopy.setReadTimeout(30, TimeUnit.SECONDS);
            Logger.i("url:" + url);
            MultipartBuilder requestBodybuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (Map.Entry<String, String> stringStringEntry : paramap.entrySet()) {
                Logger.i("param: key" + stringStringEntry.getKey() + " value:" + stringStringEntry.getValue());
                requestBodybuilder.addFormDataPart(stringStringEntry.getKey(), (String) stringStringEntry.getValue());
            }
            for (String value : files) {
                Logger.i("param:  value:" + value);
                File file = new File(value);
                Logger.i("file size:" + file.length() / 1024 + "K");
                if (file.length() > 300 * 1024) {//大于300k做压缩
                    File dir = new File(AppConstants.SDFILE_IMAGE_TEMP_PATH);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The temp copy is named after the source file alone; for example, /a/x.jpg is
                    // compressed to SDFILE_IMAGE_TEMP_PATH + "x.jpg".
                    String imagePathAfterCompass = AppConstants.SDFILE_IMAGE_TEMP_PATH+file.getName();
                    Logger.i("压缩文件：imagePathAfterCompass:"+imagePathAfterCompass);
                    File compassFile = new File(imagePathAfterCompass);
                    boolean result = ImageUtils.compressImageAndSaveToFile(value, compassFile, 150);
                    // When compression reports failure, that file adds no part and the loop moves
                    // on to the next path.
                    if (result) {
                        String mimetype = getMimeType(compassFile);
                        RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), compassFile);
                        // compassFile.getName() equals the source name, because the temp path ends
                        // in file.getName().
                        requestBodybuilder.addFormDataPart("files[]", compassFile.getName(), body);
                    }
                } else {
                    String mimetype = getMimeType(file);
                    RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), file);
                    requestBodybuilder.addFormDataPart("files[]", file.getName(), body);
                }
            }
            RequestBody requestBody = requestBodybuilder.build();
            Request request = new Request.Builder().url(url).post(requestBody).build();
            Response response = okHttpClientCopy.newCall(request).execute();
            // This runs once execute returns and before the status check, so it also runs for
            // error responses. If execute throws, this line is skipped.
            FileUtil.clearFileWithPath(AppConstants.SDFILE_IMAGE_TEMP_PATH);
            if (!response.isSuccessful()) {
                response.body().close();
                throw MyException.exception(response.code());
            }
            String result = response.body().string();
            Logger.i("result:" + result);
            return result;
        } catch (Exception ex) {
            Logger.i("Test", "Request Exception:", ex);
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        }
    }

    /**
     * 头像上传专用
     */
    public static String postSyncHeadUrlForm(String url, Map<String, String> paramap, String filename) throws MyException {
        // Uploads a single image under the field name "img" along with the paramap text parts. It
        // uses the same 300 KB compression rule and temp directory as the list version. The
        // request has no getHeader headers, and the response is not decrypted.
        try {
            OkHttpClient okHttpClientCopy = mOkHttpClient.clone();
            okHttpClientCopy.setConnectTimeout(30, TimeUnit.SECONDS);
            okHttpClientCopy.setWriteTimeout(30, TimeUnit.SECONDS);
            okHttpClientCopy.setReadTimeout(30, TimeUnit.SECONDS);
            Logger.i("url:" + url);
            MultipartBuilder requestBodybuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (Map.Entry<String, String> m : paramap.entrySet()) {
                Logger.i("param: key:" + m.getKey() + " value:" + m.getValue());
                requestBodybuilder.addFormDataPart(m.getKey(), m.getValue());
            }
            Logger.i("param:  value:" + filename);
            File file = new File(filename);
            Logger.i("file size:" + file.length() / 1024 + "K");
            if (file.length() > 300 * 1024) {//大于300k做压缩
                File dir = new File(AppConstants.SDFILE_IMAGE_TEMP_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String imagePathAfterCompass = AppConstants.SDFILE_IMAGE_TEMP_PATH + file.getName();
                Logger.i("压缩文件：imagePathAfterCompass:" + imagePathAfterCompass);
                File compassFile = new File(imagePathAfterCompass);
                boolean result = ImageUtils.compressImageAndSaveToFile(filename, compassFile, 150);
                // If compression reports failure, the request still goes out, carrying only the
                // text parts.
                if (result) {
                    String mimetype = getMimeType(compassFile);
                    RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), compassFile);
                    requestBodybuilder.addFormDataPart("img", compassFile.getName(), body);
                }
            } else {
                String mimetype = getMimeType(file);
                RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), file);
                requestBodybuilder.addFormDataPart("img", file.getName(), body);
            }
            RequestBody requestBody = requestBodybuilder.build();
            Request request = new Request.Builder().url(url).post(requestBody).build();
            Response response = okHttpClientCopy.newCall(request).execute();
            // As in the list version, this runs only when execute returns, whether or not the
            // status is 2xx.
            FileUtil.clearFileWithPath(AppConstants.SDFILE_IMAGE_TEMP_PATH);
            if (!response.isSuccessful()) {
                Logger.i("exception response.code():" + response.code());
                response.body().close();
                throw MyException.exception(response.code());
            }
            String result = response.body().string();
            Logger.i("result:" + result);
            return result;
        } catch (Exception ex) {
            Logger.i("Test", "Request Exception:", ex);
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        }
    }

    /**
     * Sends one file as a multipart part named "image", with the getHeader headers and the given
     * tag. The response is returned without decryption, even when isEncrypt is on.
     */
    public static String postSyncFileForm(String url, File file, Object tag) throws MyException {
        try {
            Logger.i("url:" + url);
            String mimetype = getMimeType(file);
            Logger.i("mimetype:" + mimetype);
            RequestBody body = RequestBody.create(mimetype == null ? null : MediaType.parse(mimetype), file);
            RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("image", file.getName(), body).build();
            Request request = new Request.Builder().url(url).headers(OkHttpUtil.getHeader()).post(requestBody).tag(tag).build();
            Response response = mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw MyException.exception(response.code());
            }
            String result = response.body().string();
            Logger.i("result:" + result);
            return result;
        } catch (Exception ex) {
            Logger.i("Test", "Request Exception:", ex);
            if (ex instanceof MyException) {
                throw (MyException) ex;
            }
            throw MyException.exception(ex);
        }
    }

    /**
     * Form-encodes each entry in the map's iteration order; FormEncodingBuilder percent-encodes
     * names and values.
     */
    private static RequestBody getRequestBody(Map<String, String> param) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        Iterator<Map.Entry<String, String>> iter = param.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * Cancels calls on the shared client that are tagged with tag. The cancel runs on a new
     * thread, so this method returns at once and the cancel may take effect after it returns.
     */
    public static void cancel(final Object tag) {
        Thread thread = new Thread() {
            public void run() {
                mOkHttpClient.cancel(tag);
                Logger.e("mOkHttpClient.cancel()取消;" + tag.toString());
            }
        };
        thread.start();
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot or the only dot is the first
     * character. For example, "a.tar.gz" gives "gz", "photo" gives "", and ".jpg" gives "" because
     * idx is 0.
     */
    private static String getExtension(File file) {
        String suffix = "";
        String name = file.getName();
        int idx = name.lastIndexOf(".");
        if (idx > 0) {
            suffix = name.substring(idx + 1);
        }
        return suffix;
    }

    /**
     * Every upload method uses this to type its file parts; for example, a.png gives image/png.
     */
    public static String getMimeType(File file) {
        String extention = getExtension(file);
        // MimeTypeMap returns null for an unknown or empty extension; callers then send the part
        // with no content type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extention);
    }


    /**
     * Returns true when an active network exists and reports itself available, and false when
     * there is none. MyApplication.CONTEXT must be set before this is called, because
     * getSystemService is invoked on it directly.
     */
    public static boolean isNetworkOn() {
        ConnectivityManager cwjManager = (ConnectivityManager) MyApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cwjManager.getActiveNetworkInfo() != null && cwjManager.getActiveNetworkInfo().isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Joins entries as key=value pairs separated by "&" for logging, without URL-encoding the
     * values. For example, {a=1, b=2} gives "a=1&b=2", in the map's iteration order.
     */
    public static String getParamString(Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> element = (Map.Entry<String, String>) iter.next();
            sb.append(element.getKey())
                    .append("=")
                    .append(element.getValue())
                    .append("&");
        }

        // Removes the trailing "&" left by the loop. The length check keeps an empty map from
        // calling deleteCharAt(-1), so an empty map yields "".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * Adds a nested "pageInfo" object holding currentPage and pageSize as strings, replacing any
     * existing pageInfo. For example, ("1", "20") puts
     * {"pageInfo":{"currentPage":"1","pageSize":"20"}} into object.
     */
    public static void addPage(JSONObject object, String currentPage, String pageSize) throws JSONException {
        JSONObject pageInfo = new JSONObject();
        pageInfo.put("currentPage", currentPage);
        pageInfo.put("pageSize", pageSize);
        object.put("pageInfo", pageInfo);
    }

}
