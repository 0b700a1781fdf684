/*
 * Keeps the app's session values in one private SharedPreferences file through static setter and
 * getter pairs, each pair owning one string key. Every setter opens an editor, puts one string and
 * commits it before returning, and every getter reads one string with an empty-string default. The
 * class holds no state of its own beyond constant key strings, so methods meet only through the
 * shared preference file: a value written by one pair is seen by any later getter using the same
 * key string, and logOut wipes all of them at once. Failures are printed and swallowed, so callers
 * never receive an exception and getters fall back to "".
 */
package com.solvavex.realcash.Model;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    /**
     * Name of the single preference file every method opens; renaming it makes every getter read a
     * fresh, empty file, so values already stored on a device would read back as "" until written
     * again.
     */
    private static final String PREF_NAME = "real Session";
    /**
     * Backs setUserId and getUserId; the stored entry is named "userName", which differs from the
     * key string that setID_ uses, so the two ids are kept as independent entries.
     */
    private static final String KEY_USER_ID = "userName";
    /**
     * Backs setTokenGId and getTokenGId, so the value passed to setTokenGId is stored under
     * "fromUserId".
     */
    private static final String KEY_FROM_USERID = "fromUserId";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_EMAIL = "email";
    /**
     * Backs setImsiNo and getImsiNo; the entry name on disk is "parent_id".
     */
    private static final String KEY_IMSI_NO = "parent_id";
    /**
     * Backs setUserToken_ and getUserToken_; "token" is a different entry from KEY_IMEI_NO's and
     * KEY_FIREBASE_ID's, so the three token-like values never overwrite each other.
     */
    private static final String KEY_WING_TOKEN = "token";
    /**
     * Read and written by setImeiNo and getImeiNo; setFireBaseId_ uses KEY_FIREBASE_ID instead.
     */
    private static final String KEY_IMEI_NO = "fcm_token";
    private static final String KEY_TEARM = "term";
    /**
     * Backs setID_ and getID; kept separate from KEY_USER_ID, so setting one id leaves the other
     * unchanged.
     */
    private static final String KEY_ID = "_id";
    private static final String KEY_DOB= "dob";
    private static final String KEY_RUPEE= "rupee";
    private static final String KEY_SPIN= "spin";
    private static final String KEY_SPIN_MSG= "spin_msg";
    /**
     * Backs setRefreshToken and getRefreshToken; its entry is independent of KEY_ACCESS, so
     * storing a new access token leaves the refresh token as it was.
     */
    private static final String KEY_REFRESH = "refreshToken";
    private static final String KEY_ACCESS = "Accesstoken";
    /**
     * Holds the same string as KEY_PURCHASE_LIFELINE, so both constants address one stored entry;
     * changing either string alone would split setLifeline/getLifeline from
     * setKeyPurchaseLifeline/getKeyPurchaseLifeline into two entries.
     */
    private static final String KEY_LIFE_LINE= "purchase_lifeline";
    private static final String KEY_COIN= "coin";
    /**
     * Separate entry from KEY_COIN, so setCoin_Temp_ and setCoin_ each keep their own value and
     * neither write touches the other.
     */
    private static final String KEY_COIN_TEMP= "coin_temp";
    private static final String KEY_EMAIL_STATUS= "email_status";
    private static final String KEY_COUNTRY= "country";
    private static final String KEY_BROADCOINAPI= "coinapi";
    private static final String KEY_CHECK_PIN= "check_pin";
    private static final String KEY_EMIENO_DUP= "emie_dup";
    private static final String KEY_GENDER= "gender";
    private static final String KEY_SELECTED= "selected_no";
    /**
     * Backs setFireBaseId_ and getFireBaseId under "key_token", distinct from both "token" and
     * "fcm_token".
     */
    private static final String KEY_FIREBASE_ID = "key_token";
    /**
     * Backs setModelNo and getModelNo; the entry name on disk is "latitude".
     */
    private static final String KEY_MODEL_NO = "latitude";
    /**
     * Backs setRelese and getRelese; the entry name on disk is "longitude".
     */
    private static final String KEY_RELEASE = "longitude";
    private static final String KEY_VERSION = "version";
    private static final String KEY_MARKET = "key_market";
    private static final String KEY_LINK = "key_link";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_PURCHASE_LIFELINE = "purchase_lifeline";
    private static final String KEY_NAME= "name";
    private static final String KEY_REFERCODE= "refercode";

    /**
     * call logout
     */
    public static void logOut(Context context) {
        // Clears the whole "real Session" file, so besides tokens and ids it also removes settings
        // such as language and sound; every getter afterwards returns "" until its setter runs
        // again.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // clear() on the editor drops all entries in the file, not only the ones named by this
            // class's constants.
            editor.clear();
            // commit() writes synchronously on the calling thread, so a getter called right after
            // logOut already sees the cleared file; its boolean result is not checked here.
            editor.commit();
        } catch (Exception e) {
            // If anything fails (for example a null context), the stack trace is printed and the
            // stored values remain as they were.
            e.printStackTrace();
        }
    }

    /**
     * Stores the refresh token as given; calling this again replaces the earlier value rather than
     * keeping both.
     */
    public static void setRefreshToken(Context context, String refresh) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_REFRESH, refresh);
            // Like every setter here, commit() blocks until the write finishes, so the new value
            // is readable as soon as this method returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no refresh token was ever stored, after logOut, or when reading fails;
     * callers cannot tell these cases apart and should treat "" as no token.
     */
    public static String getRefreshToken(Context context) {
        String val = "";
        try {
            // The second argument to getString is the default returned when the key is absent,
            // which is how an unset entry becomes "".
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_REFRESH, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception during the read, such as from a null context or a key holding a
            // non-string value, yields the same "" a missing key would.
            val = "";
        }
        return val;
    }

    /**
     * Stores the access token under its own key, independent of the refresh token and of
     * setUserToken_'s "token" entry.
     */
    public static void setAccessToken(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_ACCESS, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last stored access token, or "" if none is stored or the read fails.
     */
    public static String getAccessToken(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_ACCESS, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }

    /**
     * Stores the value exactly as passed; no format or length check is applied before it is
     * committed.
     */
    public static void setCheckPin(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_CHECK_PIN, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored value as text, or "" when it was never set or the file was cleared by
     * logOut.
     */
    public static String getCheckPin(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_CHECK_PIN, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }

    /**
     * Overwrites any earlier stored value under KEY_SELECTED.
     */
    public static void setSelectedNo(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_SELECTED, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yields "" when nothing is stored, so callers comparing against a specific value get a
     * mismatch rather than an exception.
     */
    public static String getSelectedNo(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_SELECTED, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }

    /**
     * Stores the string under "emie_dup"; the flag-like value is kept as text, not as a boolean.
     */
    public static void setIsEmie_Dup(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_EMIENO_DUP, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored text or ""; a caller expecting something like "true" or "false" must
     * handle "" as a third case.
     */
    public static String getIsEmie_Dup(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_EMIENO_DUP, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }

    /**
     * Saves the value as given; any date format is up to the caller because nothing here parses
     * it.
     */
    public static void setDob(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_DOB, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored text unchanged, or "" if unset.
     */
    public static String getDob(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_DOB, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * Stores the code under "refercode"; a later call replaces it.
     */
    public static void setReferCode_(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_REFERCODE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored code, or "" before setReferCode_ has run or after logOut.
     */
    public static String getReferCode_(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_REFERCODE, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }

    /**
     * Amounts are stored as text; for example setKeyRupee(ctx, "25") followed by getKeyRupee(ctx)
     * returns the string "25", not a number.
     */
    public static void setKeyRupee(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_RUPEE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A caller that parses the result, for example with Integer.parseInt, must handle "" because
     * an unset entry reads back as "" and would make the parse throw.
     */
    public static String getKeyRupee(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_RUPEE, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * Stores the spin value as text under "spin", independent of the spin message entry.
     */
    public static void setKeySpin(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_SPIN, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored spin text, or "" when unset.
     */
    public static String getKeySpin(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_SPIN, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * Writes to "spin_msg"; setting the message does not change the value stored by setKeySpin.
     */
    public static void setKeySpin_Msg(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_SPIN_MSG, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored message, or "" if none.
     */
    public static String getKeySpin_Msg(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_SPIN_MSG, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * Writes the same entry as setLifeline; for example setLifeline(ctx, "3") and then
     * getKeyPurchaseLifeline(ctx) returns "3", and a later setKeyPurchaseLifeline(ctx, "0") makes
     * getLifeline return "0".
     */
    public static void setKeyPurchaseLifeline(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_PURCHASE_LIFELINE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "purchase_lifeline" entry, so it sees the latest value written by either lifeline
     * setter.
     */
    public static String getKeyPurchaseLifeline(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_PURCHASE_LIFELINE, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * The language choice lives in the same file that logOut clears, so it reads back as "" after
     * logout.
     */
    public static void setKeyLanguage(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_LANGUAGE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored language text, or "" when none is stored; callers need their own fallback
     * for "".
     */
    public static String getKeyLanguage(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * Stores the sound setting as a string; like the language it is removed by logOut.
     */
    public static void setIsSound_(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_SOUND, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when unset, so a caller checking for a particular "on" value treats an unset
     * entry as not matching.
     */
    public static String getIsSound(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_SOUND, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }

    /**
     * Coins are held as text; for example setCoin_(ctx, "150") makes getCoin(ctx) return "150",
     * and after logOut it returns "".
     */
    public static void setCoin_(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_COIN, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text under "coin"; numeric use requires parsing and handling "".
     */
    public static String getCoin(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_COIN, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * Stores into "coin_temp", leaving the main coin entry untouched.
     */
    public static void setCoin_Temp_(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_COIN_TEMP, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the temporary coin text, or "" when unset.
     */
    public static String getCoin_Temp(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_COIN_TEMP, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * The key string is "purchase_lifeline", shared with setKeyPurchaseLifeline.
     */
    public static void setLifeline(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_LIFE_LINE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads "purchase_lifeline", the same entry getKeyPurchaseLifeline reads, so both getters
     * always return the same string.
     */
    public static String getLifeline(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_LIFE_LINE, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }


    /**
     * Stores the status as text under "email_status".
     */
    public static void setEmailStatus(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_EMAIL_STATUS, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns "" when no status has been saved.
     */
    public static String getEmailStatus(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_EMAIL_STATUS, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * Stores the country text as given, replacing any earlier value.
     */
    public static void setCountry(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_COUNTRY, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the stored country, or "" if none.
     */
    public static String getCountry(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_COUNTRY, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }



    /**
     * Stores the value under "fromUserId" through KEY_FROM_USERID.
     */
    public static void setTokenGId(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_FROM_USERID, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the value stored by setTokenGId, or "" when unset.
     */
    public static String getTokenGId(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_FROM_USERID, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    //GENDER
    public static void setGender(Context context, String value) {
        // Stores the gender text as given; the value set is not validated or restricted here.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_GENDER, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the stored text, or "" when unset.
     */
    public static String getGender(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_GENDER, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /*Version*/
    public static void set_Version(Context context, String value) {
        // Stores the value under "version", replacing any earlier one; it is cleared by logOut
        // like every other entry.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_VERSION, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored version text, or "" when none; comparing versions needs parsing by the
     * caller.
     */
    public static String get_Version(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_VERSION, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /*MARKET*/
    public static void setMarket(Context context, String value) {
        // Stores the market value under "key_market".
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_MARKET, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the stored market text, or "".
     */
    public static String getMarket(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_MARKET, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /*LINK*/
    public static void setLink(Context context, String value) {
        // Stores the link text as given under "key_link".
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_LINK, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the stored link, or "" when none, so callers opening it should check for "" first.
     */
    public static String getLink(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_LINK, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    //FIREBASE
    public static void setFireBaseId_(Context context, String value) {
        // Writes "key_token", an entry separate from setImeiNo's "fcm_token" and setUserToken_'s
        // "token", so storing here does not change what those getters return.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_FIREBASE_ID, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns only what setFireBaseId_ stored, or "".
     */
    public static String getFireBaseId(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_FIREBASE_ID, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    //email_(Context context)
    public static void setEmail_(Context context, String value) {
        // Stores the email under "email"; no format check is done here.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_EMAIL, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the stored email, or "" when unset.
     */
    public static String getEmail(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_EMAIL, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    //Id_(Context context)
    public static void setID_(Context context, String value) {
        // Writes "_id"; setUserId writes a different entry, so both ids may hold different values
        // at the same time.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_ID, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the value stored by setID_, or "".
     */
    public static String getID(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_ID, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }

    //name_(Context context)
    public static void setName_(Context context, String value) {
        // Stores the display name under "name".
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_NAME, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored name, or "" when unset.
     */
    public static String getName(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_NAME, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    //profile_(Context context)
    public static void setProfile_(Context context, String value) {
        // Stores the profile value as text under "profile".
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_PROFILE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored profile text, or "" when none has been saved.
     */
    public static String getProfile(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_PROFILE, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }

    //Wing Token
    public static void setUserToken_(Context context, String value) {
        // Writes "token", separate from the access and refresh token entries.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_WING_TOKEN, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value stored by setUserToken_, or "" when unset or after logOut.
     */
    public static String getUserToken_(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_WING_TOKEN, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * Writes the "userName" entry through KEY_USER_ID.
     */
    public static void setUserId(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_USER_ID, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value stored by setUserId, not the one stored by setID_.
     */
    public static String getUserId(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_USER_ID, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }

    /**
     * Stores the value under "term" through KEY_TEARM.
     */
    public static void setTerm(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_TEARM, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored term text, or "".
     */
    public static String getTerm(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_TEARM, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }


    /**
     * Writes through KEY_IMEI_NO; a later call replaces the earlier value.
     */
    public static void setImeiNo(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_IMEI_NO, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the stored value or "" when absent.
     */
    public static String getImeiNo(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_IMEI_NO, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }

    /**
     * Writes the "parent_id" entry through KEY_IMSI_NO.
     */
    public static void setImsiNo(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_IMSI_NO, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the value stored by setImsiNo, or "".
     */
    public static String getImsiNo(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_IMSI_NO, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * Writes the "latitude" entry through KEY_MODEL_NO.
     */
    public static void setModelNo(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_MODEL_NO, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns what setModelNo stored, or "" when unset.
     */
    public static String getModelNo(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_MODEL_NO, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
    /**
     * Writes the "longitude" entry through KEY_RELEASE.
     */
    public static void setRelese(Context context, String value) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_RELEASE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns what setRelese stored, or "" when unset or after logOut.
     */
    public static String getRelese(Context context) {
        String val = "";
        try {
            val = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_RELEASE, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            val = "";
        }
        return val;
    }
}
