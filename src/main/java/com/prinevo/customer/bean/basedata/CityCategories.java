/*
 * Holds a version and a zip for a set of categories, stored by DBFlow with zip as the key.
 * getCategories fills a null or empty list with every row of the Categories table and applies no
 * filter on zip, since categories carry no zip.
 */
package com.prinevo.customer.bean.basedata;

import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class CityCategories extends BaseModel implements Serializable {
    @Expose
    long version;
    @Expose
    int zip;
    @Expose
    List<Categories> categories;

    public List<Categories> getCategories() {
        if (categories == null || categories.isEmpty()) {
            // load all stored categories
            categories = SQLite.select()
                    .from(Categories.class).queryList();
        }
        return categories;
    }

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
