package com.huawei.hms.audioeditor.ui.common.adapter.comment;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Define a ViewHolder that inherits from the Adapter
 */
public class RViewHolder extends RecyclerView.ViewHolder {
    /**
     * Caches child views by id, so findViewById runs once per found id per holder.
     */
    private SparseArray<View> mViews;
    private View mConvertView;

    /**
     * Generate a viewHoler according to the view
     *
     * @param context
     * @param itemView
     */
    public RViewHolder(Context context, View itemView) {
        // context is not stored.
        super(itemView);
        this.mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * Generate a viewHoler according to the view
     *
     * @param context
     * @param itemView
     * @return
     */
    public static RViewHolder get(Context context, View itemView) {
        RViewHolder holder = new RViewHolder(context, itemView);
        return holder;
    }

    /**
     * Load the view according to the context and file layout id
     *
     * @param context
     * @param parent
     * @param layoutId
     * @return
     */
    public static RViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the RecyclerView adds the item view itself; parent only
        // supplies layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        RViewHolder holder = new RViewHolder(context, itemView);
        return holder;
    }

    /**
     * Get the view corresponding to the viewHolder
     *
     * @return
     */
    public View getCovertView() {
        return mConvertView;
    }

    /**
     * Get an instance of type T through viewId
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, so it is looked up again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast; requesting the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    /**
     * Declare an ImageView through viewId, and set the specified resource drawableId
     *
     * @param viewId
     * @param drawableId
     */
    public RViewHolder setImageResource(int viewId, int drawableId) {
        // Returns this so setter calls can be chained.
        ImageView imageView = getView(viewId);
        imageView.setImageResource(drawableId);
        return this;
    }

    public RViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
