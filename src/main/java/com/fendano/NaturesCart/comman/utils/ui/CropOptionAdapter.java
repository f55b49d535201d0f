/*
 * An ArrayAdapter that reuses a single-text row layout for the crop chooser. It replaces the
 * default text with each option's title and puts the option's icon to the left of that title.
 */
package com.fendano.NaturesCart.comman.utils.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fendano.NaturesCart.R;

import java.util.ArrayList;

/**
 * Rows of the crop chooser: the app's icon and name.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {

    public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
        // ArrayAdapter inflates row_title and fills the text view with this id.
        super(context, R.layout.row_title, R.id.row_name_textview_name, options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or reuses the row and writes the item's toString. The next lines
        // overwrite that text with the title.
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(R.id.row_name_textview_name);
        CropOption option = getItem(position);
        textView.setText(option.title);
        textView.setCompoundDrawablesWithIntrinsicBounds(option.icon, null, null, null);
        // The 8 dp gap is converted to pixels. For example, a density of 2.0 gives 16 px.
        textView.setCompoundDrawablePadding((int) (8 * getContext().getResources().getDisplayMetrics().density));
        return view;
    }
}
