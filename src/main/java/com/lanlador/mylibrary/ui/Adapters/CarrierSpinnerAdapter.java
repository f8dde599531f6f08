/*
 * ArrayAdapter for a spinner of products. The base class inflates or reuses the row for both the
 * closed spinner and its drop-down, and showName then replaces the row's text with the product
 * name instead of the item's toString.
 */
package com.lanlador.mylibrary.ui.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanlador.mylibrary.model.ProductResponse;

import java.util.List;

/**
 * Shows each product's name in the row layout, a TextView, in the order of the given list.
 */
public class CarrierSpinnerAdapter extends ArrayAdapter<ProductResponse.Product> {

    public CarrierSpinnerAdapter(Context context, int resource, List<ProductResponse.Product> products) {
        super(context, resource, products);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showName(super.getDropDownView(position, convertView, parent), position);
    }

    private View showName(View row, int position) {
        ((TextView) row).setText(getItem(position).name);
        return row;
    }
}
