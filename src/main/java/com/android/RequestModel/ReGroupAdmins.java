/*
 * Request body carrying a list of member id strings in a public field.
 */
package com.android.RequestModel;

import java.util.List;

public class ReGroupAdmins {
    public List<String> member_ids;
}
