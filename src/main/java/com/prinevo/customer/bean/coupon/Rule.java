/*
 * Holds the terms attached to a coupon: name and number, a discount type with condition and
 * discount amounts, banner and content text, validity settings, restriction flags, claim limits,
 * child ids and a list of limited category ids. Gson fills it from snake_case JSON keys. It can
 * then be passed on either as a Parcelable or by Java serialization, and Coupon uses the latter
 * when it parcels itself. writeToParcel and the Parcel constructor share one fixed order of
 * twenty-four values, and that order is the whole contract between them.
 */
package com.prinevo.customer.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠券规则
 */

public class Rule implements Parcelable , Serializable{
    @Expose
    private String name;
    @Expose
    private String num;
    // 优惠券优惠方式
    @Expose
    @SerializedName(value = "discount_type")
    private int discountType;
    // 满足条件的金额
    @Expose
    @SerializedName(value = "condition_amount")
    private int conditionAmount;
    // 优惠的金额
    @Expose
    @SerializedName(value = "discount_amount")
    private int discountAmount;
    @Expose
    private String banner;
    @Expose
    private String content;
    // 有效期类型
    @Expose
    @SerializedName(value = "valid_date_type")
    private int validDateType;
    // 绝对开始日期
    @Expose
    @SerializedName(value = "date_absolute_start")
    private long dateAbsoluteStart;
    // 绝对结束日期
    @Expose
    @SerializedName(value = "date_absolute_end")
    private long dateAbsoluteEnd;
    /**
     * The sliding date fields are kept apart from the absolute dates above. This class only stores
     * both sets and never picks one by validDateType.
     */
    @Expose
    @SerializedName(value = "date_sliding_start")
    private long dateSlidingStart;
    @Expose
    @SerializedName(value = "date_sliding_continue")
    private long dateSlidingContinue;
    // 开始时间
    @Expose
    @SerializedName(value = "valid_minute_start")
    private long validMinuteStart;
    // 结束时间
    @Expose
    @SerializedName(value = "valid_minute_end")
    private long validMinuteEnd;
    // 是否限制品类
    @Expose
    @SerializedName(value = "limit_categories_status")
    private boolean limitCategoriesStatus;
    // 是否排除特价商品
    @Expose
    @SerializedName(value = "exclude_specials")
    private boolean excludeSpecials;
    // 是否是新用户的专属券
    @Expose
    @SerializedName(value = "limit_new_user")
    private boolean limitNewUser;
    // 是否限制可用地区
    @Expose
    @SerializedName(value = "limit_area_status")
    private boolean limitAreaStatus;
    // 最多领取数量
    @Expose
    @SerializedName(value = "limit_get_total")
    private int limitGetTotal;
    // 最多未使用数量
    @Expose
    @SerializedName(value = "limit_get_unused")
    private int limitGetUnused;
    /**
     * The accessors are getHasChildren and setHasChildren, but Gson binds the field directly, so
     * the JSON key stays is_has_children.
     */
    @Expose
    @SerializedName(value = "is_has_children")
    private boolean isHasChildren;
    /**
     * Kept as a single string; nothing in this class splits it into separate ids.
     */
    @Expose
    @SerializedName(value = "children_ids")
    private String childrenIds;
    /**
     * Unlike in Coupon, this id is written near the end of the parcel, after childrenIds, not
     * first.
     */
    @Expose
    private String id;
    // 限制品类的id集合
    @Expose
    @SerializedName(value = "limit_category_ids")
    private ArrayList<String> limitCategoryIds;

    /**
     * The setters do no validation, and Gson does not call them, since it writes the fields
     * directly, so values from JSON are kept exactly as sent.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setConditionAmount(int conditionAmount) {
        this.conditionAmount = conditionAmount;
    }

    public int getConditionAmount() {
        return conditionAmount;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBanner() {
        return banner;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setValidDateType(int validDateType) {
        this.validDateType = validDateType;
    }

    public int getValidDateType() {
        return validDateType;
    }

    public void setDateAbsoluteStart(long dateAbsoluteStart) {
        this.dateAbsoluteStart = dateAbsoluteStart;
    }

    public long getDateAbsoluteStart() {
        return dateAbsoluteStart;
    }

    public void setDateAbsoluteEnd(long dateAbsoluteEnd) {
        this.dateAbsoluteEnd = dateAbsoluteEnd;
    }

    public long getDateAbsoluteEnd() {
        return dateAbsoluteEnd;
    }

    public void setDateSlidingStart(long dateSlidingStart) {
        this.dateSlidingStart = dateSlidingStart;
    }

    public long getDateSlidingStart() {
        return dateSlidingStart;
    }

    public void setDateSlidingContinue(long dateSlidingContinue) {
        this.dateSlidingContinue = dateSlidingContinue;
    }

    public long getDateSlidingContinue() {
        return dateSlidingContinue;
    }

    public void setValidMinuteStart(int validMinuteStart) {
        this.validMinuteStart = validMinuteStart;
    }

    public long getValidMinuteStart() {
        return validMinuteStart;
    }

    public void setValidMinuteEnd(long validMinuteEnd) {
        this.validMinuteEnd = validMinuteEnd;
    }

    public long getValidMinuteEnd() {
        return validMinuteEnd;
    }

    public void setLimitCategoriesStatus(boolean limitCategoriesStatus) {
        this.limitCategoriesStatus = limitCategoriesStatus;
    }

    public boolean getLimitCategoriesStatus() {
        return limitCategoriesStatus;
    }

    public void setExcludeSpecials(boolean excludeSpecials) {
        this.excludeSpecials = excludeSpecials;
    }

    public boolean getExcludeSpecials() {
        return excludeSpecials;
    }

    public void setLimitNewUser(boolean limitNewUser) {
        this.limitNewUser = limitNewUser;
    }

    public boolean getLimitNewUser() {
        return limitNewUser;
    }

    public void setLimitAreaStatus(boolean limitAreaStatus) {
        this.limitAreaStatus = limitAreaStatus;
    }

    public boolean getLimitAreaStatus() {
        return limitAreaStatus;
    }

    public void setLimitGetTotal(int limitGetTotal) {
        this.limitGetTotal = limitGetTotal;
    }

    public int getLimitGetTotal() {
        return limitGetTotal;
    }

    public void setLimitGetUnused(int limitGetUnused) {
        this.limitGetUnused = limitGetUnused;
    }

    public int getLimitGetUnused() {
        return limitGetUnused;
    }

    public void setHasChildren(boolean hasChildren) {
        isHasChildren = hasChildren;
    }

    public boolean getHasChildren() {
        return isHasChildren;
    }

    public void setChildrenIds(String childrenIds) {
        this.childrenIds = childrenIds;
    }

    public String getChildrenIds() {
        return childrenIds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Only a getter exists, so the list is filled only by Gson or the Parcel constructor. The
     * stored list itself is returned, not a copy, so a caller who modifies it modifies this rule.
     */
    public ArrayList<String> getLimitCategoryIds() {
        return limitCategoryIds;
    }

