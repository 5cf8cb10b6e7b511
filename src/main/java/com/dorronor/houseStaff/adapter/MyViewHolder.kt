/*
 * Plain holder that only wraps the inflated item view.
 */
package com.dorronor.houseStaff.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)
