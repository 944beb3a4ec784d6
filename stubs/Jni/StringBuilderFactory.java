package Jni;

/** Stand-in for the maker's native string helper (not served): a StringBuilder holding the text. */
public class StringBuilderFactory {
    public static StringBuilder create(String initial) {
        return new StringBuilder(initial);
    }
}
