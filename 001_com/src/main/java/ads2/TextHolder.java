/*
 * Immutable holder of one String, exposed by field and getter.
 */
package ads2;

public final class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }
}
