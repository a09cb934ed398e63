// Stands in for DBFlow 4.x's DirectModelNotifier (not served), written from its caller
// (HomeFragment registers a ModelChangedListener<Place> and unregisters it). Listeners are called
// on the writing thread: onModelChanged after a model is saved, inserted, updated or deleted
// (ModelSaver), onTableChanged after an UPDATE or DELETE statement on the table (execute()).
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectModelNotifier {

    public interface ModelChangedListener<TModel> {

        void onModelChanged(TModel model, BaseModel.Action action);

        void onTableChanged(Class<?> tableChanged, BaseModel.Action action);
    }

    private static final DirectModelNotifier INSTANCE = new DirectModelNotifier();

    private final Map<Class<?>, List<ModelChangedListener>> listeners = new HashMap<>();

    public static DirectModelNotifier get() {
        return INSTANCE;
    }

    public synchronized <TModel> void registerForModelChanges(Class<TModel> table,
            ModelChangedListener<TModel> listener) {
        List<ModelChangedListener> tableListeners = listeners.get(table);
        if (tableListeners == null) {
            tableListeners = new ArrayList<>();
            listeners.put(table, tableListeners);
        }
        if (!tableListeners.contains(listener)) {
            tableListeners.add(listener);
        }
    }

    public synchronized <TModel> void unregisterForModelChanges(Class<TModel> table,
            ModelChangedListener<TModel> listener) {
        List<ModelChangedListener> tableListeners = listeners.get(table);
        if (tableListeners != null) {
            tableListeners.remove(listener);
        }
    }

    private synchronized List<ModelChangedListener> listenersOf(Class<?> table) {
        List<ModelChangedListener> tableListeners = listeners.get(table);
        return tableListeners != null ? new ArrayList<>(tableListeners)
                : new ArrayList<ModelChangedListener>();
    }

    @SuppressWarnings("unchecked")
    public <TModel> void notifyModelChanged(TModel model, ModelAdapter<TModel> adapter,
            BaseModel.Action action) {
        for (ModelChangedListener listener : listenersOf(adapter.getModelClass())) {
            listener.onModelChanged(model, action);
        }
    }

    @SuppressWarnings("unchecked")
    public void notifyTableChanged(Class<?> table, BaseModel.Action action) {
        for (ModelChangedListener listener : listenersOf(table)) {
            listener.onTableChanged(table, action);
        }
    }
}
