/*
 * An InputFilter that checks the whole field as it would read after each edit. It accepts up to
 * ten digits whose value is at most max.
 */
package cn.melvirio.bluesky.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts whole numbers no larger than max.
 */
public class CashierInputFilter_1 implements InputFilter {

    private int max;

    public CashierInputFilter_1(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the new text into the old to get the would-be field. For example, with max 500
        // and "50" in the field, typing "1" at the end gives "501".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // An empty field, as after deleting everything, is always allowed.
        if (result.isEmpty()) return null;
        // Returning "" rejects the whole edit. "501" is greater than 500, so it is blocked. The
        // 10-digit cap keeps parseLong from overflowing.
        if (!result.matches("\\d{1,10}") || Long.parseLong(result) > max) return "";
        return null;
    }
}
