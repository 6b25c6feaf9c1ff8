/*
 * Filters a list of any element type by reading fields through reflection, so it works on beans
 * that share no interface.
 */
package com.android.lexin.model.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchUtils {

    /**
     * Keeps items whose nickname, display_name or account field contains s, case-sensitively. A
     * null field does not match. A null or empty list gives a new empty list.
     */
    public static <T> List<T> Search(List<T> list, String s) {
        List<T> beans;
        if (list != null && list.size() > 0) {
            beans = new ArrayList<>();
            for (T o : list) {
                boolean isok = false;
                // getDeclaredFields sees only fields declared on the item's runtime class, in no
                // guaranteed order, so a field with one of these names inherited from a superclass
                // is never checked.
                for (Field f : o.getClass().getDeclaredFields()) {
                    // Needed to read private fields; without it f.get throws
                    // IllegalAccessException.
                    f.setAccessible(true);
                    switch (f.getName()) {
                        case "nickname":
                            try {
                                // A null s makes contains throw NullPointerException; with s =
                                // "an", a nickname of "Dana" matches.
                                isok = f.get(o) != null && f.get(o).toString().contains(s);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "display_name":
                            try {
                                isok = f.get(o) != null && f.get(o).toString().contains(s);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "account":
                            try {
                                isok = f.get(o) != null && f.get(o).toString().contains(s);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    // Stops at the first matching field, so each item is added at most once.
                    if (isok) break;
                }
                if (isok) beans.add(o);
            }
        } else {
            beans = new ArrayList<>();
        }
        return beans;
    }
}
