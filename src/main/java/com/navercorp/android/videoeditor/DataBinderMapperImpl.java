/*
 * Turns a layout resource id plus the tag on an inflated root into the binding object for this
 * module's layouts, and converts between root tags, layout ids and binding variable names. A
 * layout id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small local id, and that id
 * picks a switch case. The case compares the root tag with the one string it accepts before it
 * builds the binding. Layouts bound from one root view go through the View overload; the three
 * bound from a view array go through the View[] overload, and both return null for ids the module
 * does not handle. The two nested tables are filled once in static blocks and only read
 * afterwards.
 */
package com.navercorp.android.videoeditor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static, so all instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids that select the switch cases below. Each must be positive and distinct, because
   * INTERNAL_LAYOUT_ID_LOOKUP reports 0 for an unknown layout and getDataBinder only acts on
   * values above 0.
   */
  private static final int LAYOUT_BOTTOMMENUVIEW = 1;

  private static final int LAYOUT_COVERPREVIEW = 2;

  private static final int LAYOUT_ENDINGCOVERPREVIEWTYPEA = 3;

  private static final int LAYOUT_ENDINGCOVERPREVIEWTYPEB = 4;

  private static final int LAYOUT_ENDINGCOVERPREVIEWTYPEC = 5;

  private static final int LAYOUT_FRAGMENTCOVERMENU = 6;

  /**
   * Values are not in declaration order: the cover text and clip menu layouts take 33 and 34 while
   * the list goes on at 7. The switches name the constants, so only distinct values matter, not
   * their order.
   */
  private static final int LAYOUT_FRAGMENTCOVERTEXT = 33;

  private static final int LAYOUT_FRAGMENTCLIPMENU = 34;

  private static final int LAYOUT_FRAGMENTMENUADJUST = 7;

  private static final int LAYOUT_FRAGMENTMENUFILTER = 8;

  private static final int LAYOUT_FRAGMENTMENUSPEED = 9;

  private static final int LAYOUT_FRAGMENTMENUTRANSFORM = 10;

  private static final int LAYOUT_FRAGMENTMENUTRANSITION = 11;

  private static final int LAYOUT_FRAGMENTMENUVOLUME = 12;

  private static final int LAYOUT_FRAGMENTPREVIEW = 13;

  private static final int LAYOUT_FRAGMENTSETTING = 14;

  private static final int LAYOUT_FRAGMENTTEXTCOLOR = 15;

  private static final int LAYOUT_FRAGMENTTEXTEDIT = 16;

  private static final int LAYOUT_FRAGMENTTEXTFONT = 17;

  private static final int LAYOUT_FRAGMENTTEXTMENU = 18;

  private static final int LAYOUT_FRAGMENTTIMELINE = 19;

  private static final int LAYOUT_ITEMCOVERBGCOLOR = 20;

  private static final int LAYOUT_ITEMCOVERSTYLE = 21;

  private static final int LAYOUT_ITEMCOVERTEXTCOLOR = 22;

  private static final int LAYOUT_ITEMTEXTCOLOR = 23;

  private static final int LAYOUT_ITEMTEXTTRANSPARENTCOLOR = 24;

  private static final int LAYOUT_LAYOUTCOLORCONFIG = 25;

  private static final int LAYOUT_LAYOUTCOVERTEXTINPUT = 26;

  private static final int LAYOUT_LAYOUTORDERING = 27;

  private static final int LAYOUT_LAYOUTTEXTLAYER = 28;

  private static final int LAYOUT_LAYOUTTIMELINE = 29;

  private static final int LAYOUT_TITLECOVERPREVIEWTYPEB = 30;

  private static final int LAYOUT_TITLECOVERPREVIEWTYPED = 31;

  private static final int LAYOUT_TITLECOVERPREVIEWTYPEE = 32;

  /**
   * Maps R.layout ids to the local ids 1 to 32. SparseIntArray.get returns 0 for a missing key, so
   * 0 means the layout does not belong to this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Each of the 34 layouts gets exactly one entry, which makes every local id from 1 to 34
    // reachable, and 34 puts fit the initial capacity without growing. A layout left out here
    // makes both getDataBinder overloads return null for it, even when a case for it exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_menu_view, LAYOUT_BOTTOMMENUVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cover_preview, LAYOUT_COVERPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ending_cover_preview_type_a, LAYOUT_ENDINGCOVERPREVIEWTYPEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ending_cover_preview_type_b, LAYOUT_ENDINGCOVERPREVIEWTYPEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ending_cover_preview_type_c, LAYOUT_ENDINGCOVERPREVIEWTYPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_covermenu, LAYOUT_FRAGMENTCOVERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cover_text, LAYOUT_FRAGMENTCOVERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_clipmenu, LAYOUT_FRAGMENTCLIPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_adjust, LAYOUT_FRAGMENTMENUADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_filter, LAYOUT_FRAGMENTMENUFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_speed, LAYOUT_FRAGMENTMENUSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_transform, LAYOUT_FRAGMENTMENUTRANSFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_transition, LAYOUT_FRAGMENTMENUTRANSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_volume, LAYOUT_FRAGMENTMENUVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview, LAYOUT_FRAGMENTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_color, LAYOUT_FRAGMENTTEXTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_edit, LAYOUT_FRAGMENTTEXTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_font, LAYOUT_FRAGMENTTEXTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_textmenu, LAYOUT_FRAGMENTTEXTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_timeline, LAYOUT_FRAGMENTTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cover_bg_color, LAYOUT_ITEMCOVERBGCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cover_style, LAYOUT_ITEMCOVERSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cover_text_color, LAYOUT_ITEMCOVERTEXTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_color, LAYOUT_ITEMTEXTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_transparent_color, LAYOUT_ITEMTEXTTRANSPARENTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_color_config, LAYOUT_LAYOUTCOLORCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cover_text_input, LAYOUT_LAYOUTCOVERTEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ordering, LAYOUT_LAYOUTORDERING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_text_layer, LAYOUT_LAYOUTTEXTLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_timeline, LAYOUT_LAYOUTTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_cover_preview_type_b, LAYOUT_TITLECOVERPREVIEWTYPEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_cover_preview_type_d, LAYOUT_TITLECOVERPREVIEWTYPED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_cover_preview_type_e, LAYOUT_TITLECOVERPREVIEWTYPEE);
  }

  /**
   * Builds the binding for a layout inflated with a single root view. Returns null for layouts
   * this module does not map, and also for bottom_menu_view, layout_ordering and layout_timeline,
   * which have no case here and bind only through the View[] overload. For any other mapped
   * layout, the root must carry a tag (else RuntimeException) and that tag must equal its case's
   * string (else IllegalArgumentException).
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an id not in the table, such as a layout from another module.
    // A 0 goes straight to return null without reading the tag, so untagged roots of such layouts
    // do not throw.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, and a null tag at this
      // point throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.fragment_menu_speed maps to 9, so the LAYOUT_FRAGMENTMENUSPEED case
      // runs. A root tagged "layout/fragment_menu_speed_0" yields a FragmentMenuSpeedBindingImpl,
      // and any other tag throws with the received value in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_COVERPREVIEW: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison instead of throwing a ClassCastException.
          if ("layout/cover_preview_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.CoverPreviewBindingImpl(component, view);
          }
          // Throwing here means a mapped layout with a wrong tag never reaches the final return
          // null; only unknown ids, or ids with no case, end up there.
          throw new IllegalArgumentException("The tag for cover_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ENDINGCOVERPREVIEWTYPEA: {
          if ("layout/ending_cover_preview_type_a_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.EndingCoverPreviewTypeABindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ending_cover_preview_type_a is invalid. Received: " + tag);
        }
        case  LAYOUT_ENDINGCOVERPREVIEWTYPEB: {
          if ("layout/ending_cover_preview_type_b_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.EndingCoverPreviewTypeBBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ending_cover_preview_type_b is invalid. Received: " + tag);
        }
        case  LAYOUT_ENDINGCOVERPREVIEWTYPEC: {
          if ("layout/ending_cover_preview_type_c_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.EndingCoverPreviewTypeCBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ending_cover_preview_type_c is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOVERMENU: {
          if ("layout/fragment_covermenu_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentCovermenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_covermenu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOVERTEXT: {
          if ("layout/fragment_cover_text_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentCoverTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cover_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLIPMENU: {
          if ("layout/fragment_clipmenu_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentClipmenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_clipmenu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUADJUST: {
          if ("layout/fragment_menu_adjust_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentMenuAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUFILTER: {
          if ("layout/fragment_menu_filter_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentMenuFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUSPEED: {
          if ("layout/fragment_menu_speed_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentMenuSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUTRANSFORM: {
          if ("layout/fragment_menu_transform_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentMenuTransformBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_transform is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUTRANSITION: {
          if ("layout/fragment_menu_transition_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentMenuTransitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_transition is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUVOLUME: {
          if ("layout/fragment_menu_volume_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentMenuVolumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_volume is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEW: {
          if ("layout/fragment_preview_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTCOLOR: {
          if ("layout/fragment_text_color_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentTextColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_color is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTEDIT: {
          if ("layout/fragment_text_edit_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentTextEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTFONT: {
          if ("layout/fragment_text_font_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentTextFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_font is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTMENU: {
          if ("layout/fragment_textmenu_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentTextmenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_textmenu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMELINE: {
          if ("layout/fragment_timeline_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.FragmentTimelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOVERBGCOLOR: {
          if ("layout/item_cover_bg_color_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.ItemCoverBgColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cover_bg_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOVERSTYLE: {
          if ("layout/item_cover_style_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.ItemCoverStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cover_style is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOVERTEXTCOLOR: {
          if ("layout/item_cover_text_color_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.ItemCoverTextColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cover_text_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTCOLOR: {
          if ("layout/item_text_color_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.ItemTextColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTTRANSPARENTCOLOR: {
          if ("layout/item_text_transparent_color_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.ItemTextTransparentColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text_transparent_color is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOLORCONFIG: {
          if ("layout/layout_color_config_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.LayoutColorConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_color_config is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOVERTEXTINPUT: {
          if ("layout/layout_cover_text_input_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.LayoutCoverTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_cover_text_input is invalid. Received: " + tag);
        }
        // The case for LAYOUT_LAYOUTORDERING (27) is absent between 26 and 28; that layout and
        // LAYOUT_LAYOUTTIMELINE are handled only by the View[] overload.
        case  LAYOUT_LAYOUTTEXTLAYER: {
          if ("layout/layout_text_layer_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.LayoutTextLayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_text_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLECOVERPREVIEWTYPEB: {
          if ("layout/title_cover_preview_type_b_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.TitleCoverPreviewTypeBBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_cover_preview_type_b is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLECOVERPREVIEWTYPED: {
          if ("layout/title_cover_preview_type_d_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.TitleCoverPreviewTypeDBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_cover_preview_type_d is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLECOVERPREVIEWTYPEE: {
          if ("layout/title_cover_preview_type_e_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.TitleCoverPreviewTypeEBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_cover_preview_type_e is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an id the lookup does not know, and for a known id that has no case in this
    // switch, such as LAYOUT_BOTTOMMENUVIEW.
    return null;
  }

  /**
   * Builds the binding for a layout whose root yields several views, and passes the whole array to
   * the binding constructor. Only bottom_menu_view, layout_ordering and layout_timeline have cases
   * here; every other id, mapped or not, returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining elements go to the binding constructor
      // without any check of their own.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the layouts with a <merge> root bind from a view array.
      switch(localizedLayoutId) {
        // For example, local id 1 is accepted only with the tag "layout/bottom_menu_view_0" on
        // views[0], and then the entire array goes to BottomMenuViewBindingImpl.
        case  LAYOUT_BOTTOMMENUVIEW: {
          if ("layout/bottom_menu_view_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.BottomMenuViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for bottom_menu_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERING: {
          if ("layout/layout_ordering_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.LayoutOrderingBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_ordering is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIMELINE: {
          if ("layout/layout_timeline_0".equals(tag)) {
            return new com.navercorp.android.videoeditor.databinding.LayoutTimelineBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_timeline is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Maps a root tag back to its R.layout id, the reverse of the tag checks in getDataBinder.
   * Returns 0 for a null tag and for any string not in the table. For example,
   * "layout/cover_preview_0" gives R.layout.cover_preview, while "layout/cover_preview" or a tag
   * from another module gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it was found; unboxing the null returned for a missing key
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Ids 0 to 28 are known, and
   * SparseArray.get returns null for any other, which is passed back unchanged. For example, 12
   * gives "item" and 29 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call makes a new list holding new instances of four mappers, and the initial capacity of
   * 4 matches the four adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The modules whose variables this module's BR also numbers. The gallery picker's ui module
    // is merged by name in androidx.databinding.DataBinderMapperImpl.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.navercorp.android.smarteditor.commons.DataBinderMapperImpl());
    result.add(new com.navercorp.smarteditor.gallerypicker.loader.DataBinderMapperImpl());
    result.add(new com.navercorp.smarteditor.gifeditor.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so by Java's class initialization rules its table is filled on first
   * use, the first convertBrIdToString call, and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Holds 29 entries, matching the capacity: key 0 is "_all", and keys 1 to 28 follow in
     * alphabetical order of name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(29);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bgColor");
      sKeys.put(2, "bigIcon");
      sKeys.put(3, "clipMimeType");
      sKeys.put(4, "clipPath");
      sKeys.put(5, "coverPreview");
      sKeys.put(6, "filterType");
      sKeys.put(7, "flashControllable");
      sKeys.put(8, "flashIcon");
      sKeys.put(9, "globalViewModel");
      sKeys.put(10, "icon");
      sKeys.put(11, "isAttached");
      sKeys.put(12, "item");
      sKeys.put(13, "lensIcon");
      sKeys.put(14, "mainText");
      sKeys.put(15, "mainTextColor");
      sKeys.put(16, "menuType");
      sKeys.put(17, "option");
      sKeys.put(18, "primaryText");
      sKeys.put(19, "ratioControllable");
      sKeys.put(20, "ratioIcon");
      sKeys.put(21, "secondaryText");
      sKeys.put(22, "selectableCount");
      sKeys.put(23, "selectedNumber");
      sKeys.put(24, "style");
      sKeys.put(25, "subText");
      sKeys.put(26, "subTextColor");
      sKeys.put(27, "text");
      sKeys.put(28, "viewModel");
    }
  }

  /**
   * Like InnerBrLookup, this class is initialized on first use, which here is the first
   * getLayoutId call with a non-null tag, because a null tag returns before the table is touched.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key is "layout/" plus the layout name plus "_0", the same strings the getDataBinder
     * cases accept, and its 34 entries match INTERNAL_LAYOUT_ID_LOOKUP one for one. With HashMap's
     * default load factor, an initial capacity of 34 holds all of them without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // A new layout needs an entry here, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a distinct
      // positive constant and a case in the overload that fits its root. Leaving this entry out
      // makes getLayoutId return 0 for its tag.
      sKeys.put("layout/bottom_menu_view_0", R.layout.bottom_menu_view);
      sKeys.put("layout/cover_preview_0", R.layout.cover_preview);
      sKeys.put("layout/ending_cover_preview_type_a_0", R.layout.ending_cover_preview_type_a);
      sKeys.put("layout/ending_cover_preview_type_b_0", R.layout.ending_cover_preview_type_b);
      sKeys.put("layout/ending_cover_preview_type_c_0", R.layout.ending_cover_preview_type_c);
      sKeys.put("layout/fragment_covermenu_0", R.layout.fragment_covermenu);
      sKeys.put("layout/fragment_cover_text_0", R.layout.fragment_cover_text);
      sKeys.put("layout/fragment_clipmenu_0", R.layout.fragment_clipmenu);
      sKeys.put("layout/fragment_menu_adjust_0", R.layout.fragment_menu_adjust);
      sKeys.put("layout/fragment_menu_filter_0", R.layout.fragment_menu_filter);
      sKeys.put("layout/fragment_menu_speed_0", R.layout.fragment_menu_speed);
      sKeys.put("layout/fragment_menu_transform_0", R.layout.fragment_menu_transform);
      sKeys.put("layout/fragment_menu_transition_0", R.layout.fragment_menu_transition);
      sKeys.put("layout/fragment_menu_volume_0", R.layout.fragment_menu_volume);
      sKeys.put("layout/fragment_preview_0", R.layout.fragment_preview);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_text_color_0", R.layout.fragment_text_color);
      sKeys.put("layout/fragment_text_edit_0", R.layout.fragment_text_edit);
      sKeys.put("layout/fragment_text_font_0", R.layout.fragment_text_font);
      sKeys.put("layout/fragment_textmenu_0", R.layout.fragment_textmenu);
      sKeys.put("layout/fragment_timeline_0", R.layout.fragment_timeline);
      sKeys.put("layout/item_cover_bg_color_0", R.layout.item_cover_bg_color);
      sKeys.put("layout/item_cover_style_0", R.layout.item_cover_style);
      sKeys.put("layout/item_cover_text_color_0", R.layout.item_cover_text_color);
      sKeys.put("layout/item_text_color_0", R.layout.item_text_color);
      sKeys.put("layout/item_text_transparent_color_0", R.layout.item_text_transparent_color);
      sKeys.put("layout/layout_color_config_0", R.layout.layout_color_config);
      sKeys.put("layout/layout_cover_text_input_0", R.layout.layout_cover_text_input);
      sKeys.put("layout/layout_ordering_0", R.layout.layout_ordering);
      sKeys.put("layout/layout_text_layer_0", R.layout.layout_text_layer);
      sKeys.put("layout/layout_timeline_0", R.layout.layout_timeline);
      sKeys.put("layout/title_cover_preview_type_b_0", R.layout.title_cover_preview_type_b);
      sKeys.put("layout/title_cover_preview_type_d_0", R.layout.title_cover_preview_type_d);
      sKeys.put("layout/title_cover_preview_type_e_0", R.layout.title_cover_preview_type_e);
    }
  }
}
