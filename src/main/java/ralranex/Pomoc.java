/*
 * Builds an internal help window with two read-only tabs of styled text: a usage guide and a list
 * of form checking rules. The constructor first calls initComponents so the two text panes exist.
 * It then appends text segments to each pane's document in order, alternating a bold heading style
 * with a plain body style. Both styles are created once and reused for the second pane. The
 * Zakończ button only hides the frame, so the same instance and its filled text can be shown
 * again.
 */
package ralranex;

import javax.swing.JInternalFrame;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Klasa obsługująca okno z pomocą
 */
public class Pomoc extends JInternalFrame {

    public Pomoc() {

        // Must run before the inserts below. jTextPane1 and jTextPane2 are null until
        // initComponents creates them, and the first setEditable call would throw
        // NullPointerException.
        initComponents();
        // Every insert appends at getLength(), the current end of the document, which is always a
        // valid offset, so BadLocationException is not expected here. If one were thrown, the
        // empty handler below would leave the pane holding only the segments inserted before it.
        try {
            StyledDocument pom;
            Style style;
            Style style2;
            // setEditable(false) only blocks typing by the user; the program can still add text to
            // the document through insertString, which the lines below rely on.
            jTextPane1.setEditable(false);
            // A JTextPane always holds a StyledDocument, so the cast succeeds; the styled
            // interface is needed for addStyle.
            pom = (StyledDocument)jTextPane1.getDocument();
            // Each addStyle call returns its own Style object, and the code uses the returned
            // references directly rather than looking styles up by name.
            style = pom.addStyle("StyleName", null);
            style2 = pom.addStyle("StyleName", null);
            // Only style gets bold and size 11, so it marks headings. style2 sets just the font
            // family, so body text keeps the pane's default size and weight.
            StyleConstants.setBold(style, true);
            StyleConstants.setFontFamily(style, "Verdana");
            StyleConstants.setFontFamily(style2, "Verdana");
            StyleConstants.setFontSize(style, 11);
            // Segments appear in the order of these calls because each one is placed at the end;
            // reordering the calls reorders the help text.
            pom.insertString(pom.getLength(), "Instrukcja wypełniania formularza Ankiety koniunktury gospodarczej AKUm " +
                             "\nOpis opcji Menu\n " +
                             "\nMenu Ustawienia:\n" + " \n", style2);
            pom.insertString(pom.getLength(), "DANE FIRMY " + "\n", style);
            pom.insertString(pom.getLength(), "Wypełnienie tego okna powoduje automatyczne przekazanie danych firmy " +
                             "na Nowy formularz " +
                             "oraz formularz do wydruku Pdf.\n" +
                             "Po naciśnieciu na przycisk ZAPISZ, Dane Firmy raz wprowadzone pozostają zapisane na stałe. " +
                             "\nDzięki tej opcji, sprawozdawca uniknie wypełniania za każdym razem pola " +
                             "Regon czy E-mail w nowym formularzu. " +
                             "\nInformacje te, można w każdej chwili modyfikować. " +
                             "Przycisk " +
                             "ANULUJ zamyka okno z Danymi Firmy, bez zapisania wprowadzonych w nim zmian.\n", style2);
            // This heading has no trailing newline, so the bold words and the plain sentence after
            // them share one line.
            pom.insertString(pom.getLength(), "NALEŻY PAMIĘTAĆ", style);
            pom.insertString(pom.getLength(),
                             ", iż Numer REGON zawiera 14 znaków. Gdy użytkownik posiada Regon 9 znakowy, należy " +
                             "uzupełnić pole pięcioma zerami.\n\n", style2);
            pom.insertString(pom.getLength(), "USTAWIENIA SERWERA " + "\n", style);
            pom.insertString(pom.getLength(), "Należy podać adres URL serwera sprawozdawczego, na który zostanie przesłany plik wynikowy. " +
                             "Dla ułatwienia adres URL został wpisany na stałe. Może on zostać zauktualizowany " +
                             "przez użytkownika, jedynie na wniosek Urzędu Statystycznego w przypadku zmiany lokalizacji serwera." +
                             "\n\nMenu Formularz:\n\n", style2);
            pom.insertString(pom.getLength(), "NOWY " + "\n", style);
            pom.insertString(pom.getLength(), "Otwiera nowe okno formularza gotowe do wypełnienia. " +
                             "Opcja jest nieaktywna w momencie wypełniania formularza.\n\n", style2);
            pom.insertString(pom.getLength(), "OTWÓRZ " + "\n", style);
            pom.insertString(pom.getLength(),
                             "Otwiera ostatnio wypełniany przez użytkownika formularz. Opcja jest nieaktywna w momencie " +
                             "wypełniania formularza.\n\n", style2);
            pom.insertString(pom.getLength(), "KONIEC PRACY Z PROGRAMEM " + "\n", style);
            pom.insertString(pom.getLength(), "Zamyka aplikację.\n\n", style2);
            pom.insertString(pom.getLength(), "Opis przycisków dostępnych " + "pod aktywnym formularzem ankiety:" + "\n\n", style2);
            pom.insertString(pom.getLength(), "ZAPISZ DO WYDRUKU " + "\n", style);
            pom.insertString(pom.getLength(),
                             "Zapisuje formularz w formacie .pdf w katalogu Dane pod nazwą AKUm.pdf." +
                             " Plik otwiera się przy użyciu programu Adobe Reader i jest gotowy do wydruku.\n\n", style2);
            pom.insertString(pom.getLength(), "ZAPISZ STAN " + "\n", style);
            pom.insertString(pom.getLength(), "Zapis formularza do pliku tymczasowego w dowolnie wybranym momencie.\n\n", style2);
            pom.insertString(pom.getLength(), "SPRAWDŹ " + "\n", style);
            pom.insertString(pom.getLength(), "Sprawdza poprawność wypełnionego formularza i wyświetla ewentualne komunikaty o błędach.\n\n",
                             style2);
            pom.insertString(pom.getLength(), "ZAPISZ DO XML " + "\n", style);
            pom.insertString(pom.getLength(), "Umożliwia zapis do pliku XML. Plik XML nie zostanie zapisany, gdy formularz będzie zawierał błędy. " +
                             "Jednocześnie Zapisz do XML powoduje zapisanie danych do pliku .pdf. " +
                             "W tym momencie oba pliki są zgodne \ni gotowe do wysyłki bądź wydruku. Przycisk ten zapisuje również " +
                             "aktualnie wprowadzone dane do pliku tymczasowego, " +
                             "z którego będą pobierane dane, gdy użytkownik wybierze " +
                             "opcję OTWÓRZ z menu formularza. " + "\n\n", style2);
            pom.insertString(pom.getLength(), "WYŚLIJ " + "\n", style);
            pom.insertString(pom.getLength(), "Wysyła plik .XML na Portal Sprawozdawczy. Przycisk jest nieaktywny, gdy formularz zawiera błędy. " +
                             "Uaktywnienie następuje w momencie gdy sprawozdanie będzie wypełnione poprawnie.\n" +
                             "Naciśnięcie powoduje pojawienie się okienka do zalogowania. " +
                             "Należy podać login i hasło aby połączyć się z serwerem i wysłać plik z wynikami (akum.xml). " +
                             "\n\n", style2);
            pom.insertString(pom.getLength(), "ZAMKNIJ " + "\n", style);
            pom.insertString(pom.getLength(), "Zamyka aktywny formularz. \n\n", style2);
            // From here pom points at the second pane's document. The two style objects built on
            // the first document are reused because insertString applies whatever attribute set it
            // is given.
            jTextPane2.setEditable(false);
            pom = (StyledDocument)jTextPane2.getDocument();
            pom.insertString(pom.getLength(), "OPIS BŁĘDÓW FORMULARZA AKUm \n\n", style);
            pom.insertString(pom.getLength(),
                             "  1. W pytaniach 1 - 4, 6 - 8, 11 - 18, 20, 21 mogą wystąpić symbole " +
                             "1, 2, 3, a w pytaniu 19 symbloe 1, 2, 3, 4 \n" +
                             "  2. W pytaniu 9 wprowadzona wartość musi być większa lub równa 0 i mniejsza od 99,9.\n" +
                             "  3. W pytaniu 10 wprowadzona wartość musi być większa lub równa 0 i mniejsza lub równa 100.\n" +
                             "  4. Jeżeli pytanie 1 = 1 " + "to nie może być pytanie 2 = 3 .\n" +
                             "  5. Jeżeli pytanie 4 = 1 " + "to nie może być jednocześnie pytanie 6 = 3 i pytanie 7 = 3 i pytanie 11 = 3\n" +
                             "  6. Jeżeli pytanie 4 = 1 to nie może być jednocześnie pytanie 12 = 1.\n" +
                             "  7. Jeżeli pytanie 14 = 1 to nie może być jednocześnie pytanie 15 = 3 i pytanie 16 = 3 i pytanie 18 = 3.\n" +
                             "  8. Jeżeli pytanie 11 = 1 to nie moze być pytanie 12 = 1.\n" +
                             "  9. Jeżeli pytanie 5 = 01 " + "to nie może być w tym pytaniu zakreślony żaden inny symbol.\n" +
                             " 10. Jeżeli pytania 15 = 1, 16 = 1 i 18 = 1 jednocześnie to nie może być pytanie 14 = 3.\n" +
                             " 11. Należy udzielić odpowiedzi na pytania: 1, 2, 3, 4, 5, 6, 7, 8, 11, 13, 14, 15, 16, 17, 18, 19, 20", style2);
        } catch (BadLocationException e) {
        }
    }

