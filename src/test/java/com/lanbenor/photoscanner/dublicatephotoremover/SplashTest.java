/*
 * Robolectric tests of the splash screen and its settings fetch. They check four things: the main
 * screen opens exactly once whether the fetch fails, the device is offline or settings arrive; ad
 * settings are stored only when all five keys come back; the cache folder is removed when the
 * splash is destroyed; and HttpHandler returns either the body or null. Settings are served by a
 * loopback HttpServer held in a field and stopped after each test. A JVM-wide https handler reads
 * that server's port from a system property.
 */
package com.lanbenor.photoscanner.dublicatephotoremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Main_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Activity.TBC_Splash_Activity;
import com.lanbenor.photoscanner.dublicatephotoremover.Ads.ADSharedPref;
import com.lanbenor.photoscanner.dublicatephotoremover.Ads.HttpHandler;
import com.lanbenor.photoscanner.dublicatephotoremover.Ads.Utils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** Port of this machine's settings server that the splash's settings host is pointed at. */
    private static final String SETTINGS_PORT = "test.settings.port";
    /**
     * The Robolectric application, which supplies the cache folder, the preferences and the
     * shadows that record which activities were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds only the most recently started server, so a test that serves twice must stop the first
     * server itself.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // The https handler stays installed for the life of the JVM. Clearing the port makes later
        // fetches throw IOException instead of reaching a stopped server.
        System.clearProperty(SETTINGS_PORT);
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Binding port 0 lets the OS choose a free port. The "/" context answers every path with
     * status 200 and the same body, and the chosen port is returned.
     */
    private int serve(String body) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Points the splash's https settings host at the server on this machine (once per JVM). */
    private void serveSettings(String json) throws IOException {
        // URL.setURLStreamHandlerFactory throws an Error if it is called a second time in the same
        // JVM, so this property records that the factory is already installed.
        if (System.getProperty("test.settings.redirect") == null) {
            System.setProperty("test.settings.redirect", "on");
            // Returning null for every protocol except https keeps the default handlers for them.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                protected URLConnection openConnection(URL url) throws IOException {
                    String port = System.getProperty(SETTINGS_PORT);
                    // Any other https host, or a call made while no port is set, fails as if the
                    // device were offline.
                    if (port == null || !url.getHost().equals("ads-config.example")) {
                        throw new IOException("no network here: " + url);
                    }
                    return new URL("http://127.0.0.1:" + port + url.getFile()).openConnection();
                }
            });
        }
        System.setProperty(SETTINGS_PORT, String.valueOf(serve(json)));
    }

    /**
     * If no screen was started, the null intent fails the test with a NullPointerException.
     */
    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void opensMainScreenOnceWhenSettingsCantBeFetchedAndEmptiesCacheOnLeaving() throws Exception {
        // A nested folder holding a file checks that the cache is removed recursively.
        File nested = new File(app.getCacheDir(), "images/thumbs");
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "a.tmp").createNewFile());
        // No settings port is set, so the fetch throws and the splash takes its fallback path.
        ActivityController<TBC_Splash_Activity> splash = Robolectric.buildActivity(TBC_Splash_Activity.class).setup();

        assertEquals(TBC_Main_Activity.class.getName(), className(Screens.nextStarted()));
        assertTrue(splash.get().isFinishing());
        // Null here shows the main screen was started only once.
        assertNull(Screens.nextStarted());

        splash.pause().stop().destroy();
        assertFalse(new File(app.getCacheDir(), "images").exists());
    }

    @Test
    public void withoutNetworkOpensMainScreenAfterOneAndAHalfSeconds() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Screens.launch(TBC_Splash_Activity.class);
        // Nothing has started at 1400 ms but the main screen has started at 1500 ms, which places
        // the delay after 1400 ms and no later than 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(TBC_Main_Activity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void keepsAdSettingsOnlyWhenEveryKeyIsThere() throws Exception {
        // Mode 0 is MODE_PRIVATE, and the file name is the one the splash writes to.
        SharedPreferences prefs = app.getSharedPreferences(ADSharedPref.PREF_NAME, 0);
        // "reward" is missing, so nothing may be saved.
        serveSettings("{\"open\":\"o1\",\"native\":\"n1\",\"banner\":\"b1\",\"full\":\"f1\"}");
        Screens.launch(TBC_Splash_Activity.class);
        assertEquals(TBC_Main_Activity.class.getName(), className(Screens.nextStarted()));
        assertTrue(prefs.getAll().isEmpty());
        assertNull(Utils.open);

        // This server must be stopped before serveSettings replaces the field.
        server.stop(0);
        // With all five keys present, "full" fills both AD_INTER and AD_INTER1.
        serveSettings("{\"open\":\"o1\",\"native\":\"n1\",\"banner\":\"b1\",\"full\":\"f1\",\"reward\":\"r1\"}");
        Screens.launch(TBC_Splash_Activity.class);
        assertEquals(TBC_Main_Activity.class.getName(), className(Screens.nextStarted()));
        assertEquals("o1", prefs.getString("AD_OPEN", null));
        assertEquals("b1", prefs.getString("AD_BANNER", null));
        assertEquals("f1", prefs.getString("AD_INTER", null));
        assertEquals("f1", prefs.getString("AD_INTER1", null));
        assertEquals("n1", prefs.getString("AD_NATIVE", null));
        assertEquals("n1", Utils.nativeAd);
        assertEquals("r1", Utils.reward);
    }

    @Test
    public void httpHandlerReturnsTheBodyOrNullWhenNothingAnswers() throws Exception {
        // The "/" context also answers the /ad.php path.
        String url = "http://127.0.0.1:" + serve("settings body") + "/ad.php";
        assertEquals("settings body", new HttpHandler().makeServiceCall(url));
        server.stop(0);
        // With the server stopped the connection is refused, and the handler is expected to return
        // null rather than throw.
        assertNull(new HttpHandler().makeServiceCall(url));
    }
}
