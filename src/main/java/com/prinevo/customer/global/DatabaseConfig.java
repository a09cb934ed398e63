/*
 * Declares the app's local DBFlow database by hand. Building a Holder builds a Definition, and
 * that Definition registers one generated adapter per model table plus one query adapter, and
 * reports the database's name and version. App hands Holder.class to FlowConfig at startup, so
 * FlowManager knows every table listed here from then on.
 */
package com.prinevo.customer.global;

import com.prinevo.customer.bean.ArriveReminderCacheModel_Table;
import com.prinevo.customer.bean.Batch_Table;
import com.prinevo.customer.bean.ItemActivity_Table;
import com.prinevo.customer.bean.ItemCount_QueryTable;
import com.prinevo.customer.bean.ProductBrandWrap_Table;
import com.prinevo.customer.bean.ProductBrand_Table;
import com.prinevo.customer.bean.ShoppingCartItem_Table;
import com.prinevo.customer.bean.UserInfo_Table;
import com.prinevo.customer.bean.UserReminderProducts_Table;
import com.prinevo.customer.bean.UserToken_Table;
import com.prinevo.customer.bean.basedata.AppVer_Table;
import com.prinevo.customer.bean.basedata.BaseDataVersion_Table;
import com.prinevo.customer.bean.basedata.Categories_Table;
import com.prinevo.customer.bean.basedata.CityCategories_Table;
import com.prinevo.customer.bean.basedata.Place_Table;
import com.prinevo.customer.bean.basedata.StoreServiceGroup_Table;
import com.prinevo.customer.bean.basedata.SubCategory_Table;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo_Table;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.bean.home.ProductGroup_Table;
import com.prinevo.customer.bean.home.ProductInfo_Table;
import com.prinevo.customer.bean.home.ReservationRule_Table;
import com.prinevo.customer.bean.home.UploadImage_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The app's local database, with the tables of its generated *_Table adapters. Holder is what
 * FlowConfig registers.
 */
public class DatabaseConfig {
    /**
     * The name DBFlow opens the database under. A different name opens a different database, and
     * the rows stored under this one are left behind.
     */
    public static final String NAME = "PuPuDatabase";
    /**
     * DBFlow compares this with the version stored on the device, so a schema change on existing
     * installs depends on it.
     */
    public static final int VERSION = 1;

    public static final class Holder extends DatabaseHolder {
        public Holder() {
            // The Definition is not kept: its constructor has already registered every adapter
            // into this holder.
            new Definition(this);
        }
    }

    static final class Definition extends DatabaseDefinition {
        Definition(DatabaseHolder holder) {
            // Each adapter is built with this definition as its database and added to the holder.
            // A model whose adapter is not listed has no table in this database.
            addModelAdapter(new UserToken_Table(this), holder);
            addModelAdapter(new UserInfo_Table(this), holder);
            addModelAdapter(new BaseDataVersion_Table(this), holder);
            addModelAdapter(new CityCategories_Table(this), holder);
            addModelAdapter(new Categories_Table(this), holder);
            addModelAdapter(new SubCategory_Table(this), holder);
            addModelAdapter(new Place_Table(this), holder);
            addModelAdapter(new AppVer_Table(this), holder);
            addModelAdapter(new StoreServiceGroup_Table(this), holder);
            addModelAdapter(new BannerData_Table(this), holder);
            addModelAdapter(new ProductGroup_Table(this), holder);
            addModelAdapter(new ProductInfo_Table(this), holder);
            addModelAdapter(new DiscoveryBriefInfo_Table(this), holder);
            addModelAdapter(new ReservationRule_Table(this), holder);
            addModelAdapter(new UploadImage_Table(this), holder);
            addModelAdapter(new ShoppingCartItem_Table(this), holder);
            addModelAdapter(new Batch_Table(this), holder);
            addModelAdapter(new ItemActivity_Table(this), holder);
            addModelAdapter(new ArriveReminderCacheModel_Table(this), holder);
            addModelAdapter(new ProductBrandWrap_Table(this), holder);
            addModelAdapter(new ProductBrand_Table(this), holder);
            addModelAdapter(new UserReminderProducts_Table(this), holder);
            // ItemCount is a query model: it maps the rows of a query and has no table of its own,
            // which is why it goes through addQueryModelAdapter.
            addQueryModelAdapter(new ItemCount_QueryTable(this), holder);
        }

        @Override
        public Class<?> getAssociatedDatabaseClassFile() {
            // Ties this definition back to DatabaseConfig, the class that stands for this database
            // in DBFlow.
            return DatabaseConfig.class;
        }

        @Override
        public String getDatabaseName() {
            return NAME;
        }

        @Override
        public int getDatabaseVersion() {
            return VERSION;
        }
    }
}
