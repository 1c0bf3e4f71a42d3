/*
 * Tests CityLocator against the loopback IP location stub. setUp starts the Android test
 * environment, reports an active Wi-Fi network, starts the server over the shared row table and
 * points the JVM's HTTP proxy at it, so requests that use the default proxy settings reach the
 * stub with their paths. Each check puts one city in the table, triggers a request, polls the
 * shared ZeusCache until that city and its MD5 are stored, and then reads CityLocator's answer.
 */
package com.zeus.core.location;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zeus.core.ZeusCoreTest;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.internal.digest.Md5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.IpLocationServer;

@RunWith(RobolectricTestRunner.class)
public class CityLocatorTest {

    static final String[] SHENZHEN = {"127.", "Guangdong", "Shenzhen", "440300", "113.7,22.4;114.5,22.8"};
    static final String[] BEIJING = {"127.", "Beijing", "Beijing", "110000", "116.0,39.6;116.8,40.2"};
    /**
     * Server threads read this list on each request while the test thread rewrites it, hence a
     * copy-on-write list.
     */
    final List<String[]> table = new CopyOnWriteArrayList<>();
    final ZeusCache cache = ZeusCache.getInstance();
    IpLocationServer server;
    ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        connectivity = (ConnectivityManager) ZeusCoreTest.start(null).getSystemService(Context.CONNECTIVITY_SERVICE);
        setConnected(true);
        server = new IpLocationServer(table);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void setConnected(boolean connected) {
        shadowOf(connectivity).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    // Puts loopback in the row's city, runs the request and waits for the location and its MD5 to be cached.
    LocationInfo locate(String[] row, Runnable request) throws InterruptedException {
        // Both rows share the "127." prefix and the stub takes the first match, so the table is
        // cleared to leave only this city.
        table.clear();
        table.add(row);
        request.run();
        // Polls at most 100 times 50 ms, about 5 s, then returns whatever is located, so a missing
        // update fails an assertion instead of hanging.
        for (int i = 0; i < 100; i++) {
            String cached = cache.getString("core_location_info");
            // Requiring the MD5 to match as well means the content is not accepted before its
            // digest has been written.
            if (cached != null && cached.contains(row[3])
                    && Md5Utils.md5(cached).equals(cache.getString("core_location_info_md5"))) {
                break;
            }
            Thread.sleep(50);
        }
        return CityLocator.getLocation();
    }

    @Test
    public void refreshLocationFindsTheCity() throws Exception {
        LocationInfo location = locate(SHENZHEN, CityLocator::refreshLocation);
        assertEquals("440300", location.getCityCode());
        assertEquals(114.1, location.toJson().getDoubleValue("longitude"), 1e-9);
        assertEquals(22.6, location.toJson().getDoubleValue("latitude"), 1e-9);
        assertEquals(Md5Utils.md5(location.getContent()), cache.getString("core_location_info_md5"));
        assertEquals("110000", locate(BEIJING, CityLocator::refreshLocation).getCityCode());
    }

    @Test
    public void overrideOfflineUnknownAddressAndQqFollowTheRules() throws Exception {
        locate(SHENZHEN, CityLocator::refreshLocation);
        String cached = cache.getString("core_location_info");
        String codes = "";
        // Expected: "44" and "44a3" leave the located 440300, "4403" overrides it, and null keeps
        // that override.
        for (String code : new String[] {"44", "44a3", "4403", null}) {
            CityLocator.setCityCode(code);
            codes += CityLocator.getLocation().getCityCode() + " ";
        }
        assertEquals("440300 440300 4403 4403 ", codes);

        // Offline, the refresh must not change the cache, so this locate waits out its full poll;
        // the next refresh, with an empty table, gets the unknown-address answer.
        setConnected(false);
        locate(BEIJING, CityLocator::refreshLocation);
        setConnected(true);
        table.clear();
        CityLocator.refreshLocation();
        Thread.sleep(500);
        assertEquals("4403", CityLocator.getLocation().getCityCode());
        assertEquals(cached, cache.getString("core_location_info"));

        // The QQ route returns the centre itself, here (116.0 + 116.8) / 2 = 116.4, and its city
        // code is expected despite the earlier 4403 override.
        LocationInfo location = locate(BEIJING, CityLocator::requestQqLocation);
        assertEquals("110000", location.getCityCode());
        assertEquals(116.4, location.toJson().getDoubleValue("longitude"), 1e-9);
    }
}
