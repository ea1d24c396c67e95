/*
 * Launches the home screen and waits until a WebView somewhere in the window has been given HTML.
 * It then prints every visible text, including that HTML as plain text, and renders the window
 * into a 480x800 PNG. hasNews and collect both walk the view tree depth first. collect skips any
 * subtree whose root is not VISIBLE.
 */
package com.velroto.ihd.iccnu;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): launches MainActivity from the launcher
 * intent, lets the home news arrive, prints the texts on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        MainActivity activity = Backend.launchMain().get();
        View root = activity.getWindow().getDecorView();
        Backend.await(() -> hasNews(root));
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(texts);
        // Measures and lays out the window at exactly the bitmap's size so drawing fills the
        // 480x800 canvas.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and try-with-resources closes the file
        // even if compression fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    /**
     * Returns at the first WebView that has had loadDataWithBaseURL called, stopping the search
     * there.
     */
    private static boolean hasNews(View v) {
        if (v instanceof WebView) {
            return shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasNews(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text matches no branch and adds nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
            String html = shadowOf((WebView) v).getLastLoadDataWithBaseURL().data;
            // Drops style, script and head blocks whole, using the \1 backreference with (?s) so a
            // block can span lines. It then turns every remaining tag into a space and collapses
            // whitespace, so "<p>A</p>\n<p>B</p>" becomes "A B".
            out.append(html.replaceAll("(?s)<(style|script|head)[^>]*>.*?</\\1>", " ")
                    .replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
