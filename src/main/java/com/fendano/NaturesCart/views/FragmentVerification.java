package com.fendano.NaturesCart.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLanguageData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLoginData;
import com.fendano.NaturesCart.comman.services.webservice.PostParseGet;
import com.fendano.NaturesCart.comman.utils.Tags;

/**
 * Tells a user who is not verified yet where the verification code was sent: the email passed
 * under Tags.KEY, or else the stored user's email, or for an SMS country the phone code passed
 * under Tags.PHONE_CODE and the stored user's number.
 */
public class FragmentVerification extends NonCartFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification, container, false);
        PostParseGet postParseGet = new PostParseGet(getActivity());
        GetLanguageData.GetLanguage language = postParseGet.getLangDataObj(getActivity());
        Bundle arguments = requireArguments();
        String address = arguments.getString(emailKey());
        GetLoginData.Data login = postParseGet.getUserDataObj(getActivity()).getData();
        if (TextUtils.isEmpty(address) && login != null && login.getUser() != null) {
            if ("1".equals(arguments.getString("smscountryflag"))) {
                address = arguments.getString(Tags.PHONE_CODE, "") + " " + login.getUser().getApp_user_mobileno();
            } else {
                address = login.getUser().getApp_user_email();
            }
        }
        ((TextView) view.findViewById(R.id.fragment_verification_textview_title)).setText(language.getVerification());
        ((TextView) view.findViewById(R.id.fragment_verification_textview_message)).setText(language.getCodesent() + " " + address);
        return view;
    }

    String emailKey() {
        return Tags.KEY;
    }
}
