package com.draromex.ui.property.cash.invest;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Accepts unsigned money input with one point and at most digits places after it, 2 by default.
 */
public class MoneyValueFilter extends DigitsKeyListener {

    private int digits = 2;

    /**
     * Returns this so calls can be chained.
     */
    public MoneyValueFilter setDigits(int d) {
        digits = d;
        return this;
    }

    public MoneyValueFilter() {

        // false means unsigned and true means a decimal point is allowed, so minus signs are
        // rejected.
        super(false, true);

    }

    @Override
    public CharSequence filter(CharSequence source,
                               int start, int end, Spanned dest, int dstart, int dend) {
        // A null result means super kept the source unchanged.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // if changed, replace the source
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;

        // if deleting, source is empty
        // and deleting can't break anything
        if (len == 0) {
            return source;
        }

        // Typing "." into an empty field gives "0.".
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }
        // Once the field holds exactly "0", only a point is accepted, which blocks "05".
        if (!source.toString().equals(".") && dest.toString().equals("0")) {
            return "";
        }
        // A "0" inserted in front of existing text is dropped, which blocks "012".
        if (source.toString().equals("0") && dstart == 0 && dest.length() != 0) {
            return "";
        }
        int dlen = dest.length();

        // Find the position of the decimal .
        for (int i = 0; i < dstart; i++) {
            // With digits 2, typing "4" into "1.23" counts 4 - 2 + 1 = 3 places, so it is
            // rejected.
            if (dest.charAt(i) == '.') {
                // being here means, that a number has
                // been inserted after the dot
                // check if the amount of digits is right
                return (dlen - (i + 1) + len > digits) ?
                        "" :
                        new SpannableStringBuilder(source, start, end);
            }
        }

        for (int i = start; i < end; ++i) {
            // Inserting "." at position 2 of "12345" would leave 3 places, so it is rejected.
            if (source.charAt(i) == '.') {
                // being here means, dot has been inserted
                // check if the amount of digits is right
                if ((dlen - dend) + (end - (i + 1)) > digits)
                    return "";
                else
                    break;
            }
        }

        // if the dot is after the inserted part,
        // nothing can break
        return new SpannableStringBuilder(source, start, end);
    }
}
