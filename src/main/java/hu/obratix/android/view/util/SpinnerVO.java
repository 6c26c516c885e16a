/*
 * Pairs a code with a label; toString returns the label, so ArrayAdapter-backed spinners display
 * the label and the code stays readable.
 */
package hu.obratix.android.view.util;

/**
 * Spinner elem: kód és megjelenített szöveg.
 */
public class SpinnerVO<T> {

    public T code;

    private final String label;

    public SpinnerVO(T code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
