/*
 * Immutable record of token entries, an operator character, a strength and two strings; its hash
 * combines the operator, unique number and display.
 */
package unnamed;

import java.util.List;

public class Token {
    public final List<TokenEntry> dictionaryValueTokens;
    public final char operator;
    public final double strength;
    public final String display;
    public final String uniqueNumber;

    // the priority argument is accepted but not stored
    public Token(List<TokenEntry> dictionaryValueTokens, char operator, double priority, double strength, String display, String uniqueNumber) {
        this.dictionaryValueTokens = dictionaryValueTokens;
        this.operator = operator;
        this.strength = strength;
        this.display = display;
        this.uniqueNumber = uniqueNumber;
    }

    /**
     * Uses the multiply-by-31 scheme: with operator '+' (43) the result is 41323 plus 31 times the
     * first string's hash plus the second's. A null string throws NullPointerException.
     */
    public static int hashOf(char operator, String first, String second) {
        int result = 0;

        result = 31 * result + operator;
        result = 31 * result + first.hashCode();
        result = 31 * result + second.hashCode();

        return result;
    }

    public List<TokenEntry> getEntries() {
        return dictionaryValueTokens;
    }

    @Override
    public int hashCode() {
        return hashOf(operator, uniqueNumber, display);
    }

    public double getValue() {
        return strength;
    }
}
