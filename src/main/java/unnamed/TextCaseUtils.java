package unnamed;

/** Letter case helpers of the text layers. */
public final class TextCaseUtils {

    private TextCaseUtils() {
    }

    /** Upper-cases the first letter of each word and lower-cases the rest: "hELLO world" gives "Hello World". */
    public static String toTitleCase(String text) {
        // Null gives null, and "" gives "".
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean wordStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(wordStart ? Character.toTitleCase(c) : Character.toLowerCase(c));
            // Only whitespace starts a word, so "o'neil-smith" gives "O'neil-smith".
            wordStart = Character.isWhitespace(c);
        }
        return sb.toString();
    }
}
