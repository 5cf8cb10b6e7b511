package com.dorronor.houseStaff.utils

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

//压缩图片
class MyCompressFileEngine:CompressFileEngine {
    override fun onStartCompress(
        context: Context?,
        source: ArrayList<Uri>?,
        call: OnKeyValueResultCallbackListener?
    ) {

        //content:// 形式的 Uri 先转换为绝对路径再压缩
        val status = PictureMimeType.isContent(source!!.first().toString())
        // Results come back in the order the images were loaded
        var index = 0
        // The picker's key for an image: the Uri text for content://, else the path
        fun key(uri: Uri) = if (PictureMimeType.isContent(uri.toString())) uri.toString() else uri.path
        // ignoreBy(100) is Luban's size threshold in kilobytes; images below it are not
        // compressed.
        Luban.with(context).load(
            if (status) {
                source.map {
                    MyPathUtils.getAbsoluteUriPath(context, it)
                }.toList()
            } else {
                source
            }
        ).ignoreBy(100)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    println("MyCompressFileEngine onStart")
                }

                override fun onSuccess(file: File) {
                    println("MyCompressFileEngine onSuccess")
                    // The key is built from the original source Uri, not from the converted path
                    // Luban received. Each callback advances index once, so the Nth callback is
                    // paired with the Nth source.
                    call?.onCallback(key(source!![index++]), file.absolutePath)
                }

                override fun onError(e: Throwable) {
                    println("MyCompressFileEngine onError ${e.message}")
                    // A failed image is still reported, with a null path, so the counter stays
                    // aligned with the source list.
                    call?.onCallback(key(source!![index++]), null);
                }
            })
            .launch();
    }
}
