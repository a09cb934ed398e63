/*
 * Backs a list that has a synthetic "All" row at index 0 followed by the sub-categories, so each
 * row index is one ahead of its sub-category index. selectedPosition is kept in row coordinates:
 * the constructor and setSelectedPosition add one to the index they receive, and getView compares
 * the stored value with each row index to highlight it. Row views are recycled through a
 * ViewHolder stored in the view's tag.
 */
package com.prinevo.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinevo.customer.R;
import com.prinevo.customer.bean.basedata.SubCategory;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class SubCategoryAdapter extends BaseAdapter {
    private List<SubCategory> subCategories;
    /**
     * Holds the row index, not the sub-category index. Passing -1 highlights the "All" row 0, and
     * passing 2 highlights row 3, which is sub-category 2. getSelectedPosition returns this
     * shifted value, so passing it back into the setter shifts it again.
     */
    private int selectedPosition;
    private Context context;

    /**
     * Takes a row index and maps it to a sub-category, so it is valid only for rows 1 and up.
     */
    @Override
    public Object getItem(int i) {
        return getSubCategory(i);
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }

    /**
     * Neither this setter nor setSelectedPosition notifies the list, so the view redraws only
     * after notifyDataSetChanged.
     */
    public void setSubCategories(List<SubCategory> subCategories) {
        this.subCategories = subCategories;
    }

    public SubCategoryAdapter(Context context, List<SubCategory> subCategories, int selectedPosition) {
        this.subCategories = subCategories;
        this.selectedPosition = selectedPosition + 1;
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition + 1;
    }

    @Override
    public int getCount() {
        // A null list gives no rows at all, not even "All"; an empty list gives the "All" row
        // alone.
        if (subCategories != null) {
            return subCategories.size() + 1;
        }
        return 0;
    }

    public SubCategory getSubCategory(int i) {
        // Maps row i to sub-category i - 1, so row 1 is the first sub-category.
        return subCategories.get(i - 1);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.lv_item_sub_category, null);
            holder.categoryName = (TextView) convertView.findViewById(R.id.tv_sub_cate_name);
            holder.selectedView = convertView.findViewById(R.id.view_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (i == 0) {
            holder.categoryName.setText("全部");
        } else {
            SubCategory subCategory = getSubCategory(i);
            holder.categoryName.setText(subCategory.getName());
        }
        // Both branches set color and marker visibility because convertView may carry an earlier
        // row's highlight.
        if (selectedPosition == i) {
            holder.categoryName.setTextColor(UiUtils.colorPrimary);
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.categoryName.setTextColor(UiUtils.textColorPrimary);
            holder.selectedView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        View selectedView;
        TextView categoryName;
    }

}
