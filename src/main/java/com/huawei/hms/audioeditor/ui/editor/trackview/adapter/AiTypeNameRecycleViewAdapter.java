/*
 * Shows a list of speaker selection beans as rows that hold the speaker description and a chosen
 * or not-chosen icon. The list is kept by reference and returned by getItems, so callers that
 * change selection flags must rebind for the icons to follow. Each bound row gets a click handler
 * built from this adapter and the row's position.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.SpeakerSelectionBean;

import java.util.List;

public class AiTypeNameRecycleViewAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the parent's context each time a holder is created, so drawable lookups in
     * onBindViewHolder use the RecyclerView's context.
     */
    private Context context;

    /**
     * Null until setItemClickListener is called; this class only stores it.
     */
    AiTypeItemClickListener itemClickListener;

    List<SpeakerSelectionBean> items;

    public AiTypeNameRecycleViewAdapter(List<SpeakerSelectionBean> list, Context context) {
        this.items = list;
        this.context = context;
    }

    public List<SpeakerSelectionBean> getItems() {
        return this.items;
    }

    public void setItemClickListener(AiTypeItemClickListener aiTypeItemClickListener) {
        this.itemClickListener = aiTypeItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        viewHolder2.audioName.setText(this.items.get(i).getSpeaker().getSpeakerDesc());
        // The icon reflects only the bean's isSelected flag at bind time.
        if (this.items.get(i).isSelected()) {
            viewHolder2.ivSelectName.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_chosen));
        } else {
            viewHolder2.ivSelectName.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_chose));
        }
        // The position is fixed at bind time, so after inserts or removals without a rebind the
        // handler keeps a stale index.
        viewHolder2.itemView.setOnClickListener(new AiTypeClickListener(this, i));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_audio_name_recycle, viewGroup, false);
        this.context = viewGroup.getContext();
        return new ViewHolder(inflate);
    }

    public interface AiTypeItemClickListener {
        void onItemClick(View view, int i);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView audioName;
        ImageView ivSelectName;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.audioName = (TextView) view.findViewById(R.id.audio_name);
            this.ivSelectName = (ImageView) view.findViewById(R.id.iv_select_name);
        }
    }
}
