/*
 * Maps this module's layout resources to their generated binding classes for the Android data
 * binding framework. A static SparseIntArray turns each R.layout id into a small local constant
 * from 1 to 36. getDataBinder switches on that constant, checks that the root view's tag equals
 * the expected "layout/<name>_0" string, and builds the matching binding. getLayoutId does the
 * reverse lookup from a tag string to an R.layout id through InnerLayoutIdLookup.
 * convertBrIdToString turns a BR field id into its name through InnerBrLookup. collectDependencies
 * returns the mappers of other modules, so layouts from those modules are resolved by their own
 * mappers.
 */
package com.sollalia.watermark.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollalia.watermark.app.databinding.ActivityBaseListWithHeaderBindingImpl;
import com.sollalia.watermark.app.databinding.ActivityLookVideoBindingImpl;
import com.sollalia.watermark.app.databinding.ActivityMainBindingImpl;
import com.sollalia.watermark.app.databinding.ActivityVideoChangeMd5BindingImpl;
import com.sollalia.watermark.app.databinding.DialogAdFreeUseBindingImpl;
import com.sollalia.watermark.app.databinding.DialogClipBoardBindingImpl;
import com.sollalia.watermark.app.databinding.DialogFeedbackBindingImpl;
import com.sollalia.watermark.app.databinding.DialogLoadingBindingImpl;
import com.sollalia.watermark.app.databinding.DialogPermissionLayoutBindingImpl;
import com.sollalia.watermark.app.databinding.DialogReceiveNumberBindingImpl;
import com.sollalia.watermark.app.databinding.DialogResetNameBindingImpl;
import com.sollalia.watermark.app.databinding.DialogTwoBtnBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentAboutBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentAnalysisNumBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentHomeBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentImageRmmarkBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentLookAudioBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentLookImagesBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentMineBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentTabHomeBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentTextToAudioBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentVideoAlbumBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentVideoToAudioBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentVipBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentWorksBindingImpl;
import com.sollalia.watermark.app.databinding.FragmentWorksListviewBindingImpl;
import com.sollalia.watermark.app.databinding.ItemInformantBindingImpl;
import com.sollalia.watermark.app.databinding.ItemInformantGridviewBindingImpl;
import com.sollalia.watermark.app.databinding.ItemPriceBindingImpl;
import com.sollalia.watermark.app.databinding.ItemVideoAlbumBindingImpl;
import com.sollalia.watermark.app.databinding.ItemVideoFunBindingImpl;
import com.sollalia.watermark.app.databinding.ItemVipUserAvatarBindingImpl;
import com.sollalia.watermark.app.databinding.ItemVipUserRecordBindingImpl;
import com.sollalia.watermark.app.databinding.ItemWorksLayoutBindingImpl;
import com.sollalia.watermark.app.databinding.ViewActionBarBindingImpl;
import com.sollalia.watermark.app.databinding.ViewSettingItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class holds no instance state; every lookup table is static and filled once when its class
 * is initialised.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder therefore reads 0 as "not a layout of this module". The constants follow the
   * alphabetical order of the layout names and must stay positive and distinct, since each one
   * selects exactly one switch case.
   */
  private static final int LAYOUT_ACTIVITYBASELISTWITHHEADER = 1;

  private static final int LAYOUT_ACTIVITYLOOKVIDEO = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYVIDEOCHANGEMD5 = 4;

  /**
   * Constants 5 to 12 belong to the dialog_* layouts, 13 to 26 to fragment_*, 27 to 34 to item_*,
   * and 35 and 36 to view_*.
   */
  private static final int LAYOUT_DIALOGADFREEUSE = 5;

  private static final int LAYOUT_DIALOGCLIPBOARD = 6;

  private static final int LAYOUT_DIALOGFEEDBACK = 7;

  private static final int LAYOUT_DIALOGLOADING = 8;

  private static final int LAYOUT_DIALOGPERMISSIONLAYOUT = 9;

  private static final int LAYOUT_DIALOGRECEIVENUMBER = 10;

  private static final int LAYOUT_DIALOGRESETNAME = 11;

  private static final int LAYOUT_DIALOGTWOBTN = 12;

  private static final int LAYOUT_FRAGMENTABOUT = 13;

  private static final int LAYOUT_FRAGMENTANALYSISNUM = 14;

  private static final int LAYOUT_FRAGMENTHOME = 15;

  private static final int LAYOUT_FRAGMENTIMAGERMMARK = 16;

  private static final int LAYOUT_FRAGMENTLOOKAUDIO = 17;

  private static final int LAYOUT_FRAGMENTLOOKIMAGES = 18;

  private static final int LAYOUT_FRAGMENTMINE = 19;

  private static final int LAYOUT_FRAGMENTTABHOME = 20;

  private static final int LAYOUT_FRAGMENTTEXTTOAUDIO = 21;

  private static final int LAYOUT_FRAGMENTVIDEOALBUM = 22;

  private static final int LAYOUT_FRAGMENTVIDEOTOAUDIO = 23;

  private static final int LAYOUT_FRAGMENTVIP = 24;

  private static final int LAYOUT_FRAGMENTWORKS = 25;

  private static final int LAYOUT_FRAGMENTWORKSLISTVIEW = 26;

  private static final int LAYOUT_ITEMINFORMANT = 27;

  private static final int LAYOUT_ITEMINFORMANTGRIDVIEW = 28;

  private static final int LAYOUT_ITEMPRICE = 29;

  private static final int LAYOUT_ITEMVIDEOALBUM = 30;

  private static final int LAYOUT_ITEMVIDEOFUN = 31;

  private static final int LAYOUT_ITEMVIPUSERAVATAR = 32;

  private static final int LAYOUT_ITEMVIPUSERRECORD = 33;

  private static final int LAYOUT_ITEMWORKSLAYOUT = 34;

  private static final int LAYOUT_VIEWACTIONBAR = 35;

  private static final int LAYOUT_VIEWSETTINGITEM = 36;

  /**
   * The capacity of 36 is one slot per layout constant. The array is filled by the static block
   * below before any method can read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Each put maps an R.layout id, which is an int resource id, to its local constant. Adding a
    // layout needs a put here, a constant above, a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup; otherwise the lookup returns 0 and the layout falls through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.activity_base_list_with_header, LAYOUT_ACTIVITYBASELISTWITHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.activity_look_video, LAYOUT_ACTIVITYLOOKVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.activity_video_change_md5, LAYOUT_ACTIVITYVIDEOCHANGEMD5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.dialog_ad_free_use, LAYOUT_DIALOGADFREEUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.dialog_clip_board, LAYOUT_DIALOGCLIPBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.dialog_feedback, LAYOUT_DIALOGFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.dialog_permission_layout, LAYOUT_DIALOGPERMISSIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.dialog_receive_number, LAYOUT_DIALOGRECEIVENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.dialog_reset_name, LAYOUT_DIALOGRESETNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.dialog_two_btn, LAYOUT_DIALOGTWOBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_analysis_num, LAYOUT_FRAGMENTANALYSISNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_image_rmmark, LAYOUT_FRAGMENTIMAGERMMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_look_audio, LAYOUT_FRAGMENTLOOKAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_look_images, LAYOUT_FRAGMENTLOOKIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_tab_home, LAYOUT_FRAGMENTTABHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_text_to_audio, LAYOUT_FRAGMENTTEXTTOAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_video_album, LAYOUT_FRAGMENTVIDEOALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_video_to_audio, LAYOUT_FRAGMENTVIDEOTOAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_vip, LAYOUT_FRAGMENTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_works, LAYOUT_FRAGMENTWORKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.fragment_works_listview, LAYOUT_FRAGMENTWORKSLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.item_informant, LAYOUT_ITEMINFORMANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.item_informant_gridview, LAYOUT_ITEMINFORMANTGRIDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.item_price, LAYOUT_ITEMPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.item_video_album, LAYOUT_ITEMVIDEOALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.item_video_fun, LAYOUT_ITEMVIDEOFUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.item_vip_user_avatar, LAYOUT_ITEMVIPUSERAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.item_vip_user_record, LAYOUT_ITEMVIPUSERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.item_works_layout, LAYOUT_ITEMWORKSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.view_action_bar, LAYOUT_VIEWACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollalia.watermark.app.R.layout.view_setting_item, LAYOUT_VIEWSETTINGITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, passing R.layout.activity_main yields 3 (LAYOUT_ACTIVITYMAIN). Passing a layout
    // id from another module yields 0, so the code skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. A known layout whose root
      // view has no tag throws RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every constant from 1 to 36 has a case, and every case either returns or throws. Control
      // therefore never leaves this switch normally.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASELISTWITHHEADER: {
          // The comparison is an exact string match against the tag object, so a tag that is not a
          // String, or a string with another suffix or folder prefix, fails the check.
          if ("layout/activity_base_list_with_header_0".equals(tag)) {
            return new ActivityBaseListWithHeaderBindingImpl(component, view);
          }
          // The message includes the tag actually received, which shows when a view was inflated
          // from another layout than the id passed in.
          throw new IllegalArgumentException("The tag for activity_base_list_with_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOOKVIDEO: {
          if ("layout/activity_look_video_0".equals(tag)) {
            return new ActivityLookVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_look_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOCHANGEMD5: {
          // The tag string repeats the layout name from R.layout exactly, including the md5 part
          // of the name, so renaming the layout file means changing this string as well.
          if ("layout/activity_video_change_md5_0".equals(tag)) {
            return new ActivityVideoChangeMd5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_change_md5 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADFREEUSE: {
          if ("layout/dialog_ad_free_use_0".equals(tag)) {
            return new DialogAdFreeUseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad_free_use is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCLIPBOARD: {
          if ("layout/dialog_clip_board_0".equals(tag)) {
            return new DialogClipBoardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_clip_board is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEEDBACK: {
          if ("layout/dialog_feedback_0".equals(tag)) {
            return new DialogFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONLAYOUT: {
          // For this and every case below, a matching tag yields a fresh binding instance on each
          // call; nothing is cached per view here.
          if ("layout/dialog_permission_layout_0".equals(tag)) {
            return new DialogPermissionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECEIVENUMBER: {
          if ("layout/dialog_receive_number_0".equals(tag)) {
            return new DialogReceiveNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_receive_number is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESETNAME: {
          if ("layout/dialog_reset_name_0".equals(tag)) {
            return new DialogResetNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reset_name is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTWOBTN: {
          if ("layout/dialog_two_btn_0".equals(tag)) {
            return new DialogTwoBtnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_two_btn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANALYSISNUM: {
          if ("layout/fragment_analysis_num_0".equals(tag)) {
            return new FragmentAnalysisNumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_analysis_num is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGERMMARK: {
          // The check is the same for every case: tag "layout/fragment_image_rmmark_0" gives
          // FragmentImageRmmarkBindingImpl, and any other tag value throws
          // IllegalArgumentException.
          if ("layout/fragment_image_rmmark_0".equals(tag)) {
            return new FragmentImageRmmarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_rmmark is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOOKAUDIO: {
          if ("layout/fragment_look_audio_0".equals(tag)) {
            return new FragmentLookAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_look_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOOKIMAGES: {
          if ("layout/fragment_look_images_0".equals(tag)) {
            return new FragmentLookImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_look_images is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABHOME: {
          if ("layout/fragment_tab_home_0".equals(tag)) {
            return new FragmentTabHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTTOAUDIO: {
          if ("layout/fragment_text_to_audio_0".equals(tag)) {
            return new FragmentTextToAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_to_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOALBUM: {
          if ("layout/fragment_video_album_0".equals(tag)) {
            return new FragmentVideoAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOTOAUDIO: {
          if ("layout/fragment_video_to_audio_0".equals(tag)) {
            return new FragmentVideoToAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_to_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIP: {
          if ("layout/fragment_vip_0".equals(tag)) {
            return new FragmentVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKS: {
          if ("layout/fragment_works_0".equals(tag)) {
            return new FragmentWorksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_works is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKSLISTVIEW: {
          if ("layout/fragment_works_listview_0".equals(tag)) {
            return new FragmentWorksListviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_works_listview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFORMANT: {
          // The item_* layouts from here to LAYOUT_ITEMWORKSLAYOUT follow the same pattern as the
          // screen layouts; only the tag string and the binding class differ.
          if ("layout/item_informant_0".equals(tag)) {
            return new ItemInformantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_informant is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFORMANTGRIDVIEW: {
          if ("layout/item_informant_gridview_0".equals(tag)) {
            return new ItemInformantGridviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_informant_gridview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRICE: {
          if ("layout/item_price_0".equals(tag)) {
            return new ItemPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_price is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOALBUM: {
          if ("layout/item_video_album_0".equals(tag)) {
            return new ItemVideoAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOFUN: {
          if ("layout/item_video_fun_0".equals(tag)) {
            return new ItemVideoFunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_fun is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPUSERAVATAR: {
          if ("layout/item_vip_user_avatar_0".equals(tag)) {
            return new ItemVipUserAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_user_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPUSERRECORD: {
          if ("layout/item_vip_user_record_0".equals(tag)) {
            return new ItemVipUserRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_user_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORKSLAYOUT: {
          if ("layout/item_works_layout_0".equals(tag)) {
            return new ItemWorksLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_works_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWACTIONBAR: {
          if ("layout/view_action_bar_0".equals(tag)) {
            return new ViewActionBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_action_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSETTINGITEM: {
          // This is the last case, local id 36. It is the highest value in
          // INTERNAL_LAYOUT_ID_LOOKUP.
          if ("layout/view_setting_item_0".equals(tag)) {
            return new ViewSettingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_setting_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and checked for null; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. A layout known to this module therefore passes the tag check and
      // still returns null, while a null tag on views[0] throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag. Callers can treat 0 as "no
    // layout".
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag checks in getDataBinder. For example, "layout/item_price_0"
    // returns R.layout.item_price. The Integer is unboxed only after the null check, which avoids
    // a NullPointerException for unknown tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for keys it does not hold, so any id outside 0 to 21 gives
    // null. For example, 19 gives "title" and 0 gives "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 8 matches the eight mappers added below. Each call builds new mapper
    // instances and a new list, so nothing is shared between calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The baseAdapters mapper comes first, followed by one mapper per dependent module. Layouts
    // and BR ids that are not in this class's tables are resolved through these mappers rather
    // than here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.caldedex.qqlogin.DataBinderMapperImpl());
    result.add(new com.galtalin.advertising.DataBinderMapperImpl());
    result.add(new com.galtalin.base.DataBinderMapperImpl());
    result.add(new com.galtalin.lib.DataBinderMapperImpl());
    result.add(new com.galtalin.permission.DataBinderMapperImpl());
    result.add(new com.galtalin.topon.DataBinderMapperImpl());
    result.add(new com.galtalin.wechatloginpay.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its table is built on first use, which is the first
   * convertBrIdToString call, rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 22 covers ids 0 to 21. The keys are dense and in ascending order, which
     * suits SparseArray's sorted-key storage.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      // Id 0 is reserved for "_all"; the named properties start at 1 in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "descColor");
      sKeys.put(2, "detail");
      sKeys.put(3, "goneImage");
      sKeys.put(4, "goneRight");
      sKeys.put(5, "icon");
      sKeys.put(6, "isGone");
      sKeys.put(7, "lineColor");
      sKeys.put(8, "loadMoreState");
      sKeys.put(9, "onClickCloseListener");
      sKeys.put(10, "onClickDoublingReceiveListener");
      sKeys.put(11, "onClickOpenVipListener");
      sKeys.put(12, "onClickReceiveListener");
      sKeys.put(13, "onItemClickListener");
      sKeys.put(14, "page");
      sKeys.put(15, "rightIcon");
      sKeys.put(16, "rightImg");
      sKeys.put(17, "rightText");
      sKeys.put(18, "rightTitle");
      sKeys.put(19, "title");
      sKeys.put(20, "titleColor");
      sKeys.put(21, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout table. It is initialised on the first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    /**
     * There are 36 entries, one per layout constant above. Each key is the same tag string that
     * getDataBinder compares against for that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // The keys must match the strings in getDataBinder's cases character for character. If they
      // differ, getLayoutId returns 0 for a tag that getDataBinder accepts.
      sKeys.put("layout/activity_base_list_with_header_0", com.sollalia.watermark.app.R.layout.activity_base_list_with_header);
      sKeys.put("layout/activity_look_video_0", com.sollalia.watermark.app.R.layout.activity_look_video);
      sKeys.put("layout/activity_main_0", com.sollalia.watermark.app.R.layout.activity_main);
      sKeys.put("layout/activity_video_change_md5_0", com.sollalia.watermark.app.R.layout.activity_video_change_md5);
      sKeys.put("layout/dialog_ad_free_use_0", com.sollalia.watermark.app.R.layout.dialog_ad_free_use);
      sKeys.put("layout/dialog_clip_board_0", com.sollalia.watermark.app.R.layout.dialog_clip_board);
      sKeys.put("layout/dialog_feedback_0", com.sollalia.watermark.app.R.layout.dialog_feedback);
      sKeys.put("layout/dialog_loading_0", com.sollalia.watermark.app.R.layout.dialog_loading);
      sKeys.put("layout/dialog_permission_layout_0", com.sollalia.watermark.app.R.layout.dialog_permission_layout);
      sKeys.put("layout/dialog_receive_number_0", com.sollalia.watermark.app.R.layout.dialog_receive_number);
      sKeys.put("layout/dialog_reset_name_0", com.sollalia.watermark.app.R.layout.dialog_reset_name);
      sKeys.put("layout/dialog_two_btn_0", com.sollalia.watermark.app.R.layout.dialog_two_btn);
      sKeys.put("layout/fragment_about_0", com.sollalia.watermark.app.R.layout.fragment_about);
      sKeys.put("layout/fragment_analysis_num_0", com.sollalia.watermark.app.R.layout.fragment_analysis_num);
      sKeys.put("layout/fragment_home_0", com.sollalia.watermark.app.R.layout.fragment_home);
      sKeys.put("layout/fragment_image_rmmark_0", com.sollalia.watermark.app.R.layout.fragment_image_rmmark);
      sKeys.put("layout/fragment_look_audio_0", com.sollalia.watermark.app.R.layout.fragment_look_audio);
      sKeys.put("layout/fragment_look_images_0", com.sollalia.watermark.app.R.layout.fragment_look_images);
      sKeys.put("layout/fragment_mine_0", com.sollalia.watermark.app.R.layout.fragment_mine);
      sKeys.put("layout/fragment_tab_home_0", com.sollalia.watermark.app.R.layout.fragment_tab_home);
      sKeys.put("layout/fragment_text_to_audio_0", com.sollalia.watermark.app.R.layout.fragment_text_to_audio);
      sKeys.put("layout/fragment_video_album_0", com.sollalia.watermark.app.R.layout.fragment_video_album);
      sKeys.put("layout/fragment_video_to_audio_0", com.sollalia.watermark.app.R.layout.fragment_video_to_audio);
      sKeys.put("layout/fragment_vip_0", com.sollalia.watermark.app.R.layout.fragment_vip);
      sKeys.put("layout/fragment_works_0", com.sollalia.watermark.app.R.layout.fragment_works);
      sKeys.put("layout/fragment_works_listview_0", com.sollalia.watermark.app.R.layout.fragment_works_listview);
      sKeys.put("layout/item_informant_0", com.sollalia.watermark.app.R.layout.item_informant);
      sKeys.put("layout/item_informant_gridview_0", com.sollalia.watermark.app.R.layout.item_informant_gridview);
      sKeys.put("layout/item_price_0", com.sollalia.watermark.app.R.layout.item_price);
      sKeys.put("layout/item_video_album_0", com.sollalia.watermark.app.R.layout.item_video_album);
      sKeys.put("layout/item_video_fun_0", com.sollalia.watermark.app.R.layout.item_video_fun);
      sKeys.put("layout/item_vip_user_avatar_0", com.sollalia.watermark.app.R.layout.item_vip_user_avatar);
      sKeys.put("layout/item_vip_user_record_0", com.sollalia.watermark.app.R.layout.item_vip_user_record);
      sKeys.put("layout/item_works_layout_0", com.sollalia.watermark.app.R.layout.item_works_layout);
      sKeys.put("layout/view_action_bar_0", com.sollalia.watermark.app.R.layout.view_action_bar);
      // This is the last entry, for view_setting_item. Together with the other entries it makes
      // getLayoutId the exact inverse of the tag check for all 36 layouts.
      sKeys.put("layout/view_setting_item_0", com.sollalia.watermark.app.R.layout.view_setting_item);
    }
  }
}
