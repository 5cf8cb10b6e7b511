/*
 * Collects photos in a three-column grid and hands them back to the caller as an activity result.
 * buildIntent passes the upload button text and an optional order id as extras, and onCreate reads
 * both back. onCreate also connects the adapter's add tile to takePhoto. The upload button returns
 * the adapter's list, plus the order id when present, with RESULT_OK.
 */
package com.dorronor.houseStaff.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.houseStaff.R
import com.dorronor.houseStaff.adapter.PhotoListAdapter
import com.dorronor.houseStaff.utils.openCamera
import java.io.Serializable

class AddPhotoActivity : AppCompatActivity() {

    companion object {

        /**
         * When orderId is null the extra is left out entirely, so getStringExtra in onCreate
         * returns null for it.
         */
        fun buildIntent(context: Context, btnText: String, orderId: String? = null): Intent {
            val intent = Intent(context, AddPhotoActivity::class.java)
                .putExtra("btn_text", btnText)
            if (orderId != null) {
                intent.putExtra("order_id", orderId)
            }
            return intent
        }

    }


    private lateinit var adapter: PhotoListAdapter
    private var orderId: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_photo_layout)

        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = GridLayoutManager(this, 3)

        adapter = PhotoListAdapter(this)
        rvList.adapter = adapter
        adapter.addPhoto = {
            takePhoto()
        }

        findViewById<TextView>(R.id.tv_title).setText(R.string.上工拍照)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        val tvUpload = findViewById<TextView>(R.id.tv_upload)
        tvUpload.text = intent.getStringExtra("btn_text")
        // An empty string here is treated like null by the upload handler below.
        orderId = intent.getStringExtra("order_id")
        findViewById<TextView>(R.id.tv_upload).setOnClickListener {
            val list: ArrayList<String> = adapter.photoList
            // An empty list keeps the screen open and shows a toast instead of returning a result.
            if (list.isEmpty()) {
                Toast.makeText(this, "请添加图片", Toast.LENGTH_SHORT).show()
            } else {

                val data = Intent()
                // The cast selects the Serializable putExtra overload, and the caller reads the
                // list back under photo_list.
                data.putExtra("photo_list", list as Serializable)
                if (!orderId.isNullOrEmpty()) {
                    data.putExtra("order_id", orderId)
                }
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    private fun takePhoto() {
        // Each entry goes through addData, which drops nulls, and the grid refreshes after every
        // addition. A null list adds nothing.
        openCamera { photos ->
            photos?.forEach {
                adapter.addData(it)
                adapter.notifyDataSetChanged()
            }
        }
    }


}
