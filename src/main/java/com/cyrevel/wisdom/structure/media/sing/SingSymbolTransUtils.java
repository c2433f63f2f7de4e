/*
 * Maps a short lowercase phone code to a phonetic symbol string using one string switch. Codes
 * with no matching case are returned unchanged, so callers get either a symbol or their own input
 * back.
 */
package com.cyrevel.wisdom.structure.media.sing;

public class SingSymbolTransUtils {

    /**
     * Returns the symbol for a known code, or the argument itself when no case matches, e.g. "x"
     * comes back as "x". A null argument throws NullPointerException, because a switch on a String
     * dereferences it.
     */
    public static String XXPhoneToSymbol(String phone) {
        switch (phone) {
            //此处还要判断  可能没r
            case "aar":
                phone = "ɑr";
                break;
            case "aor":
                phone = "ɔr";
                break;
            case "axr":
                phone = "\u025a";
                break;
            case "ehr":
                phone = "ɛr";
                break;
            case "uhr":
                phone = "ʊr";
                break;
            case "ihr":
                phone = "ɪr";
                break;

            // Long vowels carry a ":" length mark, e.g. "aa" gives "ɑ:" and "iy" gives "i:".
            case "aa":
                phone = "ɑ:";
                break;
            case "ey":  // e I
                phone = "eɪ";
                break;

            case "ay":  // a I
                phone = "aɪ";
                break;
            case "oy":  // c I
                phone = "ɔɪ";
                break;
            case "aw":  // a u
                phone = "aʊ";
                break;
            case "ow":  // o u
                phone = "\u0259\u028a";
                break;
            // These two-letter codes, "ir", "ar" and "ur", give vowel-plus-ə symbols with no "r".
            // So "ir" gives "ɪə" while "ihr" gives "ɪr", and the two must not be confused.
            case "ir":
                phone = "ɪə";
                break;
            case "ar":  // ear
                phone = "eə";
                break;

            // Two-letter consonant codes mostly collapse to one symbol. "ch" and "jh" instead give
            // two-character sequences, "tʃ" and "dʒ".
            case "dh":
                phone = "ð";
                break;
            case "ur":
                phone = "ʊə";
                break;
            case "ng":
                phone = "ŋ";
                break;
            case "hh":
                phone = "h";
                break;
            case "th":
                phone = "θ";
                break;
            case "sh":
                phone = "ʃ";
                break;
            case "zh":
                phone = "ʒ";
                break;
            case "ch":
                phone = "tʃ";
                break;

            case "jh":
                phone = "dʒ";
                break;
            // These four codes give back exactly the string passed in, which is the same result as
            // having no case at all.
            case "ts":
                phone = "ts";
                break;
            case "dz":
                phone = "dz";
                break;
            case "tr":
                phone = "tr";
                break;
            case "dr":
                phone = "dr";
                break;

            case "ih":
                phone = "ɪ";
                break;
            case "ax":
                phone = "ə";
                break;
            case "oo":
                phone = "ɒ";
                break;
            case "uh":
                phone = "ʊ";
                break;
            case "ah":
                phone = "ʌ";
                break;

            case "eh":
                phone = "e";
                break;
            case "ae":
                phone = "æ";
                break;
            case "iy":
                phone = "i:";
                break;
            // "er" gives "ɜ:", unlike "axr", which gives the separate escaped character.
            case "er":
                phone = "ɜ:";
                break;
            case "ao":
                phone = "ɔ:";
                break;
            case "uw":
                phone = "u:";
                break;
            // "y" is the one single-letter code whose output differs from its input; it becomes
            // "j".
            case "y":
                phone = "j";
                break;

            // From here on each single-letter consonant maps to itself.
            case "p":
                phone = "p";
                break;
            case "b":
                phone = "b";
                break;
            case "t":
                phone = "t";
                break;
            case "d":
                phone = "d";
                break;
            case "k":
                phone = "k";
                break;
            case "g":
                phone = "g";
                break;
            case "l":
                phone = "l";
                break;
            case "r":
                phone = "r";
                break;
            case "m":
                phone = "m";
                break;
            case "n":
                phone = "n";
                break;
            case "s":
                phone = "s";
                break;
            case "z":
                phone = "z";
                break;
            case "f":
                phone = "f";
                break;
            case "v":
                phone = "v";
                break;
            case "w":
                phone = "w";
                break;
        }

        // When no case matched, phone still holds the caller's original value.
        return phone;
    }
}
