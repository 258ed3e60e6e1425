/*
 * Hands everything to ArrayAdapter, which fills the row's TextView per string; add or remove on
 * the fixed array throws.
 */
package kr.seltevex.yxplayer;

import android.content.Context;
import android.widget.ArrayAdapter;

/** Shows each string in a row of the given layout, a single TextView. */
public class SpecialAdapter2 extends ArrayAdapter<String> {

    public SpecialAdapter2(Context context, int rowLayout, String[] items) {
        super(context, rowLayout, items);
    }
}
