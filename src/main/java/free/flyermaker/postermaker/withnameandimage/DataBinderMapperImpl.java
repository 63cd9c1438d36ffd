/*
 * Maps two layout resources to their data binding classes. A layout id is first turned into a
 * local code through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal that layout's
 * expected tag string before the binding is built. LayoutIds gives the reverse lookup from tag to
 * layout id.
 */
package free.flyermaker.postermaker.withnameandimage;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdapterFontBindingImpl;
import unnamed.AdapterTabBindingImpl;
import unnamed.DataBinderMapper;
import unnamed.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ADAPTERFONT = 1;

  private static final int LAYOUT_ADAPTERTAB = 2;

  /**
   * SparseIntArray.get returns 0 for unknown ids, so the local codes start at 1 and 0 means the
   * layout is not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_font, LAYOUT_ADAPTERFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_tab, LAYOUT_ADAPTERTAB);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts not in the table fall through and return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be bound.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTERFONT: {
          if ("layout/adapter_font_0".equals(tag)) {
            return new AdapterFontBindingImpl(bindingComponent, view);
          }
          // Any tag other than the exact expected string is rejected.
          throw new IllegalArgumentException("The tag for adapter_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTAB: {
          if ("layout/adapter_tab_0".equals(tag)) {
            return new AdapterTabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_tab is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Multi-root version returns null for every input; for a known layout it only checks that the
    // first view is tagged.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = DataBinderMapperImpl.LayoutIds.tagToLayoutId.get(tag);
    // Null or unknown tags give 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the androidx data binding library is the single dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

    static {
      tagToLayoutId.put("layout/adapter_font_0", R.layout.adapter_font);
      tagToLayoutId.put("layout/adapter_tab_0", R.layout.adapter_tab);
    }
  }
}
