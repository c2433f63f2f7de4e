/*
 * Gathers one result's expert notes, then renders them as HTML in toString. Callers set the scores
 * and the oneWord flag, and feed each word through handleDbType and addPause. For a single word
 * they call handleOneWorld or handleOneWorldCs, which render coloured phone and stress markup
 * right away. setIsOneWord must be called before toString, because it picks which notes appear.
 * Word lists and the pause count only grow; each handleOneWorldCs call replaces the phone and
 * stress text.
 */
package com.cyrevel.wisdom.structure.media.sing;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The expert view of one evaluated sentence or word: integrity, accuracy and fluency (0 to 100),
 * the words read wrong, left out or added, the pauses, and for a single word its phones and
 * stress. toString gives the notes as HTML for the expert dialog.
 */
public class ExpertResultBean {

    /**
     * Held for callers through getters; toString shows none of these three.
     */
    private int integrity;
    private int accuracy;
    private int fluency;
    /**
     * Shown as 语速 only when above 0 and only for a sentence.
     */
    private int speed;
    /**
     * Only grows, through addPause, and toString reads it directly.
     */
    private int pause;
    /**
     * Chooses toString's branch: phones and stress when true, word lists, pauses and speed when
     * false.
     */
    private boolean oneWord;

    /**
     * Each list keeps words in call order, with duplicates.
     */
    private List<String> misreadWords = new ArrayList<>();
    private List<String> missedWords = new ArrayList<>();
    private List<String> addedWords = new ArrayList<>();
    /**
     * HTML fragments set by handleOneWorldCs; an empty one hides its line in toString.
     */
    private String phoneText = "";
    private String stressText = "";

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public boolean isOneWord() {
        return oneWord;
    }

    public void setIsOneWord(boolean oneWord) {
        this.oneWord = oneWord;
    }

    /**
     * Counts pauses: a word's is_pause (1 when a pause follows it) or a sentence's pause count.
     */
    public void addPause(int pause) {
        // Zero and negative values are ignored: addPause(1), addPause(0), addPause(2) leave 3.
        if (pause > 0) {
            this.pause += pause;
        }
    }

    /**
     * Notes a word by its dp_type: 1 added, 2 left out, 3 read wrong; 0 (read right) is not noted.
     */
    public void handleDbType(int score, int dpType, String word) {
        // The score does not matter. The word is trimmed, and a null or blank word is dropped, so
        // (80, 3, " cat ") adds "cat" to the misread list.
        String w = word == null ? "" : word.trim();
        if (w.length() == 0) {
            return;
        }
        if (dpType == 1) {
            addedWords.add(w);
        } else if (dpType == 2) {
            missedWords.add(w);
        } else if (dpType == 3) {
            misreadWords.add(w);
        }
    }

    /**
     * Phones and stress of a single word from the sing engine.
     */
    public void handleOneWorld(List<SingEvaluateBean.ResultBean.DetailsBean.StressBean> stress,
                               List<SingEvaluateBean.ResultBean.DetailsBean.PhoneBean> phone) {
        // Gson writes these beans' charX under "char" because of @SerializedName, so the generic
        // path finds it.
        handleOneWorldCs(stress, phone);
    }

    /**
     * Phones and stress of a single word, from any engine whose items carry "char" and "score" (and
     * for stress "ref") in their JSON form.
     */
    public void handleOneWorldCs(List<?> stress, List<?> phone) {
        // Each item goes through a Gson tree, so any bean type works as long as its JSON form has
        // the expected names.
        Gson gson = new Gson();
        StringBuilder phones = new StringBuilder();
        if (phone != null) {
            for (Object item : phone) {
                JsonObject o = toJson(gson, item);
                if (o == null) {
                    continue;
                }
                // Each phone's "char" is turned into its display symbol before colouring.
                String symbol = SingSymbolTransUtils.XXPhoneToSymbol(text(o, "char"));
                // Example: a phone scoring 45 is wrapped in #d86758, and each span is followed by
                // a space.
                phones.append("<font color='").append(color(number(o, "score"))).append("'>")
                        .append(symbol).append("</font> ");
            }
        }
        // trim drops the space after the last span; no phones give an empty string.
        phoneText = phones.toString().trim();
        StringBuilder stresses = new StringBuilder();
        if (stress != null) {
            for (Object item : stress) {
                JsonObject o = toJson(gson, item);
                if (o == null) {
                    continue;
                }
                // Stress counts as right when score equals ref, so an item lacking both fields (0
                // and 0) shows as right.
                boolean right = number(o, "score") == number(o, "ref");
                stresses.append("<font color='").append(right ? "#28a886" : "#d86758").append("'>")
                        .append(text(o, "char")).append("</font> ");
            }
        }
        stressText = stresses.toString().trim();
    }

    private static JsonObject toJson(Gson gson, Object item) {
        if (item == null) {
            return null;
        }
        JsonElement e = gson.toJsonTree(item);
        // Items whose JSON form is not an object are skipped by the callers.
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        // A missing or null field reads as an empty string.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        try {
            // A missing, null or non-numeric field reads as 0.
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static String color(int score) {
        // Score 0 or below is grey, 1 to 59 is #d86758, and 60 or more is #28a886.
        if (score <= 0) {
            return "#b4b4b4";
        } else if (score < 60) {
            return "#d86758";
        }
        return "#28a886";
    }

    private static String join(List<String> words) {
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            // Words are joined with ", ", none before the first.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(w);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For a single word, the word lists, pauses and speed are not shown even when set.
        if (oneWord) {
            if (phoneText.length() > 0) {
                sb.append("音素：").append(phoneText).append("<br>");
            }
            if (stressText.length() > 0) {
                sb.append("重音：").append(stressText).append("<br>");
            }
        } else {
            if (misreadWords.size() > 0) {
                sb.append("读错：").append(join(misreadWords)).append("<br>");
            }
            if (missedWords.size() > 0) {
                sb.append("漏读：").append(join(missedWords)).append("<br>");
            }
            if (addedWords.size() > 0) {
                sb.append("多读：").append(join(addedWords)).append("<br>");
            }
            if (pause > 0) {
                sb.append("停顿：").append(pause).append("次<br>");
            }
            if (speed > 0) {
                sb.append("语速：").append(speed).append("<br>");
            }
        }
        // With nothing to show, the text is a plain praise line.
        if (sb.length() == 0) {
            sb.append("读得很好！");
        }
        return sb.toString();
    }
}
