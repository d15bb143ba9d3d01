/*
 * Mutable model with public fields that stay null until set, so which media fields hold values
 * must be read from type. editLocked starts false.
 */
package app.greet;

/**
 * One greeting. type: 1 words, 2 audio, 3 words and image, 4 words and audio, 5 image and audio,
 * 6 all three. duration is the audio length in seconds, as text.
 */
public final class GreetData {
    public String id;
    public int type;
    public String words;
    public String image;
    public String audio;
    public String duration;
    // Review state from user/all-greet-list ("0" pending, "1" passed, "2" refused) and its note.
    public String status;
    public String warning;
    // Pending items can't be edited.
    public boolean editLocked;
}
