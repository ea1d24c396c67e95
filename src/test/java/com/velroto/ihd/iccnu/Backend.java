package com.velroto.ihd.iccnu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Test helper: starts the backend stand-in when nothing answers on 127.0.0.1:80, and waits for replies. */
public final class Backend {

    private static Process server;

    private Backend() {
    }

    public static synchronized void start() throws Exception {
        if (answers()) {
            return;
        }
        File script = new File(System.getProperty("user.dir"), "stubs/backend/server.py");
        server = new ProcessBuilder("python3", script.getPath()).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !answers(); i++) {
            Thread.sleep(100);
        }
        if (!answers()) {
            throw new IllegalStateException("backend stand-in did not start");
        }
    }

    private static boolean answers() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 80), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** MainActivity started from the manifest's launcher intent, as the system starts the app. */
    public static ActivityController<MainActivity> launchMain() {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    /** Idles the main looper until the condition holds (network replies arrive on it), at most 10 s. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for the backend reply");
    }

    /** The html last loaded into every WebView under root, in view order. */
    public static String pages(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof WebView) {
            if (shadowOf((WebView) root).getLastLoadDataWithBaseURL() != null) {
                out.append(shadowOf((WebView) root).getLastLoadDataWithBaseURL().data);
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(pages(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
