/*
 * Starts the app through AppTestBase.startApp and checks that the login fragment is on top, with
 * its Email, Password and Login labels and a hidden toolbar. It then prints the visible texts and
 * draws the decor view into a PNG file. Native graphics mode makes the Canvas draw real pixels, so
 * the image shows the screen.
 */
package com.fendano.NaturesCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.fendano.NaturesCart.views.FragmentLoginScreen;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start: the launcher activity shows the login screen with its labels. Also the
 * README's start command, which prints the screen's texts and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void startsOnTheLoginScreenWithItsLabels() throws Exception {
        startApp();
        View root = activity.getWindow().getDecorView();
        assertTrue(current() instanceof FragmentLoginScreen);
        assertEquals("Email", ((TextInputLayout) root.findViewById(R.id.input_layout_name)).getHint().toString());
        assertEquals("Password", ((TextInputLayout) root.findViewById(R.id.input_layout_password)).getHint().toString());
        assertEquals("Login", ((TextView) root.findViewById(R.id.fragment_login_temp_textview_login)).getText().toString());
        // The toolbar is hidden while the login screen shows; later tests expect it visible once
        // the app is entered.
        assertEquals(View.GONE, activity.toolbar.getVisibility());

        List<String> texts = texts(root);
        System.out.println("Start screen texts: " + texts);
        // Bitmap.createBitmap rejects a zero width or height, so this step relies on setup having
        // laid out the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value has no effect. The target directory must
            // already exist or the stream fails to open.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
