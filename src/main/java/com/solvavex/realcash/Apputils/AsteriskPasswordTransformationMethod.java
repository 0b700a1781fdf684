/*
 * Masks a password field by giving back a wrapper over the typed text. The wrapper reports the
 * source's length but returns '*' at every index.
 */
package com.solvavex.realcash.Apputils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows every character of a password field as '*'. Only the display changes; getText() still
 * returns what was typed.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskCharSequence(source);
    }

    private static class AsteriskCharSequence implements CharSequence {
        private final CharSequence mSource;

        AsteriskCharSequence(CharSequence source) {
            mSource = source;
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // The slice is wrapped again so that any part of the text also stays masked and keeps
            // its length.
            return new AsteriskCharSequence(mSource.subSequence(start, end));
        }

        @Override
        public String toString() {
            // Builds one '*' per source character, so "abc" gives "***".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length(); i++) {
                builder.append('*');
            }
            return builder.toString();
        }
    }
}
