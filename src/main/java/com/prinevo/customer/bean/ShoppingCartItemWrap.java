package com.prinevo.customer.bean;

import android.support.annotation.NonNull;

import com.prinevo.customer.util.ProductUtils;

public class ShoppingCartItemWrap implements Comparable<ShoppingCartItemWrap> {

    private ShoppingCartItem mItem;

    /**
     * Both setters keep one rule: a selected item is always selectable.
     */
    private boolean isSelectAble = true;

    private boolean isSelected = false;

    private Long[] deliverTimeLimit;

    public ShoppingCartItemWrap(ShoppingCartItem item) {
        mItem = item;
        // The window is read once, from the item passed here; setItem does not recompute it.
        deliverTimeLimit = ProductUtils.getDeliveryWindow(item);
    }

    public ShoppingCartItem getItem() {
        return mItem;
    }

    public void setItem(ShoppingCartItem item) {
        mItem = item;
    }

    public boolean isSelectAble() {
        return isSelectAble;
    }

    public void setSelectAble(boolean selectAble) {
        isSelectAble = selectAble;
        if (!isSelectAble)
            isSelected = false;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        if (isSelected)
            isSelectAble = true;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public Long[] getDeliverTimeLimit() {
        return deliverTimeLimit;
    }

    /**
     * 用于排序
     *
     * @return 0 表示 相同，负数表示 当前对象小于参数对象，正数表示 当前对象大于参数对象
     */
    @Override
    public int compareTo(@NonNull ShoppingCartItemWrap o) {
        Long[] v1 = getDeliverTimeLimit();
        Long[] v2 = o.getDeliverTimeLimit();
        // Orders by the first window value, then by the second on a tie. For example, [100, 200]
        // against [100, 150] gives a positive value, so this item sorts after the other.
        long v = Long.compare(v1[0], v2[0]);

        long negation;//规定负数，0，正数的区间
        if (v == 0) {
            negation = Long.compare(v1[1], v2[1]);
        } else {
            negation = v;
        }

        return (int) negation;
    }
}
