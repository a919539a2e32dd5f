package cn.brivovia.library.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * An image url shows in an NGImageView: fetched over HTTP, decoded, shown, and then served from
 * the caches; a "drawable://" url shows the app's resource; a url that fails shows the failure
 * placeholder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NGImageViewTest {

    private HttpServer server;
    /**
     * Counts only hits on /red.png; the tests use it to prove that cache hits and resource URLs
     * make no request.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        // TYPE_INT_RGB has no alpha, and 0xff0000 is pure red, so every decoded pixel reads as
        // Color.RED.
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 6; y++) {
                image.setRGB(x, y, 0xff0000);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();

        // Port 0 lets the system choose a free port, read back below for baseUrl; a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/red.png", exchange -> {
            requests.incrementAndGet();
            // The exact length is given, so the body is sent with a Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing.png", exchange -> {
            // A length of -1 means no body; close ends the exchange, since no stream is written.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();

        // As the app's start does.
        ImageLoaderConfig.getInstance().init(RuntimeEnvironment.getApplication());
        // Both caches are emptied, so each test's first load has to go to the server, whatever
        // earlier tests left behind.
        ImageLoaderConfig.getImageLoader().clearMemoryCache();
        ImageLoaderConfig.getImageLoader().clearDiskCache();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void urlShowsInView() throws Exception {
        NGImageView view = new NGImageView(RuntimeEnvironment.getApplication());
        view.setImageURL(baseUrl + "/red.png");
        Bitmap shown = waitForBitmap(view);
        assertEquals(8, shown.getWidth());
        assertEquals(6, shown.getHeight());
        // (3, 3) lies inside the 8x6 image.
        assertEquals(Color.RED, shown.getPixel(3, 3));
        assertEquals(1, requests.get());
        // A cache file for the URL proves the fetch was written to the disk cache.
        assertNotNull(ImageLoaderConfig.getInstance().getCacheFile(baseUrl + "/red.png"));

        // A second view gets it from memory, at once and without a request.
        NGImageView second = new NGImageView(RuntimeEnvironment.getApplication());
        second.setImageURL(baseUrl + "/red.png");
        // No waiting here: the memory hit must set the drawable inside setImageURL.
        assertEquals(Color.RED, bitmapOf(second.getDrawable()).getPixel(3, 3));

        // With the memory cache emptied it is decoded from the disk cache.
        ImageLoaderConfig.getImageLoader().clearMemoryCache();
        NGImageView third = new NGImageView(RuntimeEnvironment.getApplication());
        third.setImageURL(baseUrl + "/red.png");
        assertEquals(Color.RED, waitForBitmap(third).getPixel(3, 3));
        // Still one request: the third view was served from the disk cache.
        assertEquals(1, requests.get());
    }

    @Test
    public void failedUrlShowsFailPlaceholder() throws Exception {
        NGImageView view = new NGImageView(RuntimeEnvironment.getApplication());
        int placeholder = com.aligame.gamemanager.supreme.R.drawable.default_img_130;
        view.loadImage(baseUrl + "/missing.png", placeholder);
        // The loading placeholder at once, the failure one when the request has failed.
        assertNotNull(view.getDrawable());
        // The loading placeholder is cleared, so a drawable that appears later can only come from
        // the failure path.
        view.setImageDrawable(null);
        // Polls for about two seconds: 200 rounds of 10 ms, running posted main-thread work each
        // time.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
        // A failed fetch leaves no disk cache entry for its URL.
        assertNull(ImageLoaderConfig.getInstance().getCacheFile(baseUrl + "/missing.png"));
    }

    @Test
    public void drawableUrlShowsResource() throws Exception {
        int resId = com.aligame.gamemanager.supreme.R.drawable.default_img_130;
        NGImageView view = new NGImageView(RuntimeEnvironment.getApplication());
        view.setImageURL(ImageScheme.DRAWABLE.wrap(String.valueOf(resId)));
        Bitmap expected = ((BitmapDrawable) RuntimeEnvironment.getApplication().getResources().getDrawable(resId)).getBitmap();
        Bitmap shown = waitForBitmap(view);
        // sameAs compares size, configuration and pixels with the resource's own bitmap.
        assertTrue(shown.sameAs(expected));
        // No request reaches the server: a resource URL is read from the app itself.
        assertEquals(0, requests.get());
    }

    /**
     * Up to 300 rounds of about 10 ms; the looper runs before each look, so results posted to the
     * main thread reach the view first.
     */
    private static Bitmap waitForBitmap(NGImageView view) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap bitmap = bitmapOf(view.getDrawable());
            if (bitmap != null) {
                return bitmap;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("The image was not shown");
    }

    private static Bitmap bitmapOf(Drawable drawable) {
        // Gives null for an empty view or a drawable that is not a bitmap, which waitForBitmap
        // treats as not shown yet.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