    /**
     * Creates the close button and a tabbed pane whose two tabs are scroll panes wrapping the two
     * text panes. It then lays them out with the swing-layout GroupLayout and sizes the frame with
     * pack.
     */
    private void initComponents() {
        Zakoncz = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextPane1 = new javax.swing.JTextPane();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTextPane2 = new javax.swing.JTextPane();
        // Besides the Zakończ button, the frame also gets its own close control in the title bar.
        setClosable(true);
        setTitle("Pomoc");
        Zakoncz.setText("Zakończ");
        Zakoncz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ZakonczActionPerformed(evt);
            }
        });
        // With scroll tab layout the tabs stay in one row and scroll rather than wrapping into
        // several rows.
        jTabbedPane1.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        jScrollPane1.setViewportView(jTextPane1);
        jTabbedPane1.addTab("Instrukcja obsługi", jScrollPane1);
        jScrollPane4.setViewportView(jTextPane2);
        jTabbedPane1.addTab("Kontrola logiczna", jScrollPane4);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the tab pane prefers 729 pixels and may grow without limit. The button sits
        // right-aligned beneath it, and both lie inside the container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 729, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, Zakoncz))
            .addContainerGap())
        );
        // Vertically the tab pane is fixed at 463 pixels, since minimum and maximum equal the
        // preferred size. Below it come an unrelated gap, the button, and a bottom gap preferring
        // 20 pixels that absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 463, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(Zakoncz)
            .addContainerGap(20, Short.MAX_VALUE))
        );
        getAccessibleContext().setAccessibleParent(Zakoncz);
        // pack sizes the frame to the layout's preferred sizes: a 729 by 463 tab area plus gaps
        // and the button row.
        pack();
    }

    /**
     * Hides without disposing, so the text panes keep their content and the same frame can be
     * shown again.
     */
    private void ZakonczActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    private javax.swing.JButton Zakoncz;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Holds the usage guide shown in the first tab.
     */
    private javax.swing.JTextPane jTextPane1;
    /**
     * Holds the rule list shown in the second tab.
     */
    private javax.swing.JTextPane jTextPane2;
}
