// Stand-in for the picker library's OnOptionsSelectChangeListener (not served by any registry): told each change of selection.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
