/*
 * Starts the system camera, album picker and crop screen, and turns their results into file paths
 * and bitmaps. Output files are passed to the other apps as FileProvider content URIs through
 * getUri. The caller matches the request codes in onActivityResult: after REQUEST_CODE_ALBUM it
 * gets a path with getRedMiRealFilePath, and after REQUEST_CODE_CROP it reads the image with
 * parseCropData, passing the same returnData and outPath it gave cropPic.
 */
package com.jalnefen.tool_base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图与裁剪；结果在 onActivityResult 中按请求码处理
 */
public class CameraAlbumsUtil {
    /**
     * The three request codes are distinct, so onActivityResult can tell the results apart.
     */
    public static final int REQUEST_CODE_CAMERA = 1111;
    public static final int REQUEST_CODE_CROP = 1112;
    public static final int REQUEST_CODE_ALBUM = 1113;

    public static void openSysCamera(Activity activity, String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo to path through this content URI and puts no image in
        // the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, new File(path)));
        // Lets the camera app write to the URI even though the file belongs to this app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public static void openSysAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 相册返回的 Uri 转为文件路径；查不到路径时把内容复制到缓存文件
     */
    public static String getRedMiRealFilePath(Activity activity, Uri uri) {
        // A file URI already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the media store for the file path column; any failure or empty result falls through
        // to copying the content.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        // The millisecond timestamp gives each copy its own name in the app's cache dir.
        File copy = new File(activity.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copy.getAbsolutePath();
    }

    /**
     * @param checkExist 为 true 时文件不存在返回 null
     */
    public static Uri getImageContentUri(Activity activity, File file, boolean checkExist, String errMsg) {
        // With checkExist false, a URI is built even for a file that does not exist yet, such as a
        // crop output.
        if (checkExist && !file.exists()) {
            return null;
        }
        try {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths the provider is configured to share.
            return getUri(activity, file);
        } catch (IllegalArgumentException e) {
            ToastUtil.show(activity, errMsg);
            return null;
        }
    }

    public static void cropPic(Activity activity, Uri uri, int aspectX, int aspectY, int outputX, int outputY,
                               boolean returnData, String outPath, String errMsg) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", returnData);
        // The crop result is written to outPath through a content URI; read and write grants
        // follow on the next line.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, new File(outPath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CROP);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the crop action; the user sees errMsg and no
            // result comes back.
            ToastUtil.show(activity, errMsg);
        }
    }

    /**
     * 读取裁剪结果；returnData 为 true 时结果在 Intent 中，并写入 outPath
     */
    public static Bitmap parseCropData(Intent data, boolean returnData, Activity activity, String outPath) {
        // When returnData is false the crop app wrote the file, so it is decoded from outPath.
        if (!returnData) {
            return BitmapFactory.decodeFile(outPath);
        }
        // The small bitmap rides in the "data" extra; a null intent or missing extra yields null.
        Bitmap bitmap = data == null ? null : data.getParcelableExtra("data");
        if (bitmap != null) {
            try (OutputStream out = new FileOutputStream(outPath)) {
                // Saved as JPEG at quality 90 so outPath holds the image in both modes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private static Uri getUri(Activity activity, File file) {
        // The authority is the package name plus ".fileprovider" and has to match the provider
        // declared for the app.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }
}
