package com.fendano.NaturesCart.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLanguageData;
import com.fendano.NaturesCart.comman.services.webservice.PostParseGet;
import com.fendano.NaturesCart.comman.utils.Tags;

/**
 * Tells a user who is not verified yet where the verification code was sent: the email passed
 * under Tags.KEY, or else the phone passed under Tags.PHONE_CODE.
 */
public class FragmentVerification extends NonCartFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification, container, false);
        GetLanguageData.GetLanguage language = new PostParseGet(getActivity()).getLangDataObj(getActivity());
        Bundle arguments = requireArguments();
        String address = arguments.getString(emailKey());
        if (TextUtils.isEmpty(address)) {
            address = arguments.getString(Tags.PHONE_CODE, "");
        }
        ((TextView) view.findViewById(R.id.fragment_verification_textview_title)).setText(language.getVerification());
        ((TextView) view.findViewById(R.id.fragment_verification_textview_message)).setText(language.getCodesent() + " " + address);
        return view;
    }

    String emailKey() {
        return Tags.KEY;
    }
}
