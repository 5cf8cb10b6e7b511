// Stand-in for Luban 1.x (top.zibin.luban): compresses pictures larger than ignoreBy KB by scaling
// them down and re-encoding them as JPEG into the app's cache dir. Pictures come as paths,
// Files or Uris; work runs on one background thread, results are reported on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Luban {
    /** 压缩后长边不超过这个像素数 */
    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 80;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreBy = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public <T> Builder load(List<T> list) {
            sources.addAll(list);
            return this;
        }

        /** 不超过 kb 的图片不压缩 */
        public Builder ignoreBy(int kb) {
            this.ignoreBy = kb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            // An empty source list does nothing here, whereas Luban reports a NullPointerException
            // to onError.
            for (final Object source : sources) {
                EXECUTOR.execute(() -> {
                    handler.post(() -> {
                        if (listener != null) listener.onStart();
                    });
                    try {
                        final File result = compress(toFile(source));
                        handler.post(() -> {
                            if (listener != null) listener.onSuccess(result);
                        });
                    } catch (final Throwable e) {
                        handler.post(() -> {
                            if (listener != null) listener.onError(e);
                        });
                    }
                });
            }
        }

        /** content:// 的图片先复制到缓存目录 */
        private File toFile(Object source) throws IOException {
            if (source instanceof File) {
                return (File) source;
            }
            if (source instanceof Uri) {
                Uri uri = (Uri) source;
                if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                    return new File(uri.getPath());
                }
                File copy = newCacheFile();
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(copy)) {
                    if (in == null) {
                        throw new IOException("无法读取 " + uri);
                    }
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                return copy;
            }
            return new File(String.valueOf(source));
        }

        private File compress(File file) throws IOException {
            if (!file.isFile()) {
                throw new IOException("文件不存在 " + file);
            }
            if (file.length() <= ignoreBy * 1024L) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("不是图片 " + file);
            }
            int sample = 1;
            // Sample size doubles until the long side fits 1920 px, so a 4000 px side gives sample
            // 4 and a 1000 px result; Luban itself picks the sample size from the picture's aspect
            // ratio, not from a fixed side limit.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                throw new IOException("图片解码失败 " + file);
            }
            // 重新编码会丢掉 EXIF，先按拍摄方向转正
            int degree = readDegree(file);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }
            File out = newCacheFile();
            try (OutputStream stream = new FileOutputStream(out)) {
                // This stub always writes JPEG at quality 80, while Luban encodes at quality 60
                // and can keep PNG when alpha is to be kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private int readDegree(File file) {
            try {
                switch (new ExifInterface(file.getPath()).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }

        private File newCacheFile() throws IOException {
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            dir.mkdirs();
            return File.createTempFile("luban_", ".jpg", dir);
        }
    }
}
