/*
 * Backs the photo grid with a list of image strings that Glide loads, followed by one trailing add
 * tile. getItemCount and getItemViewType together decide whether that tile exists.
 * onBindViewHolder sizes each cell and wires its taps. photoList exposes the live backing list, so
 * callers also see removals made by the close buttons.
 */
package com.dorronor.houseStaff.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorronor.houseStaff.R

class PhotoListAdapter(private val context: Context) : RecyclerView.Adapter<MyViewHolder>() {

    companion object {
        const val TYPE_ADD = 18;
        const val TYPE_PHOTO = 19;
    }

    private val mData: ArrayList<String> = ArrayList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val itemWidth: Float
    private val margin: Float

    init {
        val dm = context.resources.displayMetrics
        // Screen width minus 32dp, split across three columns. For example, 1080px at density 3
        // gives (1080 - 96) / 3 = 328px.
        itemWidth =
            (dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, dm)) / 3
        margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            dm
        )
    }

    var addPhoto: (() -> Unit)? = null


    val photoList: ArrayList<String>
        get() = mData

    fun addData(data: String?) {
        if (data != null) {
            mData.add(data)
        }
    }

    // The last slot past the photos is the "add" tile
    override fun getItemViewType(position: Int): Int {
        // With 3 photos the count is 4, so position 3 is the add tile. With 9 photos the count is
        // 9, and position 8 fails the first test, so there is no add tile.
        return if (mData.size - 1 < position && position == itemCount - 1) TYPE_ADD else TYPE_PHOTO
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View
        view = if (viewType == TYPE_ADD) {
            inflater.inflate(R.layout.list_item_photo_add, parent, false)
        } else {
            inflater.inflate(R.layout.list_item_photo, parent, false)
        }
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // The width is set on every bind, so each cell takes a third of the usable width whatever
        // the item layout says.
        params.width = itemWidth.toInt()
        holder.itemView.layoutParams = params
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener {
                addPhoto?.invoke()
            }
            return
        } else {
            holder.itemView.findViewById<View>(R.id.iv_close).setOnClickListener {
                // position is captured at bind time. notifyDataSetChanged rebinds every cell so
                // later taps use fresh positions, and this guard ignores positions past the end.
                if (position < mData.size) {
                    mData.removeAt(position)
                    notifyDataSetChanged()
                }
            }
            Glide.with(context).load(mData[position]).asBitmap()
                .into(holder.itemView.findViewById<View>(R.id.iv_image) as ImageView)
        }
    }

    // The "add" tile is shown only while there are at most 8 photos
    override fun getItemCount(): Int {
        // mData.size is never negative, so only the size test matters: 8 photos give 9 items, and
        // 9 photos also give 9.
        return if (mData.size < 0 || 8 < mData.size) mData.size else mData.size + 1
    }


}
