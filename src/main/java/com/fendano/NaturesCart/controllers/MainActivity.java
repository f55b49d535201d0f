/*
 * Hosts every screen in one container under a toolbar and picks the first screen. onCreate fills
 * static values in Tags (device id, currency sign) and copies the shipped shop settings into
 * preferences. On a fresh start it then calls enterApplication, or adds the login screen and
 * watches that screen's loaders through a main-thread idle handler. Screens are stacked through
 * addFragment. The back-stack listener calls doWork() on the NonCartFragment or CartFragments that
 * a pop uncovers, and the clear and remove methods empty the stack.
 */
package com.fendano.NaturesCart.controllers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.Settings;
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
import com.fendano.NaturesCart.comman.db.helpers.DBService;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLoginData;
import com.fendano.NaturesCart.comman.services.webservice.PostParseGet;
import com.fendano.NaturesCart.comman.utils.Tags;
import com.fendano.NaturesCart.views.CartFragments;
import com.fendano.NaturesCart.views.FragmentCart;
import com.fendano.NaturesCart.views.FragmentLoginScreen;
import com.fendano.NaturesCart.views.NonCartFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.lang.StringEscapeUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The app's one activity: a toolbar over a container that holds the current screens, each added
 * over the one before. A stored guest, or an active user whose login completed, starts in the app;
 * else starts on the login screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Public so that screens can show or hide it; FragmentCart.doWork() makes it visible.
     */
    public Toolbar toolbar;
    public RelativeLayout mRelativeLayoutOptions;
    public ImageView mImageViewSearch;
    /**
     * Entry count seen at the last back-stack change; a smaller new count marks a pop. Example: 3
     * then 2 is a pop, while 2 then 3 is a push and calls nothing.
     */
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
                    // findFragmentById returns the top fragment in the container, which after a
                    // pop is the screen now shown; fragments of any other type get no call.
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
        Tags.ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        storeShopSettings();
        setCurrencySign();
        // On recreation the fragment manager restores the screens itself, so the start screen is
        // chosen only on a fresh start.
        if (savedInstanceState == null) {
            GetLoginData.Data login = new PostParseGet(this).getUserDataObj(this).getData();
            // Missing login data or a missing user gives an empty status, which matches neither
            // case below and leads to the login screen.
            String active = login != null && login.getUser() != null ? login.getUser().getIs_active() : "";
            boolean loggedIn = getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, MODE_PRIVATE).getBoolean(getString(R.string.save_login), false);
            // Status "2" enters directly whatever the saved-login flag says, while "1" also needs
            // that flag to be true.
            if ("2".equals(active) || (loggedIn && "1".equals(active))) {
                enterApplication();
                return;
            }
            final FragmentLoginScreen fragmentLoginScreen = new FragmentLoginScreen();
            addFragment(fragmentLoginScreen, false, FragmentTransaction.TRANSIT_NONE, FragmentLoginScreen.class.getName());
            // Runs the add now instead of on a later main-thread message, so the fragment is
            // attached before the idle handler first checks it.
            getSupportFragmentManager().executePendingTransactions();
            // The login screen runs all its loads under one loader id: start the currency download
            // once its own start-up load (the sign-up lists) is done, so neither replaces the other,
            // and set the currency sign again once the download is done.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                private boolean downloading = false;

                @Override
                public boolean queueIdle() {
                    // Returning false removes the handler; once the login screen is gone, for
                    // example replaced by enterApplication, there is nothing left to wait for.
                    if (!fragmentLoginScreen.isAdded()) {
                        return false;
                    }
                    // Returning true keeps the handler, so it checks again on the next idle pass
                    // while the screen is not resumed or its loader is busy.
                    if (!fragmentLoginScreen.isResumed() || LoaderManager.getInstance(fragmentLoginScreen).hasRunningLoaders()) {
                        return true;
                    }
                    if (downloading) {
                        setCurrencySign();
                        return false;
                    }
                    // The first quiet pass starts the download here, later passes wait while the
                    // loader runs, and the first quiet pass after that sets the sign above.
                    fragmentLoginScreen.currencyDataExecute();
                    downloading = true;
                    return true;
                }
            });
        }
    }

    /** Stores the shop's settings that ship in res/raw/shop_settings.json and are not stored yet. */
    private void storeShopSettings() {
        SharedPreferences settings = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        try (Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.shop_settings), StandardCharsets.UTF_8)) {
            JsonObject shipped = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> setting : shipped.entrySet()) {
                // Only missing keys are written, so a value already in preferences is kept across
                // launches and the shipped file only seeds defaults.
                if (!settings.contains(setting.getKey())) {
                    // getAsString() expects a primitive value; a JSON object given as a value
                    // throws and ends in the catch below.
                    editor.putString(setting.getKey(), setting.getValue().getAsString());
                }
            }
        } catch (Exception e) {
            // Any read or parse failure is rethrown unchecked, so onCreate stops instead of going
            // on without settings and no key is committed.
            throw new RuntimeException(e);
        }
        editor.commit();
    }

    /**
     * Sets the currency sign the screens show as the login screen sets it: the symbol stored for
     * the SIM country, else the local table's base currency.
     */
    private void setCurrencySign() {
        DBService dbService = new DBService();
        String symbol = getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", MODE_PRIVATE).getString("", "");
        if (symbol.equalsIgnoreCase("")) {
            symbol = dbService.getBaseCurrency(this);
        }
        // unescapeHtml turns an entity such as "&euro;" into "€"; FragmentCart.price() puts the
        // result before every amount.
        Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(symbol);
        // The name always comes from the base currency, even when the symbol came from
        // preferences.
        Tags.LABEL_DOLLAR_SIGN_NAME = dbService.getBaseCurrencyName(this);
    }

    /**
     * Adds over the current screen rather than replacing it, so earlier screens stay in the
     * container beneath; with addToBackStack the entry is named by tag and Back pops it.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, int transition, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(transition);
        fragmentTransaction.add(R.id.activity_main_container, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        // Allows a commit after the state is saved, but then the change can be lost if the
        // activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void clearBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and the pop runs
        // asynchronously.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void clearBackStackZero() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops entry 0 and every entry above it; with an empty stack nothing happens.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void removeAllBackFragments() {
        clearBackStack();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The pop above is still queued, so this list holds the back-stack screens as well as
        // screens added without an entry, such as the login screen, which a pop cannot remove.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The user is in: the toolbar shows and the cart replaces whatever the container holds.
     */
    public void enterApplication() {
        toolbar.setVisibility(View.VISIBLE);
        // Cleared first so that Back from the cart cannot uncover earlier screens.
        clearBackStack();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // replace removes every fragment in the container, including ones a pop would not remove,
        // and adds no back-stack entry.
        fragmentTransaction.replace(R.id.activity_main_container, new FragmentCart(), FragmentCart.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void enterLoginFromGuest() {
        toolbar.setVisibility(View.VISIBLE);
    }
}
