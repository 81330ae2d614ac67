/*
 * Restricts text typed into a field by passing every edit to OtpFragment.filterSmsCode, whose
 * return value replaces the inserted text or, when null, lets the edit through unchanged.
 */
package in.ralvito.staffnote.ui.auth;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for the code field; delegates to OtpFragment's filter.
 */
public final class OtpDigitsInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source,
                               int start,
                               int end,
                               Spanned dest,
                               int dstart,
                               int dend) {
        return OtpFragment.filterSmsCode(source, start, end, dest, dstart, dend);
    }
}
