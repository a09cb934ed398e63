/*
 * Lists the address tags, each with a label, an int code, a text color resource and a background
 * resource. getEnum turns a stored code back into a tag, and getTagList gives the labels in
 * declaration order, for example for a picker.
 */
package com.prinevo.customer.enums;

import com.prinevo.customer.R;

import java.util.ArrayList;

/**
 * desc 地址标签
 */

public enum AddressTagEnum {

    /**
     * Codes are not contiguous (0, 1, 2, 10, 20, 30), so a code is not an index into values().
     */
    HOME("家",0, R.color.cor_tag_home, R.drawable.bg_address_tag_home),
    HOME_PARENT("父母家",1, R.color.cor_tag_home_parent, R.drawable.bg_address_tag_home_parent),
    HOME_FRIEND("朋友家",2, R.color.cor_tag_home_friend, R.drawable.bg_address_tag_home_friend),
    COMPANY("公司",10, R.color.cor_tag_company, R.drawable.bg_address_tag_company),
    SCHOOL("学校",20, R.color.cor_tag_school, R.drawable.bg_address_tag_school),
    OTHER("其它",30, R.color.cor_tag_other, R.drawable.bg_address_tag_other);

    private String desc;
    private int code;
    private int textColorId;
    /**
     * Filled from the R.drawable argument of each constant.
     */
    private int backgroundColorId;

    AddressTagEnum(String desc,
                         int code,
                         int textColorId,
                         int backgroundColorId) {
        this.desc = desc;
        this.code = code;
        this.textColorId = textColorId;
        this.backgroundColorId = backgroundColorId;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getTextColorId() {
        return textColorId;
    }

    public int getBackgroundColorId() {
        return backgroundColorId;
    }

    /**
     * A code that matches no tag returns HOME, so an unknown code cannot be told apart from a real
     * HOME tag (code 0).
     */
    public static AddressTagEnum getEnum(int code) {
        AddressTagEnum types[] = AddressTagEnum.values();
        for (AddressTagEnum type : types) {
            if (type.getCode() == code) {
                return type;
            }
        }

        return HOME;
    }

    /**
     * List position i holds values()[i], not a code: index 3 means COMPANY, whose code is 10, so
     * map a picked index back through values(), not getEnum.
     */
    public static ArrayList<String> getTagList(){
        ArrayList<String> list = new ArrayList<>();
        AddressTagEnum ates[] = AddressTagEnum.values();
        for (int index = 0,len = ates.length;index<len;index++) {
            list.add(ates[index].getDesc());
        }

        return list;
    }
}
