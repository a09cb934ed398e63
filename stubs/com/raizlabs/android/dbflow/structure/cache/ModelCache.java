// Stands in for DBFlow 4.x's ModelCache (not served), written from its callers: the generated
// ShoppingCartItem_Table adds and removes models by caching id; the cacheable loaders and list
// saver use it too.
package com.raizlabs.android.dbflow.structure.cache;

public abstract class ModelCache<TModel, CacheClass> {

    private final CacheClass cache;

    public ModelCache(CacheClass cache) {
        this.cache = cache;
    }

    public abstract void addModel(Object id, TModel model);

    public abstract TModel removeModel(Object id);

    public abstract TModel get(Object id);

    public CacheClass getCache() {
        return cache;
    }
}
