/*
 * Maps this module's layout resource ids and view tags to their generated binding classes for
 * Android data binding. getDataBinder first turns a resource id into a small internal id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the single string expected
 * for that layout before it builds the binding. getLayoutId and convertBrIdToString answer the
 * reverse lookups from two lazily built tables, and collectDependencies returns the mappers of
 * other modules. All tables are static and filled once, and an instance holds no state of its own.
 */
package com.navercorp.smarteditor.gallerypicker.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpDialogAttachImageBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpFastScrollerBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpFragmentPreviewBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifCameraItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifImageItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifVideoItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGroupImageItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaImageItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaVideoItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpSeparatorItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpFragmentSnsImagePickerBindingImpl;
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpSnsImageItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal ids run from 1 to 13, and none of them is 0. SparseIntArray.get returns 0 for a
   * key it lacks, so getDataBinder reads 0 as a layout that is not in this table.
   */
  private static final int LAYOUT_SEGPDIALOGATTACHIMAGE = 1;

  private static final int LAYOUT_SEGPFASTSCROLLER = 2;

  private static final int LAYOUT_SEGPGIFCAMERAITEM = 3;

  private static final int LAYOUT_SEGPGIFIMAGEITEM = 4;

  private static final int LAYOUT_SEGPGIFVIDEOITEM = 5;

  private static final int LAYOUT_SEGPGROUPIMAGEITEM = 6;

  private static final int LAYOUT_SEGPMEDIAIMAGEITEM = 7;

  private static final int LAYOUT_SEGPMEDIAITEM = 8;

  private static final int LAYOUT_SEGPMEDIAVIDEOITEM = 9;

  private static final int LAYOUT_SEGPSEPARATORITEM = 10;

  private static final int LAYOUT_SEGPFRAGMENTSNSIMAGEPICKER = 11;

  private static final int LAYOUT_SEGPSNSIMAGEITEM = 12;

  private static final int LAYOUT_SEGPFRAGMENTPREVIEW = 13;

  /**
   * The table is keyed by R.layout resource id, and its values are the internal ids above. Its
   * capacity of 13 matches the 13 puts in the static block below. For another layout to be
   * handled, it needs a constant, an entry here, a switch case, and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_dialog_attach_image, LAYOUT_SEGPDIALOGATTACHIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_fast_scroller, LAYOUT_SEGPFASTSCROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_gif_camera_item, LAYOUT_SEGPGIFCAMERAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_gif_image_item, LAYOUT_SEGPGIFIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_gif_video_item, LAYOUT_SEGPGIFVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_group_image_item, LAYOUT_SEGPGROUPIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_media_image_item, LAYOUT_SEGPMEDIAIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_media_item, LAYOUT_SEGPMEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_media_video_item, LAYOUT_SEGPMEDIAVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_separator_item, LAYOUT_SEGPSEPARATORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_fragment_sns_image_picker, LAYOUT_SEGPFRAGMENTSNSIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_sns_image_item, LAYOUT_SEGPSNSIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gp_fragment_preview, LAYOUT_SEGPFRAGMENTPREVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module misses the table and gives 0, so the method goes straight to
    // return null. For example, se_gp_media_item maps to 8 and reaches the LAYOUT_SEGPMEDIAITEM
    // case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must be present for a known layout. A view without one fails with a
      // RuntimeException rather than getting null back.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SEGPDIALOGATTACHIMAGE: {
          // The tag must equal exactly layout/<name>_0. Any other tag throws
          // IllegalArgumentException instead of building a binding class for the wrong layout.
          // Every case below follows the same pattern.
          if("layout/se_gp_dialog_attach_image_0".equals(tag)) {
            return new SeGpDialogAttachImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_dialog_attach_image is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPFASTSCROLLER: {
          if("layout/se_gp_fast_scroller_0".equals(tag)) {
            return new SeGpFastScrollerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_fast_scroller is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPGIFCAMERAITEM: {
          if("layout/se_gp_gif_camera_item_0".equals(tag)) {
            return new SeGpGifCameraItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_gif_camera_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPGIFIMAGEITEM: {
          if("layout/se_gp_gif_image_item_0".equals(tag)) {
            return new SeGpGifImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_gif_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPGIFVIDEOITEM: {
          if("layout/se_gp_gif_video_item_0".equals(tag)) {
            return new SeGpGifVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_gif_video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPGROUPIMAGEITEM: {
          if("layout/se_gp_group_image_item_0".equals(tag)) {
            return new SeGpGroupImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_group_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPMEDIAIMAGEITEM: {
          if("layout/se_gp_media_image_item_0".equals(tag)) {
            return new SeGpMediaImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_media_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPMEDIAITEM: {
          if("layout/se_gp_media_item_0".equals(tag)) {
            return new SeGpMediaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_media_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPMEDIAVIDEOITEM: {
          if("layout/se_gp_media_video_item_0".equals(tag)) {
            return new SeGpMediaVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_media_video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPSEPARATORITEM: {
          if("layout/se_gp_separator_item_0".equals(tag)) {
            return new SeGpSeparatorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_separator_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPFRAGMENTSNSIMAGEPICKER: {
          if("layout/se_gp_fragment_sns_image_picker_0".equals(tag)) {
            return new SeGpFragmentSnsImagePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_fragment_sns_image_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPSNSIMAGEITEM: {
          if("layout/se_gp_sns_image_item_0".equals(tag)) {
            return new SeGpSnsImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_sns_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGPFRAGMENTPREVIEW: {
          if("layout/se_gp_fragment_preview_0".equals(tag)) {
            return new SeGpFragmentPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gp_fragment_preview is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since each of
    // the 13 possible internal ids has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which guarantees that views[0] below
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag still throws. When the tag is
      // present, the method returns null for every layout, because no case here builds a binding
      // from several root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without loading the lookup table.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here first loads InnerLayoutIdLookup and fills its map, through Java class
    // initialisation. An unknown tag gives null, which is turned into 0; the null check avoids a
    // NullPointerException from unboxing. For example, layout/se_gp_fast_scroller_0 returns
    // R.layout.se_gp_fast_scroller.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in InnerBrLookup, so any id outside 0 to 16 comes
    // back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list and new mapper instances. The list is sized 4 for the four
    // mappers added to it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.navercorp.android.smarteditor.commons.DataBinderMapperImpl());
    result.add(new com.navercorp.smarteditor.gallerypicker.loader.DataBinderMapperImpl());
    result.add(new com.navercorp.smarteditor.gifeditor.DataBinderMapperImpl());
    return result;
  }

  /**
   * This holder class builds its table only when convertBrIdToString first reads sKeys, not when
   * the outer class loads. Its 17 entries give the ids 0 to 16 their property names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bigIcon");
      sKeys.put(2, "flashControllable");
      sKeys.put(3, "flashIcon");
      sKeys.put(4, "icon");
      sKeys.put(5, "isAttached");
      sKeys.put(6, "item");
      sKeys.put(7, "lensIcon");
      sKeys.put(8, "option");
      sKeys.put(9, "primaryText");
      sKeys.put(10, "ratioControllable");
      sKeys.put(11, "ratioIcon");
      sKeys.put(12, "secondaryText");
      sKeys.put(13, "selectableCount");
      sKeys.put(14, "selectedNumber");
      sKeys.put(15, "text");
      sKeys.put(16, "viewModel");
    }
  }

  /**
   * This holder class loads on the first getLayoutId call with a non-null tag. Its 13 keys are the
   * same tag strings that getDataBinder compares against, each mapped to its R.layout id, so the
   * two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/se_gp_dialog_attach_image_0", R.layout.se_gp_dialog_attach_image);
      sKeys.put("layout/se_gp_fast_scroller_0", R.layout.se_gp_fast_scroller);
      sKeys.put("layout/se_gp_gif_camera_item_0", R.layout.se_gp_gif_camera_item);
      sKeys.put("layout/se_gp_gif_image_item_0", R.layout.se_gp_gif_image_item);
      sKeys.put("layout/se_gp_gif_video_item_0", R.layout.se_gp_gif_video_item);
      sKeys.put("layout/se_gp_group_image_item_0", R.layout.se_gp_group_image_item);
      sKeys.put("layout/se_gp_media_image_item_0", R.layout.se_gp_media_image_item);
      sKeys.put("layout/se_gp_media_item_0", R.layout.se_gp_media_item);
      sKeys.put("layout/se_gp_media_video_item_0", R.layout.se_gp_media_video_item);
      sKeys.put("layout/se_gp_separator_item_0", R.layout.se_gp_separator_item);
      sKeys.put("layout/se_gp_fragment_sns_image_picker_0", R.layout.se_gp_fragment_sns_image_picker);
      sKeys.put("layout/se_gp_sns_image_item_0", R.layout.se_gp_sns_image_item);
      sKeys.put("layout/se_gp_fragment_preview_0", R.layout.se_gp_fragment_preview);
    }
  }
}
