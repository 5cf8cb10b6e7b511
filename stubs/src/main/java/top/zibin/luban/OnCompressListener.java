// Stand-in for Luban 1.x OnCompressListener (top.zibin.luban): called on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
