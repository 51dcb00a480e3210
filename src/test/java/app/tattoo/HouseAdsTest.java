/*
 * Tests the ad code against a local HTTP server that is created before each test and stopped after
 * it, with ExtrasKeys' ad addresses pointed at it first. One test makes the server fail and waits
 * for the interstitial to report not loaded. Another binds a single ad tile and checks its image,
 * its click report and the link it opens. A third sends a request through the shared Volley queue.
 * Each test waits for network results with MainLoop.until, which keeps the main looper running.
 */
package app.tattoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import houseads.HouseAdServer;
import vallabex.tattooeditor.R;

/** Job 11's server error, jobs 15 (ad tiles) and 17 (request queue) against the house-ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    HouseAdServer server;
    Activity host;

    @Before
    public void setUp() throws Exception {
        server = new HouseAdServer(0);
        ExtrasKeys.setAdServer(server.baseUrl());
        host = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverErrorClearsLoadedInterstitial() throws Exception {
        InterstitialLoader.adUrl = server.baseUrl() + "ad.png";
        server.failing = true;
        new InterstitialLoader(host).loadAd();
        assertTrue(MainLoop.until(() -> !InterstitialLoader.isAdLoaded()));
    }

    @Test
    public void adTileShowsAndTapReportsClickAndOpensLink() throws Exception {
        AdItem item = new AdItem();
        item.setAdId("7");
        item.setImageUrl(server.baseUrl() + "ad.png");
        item.setLinkUrl("https://example.org/app");
        RecyclerView tiles = new RecyclerView(host);
        tiles.setLayoutManager(new LinearLayoutManager(host));
        tiles.setAdapter(new AdsAdapter(host, new ArrayList<>(Arrays.asList(item))));
        host.setContentView(tiles);
        // Idling the main looper lets the RecyclerView lay out and bind its one tile before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        View tile = tiles.getChildAt(0);
        ImageView image = tile.findViewById(R.id.ads_singal_item);
        // The progress bar must already be hidden at this point, while the image itself is only
        // awaited below.
        assertEquals(View.GONE, tile.findViewById(R.id.progressBar).getVisibility());
        assertTrue(MainLoop.until(() -> image.getDrawable() != null));

        tile.performClick();
        assertTrue(MainLoop.until(() -> !server.clicks.isEmpty()));
        // The report must hold exactly these four form fields, including the tile's ad id and the
        // host's package name.
        assertEquals(Map.of("ads_id", "7", "type", "1", "app_package_name", host.getPackageName(), "ad_type", "3"),
                server.clicks.get(0));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(item.linkUrl), open.getData());
    }

    @Test
    public void requestQueueTagsAndRunsRequest() throws Exception {
        // A one-element array lets the callbacks, which cannot assign a local variable, hand back
        // the response.
        String[] answer = new String[1];
        StringRequest request = new StringRequest(server.baseUrl() + "interstitial",
                response -> answer[0] = response, error -> answer[0] = "error");
        VolleyHelper.getInstance(host).addToRequestQueue(request, "banner");
        assertEquals("banner", request.getTag());
        // getInstance must keep returning one shared queue.
        assertSame(VolleyHelper.getInstance(host).getRequestQueue(), VolleyHelper.getInstance(host).getRequestQueue());
        assertTrue(MainLoop.until(() -> answer[0] != null));
        // The interstitial endpoint must answer with the ad image's address as plain text.
        assertEquals(server.baseUrl() + "ad.png", answer[0]);
    }
}
