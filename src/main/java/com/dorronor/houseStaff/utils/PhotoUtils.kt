/*
 * Adds Activity extensions that request a runtime permission, then open the picture selector's
 * gallery or camera. The picked images go through MyCompressFileEngine, and their file paths are
 * handed to a callback. Each path is compressPath when the selector marks the item compressed,
 * otherwise realPath. On denial only a toast is shown, and on cancel nothing happens, so in those
 * cases the callback is never invoked. parseResult separately turns an activity result Intent and
 * code into an optional list.
 */
package com.dorronor.houseStaff.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * 选择照片
 * file路径是压缩处理后的文件读取
 */
fun Activity.selectPhoto(callback: (List<String>) -> Unit) {
    // The receiver must be a FragmentActivity; any other Activity makes this cast throw before the
    // permission request.
    MyPermissionUtil.requestPermissions(this as FragmentActivity,
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
        "相册权限使用说明",
        "实现您选择照片功能",
        object : MyPermissionUtil.PermissionListener2 {
            override fun onGranted() {
                PictureSelector.create(this@selectPhoto)
                    .openGallery(SelectMimeType.ofImage())
                    .isDisplayCamera(false)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setCompressEngine(MyCompressFileEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // 如果文件是压缩模式 就使用 compressPath 数据
                            // 如果文件是未压缩模式 就使用 realPath 数据
                            var list = result.map {
                                if (it?.isCompressed == true) it.compressPath else it?.realPath
                            }.toList();

                            // The map produces List<String?>; the cast only changes the static
                            // type, so each entry reaches the callback exactly as the selector
                            // filled it.
                            callback(list as List<String>)
                        }

                        // Cancelling the picker leaves the caller's callback uncalled.
                        override fun onCancel() {
                        }
                    })
            }

            override fun onDenied() {
                ToastUtil.show(this@selectPhoto, "缺少相关权限,请到权限管理中设置")
            }

            // Both denial paths show the same toast and never open the selector.
            override fun onDeniedWithNeverAsk() {
                ToastUtil.show(this@selectPhoto, "缺少相关权限,请到权限管理中设置")
            }

        })


}

/**
 * 打开相机
 * 回调路径优先使用压缩后的文件
 */
fun Activity.openCamera(callback: (List<String>) -> Unit) {
    MyPermissionUtil.requestPermissions(this as FragmentActivity,
        arrayOf(Manifest.permission.CAMERA),
        "相机权限使用说明",
        "相机权限：实现您拍照功能，需要您的相机权限。",
        object : MyPermissionUtil.PermissionListener2 {
            override fun onGranted() {
                PictureSelector.create(this@openCamera)
                    .openCamera(SelectMimeType.ofImage())
                    .setOutputCameraDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path)
                    .setCompressEngine(MyCompressFileEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // 如果文件是压缩模式 就使用 compressPath 数据
                            // 如果文件是未压缩模式 就使用 realPath 数据
                            var list = result.map {
                                if (it?.isCompressed == true) it.compressPath else it?.realPath
                            }.toList();

                            callback(list as List<String>)
                        }

                        override fun onCancel() {
                        }
                    })

            }

            override fun onDenied() {
                ToastUtil.show(this@openCamera, "缺少相关权限,请到权限管理中设置")
            }

            override fun onDeniedWithNeverAsk() {
                ToastUtil.show(this@openCamera, "缺少相关权限,请到权限管理中设置")
            }

        })


}

/**
 * 解析拍照返回的/data/intent
 */
fun parseResult(data: Intent?, resultCode: Int = Activity.RESULT_OK): List<String>? {
    // rs mirrors data only for RESULT_OK and is null for any other code.
    val rs = when (resultCode) {
        Activity.RESULT_OK -> {
            data
        }

        else -> null
    }

    // An empty list is returned only when the code is RESULT_OK and data is non-null. For example,
    // RESULT_CANCELED with a non-null Intent gives rs null and returns null, as does RESULT_OK
    // with null data.
    if (data != null && rs != null) {
        return arrayListOf()
    }

    return null

}
