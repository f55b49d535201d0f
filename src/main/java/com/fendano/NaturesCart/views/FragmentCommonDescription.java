/*
 * Inflates a layout and sets its text view to the argument text parsed as HTML, so the tags become
 * styling.
 */
package com.fendano.NaturesCart.views;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendano.NaturesCart.R;

/**
 * Shows a text (e.g. the return policy) passed under the app_name key: the server's HTML.
 */
public class FragmentCommonDescription extends NonCartFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_description, container, false);
        // requireArguments() throws IllegalStateException when there are no arguments; a missing
        // key gives an empty string, so the view shows nothing.
        String text = requireArguments().getString(getString(R.string.app_name), "");
        ((TextView) view.findViewById(R.id.fragment_common_description_textview))
                .setText(Html.fromHtml(text));
        return view;
    }
}
