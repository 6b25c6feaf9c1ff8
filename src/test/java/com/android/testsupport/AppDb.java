package com.android.testsupport;

import com.android.persistence.DataBaseCache;
import com.torvinor.im.IMService;

import java.lang.reflect.Field;

/**
 * Robolectric keeps statics between tests while each test gets a new application and files:
 * the cached database singleton is closed and dropped after each test, the IM observers cleared.
 */
public final class AppDb {
    private AppDb() {
    }

    public static void reset() {
        try {
            Field field = DataBaseCache.class.getDeclaredField("instance");
            field.setAccessible(true);
            DataBaseCache db = (DataBaseCache) field.get(null);
            if (db != null) {
                db.close();
            }
            field.set(null, null);
            // and the IM observers of this test's application and screens
            Field observers = IMService.class.getDeclaredField("observers");
            observers.setAccessible(true);
            ((java.util.List<?>) observers.get(IMService.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
