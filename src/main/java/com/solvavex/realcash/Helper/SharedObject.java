/*
 * Holds a single Context reference in a private field, with no accessors.
 */
package com.solvavex.realcash.Helper;

import android.content.Context;

public class SharedObject {

    private Context context;
}
