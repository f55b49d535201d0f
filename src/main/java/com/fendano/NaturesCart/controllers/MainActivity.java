package com.fendano.NaturesCart.controllers;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;

import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.views.CartFragments;
import com.fendano.NaturesCart.views.FragmentCart;
import com.fendano.NaturesCart.views.FragmentLoginScreen;
import com.fendano.NaturesCart.views.NonCartFragment;

/**
 * The app's one activity: a toolbar over a container that holds the current screen. It starts on
 * the login screen.
 */
public class MainActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public RelativeLayout mRelativeLayoutOptions;
    public ImageView mImageViewSearch;
    private int backStackCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        mRelativeLayoutOptions = (RelativeLayout) findViewById(R.id.activity_main_relative_options);
        mImageViewSearch = (ImageView) findViewById(R.id.activity_main_imageview_search);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Only a pop brings an earlier screen back to the front.
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count < backStackCount) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                    if (fragment instanceof NonCartFragment) {
                        ((NonCartFragment) fragment).doWork();
                    } else if (fragment instanceof CartFragments) {
                        ((CartFragments) fragment).doWork();
                    }
                }
                backStackCount = count;
            }
        });
        if (savedInstanceState == null) {
            final FragmentLoginScreen fragmentLoginScreen = new FragmentLoginScreen();
            addFragment(fragmentLoginScreen, false, FragmentTransaction.TRANSIT_NONE, FragmentLoginScreen.class.getName());
            getSupportFragmentManager().executePendingTransactions();
            // The login screen runs all its loads under one loader id: start the currency download
            // once its own start-up load (the sign-up lists) is done, so neither replaces the other.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    if (!fragmentLoginScreen.isAdded()) {
                        return false;
                    }
                    if (!fragmentLoginScreen.isResumed() || LoaderManager.getInstance(fragmentLoginScreen).hasRunningLoaders()) {
                        return true;
                    }
                    fragmentLoginScreen.currencyDataExecute();
                    return false;
                }
            });
        }
    }

    public void addFragment(Fragment fragment, boolean addToBackStack, int transition, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(transition);
        fragmentTransaction.replace(R.id.activity_main_container, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void clearBackStack() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void clearBackStackZero() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void removeAllBackFragments() {
        clearBackStack();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The user is in: the toolbar shows and the cart opens as the first screen.
     */
    public void enterApplication() {
        toolbar.setVisibility(View.VISIBLE);
        clearBackStack();
        addFragment(new FragmentCart(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentCart.class.getName());
    }

    public void enterLoginFromGuest() {
        toolbar.setVisibility(View.VISIBLE);
    }
}
