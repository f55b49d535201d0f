package com.fendano.NaturesCart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendano.NaturesCart.comman.db.helpers.DBService;
import com.fendano.NaturesCart.controllers.MainActivity;
import com.fendano.NaturesCart.views.FragmentLoginScreen;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Starts the stub shop server (stubs/server.py) once on a free port, points the app at it
 * before AllURL is loaded, and gives the tests the app's start and a way to wait for it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String SERVER;

    static {
        try {
            Process process = new ProcessBuilder("python3", "stubs/server.py", "--port", "0")
                    .directory(new File(System.getProperty("user.dir"))).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            SERVER = "http://localhost:" + line.replaceAll("\\D", "") + "/";
            System.setProperty("naturescart.server", SERVER);
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** The app's start, as the launcher starts it, until the login screen's start-up loads are done. */
    protected MainActivity startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> !(current() instanceof FragmentLoginScreen) || new DBService().getCurrencies(activity).size() > 0);
        return activity;
    }

    /** The screen on top of the activity's container. */
    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving on, until the condition holds; loaders and HTTP run on real threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The visible texts of a view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text of the newest snackbar on the activity, or null. */
    protected String snackbarText() {
        String text = null;
        for (View view : views(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text)) {
            text = ((TextView) view).getText().toString();
        }
        return text;
    }

    private static List<View> views(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Changes one of the stub shop's settings, as its admin would. */
    protected static void shopSetting(String key, String value) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + "settings").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("{\"" + key + "\": \"" + value + "\"}").getBytes("UTF-8"));
        connection.getInputStream().close();
    }

    /** What the stub server holds now. */
    protected static String serverState() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + "state").openConnection();
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
