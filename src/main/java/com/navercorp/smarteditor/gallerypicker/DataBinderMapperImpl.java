/*
 * Resolves data-binding classes for the gallery picker's nine data-bound layouts. getDataBinder
 * first turns a layout resource id into a small internal index through INTERNAL_LAYOUT_ID_LOOKUP,
 * where 0 means the layout is not in this table. It then checks the root view's tag to pick a
 * binding class; gp_bottom_layout has two classes, chosen by a "layout/" or "layout-ko/" tag
 * prefix. getLayoutId goes the other way, from tag to resource id. convertBrIdToString turns a
 * binding-variable id into its name, and collectDependencies lists the mappers of two other
 * modules.
 */
package com.navercorp.smarteditor.gallerypicker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.databinding.GallerypickerActivityGifPickerBindingImpl;
import com.navercorp.smarteditor.gallerypicker.databinding.GallerypickerGifVideoItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.databinding.GallerypickerGridTimeHeaderBindingImpl;
import com.navercorp.smarteditor.gallerypicker.databinding.GallerypickerImageItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.databinding.GallerypickerLayoutGnbBindingImpl;
import com.navercorp.smarteditor.gallerypicker.databinding.GallerypickerMediaBaseItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.databinding.GallerypickerVideoItemBindingImpl;
import com.navercorp.smarteditor.gallerypicker.databinding.GpBottomLayoutBindingImpl;
import com.navercorp.smarteditor.gallerypicker.databinding.GpBottomLayoutBindingKoImpl;
import com.navercorp.smarteditor.gallerypicker.databinding.GpMainActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is reserved
   * for "not one of these layouts".
   */
  private static final int LAYOUT_GALLERYPICKERACTIVITYGIFPICKER = 1;

  private static final int LAYOUT_GALLERYPICKERGIFVIDEOITEM = 2;

  private static final int LAYOUT_GALLERYPICKERGRIDTIMEHEADER = 3;

  private static final int LAYOUT_GALLERYPICKERIMAGEITEM = 4;

  private static final int LAYOUT_GALLERYPICKERLAYOUTGNB = 5;

  private static final int LAYOUT_GALLERYPICKERMEDIABASEITEM = 6;

  private static final int LAYOUT_GALLERYPICKERVIDEOITEM = 7;

  private static final int LAYOUT_GPBOTTOMLAYOUT = 8;

  private static final int LAYOUT_GPMAINACTIVITY = 9;

  /**
   * Sized for exactly the nine layouts put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallerypicker_activity_gif_picker, LAYOUT_GALLERYPICKERACTIVITYGIFPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallerypicker_gif_video_item, LAYOUT_GALLERYPICKERGIFVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallerypicker_grid_time_header, LAYOUT_GALLERYPICKERGRIDTIMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallerypicker_image_item, LAYOUT_GALLERYPICKERIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallerypicker_layout_gnb, LAYOUT_GALLERYPICKERLAYOUTGNB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallerypicker_media_base_item, LAYOUT_GALLERYPICKERMEDIABASEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallerypicker_video_item, LAYOUT_GALLERYPICKERVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gp_bottom_layout, LAYOUT_GPBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gp_main_activity, LAYOUT_GPMAINACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module yields 0, skips the whole block and reaches the
    // final null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout handled here relies on a tag of the form "layout/<name>_0", so an untagged
      // root view is treated as a hard error.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GALLERYPICKERACTIVITYGIFPICKER: {
          // The tag must match exactly. A view inflated from another layout variant, with a
          // different tag, reaches the IllegalArgumentException below instead.
          if ("layout/gallerypicker_activity_gif_picker_0".equals(tag)) {
            return new GallerypickerActivityGifPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallerypicker_activity_gif_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYPICKERGIFVIDEOITEM: {
          if ("layout/gallerypicker_gif_video_item_0".equals(tag)) {
            return new GallerypickerGifVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallerypicker_gif_video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYPICKERGRIDTIMEHEADER: {
          if ("layout/gallerypicker_grid_time_header_0".equals(tag)) {
            return new GallerypickerGridTimeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallerypicker_grid_time_header is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYPICKERIMAGEITEM: {
          if ("layout/gallerypicker_image_item_0".equals(tag)) {
            return new GallerypickerImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallerypicker_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYPICKERLAYOUTGNB: {
          if ("layout/gallerypicker_layout_gnb_0".equals(tag)) {
            return new GallerypickerLayoutGnbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallerypicker_layout_gnb is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYPICKERMEDIABASEITEM: {
          if ("layout/gallerypicker_media_base_item_0".equals(tag)) {
            return new GallerypickerMediaBaseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallerypicker_media_base_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYPICKERVIDEOITEM: {
          if ("layout/gallerypicker_video_item_0".equals(tag)) {
            return new GallerypickerVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallerypicker_video_item is invalid. Received: " + tag);
        }
        // This layout has two resource variants. The default tag selects
        // GpBottomLayoutBindingImpl, and the "layout-ko" qualified tag selects
        // GpBottomLayoutBindingKoImpl.
        case  LAYOUT_GPBOTTOMLAYOUT: {
          if ("layout/gp_bottom_layout_0".equals(tag)) {
            return new GpBottomLayoutBindingImpl(component, view);
          }
          if ("layout-ko/gp_bottom_layout_0".equals(tag)) {
            return new GpBottomLayoutBindingKoImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gp_bottom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GPMAINACTIVITY: {
          if ("layout/gp_main_activity_0".equals(tag)) {
            return new GpMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gp_main_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every known index
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, a first view without a tag throws. Otherwise no binding is built on this
    // path, and the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Both "layout/gp_bottom_layout_0" and "layout-ko/gp_bottom_layout_0" resolve to
    // R.layout.gp_bottom_layout. Any tag not in the map gives null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0..14 are absent from the SparseArray and yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added. They are the base adapters mapper and the gif
    // editor module's mapper, in that order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.navercorp.smarteditor.gifeditor.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Fifteen binding-variable names indexed 0..14. Index 0 is "_all", and the rest are in
     * alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bigIcon");
      sKeys.put(2, "clickHandler");
      sKeys.put(3, "closeIcon");
      sKeys.put(4, "flashControllable");
      sKeys.put(5, "flashIcon");
      sKeys.put(6, "icon");
      sKeys.put(7, "item");
      sKeys.put(8, "lensIcon");
      sKeys.put(9, "nextIcon");
      sKeys.put(10, "option");
      sKeys.put(11, "ratioControllable");
      sKeys.put(12, "ratioIcon");
      sKeys.put(13, "text");
      sKeys.put(14, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Ten tags map to nine layouts, because gp_bottom_layout is reachable through both its default
     * and its "layout-ko" tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/gallerypicker_activity_gif_picker_0", R.layout.gallerypicker_activity_gif_picker);
      sKeys.put("layout/gallerypicker_gif_video_item_0", R.layout.gallerypicker_gif_video_item);
      sKeys.put("layout/gallerypicker_grid_time_header_0", R.layout.gallerypicker_grid_time_header);
      sKeys.put("layout/gallerypicker_image_item_0", R.layout.gallerypicker_image_item);
      sKeys.put("layout/gallerypicker_layout_gnb_0", R.layout.gallerypicker_layout_gnb);
      sKeys.put("layout/gallerypicker_media_base_item_0", R.layout.gallerypicker_media_base_item);
      sKeys.put("layout/gallerypicker_video_item_0", R.layout.gallerypicker_video_item);
      sKeys.put("layout/gp_bottom_layout_0", R.layout.gp_bottom_layout);
      sKeys.put("layout-ko/gp_bottom_layout_0", R.layout.gp_bottom_layout);
      sKeys.put("layout/gp_main_activity_0", R.layout.gp_main_activity);
    }
  }
}