    /**
     * An empty rule starts with all numbers at 0, all flags false and all references, including
     * the category list, at null.
     */
    public Rule() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The writes run in a fixed order: two strings, three ints, two strings, one int, six longs,
     * four flag bytes, two ints, one flag byte, two strings and finally the id list. If
     * conditionAmount and discountAmount were swapped on one side only, both would still read as
     * ints, and the two amounts would silently trade places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.num);
        dest.writeInt(this.discountType);
        dest.writeInt(this.conditionAmount);
        dest.writeInt(this.discountAmount);
        dest.writeString(this.banner);
        dest.writeString(this.content);
        dest.writeInt(this.validDateType);
        dest.writeLong(this.dateAbsoluteStart);
        dest.writeLong(this.dateAbsoluteEnd);
        dest.writeLong(this.dateSlidingStart);
        dest.writeLong(this.dateSlidingContinue);
        dest.writeLong(this.validMinuteStart);
        dest.writeLong(this.validMinuteEnd);
        // Each flag becomes one byte, 1 for true and 0 for false. limitCategoriesStatus true is
        // written as 1 and read back as true, because 1 != 0.
        dest.writeByte(this.limitCategoriesStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.excludeSpecials ? (byte) 1 : (byte) 0);
        dest.writeByte(this.limitNewUser ? (byte) 1 : (byte) 0);
        dest.writeByte(this.limitAreaStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.limitGetTotal);
        dest.writeInt(this.limitGetUnused);
        dest.writeByte(this.isHasChildren ? (byte) 1 : (byte) 0);
        dest.writeString(this.childrenIds);
        dest.writeString(this.id);
        // writeStringList stores the size and then each string, and a null list as a null marker.
        // On the read side, createStringArrayList returns null for that marker and a new ArrayList
        // otherwise.
        dest.writeStringList(this.limitCategoryIds);
    }

    /**
     * Reads the values back in writeToParcel's order. A long read where an int was written, for
     * instance, would shift every field after it.
     */
    protected Rule(Parcel in) {
        this.name = in.readString();
        this.num = in.readString();
        this.discountType = in.readInt();
        this.conditionAmount = in.readInt();
        this.discountAmount = in.readInt();
        this.banner = in.readString();
        this.content = in.readString();
        this.validDateType = in.readInt();
        this.dateAbsoluteStart = in.readLong();
        this.dateAbsoluteEnd = in.readLong();
        this.dateSlidingStart = in.readLong();
        this.dateSlidingContinue = in.readLong();
        this.validMinuteStart = in.readLong();
        this.validMinuteEnd = in.readLong();
        this.limitCategoriesStatus = in.readByte() != 0;
        this.excludeSpecials = in.readByte() != 0;
        this.limitNewUser = in.readByte() != 0;
        this.limitAreaStatus = in.readByte() != 0;
        this.limitGetTotal = in.readInt();
        this.limitGetUnused = in.readInt();
        this.isHasChildren = in.readByte() != 0;
        this.childrenIds = in.readString();
        this.id = in.readString();
        this.limitCategoryIds = in.createStringArrayList();
    }

    /**
     * Android looks up this static field by name when unparceling a Rule. createFromParcel hands
     * off to the protected constructor, and newArray only allocates null slots.
     */
    public static final Parcelable.Creator<Rule> CREATOR = new Parcelable.Creator<Rule>() {
        @Override
        public Rule createFromParcel(Parcel source) {
            return new Rule(source);
        }

        @Override
        public Rule[] newArray(int size) {
            return new Rule[size];
        }
    };
}
