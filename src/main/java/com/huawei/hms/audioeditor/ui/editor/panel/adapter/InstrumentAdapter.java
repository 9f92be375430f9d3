/*
 * Lists SeparationBean entries for instrument and vocal separation, switching each row between a
 * selection layout and a status layout by the bean's status code. One InstrumentClickListener,
 * created with this adapter, serves the checkable name and the use button of every row. Each of
 * those views carries its row position as a tag. InstrumentActionListener is the callback type the
 * caller passes in.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;
import com.huawei.hms.audioeditor.ui.R;

import java.util.List;

/**
 * 适配器：乐器人声分离
 */
public class InstrumentAdapter extends RecyclerView.Adapter {
    List<SeparationBean> separations;
    InstrumentActionListener actionListener;
    /**
     * This one listener is shared by every row, so the tag set during binding is what tells the
     * rows apart.
     */
    private View.OnClickListener clickListener = new InstrumentClickListener(this);


    public InstrumentAdapter(List<SeparationBean> separations, InstrumentActionListener actionListener) {
        this.separations = separations;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return separations == null ? 0 : separations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Holder instrumentHolder = (Holder) holder;
        // If the position is past the end, binding is skipped and the recycled row keeps its old
        // content.
        if (separations != null && separations.size() > position) {
            SeparationBean item = separations.get(position);
            String desc = item.getDesc();
            instrumentHolder.instrumentNameSelect.setText(desc);
            instrumentHolder.instrumentName.setText(desc);
            int status = item.getStatus();
            // Status 0 or 3 shows the selection layout, with the failure text visible only for 3;
            // status 2 shows the status layout with the use button; any other value shows the
            // status layout with the status text in place of the button.
            if (status == 0 || status == 3) {
                instrumentHolder.llSelect.setVisibility(View.VISIBLE);
                instrumentHolder.llStatus.setVisibility(View.GONE);
                if (status != 0) {
                    instrumentHolder.extractingFail.setVisibility(View.VISIBLE);
                } else {
                    instrumentHolder.extractingFail.setVisibility(View.GONE);
                }
            } else {
                instrumentHolder.llSelect.setVisibility(View.GONE);
                instrumentHolder.llStatus.setVisibility(View.VISIBLE);
                if (status == 2) {
                    instrumentHolder.use.setVisibility(View.VISIBLE);
                    instrumentHolder.status.setVisibility(View.GONE);
                } else {
                    instrumentHolder.use.setVisibility(View.GONE);
                    instrumentHolder.status.setVisibility(View.VISIBLE);
                }
            }
            // The checked state is set from the bean on every bind, because a recycled
            // CheckedTextView keeps the state its last row left.
            instrumentHolder.instrumentNameSelect.setChecked(item.isChecked());
            // Tags are rewritten on each bind because holders are reused for other positions.
            instrumentHolder.instrumentNameSelect.setTag(position);
            instrumentHolder.instrumentNameSelect.setOnClickListener(clickListener);
            instrumentHolder.use.setTag(position);
            instrumentHolder.use.setOnClickListener(clickListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_adapter_instrument_item, parent, false);
        return new Holder(view);
    }

    /**
     * Static, so it keeps no reference to the adapter; it only holds the row's views.
     */
    static class Holder extends RecyclerView.ViewHolder {
        public TextView instrumentName;
        public TextView use;
        public TextView status;
        public LinearLayout llSelect;
        public LinearLayout llStatus;
        public CheckedTextView instrumentNameSelect;
        public TextView extractingFail;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.llStatus = itemView.findViewById(R.id.ll_status);
            this.instrumentName = itemView.findViewById(R.id.instrument_name);
            this.use = itemView.findViewById(R.id.use);
            this.status = itemView.findViewById(R.id.status);
            this.llSelect = itemView.findViewById(R.id.ll_select);
            this.instrumentNameSelect = itemView.findViewById(R.id.instrument_name_select);
            this.extractingFail = itemView.findViewById(R.id.extracting_fail);
        }
    }

    /**
     * Callbacks for checking one entry by its description, choosing an entry, and toggling
     * select-all.
     */
    public interface InstrumentActionListener {
        void onInstrumentChecked(String desc, boolean checked);

        void onInstrumentSelected(SeparationBean separation);

        void onSelectAllChanged(boolean checked);
    }
}
