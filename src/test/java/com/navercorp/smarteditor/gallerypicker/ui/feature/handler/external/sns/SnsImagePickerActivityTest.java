/*
 * Tests the SNS image picker against a local HTTPS host. Once per class, a LoopbackProxy serves
 * editor.example: a JSON list of the PHOTOS at /social/photos, and each image as a solid 120x120
 * PNG. Each test builds the picker from the intent its result contract makes and waits for the
 * grid to fill. The first test taps an image and checks the preview's pager, page and centre
 * colour. The second test sets withoutThumbnails, which serve reads from the proxy's thread, and
 * checks that the grid still holds every cell.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker;
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.SnsPickerResultContract;
import com.nhn.android.ndrive.ui.StartTest;
import com.sun.net.httpserver.HttpExchange;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.imageio.ImageIO;

import standin.LoopbackProxy;

/**
 * The SNS image picker, opened by the intent its result contract makes: the grid lists the linked account's images,
 * and a tap on one opens the preview at that image, which pages through them.
 */
@RunWith(StartTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp", shadows = StartTest.DeviceCookies.class)
public class SnsImagePickerActivityTest {
    /** The images of the linked account, one post each, in their colours. */
    private static final Color[] PHOTOS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * The proxy is started before this class's tests and stopped after them.
     */
    private static LoopbackProxy proxy;
    /** The image the API lists with an empty thumbnail list, or -1 when every image has one. */
    private static volatile int withoutThumbnails = -1;

    @BeforeClass
    public static void startEditorHost() throws Exception {
        // Port 0 lets the proxy take any free port. The tls-sns folder is passed for the proxy's
        // TLS material.
        proxy = new LoopbackProxy().handle("editor.example", SnsImagePickerActivityTest::serve)
                .start(0, new File("target/standin-store/tls-sns"));
        // From here on, this JVM's connections are pointed at the proxy.
        proxy.useForThisJvm();
    }

    @AfterClass
    public static void stopEditorHost() throws Exception {
        proxy.stop();
    }

    /** The editor host of this run: the social-images API over PHOTOS, and each image as a PNG. */
    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        // Any path other than the API path is taken to be an image request.
        if (path.endsWith("/social/photos")) {
            StringBuilder photos = new StringBuilder();
            for (int i = 0; i < PHOTOS.length; i++) {
                // Each image URL ends in its index, "photos/2.png" for blue, which the image
                // branch parses back.
                String source = "https://editor.example/photos/" + i + ".png";
                // A comma comes before every entry except the first. The thumbnails array is left
                // empty for the index in withoutThumbnails, and otherwise holds one entry with the
                // same URL.
                photos.append(i > 0 ? "," : "").append("{\"photo\":{\"attachedMedias\":[{\"type\":\"image\",\"source\":\"")
                        .append(source).append("\",\"width\":120,\"height\":120,\"thumbnails\":[")
                        .append(i == withoutThumbnails ? "" : "{\"source\":\"" + source + "\",\"width\":120,\"height\":120}")
                        .append("]}]}}");
            }
            // The response reports searchedData equal to the number of photos and a null
            // nextCursor.
            body = ("{\"code\":200,\"message\":{\"photos\":[" + photos + "],\"nextCursor\":null,\"searchedData\":"
                    + PHOTOS.length + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else {
            // Stripping every non-digit leaves the index: "/photos/1.png" becomes "1", which
            // selects PHOTOS[1], green.
            int index = Integer.parseInt(path.replaceAll("\\D", ""));
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = image.getGraphics();
            graphics.setColor(PHOTOS[index]);
            graphics.fillRect(0, 0, 120, 120);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            body = png.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        // The length sent in the headers is the body's exact length, so the client reads exactly
        // these bytes.
        exchange.sendResponseHeaders(200, body.length);
        // Closing the response body ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Test
    public void aFullScreenTapOnAnImageOpensThePreview() throws Exception {
        // The sign-in SDK checks for a WebView provider when the application starts.
        StartTest.deviceWithAWebView();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new SnsPickerResultContract().createIntent(context,
                new SnsPickerResultContract.Param(ExternalPicker.INSTAGRAM, 10, "sns-picker-test", Collections.emptySet()));
        SnsImagePickerActivity picker = Robolectric.buildActivity(SnsImagePickerActivity.class, intent).setup().get();
        RecyclerView items = picker.findViewById(R.id.items);
        // The test waits until all three cells exist and the middle thumbnail has loaded its
        // drawable.
        StartTest.waitFor(() -> items.getChildCount() == PHOTOS.length && thumbnail(items, 1).getDrawable() != null);
        StartTest.screenshot(picker, "sns-picker-1-grid");
        assertEquals(PHOTOS.length, items.getChildCount());

        // The user taps the last image, which opens it full screen.
        int tapped = PHOTOS.length - 1;
        thumbnail(items, tapped).performClick();
        // The picker's navigation host sits in the activity's content view.
        NavHostFragment host = (NavHostFragment) picker.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The pager only exists once the preview is the primary fragment, so both the fragment and
        // the item count of 3 are polled.
        StartTest.waitFor(() -> pager(host) != null && pager(host).getAdapter().getItemCount() == PHOTOS.length);
        // The main looper runs for one more second so the page's image can load.
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(picker, "sns-picker-2-preview");

        Fragment preview = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("com.navercorp.smarteditor.gallerypicker.ui.preview.PreviewFragment", preview.getClass().getName());
        ViewPager2 pager = pager(host);
        assertEquals(PHOTOS.length, pager.getAdapter().getItemCount());
        // The preview shows the tapped image, in its colour.
        assertEquals(tapped, pager.getCurrentItem());
        // ViewPager2's first child is its inner RecyclerView, which holds the page for the tapped
        // position.
        RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(tapped);
        ImageView image = page.itemView.findViewById(R.id.image);
        StartTest.waitFor(() -> image.getDrawable() != null);
        // The image view is drawn into a bitmap at its own size so that a pixel can be read.
        Bitmap shown = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(shown));
        // Both values are ARGB: an opaque awt Color.BLUE gives 0xFF0000FF, which a blue centre
        // pixel must equal.
        assertEquals(PHOTOS[tapped].getRGB(), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void anImageListedWithoutThumbnailsStillTakesItsCellInTheGrid() throws Exception {
        // The field is volatile because the proxy's handler thread reads it. A value of 1 lists
        // green with no thumbnails.
        withoutThumbnails = 1;
        try {
            StartTest.deviceWithAWebView();
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = new SnsPickerResultContract().createIntent(context,
                    new SnsPickerResultContract.Param(ExternalPicker.INSTAGRAM, 10, "sns-picker-test", Collections.emptySet()));
            SnsImagePickerActivity picker = Robolectric.buildActivity(SnsImagePickerActivity.class, intent).setup().get();
            RecyclerView items = picker.findViewById(R.id.items);
            // The other images still load their thumbnails beside the one that has none.
            StartTest.waitFor(() -> items.getChildCount() == PHOTOS.length && thumbnail(items, 2).getDrawable() != null);
            assertEquals(PHOTOS.length, items.getChildCount());
        } finally {
            // The value is reset even if the test fails, so later requests list a thumbnail for
            // every image.
            withoutThumbnails = -1;
        }
    }

    private static ImageView thumbnail(RecyclerView items, int position) {
        // The cell is taken by its index among the grid's laid-out children, then its thumbnail
        // view is found inside it.
        return items.getChildAt(position).findViewById(R.id.thumbnail);
    }

    /** The pager of the screen on top of the picker's navigation, if it is the preview. */
    private static ViewPager2 pager(NavHostFragment host) {
        Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // This returns null while there is no primary fragment or it has no view yet. A fragment
        // whose view has no pager id also gives null.
        return current == null || current.getView() == null ? null : current.getView().findViewById(R.id.pager);
    }
}
