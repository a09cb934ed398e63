/*
 * Holds one delivery task record that is read from JSON and passed between Android components.
 * Gson fills the @Expose fields and @SerializedName maps snake_case keys such as task_num onto the
 * camelCase fields. writeToParcel and the Parcel constructor flatten and rebuild the same twenty
 * fields in one fixed sequence, and CREATOR is the hook Android calls to rebuild an instance. The
 * getters and setters copy values in and out with no checks. The nested receiver and coordinate
 * objects travel as parcelables inside the same Parcel.
 */
package com.prinevo.customer.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevo.customer.bean.ReceiverAddress;

import java.io.Serializable;

/**
 * Besides Parcelable, the class is Serializable, so Java serialization also walks receiver and
 * coordinate; both must be Serializable at runtime or writing the object throws
 * NotSerializableException.
 */
public class LogisticsTask implements Parcelable, Serializable
{
    @Expose
    private String id;
    @Expose
    @SerializedName(value = "task_num")
    private String taskNum;
    @Expose
    @SerializedName(value = "internal_task_num")
    private String internalTaskNum;
    @Expose
    @SerializedName(value = "store_id")
    private String storeId;
    @Expose
    @SerializedName(value = "place_id")
    private String placeId;

    /**
     * Primitive fields such as this long default to 0 when the JSON omits the key, so a missing
     * value cannot be told apart from a real zero.
     */
    @Expose
    @SerializedName(value = "time_update")
    private long timeUpdate;



    @Expose
    @SerializedName(value = "store_distance")
    private double storeDistance;


    @Expose
    @SerializedName(value = "logistics_type")
    private int logisticsType;

    @Expose
    @SerializedName(value = "source_type")
    private int sourceType;


    @Expose
    @SerializedName(value = "source_id")
    private String sourceId;


    @Expose
    @SerializedName(value = "source_num")
    private String sourceNum;


    @Expose
    @SerializedName(value = "buyer_id")
    private String buyerId;


    /**
     * Nested object read from the JSON key receiver; it is parceled with writeParcelable, so
     * ReceiverAddress has to implement Parcelable.
     */
    @Expose
    private ReceiverAddress receiver;


    @Expose
    @SerializedName(value = "logistics_status")
    private int logisticsStatus;


    @Expose
    @SerializedName(value = "delivery_time_type")
    private int deliveryTimeType;


    @Expose
    @SerializedName(value = "executer_id")
    private String executerId;
    @Expose
    @SerializedName(value = "executer_name")
    private String executerName;
    @Expose
    @SerializedName(value = "executer_phone")
    private long executerPhone;
    /**
     * Parceled the same way as receiver, so Coordinate must also implement Parcelable.
     */
    @Expose
    private Coordinate coordinate;
    @Expose
    private int distance;

    public String getTaskNum()
    {
        return taskNum;
    }

    public void setTaskNum(String taskNum)
    {
        this.taskNum = taskNum;
    }

    public String getInternalTaskNum()
    {
        return internalTaskNum;
    }

