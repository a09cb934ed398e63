/*
 * Lists the product promotion tags, each with a label and an int code, with ALL (-1) as the
 * no-limit value. As in ProductSortType, callers convert between the constant, its position in
 * values() and its code. The position getters index values() directly, while the code lookups scan
 * values() and fall back to ALL or to position 0.
 */
package com.prinevo.customer.enums;

/**
 * desc   :商品标签枚举
 */

public enum ProductSpreadTag {

    ALL("不限", -1),

    NEW("新品上市", 10),

    LIMITED_TIME("限时抢购", 20),

    CRAZY_DISCOUNT("疯狂折扣", 30),

    NOVICE_EXCLUSIVE("新手专享", 40),

    TODAY_SPECIAL("今日特价", 50),

    NOW_HOT("实时热卖", 60),

    SAM_HOT("山姆热卖", 70),

    SUPER_WEDNESDAY("超级星期三", 80);

    private String desc;
    private int code;


    ProductSpreadTag(String desc, int code) {

        this.desc = desc;
        this.code = code;

    }


    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }

    /**
     * 通过 枚举值 获取 标签的 code 值
     *
     * @param posInSortEnum 当前选中值处于 标签枚举 ordinal 值
     */
    public static int getSortTypeCode(int posInSortEnum) {
        // No bounds check: position 3 gives 30 (CRAZY_DISCOUNT), and any position outside 0 to 8
        // throws ArrayIndexOutOfBoundsException.
        ProductSpreadTag productSortTypes[] = ProductSpreadTag.values();
        return productSortTypes[posInSortEnum].getCode();
    }

    /**
     * Unlike ProductSortType.getSortType, an index outside 0 to 8 throws rather than returning a
     * default.
     */
    public static ProductSpreadTag getSpreadTagType(int index) {
        ProductSpreadTag spreadTagTypes[] = ProductSpreadTag.values();
        return spreadTagTypes[index];
    }

    /**
     * @param posInSortEnum 当前选中值处于 标签枚举 ordinal 值
     * @return 返回当前标签的描述
     */
    public static String getSortTypeDesc(int posInSortEnum) {

        ProductSpreadTag productSortTypes[] = ProductSpreadTag.values();
        return productSortTypes[posInSortEnum].getDesc();
    }



    /**
     * An unknown code, for example 45, returns ALL, the same as code -1.
     */
    public static ProductSpreadTag getEnum(int code) {

        ProductSpreadTag types[] = ProductSpreadTag.values();

        for (int i = 0; i < types.length; i++) {
            if (types[i].getCode() == code) {
                return types[i];
            }
        }
        return ALL;
    }

    /**
     * @return 根据 枚举值 返回标签枚举中的位置，对应上面构造枚举中的参数顺序
     */
    public static int getEnumPos(ProductSpreadTag type) {

        // Reaches the position through the code, so type must not be null.
        return getEnumPos(type.getCode());
    }

    /**
     * @return 根据 枚举code 值 返回标签枚举中的位置，对应上面构造枚举中的参数顺序
     */
    public static int getEnumPos(int code) {

        // Returns the index of the matching code, so 50 gives 5 (TODAY_SPECIAL); an unknown code
        // returns 0, which is ALL's position.
        ProductSpreadTag types[] = ProductSpreadTag.values();
        for (int i = 0; i < types.length; i++) {
            if (types[i].getCode() == code) {
                return i;
            }
        }
        return 0;
    }
}
