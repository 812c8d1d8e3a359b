/* Stand-in for Google Mobile Ads (play-services-ads), which no registry serves here: own code, only the members the app calls; no network. */
package adsclient;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the SDK's flag registry; every flag is off. */
public final class AdsFlags {
    public static final AdsFlags instance = new AdsFlags();

    public final Map<Object, Object> store = new HashMap<Object, Object>() {
        @Override
        public Object get(Object key) {
            Object value = super.get(key);
            return value != null ? value : Boolean.FALSE;
        }
    };
}
