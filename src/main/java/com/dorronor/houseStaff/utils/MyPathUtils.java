/*
 * Turns a Uri into a path string. A content Uri has its bytes copied into a new file in the app
 * cache and that file's path returned. A file Uri gives its own path, and any other Uri returns
 * its text unchanged.
 */
package com.dorronor.houseStaff.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyPathUtils {

    /**
     * content:// 的Uri复制到缓存目录，返回文件路径；file:// 或普通路径原样返回
     */
    public static String getAbsoluteUriPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            ContentResolver resolver = context.getContentResolver();
            // The extension comes from the MIME type the resolver reports; an unknown type yields
            // null, and the file then gets no extension.
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            // The name is a prefix plus the current millis and the extension, for example
            // compress_<millis>.jpg.
            File file = new File(context.getCacheDir(),
                    "compress_" + System.currentTimeMillis() + (ext == null ? "" : "." + ext));
            try (InputStream in = resolver.openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                // On a read or write failure the error is only logged, and the path below is still
                // returned, pointing at whatever was copied so far.
                e.printStackTrace();
            }
            // Each content Uri call leaves a new file in the cache directory; nothing here deletes
            // it.
            return file.getAbsolutePath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        return uri.toString();
    }
}
