package ralranex;

import java.io.Serializable;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Filtr dokumentu, który nie pozwala, by tekst pola był dłuższy niż podana liczba znaków.
 * Wstawienie lub zamiana, po której tekst byłby za długi, jest odrzucana w całości. Dokument pola
 * przechowuje filtr, a "Zapisz stan" serializuje pole, stąd Serializable.
 */
public class FixedSizeFilter extends DocumentFilter implements Serializable {

    private final int maxSize;

    public FixedSizeFilter(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String str, AttributeSet attr) throws BadLocationException {
        replace(fb, offset, 0, str, attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String str, AttributeSet attrs) throws BadLocationException {
        int dodane = (str == null) ? 0 : str.length();
        if (fb.getDocument().getLength() - length + dodane <= maxSize) {
            super.replace(fb, offset, length, str, attrs);
        }
    }
}
