/*
 * Converts image Uris to file paths and starts the camera. getPathFromUri handles file: Uris
 * directly, this app's FileProvider Uris through the download root, document Uris through their
 * document id, and other content Uris through a query for the DATA column in queryData. takePhoto
 * creates the target file in public Downloads and gives the camera a FileProvider Uri to that
 * file. getPathFromUri and takePhoto share the provider authority, so the paths they produce
 * match.
 */
package com.zallelia.model.upload;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zallelia.framework.application.FrameApplication;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Uri 与本地文件路径的转换，以及拍照
 */
public class UriUtils {
    /**
     * 与 AndroidManifest 里 FileProvider 的 authorities 相同：包名 + ".fileprovider"
     */
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";
    /**
     * res/xml/file_paths.xml 里 external-path 的 name 与 path
     */
    private static final String DOWNLOAD_NAME = "download";

    /**
     * 把 file://、本应用 FileProvider 和媒体库的 content:// Uri 转成文件路径，转不出时返回 null
     */
    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The application instance supplies the context, so the method works without an Activity.
        Context context = FrameApplication.getInstance();
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        if (TextUtils.equals(context.getPackageName() + FILE_PROVIDER_SUFFIX, uri.getAuthority())) {
            List<String> segments = uri.getPathSegments();
            // A Uri naming only the root, with no file after it, has one segment and gives null.
            if (segments.size() > 1 && DOWNLOAD_NAME.equals(segments.get(0))) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        TextUtils.join(File.separator, segments.subList(1, segments.size())));
                return file.getAbsolutePath();
            }
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form type:rest. For example, primary:DCIM/x.jpg splits into
            // primary and DCIM/x.jpg, and the second part is used as a path or as a media row id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is resolved. Other storage volumes give null.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + File.separator + split[1];
                }
                return null;
            }
            // For media documents the second part is the image's _ID, which is looked up in the
            // external images table.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        // Any other content Uri is queried directly for its DATA column.
        return queryData(context, uri, null, null);
    }

    /**
     * Returns the DATA value of the first row. It returns null when the cursor is null or empty,
     * when the column is missing, or when the query throws; the cursor is closed in every case.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 在下载目录新建图片文件，用相机拍照写入该文件，结果以 requestCode 返回。返回这张照片的 Uri。
     */
    public static Uri takePhoto(Activity activity, int requestCode) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs runs only when the folder is missing, and it is an error only if the folder still
        // does not exist.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // createTempFile inserts random digits between the timestamp prefix and .jpg, so two
        // photos taken in the same second still get different files.
        File file = File.createTempFile(name, ".jpg", dir);
        // The authority must match the one that getPathFromUri checks, and the Downloads folder
        // must fall under the provider's configured download path.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + FILE_PROVIDER_SUFFIX, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These flags let the camera app write the photo through the Uri. Keep the returned Uri to
        // find the photo when the result arrives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }
}
