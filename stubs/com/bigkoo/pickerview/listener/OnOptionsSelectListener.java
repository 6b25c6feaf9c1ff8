// Stand-in for the picker library's OnOptionsSelectListener (not served by any registry): told the chosen indices on submit.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
