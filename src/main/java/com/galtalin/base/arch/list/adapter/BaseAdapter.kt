package com.galtalin.base.arch.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

interface OnItemClickListener<T> {
    fun onItemClick(view: View, t: T, position: Int)
}

typealias ItemClickListener<T> = OnItemClickListener<T>

class BaseViewHolder<VB : ViewDataBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

/**
 * List adapter over data-binding item layouts. Each item is bound to the layout variable
 * [variableId]; with a [clickVariableId] the layout's click-listener variable gets a listener that
 * reports the item to [listener], otherwise a click on the item's root view does.
 */
abstract class BaseAdapter<T, VB : ViewDataBinding>(
    callback: DiffUtil.ItemCallback<T>,
    private val variableId: Int,
    private val clickVariableId: Int = 0,
    private val listener: OnItemClickListener<T>? = null
) : ListAdapter<T, BaseViewHolder<VB>>(callback) {

    abstract fun getLayoutId(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> =
        BaseViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<VB>, position: Int) {
        val item = getItem(position)
        holder.binding.setVariable(variableId, item)
        listener?.let { l ->
            val click = View.OnClickListener { v ->
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) l.onItemClick(v, getItem(pos), pos)
            }
            if (clickVariableId != 0) holder.binding.setVariable(clickVariableId, click)
            else holder.binding.root.setOnClickListener(click)
        }
        holder.binding.executePendingBindings()
    }
}

/** BaseAdapter for any item binding; the listener may be given as itemClickListener or eventListener. */
abstract class CommonAdapter<T>(
    callback: DiffUtil.ItemCallback<T>,
    variableId: Int,
    clickVariableId: Int = 0,
    itemClickListener: OnItemClickListener<T>? = null,
    eventListener: OnItemClickListener<T>? = null
) : BaseAdapter<T, ViewDataBinding>(callback, variableId, clickVariableId, itemClickListener ?: eventListener)
