/*
 * Request body carrying a list of member id strings in a public field.
 */
package com.android.RequestModel;

import java.util.List;

public class RePullPeople {
    public List<String> member_ids;
}
