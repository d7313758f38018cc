/*
 * Stand-in for the data binding runtime's MergedDataBinderMapper: asks every module mapper in turn,
 * starting from the app's com.cyterel.smarthome.DataBinderMapperImpl and adding the mappers named by
 * collectDependencies() (depth first, each class once).
 */
package android.databinding;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MergedDataBinderMapper extends DataBinderMapper {
    private static final String TAG = "MergedDataBinderMapper";
    /** The app module's generated mapper, found by name as the build would have linked it. */
    static final String APP_MAPPER = "com.cyterel.smarthome.DataBinderMapperImpl";

    private final List<DataBinderMapper> mMappers = new ArrayList<>();
    private final Set<Class<? extends DataBinderMapper>> mExisting = new HashSet<>();

    /**
     * The library's MergedDataBinderMapper adds no mapper itself; its generated subclass adds the
     * app's. Here the constructor loads the app mapper by name and, on failure, only logs, leaving
     * no mappers, so every lookup gives null or 0.
     */
    public MergedDataBinderMapper() {
        try {
            Class<?> c = Class.forName(APP_MAPPER);
            addMapper((DataBinderMapper) c.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.w(TAG, "no app binder mapper " + APP_MAPPER + ": " + e);
        }
    }

    public void addMapper(DataBinderMapper mapper) {
        if (mapper == null || !mExisting.add(mapper.getClass())) {
            return;
        }
        mMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
