/*
 * Declares the typed handle over the text-to-speech layout. It exposes eight views as final
 * fields: the action bar, the input box, a RecyclerView, two MoveSeekBar sliders with their label
 * texts and a word-count text. It also holds two bindable variables, the page fragment and its
 * view model, whose setters a subclass supplies. inflate and bind reach ViewDataBinding through
 * the component-taking overloads, filling in DataBindingUtil's default component when none is
 * given. The fields are fixed at construction, so callers can cache them for the binding's life.
 */
package com.sollalia.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sollalia.watermark.app.R;
import com.sollalia.watermark.app.module.home.TextToAudioFragment;
import com.sollalia.watermark.app.module.home.TextToAudioViewModel;
import com.sollalia.watermark.app.widget.ActionBar;
import com.sollalia.watermark.app.widget.MoveSeekBar;

/**
 * Binding for fragment_text_to_audio: the text box, the speaker grid, the speed and volume
 * sliders and the convert button, with the page and view model variables.
 */
public abstract class FragmentTextToAudioBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  /**
   * The binding puts no expression on this box, so its text is read and written by callers
   * directly.
   */
  @NonNull
  public final EditText editCont;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both sliders are the app's MoveSeekBar; the binding writes no value to them or to their label
   * texts.
   */
  @NonNull
  public final MoveSeekBar speedSeek;

  @NonNull
  public final TextView textViewSpeed;

  @NonNull
  public final TextView textViewVolume;

  /**
   * Nothing in the binding writes this count, so it shows whatever callers set.
   */
  @NonNull
  public final TextView tvWordsSize;

  @NonNull
  public final MoveSeekBar volumeSeek;

  /**
   * Held here and read back by getPage; the concrete setter also queues a rebind.
   */
  @Bindable
  protected TextToAudioFragment mPage;

  @Bindable
  protected TextToAudioViewModel mViewModel;

  /**
   * The eight views come in alphabetical field order, which must match the casts in the subclass.
   */
  protected FragmentTextToAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar,
      EditText editCont,
      RecyclerView recyclerView,
      MoveSeekBar speedSeek,
      TextView textViewSpeed,
      TextView textViewVolume,
      TextView tvWordsSize,
      MoveSeekBar volumeSeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.editCont = editCont;
    this.recyclerView = recyclerView;
    this.speedSeek = speedSeek;
    this.textViewSpeed = textViewSpeed;
    this.textViewVolume = textViewVolume;
    this.tvWordsSize = tvWordsSize;
    this.volumeSeek = volumeSeek;
  }

  public abstract void setPage(@Nullable TextToAudioFragment page);

  @Nullable
  public TextToAudioFragment getPage() {
    // Null until setPage is called.
    return mPage;
  }

  public abstract void setViewModel(@Nullable TextToAudioViewModel viewModel);

  @Nullable
  public TextToAudioViewModel getViewModel() {
    // Returns the last value passed to setViewModel, or null.
    return mViewModel;
  }

  @NonNull
  public static FragmentTextToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTextToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on; root is used only if given, and attachToRoot decides
    // whether the tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads end in fragment_text_to_audio. Those without a component use DataBindingUtil's default
   * component.
   */
  @NonNull
  @Deprecated
  public static FragmentTextToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTextToAudioBinding>inflateInternal(inflater, R.layout.fragment_text_to_audio, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTextToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTextToAudioBinding>inflateInternal(inflater, R.layout.fragment_text_to_audio, null, false, component);
  }

  /**
   * The view must be the root of a fragment_text_to_audio layout.
   */
  public static FragmentTextToAudioBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads that take none do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextToAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts to this type, so a root from another layout fails at this point.
    return (FragmentTextToAudioBinding)bind(component, view, R.layout.fragment_text_to_audio);
  }
}
