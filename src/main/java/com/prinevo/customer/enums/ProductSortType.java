/*
 * Describes the product sort options, each with a label, an int code and a pair of unselected and
 * selected icon resources. Callers move between three forms of an option with getSortType, getEnum
 * and getEnumPos: the constant, its position in values() and its code. The position-based getters
 * read straight from values(), so declaration order sets the positions that UI selections use, and
 * reordering constants changes what a stored position means.
 */
package com.prinevo.customer.enums;

import com.prinevo.customer.R;

/**
 * desc   :商品数据模式设定的排序 枚举类型
 */

public enum ProductSortType {

    DEFAULT("默认排序", 0, R.drawable.icon_sort_smart_unselected, R.drawable.icon_sort_smart_selected),

    PRICE_UP("价格最低", 20, R.drawable.icon_sort_price_up_unselected, R.drawable.icon_sort_price_up_selected),

    PRICE_DOWN("价格最高", 30, R.drawable.icon_sort_price_down_unselected, R.drawable.icon_sort_price_down_selected),

    /**
     * DISCOUNT_RATE_UP and DISCOUNT_RATE_DOWN share the same two icons, so only the label and the
     * code tell them apart.
     */
    DISCOUNT_RATE_UP("折扣最高", 100, R.drawable.icon_sort_discount_down_unselected, R.drawable.icon_sort_discount_down_selected),

    DISCOUNT_RATE_DOWN("折扣最低", 110, R.drawable.icon_sort_discount_down_unselected, R.drawable.icon_sort_discount_down_selected),

    SALE_COUNT_DOWN("人气最高", 140, R.drawable.icon_sort_sale_down_unselected, R.drawable.icon_sort_sale_down_selected);

    private String desc;
    private int code;

    private int icon_res_id_unselected;
    private int icon_res_id_selected;

    /**
     * @param desc                    排序的解释
     * @param code                    排序的code
     * @param icon_res_id_unselected  图标，排序未选中的状态
     * @param icon_res_id_selected    图标， 排序选中状态
     */
    ProductSortType(String desc,
                    int code,
                    int icon_res_id_unselected,
                    int icon_res_id_selected) {

        this.desc = desc;
        this.code = code;

        this.icon_res_id_unselected = icon_res_id_unselected;
        this.icon_res_id_selected = icon_res_id_selected;
    }


    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }


    public int getIcon_res_id_unselected() {
        return icon_res_id_unselected;
    }

    public int getIcon_res_id_selected() {
        return icon_res_id_selected;
    }

    /**
     * 通过 枚举值 获取 排序的 code 值
     *
     * @param posInSortEnum 当前选中值处于 排序枚举 ordinal 值
     */
    public static int getSortTypeCode(int posInSortEnum) {
        // Indexes values() with no bounds check: position 2 gives PRICE_DOWN's code 30, while a
        // negative position, or one of 6 or more, throws ArrayIndexOutOfBoundsException.
        ProductSortType productSortTypes[] = ProductSortType.values();
        return productSortTypes[posInSortEnum].getCode();
    }

    /**
     * Unlike the other position getters, an out-of-range index here returns DEFAULT instead of
     * throwing.
     */
    public static ProductSortType getSortType(int index) {
        ProductSortType productSortTypes[] = ProductSortType.values();
        if (index >= 0 && index < productSortTypes.length) {
            return productSortTypes[index];
        } else {
            return DEFAULT;
        }
    }

    /**
     * @param posInSortEnum 当前选中值处于 排序枚举 ordinal 值
     * @return 返回当前排序的描述
     */
    public static String getSortTypeDesc(int posInSortEnum) {

        // Same unchecked indexing as getSortTypeCode; for example, position 5 gives the
        // SALE_COUNT_DOWN label.
        ProductSortType productSortTypes[] = ProductSortType.values();
        return productSortTypes[posInSortEnum].getDesc();
    }

    /**
     * @param posInSortEnum 当前选中值处于 排序枚举 ordinal 值
     * @return 返回当前排序未选中图标 ID 用于加载图片资源
     */
    public static int getSortTypeUnselectedIconId(int posInSortEnum) {

        // The position must be 0 to 5; position 0 gives DEFAULT's unselected icon.
        ProductSortType productSortTypes[] = ProductSortType.values();
        return productSortTypes[posInSortEnum].getIcon_res_id_unselected();
    }

    /**
     * @param posInSortEnum 当前选中值处于 排序枚举 ordinal 值
     * @return 返回当前排序选中图标 ID 用于加载图片资源
     */
    public static int getSortTypeSelectedIconId(int posInSortEnum) {
        ProductSortType productSortTypes[] = ProductSortType.values();
        return productSortTypes[posInSortEnum].getIcon_res_id_selected();
    }

    /**
     * Codes are unique, so the first match is the only one; an unknown code, for example 50,
     * returns DEFAULT.
     */
    public static ProductSortType getEnum(int code) {

        ProductSortType types[] = ProductSortType.values();

        for (int i = 0; i < types.length; i++) {
            if (types[i].getCode() == code) {
                return types[i];
            }
        }
        return DEFAULT;
    }

    /**
     * @return 根据 枚举值 返回排序类型枚举中的位置，对应上面构造枚举中的参数顺序
     */
    public static int getEnumPos(ProductSortType type) {

        // Goes through the code, so type must not be null; because codes are unique, the result
        // equals type.ordinal().
        return getEnumPos(type.getCode());
    }

    /**
     * @return 根据 枚举code 值 返回排序类型枚举数值，对应上面构造枚举中的参数顺序
     */
    public static int getEnumPos(int code) {

        // Returns the index of the matching code, so 110 gives 4; a missing code returns 0,
        // DEFAULT's position, so an unknown code and the default look the same.
        ProductSortType types[] = ProductSortType.values();
        for (int i = 0; i < types.length; i++) {
            if (types[i].getCode() == code) {
                return i;
            }
        }
        return 0;
    }
}
