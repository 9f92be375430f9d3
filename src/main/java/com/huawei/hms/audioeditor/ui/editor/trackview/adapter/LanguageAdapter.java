/*
 * Lists language names and marks one as selected: that row shows its underline view and the
 * selected text style, and the others get the unselected style. Selection is kept in selectionMap,
 * keyed by position. initSelection rebuilds it whenever the constructor or updateLanguages
 * supplies a new list and selected name. updateLanguages then refreshes every row with
 * notifyDataSetChanged.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    private Context context;

    LanguageItemClickListener itemClickListener;

    List<String> languages;

    private String selectedLanguage;

    /**
     * Maps each row position to whether that row is shown as selected; onBindViewHolder unboxes
     * the value, so every position below getItemCount needs an entry.
     */
    final HashMap<Integer, Boolean> selectionMap = new HashMap<>();

    public LanguageAdapter(Context context, List<String> languages, String selectedLanguage) {
        this.context = context;
        this.languages = languages;
        this.selectedLanguage = selectedLanguage;
        initSelection();
    }

    // With no selected language the first entry is marked as selected.
    private void initSelection() {
        // Null becomes an empty string so the equals checks below cannot throw.
        if (this.selectedLanguage == null) {
            this.selectedLanguage = "";
        }
        // A null list is replaced by an empty one, which gives zero rows and no map entries.
        if (this.languages == null) {
            this.languages = new ArrayList<>();
        }
        for (int i = 0; i < this.languages.size(); i++) {
            if (this.selectedLanguage.equals("")) {
                this.selectionMap.put(i, Boolean.valueOf(i == 0));
            } else {
                // Matching uses exact string equality. A name that is not in the list leaves every
                // row unselected, and duplicate names are all marked.
                this.selectionMap.put(i, Boolean.valueOf(this.languages.get(i).equals(this.selectedLanguage)));
            }
        }
    }

    public void setItemClickListener(LanguageItemClickListener languageItemClickListener) {
        this.itemClickListener = languageItemClickListener;
    }

    /**
     * Replaces the list and the selected name, recomputes the selection and rebinds every row;
     * null arguments are handled as in the constructor.
     */
    public void updateLanguages(List<String> languages, String selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
        this.languages = languages;
        initSelection();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<String> list = this.languages;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        SpannableString spannableString = new SpannableString(this.languages.get(position));
        // Selected rows get the underline and the style_lan_select appearance over the whole text;
        // the others hide the line and use style_lan_select_no.
        if (this.selectionMap.get(Integer.valueOf(position)).booleanValue()) {
            languageViewHolder.mLine.setVisibility(View.VISIBLE);
            spannableString.setSpan(new TextAppearanceSpan(this.context, R.style.style_lan_select), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            languageViewHolder.mLine.setVisibility(View.GONE);
            spannableString.setSpan(new TextAppearanceSpan(this.context, R.style.style_lan_select_no), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        languageViewHolder.mLanguage.setText(spannableString, TextView.BufferType.SPANNABLE);
        // The click handler is attached only if a listener is already set at bind time, so set it
        // before the rows are first bound.
        if (this.itemClickListener != null) {
            languageViewHolder.itemView.setOnClickListener(new LanguageClickListener(this, position));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates with the context given at construction, not the parent's.
        return new LanguageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.audio_ai_language_item, viewGroup, false));
    }

    public interface LanguageItemClickListener {
        void onItemClick(View view, int position);
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final TextView mLanguage;
        private final View mLine;

        public LanguageViewHolder(@NonNull View view) {
            super(view);
            this.mLanguage = (TextView) view.findViewById(R.id.dubbing_language);
            this.mLine = view.findViewById(R.id.v_line);
        }
    }
}
