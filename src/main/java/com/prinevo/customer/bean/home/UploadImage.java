package com.prinevo.customer.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One picture of a product's image gallery. Stored in the UploadImage table keyed by id, and
 * parceled inside ProductInfo.
 */
public class UploadImage extends BaseModel implements Parcelable {
    @Expose
    private String id;
    @Expose
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UploadImage() {
    }

    /**
     * Reads id then url, the order writeToParcel writes them.
     */
    protected UploadImage(Parcel in) {
        id = in.readString();
        url = in.readString();
    }

    public static final Creator<UploadImage> CREATOR = new Creator<UploadImage>() {
        @Override
        public UploadImage createFromParcel(Parcel in) {
            return new UploadImage(in);
        }

        @Override
        public UploadImage[] newArray(int size) {
            return new UploadImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
    }
}
