// Stands in for DBFlow 4.x's SimpleMapCache (not served): the ModelCache a caching ModelAdapter
// creates, a map from caching id to model. Safe to use from several threads.
package com.raizlabs.android.dbflow.structure.cache;

import java.util.HashMap;
import java.util.Map;

public class SimpleMapCache<TModel> extends ModelCache<TModel, Map<Object, TModel>> {

    public SimpleMapCache() {
        super(new HashMap<Object, TModel>());
    }

    @Override
    public synchronized void addModel(Object id, TModel model) {
        getCache().put(id, model);
    }

    @Override
    public synchronized TModel removeModel(Object id) {
        return getCache().remove(id);
    }

    @Override
    public synchronized TModel get(Object id) {
        return getCache().get(id);
    }
}