    public void setInternalTaskNum(String internalTaskNum)
    {
        this.internalTaskNum = internalTaskNum;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    public String getPlaceId()
    {
        return placeId;
    }

    public void setPlaceId(String placeId)
    {
        this.placeId = placeId;
    }

    public double getStoreDistance()
    {
        return storeDistance;
    }

    public void setStoreDistance(double storeDistance)
    {
        this.storeDistance = storeDistance;
    }

    public int getLogisticsType()
    {
        return logisticsType;
    }

    public void setLogisticsType(int logisticsType)
    {
        this.logisticsType = logisticsType;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    public void setSourceType(int sourceType)
    {
        this.sourceType = sourceType;
    }

    public String getSourceId()
    {
        return sourceId;
    }

    public void setSourceId(String sourceId)
    {
        this.sourceId = sourceId;
    }

    public String getSourceNum()
    {
        return sourceNum;
    }

    public void setSourceNum(String sourceNum)
    {
        this.sourceNum = sourceNum;
    }

    public String getBuyerId()
    {
        return buyerId;
    }

    public void setBuyerId(String buyerId)
    {
        this.buyerId = buyerId;
    }

    public ReceiverAddress getReceiver()
    {
        return receiver;
    }

    public void setReceiver(ReceiverAddress receiver)
    {
        this.receiver = receiver;
    }

    public int getLogisticsStatus()
    {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus)
    {
        this.logisticsStatus = logisticsStatus;
    }

    public int getDeliveryTimeType()
    {
        return deliveryTimeType;
    }

    public void setDeliveryTimeType(int deliveryTimeType)
    {
        this.deliveryTimeType = deliveryTimeType;
    }

    public String getExecuterId()
    {
        return executerId;
    }

    public void setExecuterId(String executerId)
    {
        this.executerId = executerId;
    }

    public String getExecuterName()
    {
        return executerName;
    }

    public void setExecuterName(String executerName)
    {
        this.executerName = executerName;
    }

    public long getExecuterPhone()
    {
        return executerPhone;
    }

    public void setExecuterPhone(long executerPhone)
    {
        this.executerPhone = executerPhone;
    }

    public Coordinate getCoordinate()
    {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate)
    {
        this.coordinate = coordinate;
    }

    public int getDistance()
    {
        return distance;
    }

    public void setDistance(int distance)
    {
        this.distance = distance;
    }


    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public long getTimeUpdate()
    {
        return timeUpdate;
    }

    public void setTimeUpdate(long timeUpdate)
    {
        this.timeUpdate = timeUpdate;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, for example when a task is put in
     * an Intent extra; createFromParcel delegates to the protected Parcel constructor, and
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<LogisticsTask> CREATOR = new Creator<LogisticsTask>() {
        @Override
        public LogisticsTask createFromParcel(Parcel source) {
            return new LogisticsTask(source);
        }

        @Override
        public LogisticsTask[] newArray(int size) {
            return new LogisticsTask[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in a fixed sequence that the Parcel constructor reads back one by one;
     * adding, removing or reordering a write without the matching read shifts every later value,
     * so a moved writeLong would make the following readDouble pick up the wrong bytes. id is
     * written last even though it is declared first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskNum);
        dest.writeString(this.internalTaskNum);
        dest.writeString(this.storeId);
        dest.writeString(this.placeId);
        dest.writeLong(this.timeUpdate);
        dest.writeDouble(this.storeDistance);
        dest.writeInt(this.logisticsType);
        dest.writeInt(this.sourceType);
        dest.writeString(this.sourceId);
        dest.writeString(this.sourceNum);
        dest.writeString(this.buyerId);
        // writeParcelable records the class name before the data and writes a null marker when
        // receiver is null, so a missing address comes back as null.
        dest.writeParcelable(this.receiver, flags);
        dest.writeInt(this.logisticsStatus);
        dest.writeInt(this.deliveryTimeType);
        dest.writeString(this.executerId);
        dest.writeString(this.executerName);
        dest.writeLong(this.executerPhone);
        dest.writeParcelable(this.coordinate, flags);
        dest.writeInt(this.distance);
        dest.writeString(this.id);
    }

    /**
     * Empty constructor for plain construction and for Gson, which uses a no-argument constructor
     * before filling fields.
     */
    public LogisticsTask() {
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel used; being protected,
     * code outside the package reaches it only through CREATOR or a subclass.
     */
    protected LogisticsTask(Parcel in) {
        this.taskNum = in.readString();
        this.internalTaskNum = in.readString();
        this.storeId = in.readString();
        this.placeId = in.readString();
        this.timeUpdate = in.readLong();
        this.storeDistance = in.readDouble();
        this.logisticsType = in.readInt();
        this.sourceType = in.readInt();
        this.sourceId = in.readString();
        this.sourceNum = in.readString();
        this.buyerId = in.readString();
        // The class loader of ReceiverAddress lets the Parcel resolve the stored class name when
        // it instantiates the nested object.
        this.receiver = in.readParcelable(ReceiverAddress.class.getClassLoader());
        this.logisticsStatus = in.readInt();
        this.deliveryTimeType = in.readInt();
        this.executerId = in.readString();
        this.executerName = in.readString();
        this.executerPhone = in.readLong();
        this.coordinate = in.readParcelable(Coordinate.class.getClassLoader());
        this.distance = in.readInt();
        this.id = in.readString();
    }
}
