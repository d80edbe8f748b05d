/*
 * Tests Utils.parse_ad_json, which turns the server's JSON configuration into an Ad object, and
 * the storage of that object in SharedManager. storeConfig writes a configuration string and
 * get_ad_object reads it back. The image-ad index kept by SharedManager is bounded by the number
 * of ads in the stored configuration, so a configuration must be stored before the index is set.
 */
package com.selrevel.mafatih.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.Host;
import com.selrevel.mafatih.model.Ad;

import org.junit.Test;

/** The configuration rules: parsing the server's JSON and cycling through the image ads. */
public class ConfigTest extends AppTest {

    @Test
    public void parsingReadsEveryBlockAndSurvivesAStoreRoundTrip() {
        // Every value below is read back through get_ad_object, so a field lost while storing
        // fails here even if parsing is right.
        storeConfig(config());
        Ad ad = shared().get_ad_object();
        assertTrue(ad.isIs_google_admob());
        assertFalse(ad.isIs_google_appbrain());
        assertFalse(ad.isCir());
        // Numeric settings such as timeout and inter_sleep are kept as strings, not numbers.
        assertEquals("3000", ad.getTimeOut());
        assertEquals("30000", ad.getInter_sleep());
        assertEquals(2, ad.getAds().size());
        assertEquals("https://localhost:8443/images/ad2.png", ad.getAds().get(1).getImage());
        assertEquals("https://localhost:8443/click/1", ad.getAds().get(0).getClick());
        assertEquals("2", ad.getAutoUpdate().getType());
        assertEquals("1", ad.getAutoUpdate().getLast_version());
        assertEquals("بعدا", ad.getAutoUpdate().getButton_cancel());
        assertEquals(3, ad.getDialog().getDialog_skip_count());
        assertEquals("https://example.org/news", ad.getDialog().getIntent_url());
        assertFalse(ad.getDialog().isDllast());
    }

    @Test
    public void adsForAnAppThatIsNotInstalledAreLeftOut() {
        // The first replaceFirst gives the first ad a package that is not installed, and the
        // second gives the next ad the app's own package. Parsing drops an ad whose required
        // package is missing, so only the second ad is left.
        Ad ad = Utils.parse_ad_json(config()
                .replaceFirst("\"package_name_to_exist\": \"\"", "\"package_name_to_exist\": \"org.not.installed\"")
                .replaceFirst("\"package_name_to_exist\": \"\"", "\"package_name_to_exist\": \"com.selrevel.mafatih\""), Host.app());
        assertEquals(1, ad.getAds().size());
        assertEquals("com.selrevel.mafatih", ad.getAds().get(0).getPackageNametoExist());
    }

    @Test
    public void aBrokenAnswerGivesNoConfiguration() {
        // Truncated JSON yields null rather than an exception, and so does well-formed JSON whose
        // "Items" key is renamed.
        assertNull(Utils.parse_ad_json("{\"gam\": tru", Host.app()));
        assertNull(Utils.parse_ad_json(config().replace("\"Items\"", "\"Things\""), Host.app()));
    }

    @Test
    public void theImageAdIndexWrapsAtTheEndOfTheList() {
        storeConfig(config());
        SharedManager shared = shared();
        // With two stored ads, index 1 is kept and index 2 wraps around to 0 (2 % 2).
        shared.setInterIndex(1);
        assertEquals(1, shared.getInterIndex());
        shared.setInterIndex(2);
        assertEquals(0, shared.getInterIndex());
    }
}
