/*
 * Answers the data-binding framework for this module. Both binder lookups return null and
 * getLayoutId returns 0 for every input, so lookups for this module never yield a binding. The
 * class maps three binding ids to their names and names the library's base-adapter mapper as its
 * only dependency.
 */
package com.valsadex.keepercamera;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder mapper of the keepercamera module. The module declares no bound layouts of its own (its
 * screens use the app's bindings), so every layout lookup answers "unknown"; it only names its BR ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry gives null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The initial capacity of 3 matches the three entries put below. The nested holder class is
     * initialized on its first use, so the table is filled on the first lookup.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.showUnderline, "showUnderline");
      sKeys.put(BR.title, "title");
    }
  }
}
