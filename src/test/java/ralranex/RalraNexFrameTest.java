/*
 * Drives each job of the main window through Uzytkownik as a user would: opening, checking,
 * saving, printing, restoring and closing the AKUm form, and also company data, server settings,
 * help and exit. Results are read back from the message dialogs Uzytkownik collects and from the
 * files the program writes under dane and archiwum. Those include akum.xml, parsed with a
 * namespace-aware DOM parser, and AKUm.pdf, read page by page. Every test starts from
 * Uzytkownik.start, which deletes dane and archiwum first, so saved state carries over only
 * through an explicit restart.
 */
package ralranex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ralranex.Uzytkownik.czekaj;
import static ralranex.Uzytkownik.klik;
import static ralranex.Uzytkownik.klikPozniej;
import static ralranex.Uzytkownik.komunikaty;
import static ralranex.Uzytkownik.przycisk;
import static ralranex.Uzytkownik.wszystkie;
import static ralranex.Uzytkownik.znajdz;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every job of the main window, from its menus and the form's buttons.
 */
public class RalraNexFrameTest {

    private Uzytkownik u;

    @Before
    public void start() {
        u = Uzytkownik.start();
    }

    /**
     * Joins the extracted text of every page of dane/AKUm.pdf, one newline after each page, so a
     * test can search the whole printout with contains.
     */
    static String tekstPdf() throws Exception {
        PdfReader pdf = new PdfReader("dane/AKUm.pdf");
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= pdf.getNumberOfPages(); i++) {
            sb.append(new PdfTextExtractor(pdf).getTextFromPage(i)).append('\n');
        }
        return sb.toString();
    }

    /**
     * Takes the first text area under the form as its error list, so it depends on that area
     * coming first in component order.
     */
    static String bledy(AKUm formularz) {
        return wszystkie(formularz, JTextArea.class).get(0).getText();
    }

    @Test
    public void nowyPokazujeWszystkiePytaniaFormularza() {
        // With dane just emptied, Otwórz starts disabled.
        assertFalse(u.menu("Otwórz").isEnabled());
        klik(u.menu("Nowy"));
        AKUm f = u.formularz();
        assertEquals("AKUm", f.getTitle());
        List<String> pytania = new ArrayList<>();
        for (JLabel l : wszystkie(f, JLabel.class)) {
            // Only labels shaped as a number, a dot and a space count as question headings, and
            // the number before the first dot is kept. Finding 21 headings that end with 21
            // therefore means questions 1 to 21.
            if (l.getText().matches("\\d+\\. .*")) {
                pytania.add(l.getText().split("\\.")[0]);
            }
        }
        assertEquals(21, pytania.size());
        assertEquals("21", pytania.get(20));
        assertEquals(11, u.pole("p5").getCheckBoxList().size());
        assertEquals("7.5", u.wpisz("p9", "7,5"));
        assertEquals("100.0", u.wpisz("p10", "100,0"));
        // While a form is open, both Nowy and Otwórz stay disabled.
        assertFalse(u.menu("Nowy").isEnabled());
        assertFalse(u.menu("Otwórz").isEnabled());
    }

    @Test
    public void sprawdzListujeBledyAlboPozwalaZapisacXml() {
        u.zapiszDaneFirmy("Firma", "12345678901234", "biuro@firma.pl");
        klik(u.menu("Nowy"));
        u.klik("Sprawdź");
        assertTrue(komunikaty().contains("Należy poprawić błędy"));
        String bledy = bledy(u.formularz());
        // The trailing newline makes Nr: 1 match question 1 alone rather than also 10 to 19.
        assertTrue(bledy.contains("Nie udzielono odpowiedzi na pytanie Nr: 1\n"));
        assertTrue(bledy.contains("Nie udzielono odpowiedzi na pytanie Nr: 20\n"));
        // Zapisz XML stays disabled until a check passes.
        assertFalse(przycisk(u.formularz(), "Zapisz XML").isEnabled());

        u.wypelnijPoprawnie();
        u.klik("Sprawdź");
        assertTrue(komunikaty().contains("Plik poprawny. Można dokonać Zapisu do XML."));
        assertFalse(bledy(u.formularz()).contains("Błąd"));
        assertTrue(przycisk(u.formularz(), "Zapisz XML").isEnabled());
    }

    @Test
    public void zapiszXmlZapisujeSprawozdanieWydrukIStan() throws Exception {
        u.zapiszDaneFirmy("Firma", "12345678901234", "biuro@firma.pl");
        klik(u.menu("Nowy"));
        u.wypelnijPoprawnie();
        u.klik("Sprawdź");
        // Wyślij stays disabled after a passing check until the XML has been saved.
        assertFalse(przycisk(u.formularz(), "Wyślij").isEnabled());
        u.klik("Zapisz XML");
        String k = komunikaty();
        assertTrue(k, k.contains("Zapisano sprawozdanie do katalogu Dane pod nazwą akum.xml."));
        assertTrue(k.contains("Zapisano wydruk"));
        assertTrue(k.contains("Zapisano dane w pliku tymczasowym"));

        File xml = new File("dane/akum.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Element root = dbf.newDocumentBuilder().parse(xml).getDocumentElement();
        assertEquals("http://ps.stat.gov.pl/ps/schema/sprawozdanie", root.getNamespaceURI());
        assertEquals("AKUm", root.getAttribute("formularzSymbol"));
        // Matches pole elements in any namespace and records id=text for each, in document order.
        NodeList pola = root.getElementsByTagNameNS("*", "pole");
        List<String> wartosci = new ArrayList<>();
        for (int i = 0; i < pola.getLength(); i++) {
            Element p = (Element) pola.item(i);
            wartosci.add(p.getAttribute("id") + "=" + p.getTextContent());
        }
        // Expected order is regon first, marked automatyczne, then the 21 answers, then email_o
        // last, 23 fields in all. p9, typed as 75,5, is stored as 75.5.
        assertEquals("regon=12345678901234", wartosci.get(0));
        assertEquals("true", ((Element) pola.item(0)).getAttribute("automatyczne"));
        assertEquals("email_o=biuro@firma.pl", wartosci.get(wartosci.size() - 1));
        assertEquals(23, wartosci.size());
        assertTrue(wartosci.contains("p5=02"));
        assertTrue(wartosci.contains("p9=75.5"));
        assertTrue(wartosci.contains("p10=100.0"));
        assertTrue(wartosci.contains("p21=2"));

        // Saving must also leave exactly one byte-identical copy of akum.xml under archiwum, a PDF
        // without the incomplete marker, and the state file dane/temp.ser.
        File[] archiwum = new File("archiwum").listFiles();
        assertEquals(1, archiwum.length);
        assertArrayEquals(Files.readAllBytes(xml.toPath()), Files.readAllBytes(archiwum[0].toPath()));
        assertFalse(tekstPdf().contains("niekompletny"));
        assertTrue(new File("dane/temp.ser").exists());
        assertTrue(przycisk(u.formularz(), "Wyślij").isEnabled());
    }

    @Test
    public void zapiszDoWydrukuOznaczaWydrukJakoNiekompletny() throws Exception {
        klik(u.menu("Nowy"));
        u.odpowiedz("p1", "1");
        // Only p1 is answered and no check was passed, so the printout must carry the incomplete,
        // not-matching-XML marker while still holding the form's content.
        u.klik("Zapisz do wydruku");
        assertTrue(komunikaty().contains("Zapisano wydruk do katalogu Dane pod nazwą AKUm.pdf."));
        String pdf = tekstPdf();
        assertTrue(pdf, pdf.contains("Wydruk PDF jest niekompletny i niezgodny z plikiem XML"));
        assertTrue(pdf.contains("Sytuacja gospodarcza jednostki"));
    }

    @Test
    public void zapiszStanIOtworzPrzywracajaOdpowiedzi() {
        klik(u.menu("Nowy"));
        u.odpowiedz("p1", "3");
        u.odpowiedz("p5", "01");
        u.wpisz("p9", "12");
        u.klik("Zapisz stan");
        // The exact text is compared, so Zapisz stan must show no other message.
        assertEquals("Zapisano dane w pliku tymczasowym", komunikaty());
        u.klik("Zamknij");

        // Unlike start, restart keeps dane, so the new window can offer Otwórz and read the saved
        // state back.
        u = Uzytkownik.restart();
        assertTrue(u.menu("Otwórz").isEnabled());
        klik(u.menu("Otwórz"));
        u.formularz();
        // Expected after reopening: answer 3 in p1, only the first p5 box ticked, p9 in its
        // normalised form 12.0, and no selection in p2, which was never answered.
        assertEquals("3", u.pole("p1").getFieldRadioGroup().getSelection().getActionCommand());
        assertTrue(u.pole("p5").getCheckBoxList().get(0).isSelected());
        assertFalse(u.pole("p5").getCheckBoxList().get(1).isSelected());
        assertEquals("12.0", u.pole("p9").getTextField().getText());
        assertEquals(null, u.pole("p2").getFieldRadioGroup().getSelection());
    }

    @Test
    public void zamknijChowaFormularzIWlaczaNowy() {
        klik(u.menu("Nowy"));
        AKUm f = u.formularz();
        u.klik("Zamknij");
        assertFalse(f.isVisible());
        assertTrue(u.menu("Nowy").isEnabled());
        klik(u.menu("Nowy"));
        // Nowy after Zamknij builds a new form rather than showing the hidden one again.
        assertTrue(u.formularz() != f);
    }

    @Test
    public void daneFirmyTrafiajaNaFormularzIWydruk() throws Exception {
        u.zapiszDaneFirmy("Firma Testowa", "12345678900000", "biuro@firma.pl");
        klik(u.menu("Dane firmy"));
        DaneFirmy d = czekaj(() -> znajdz(u.okno, DaneFirmy.class, Component::isVisible));
        // The third text field of DaneFirmy holds the email. Anuluj must discard this edit, since
        // the form later shows the saved email.
        Uzytkownik.naEdt(() -> wszystkie(d, JTextField.class).get(2).setText("inny@firma.pl"));
        klik(przycisk(d, "Anuluj"));
        assertFalse(d.isVisible());

        klik(u.menu("Nowy"));
        u.formularz();
        // The saved Regon and email reach the form through static fields of AKUm.
        assertEquals("12345678900000", AKUm.editRegon.getText());
        assertEquals("biuro@firma.pl", AKUm.editEmail.getText());
        u.klik("Zapisz do wydruku");
        assertTrue(tekstPdf().contains("Firma Testowa"));
    }

    @Test
    public void ustawieniaSerweraPamietajaAdres() {
        u.ustawSerwer("http://127.0.0.1:8080/sprawozdania");
        u = Uzytkownik.restart();
        // The settings dialog is modal, so it is opened with klikPozniej and found with
        // Uzytkownik.okno. The address it shows after a restart must come from what was saved
        // before the restart.
        klikPozniej(u.menu("Ustawienia serwera"));
        SettingsDialog d = Uzytkownik.okno(SettingsDialog.class);
        assertEquals("http://127.0.0.1:8080/sprawozdania", wszystkie(d, JTextField.class).get(0).getText());
        klik(przycisk(d, "Anuluj"));
        assertFalse(d.isVisible());

        // Deleting dane while the program runs makes the next save fail. The test then expects an
        // error message, the dialog still open, and the typed address kept in it.
        Uzytkownik.usun(new File("dane"));
        u.ustawSerwer("http://127.0.0.1:9090/sprawozdania");
        assertTrue(komunikaty().contains("Nie udało się zapisać ustawień serwera."));
        assertTrue(d.isVisible());
        assertEquals("http://127.0.0.1:9090/sprawozdania", wszystkie(d, JTextField.class).get(0).getText());
        klik(przycisk(d, "Anuluj"));
    }

    @Test
    public void pomocPokazujeObieZakladki() {
        klik(u.menu("Pomoc"));
        Pomoc p = czekaj(() -> znajdz(u.okno, Pomoc.class, Component::isVisible));
        JTabbedPane zakladki = wszystkie(p, JTabbedPane.class).get(0);
        assertEquals("Instrukcja obsługi", zakladki.getTitleAt(0));
        assertEquals("Kontrola logiczna", zakladki.getTitleAt(1));
        List<JTextPane> teksty = wszystkie(p, JTextPane.class);
        assertTrue(teksty.get(0).getText().contains("DANE FIRMY"));
        assertTrue(teksty.get(1).getText().contains("OPIS BŁĘDÓW FORMULARZA AKUm"));
        klik(przycisk(p, "Zakończ"));
        assertFalse(p.isVisible());
        // A second Pomoc shows the same hidden window again instead of building another.
        klik(u.menu("Pomoc"));
        assertTrue(p.isVisible());
    }

    @Test
    @SuppressWarnings("removal")
    public void koniecPracyKonczyProgram() {
        // Starts at -1, so the test fails if System.exit is never reached.
        int[] kod = {-1};
        // The manager lets every permission through and only intercepts exit: it records the
        // status and throws, so the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                kod[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // naEdt rethrows the SecurityException raised on the event thread as a
            // RuntimeException, which is caught here.
            klik(u.menu("Koniec pracy z programem"));
        } catch (RuntimeException e) {
            // the exit stopped by the security manager
        } finally {
            // Removing the manager in finally keeps it from affecting later tests even when the
            // click fails.
            System.setSecurityManager(null);
        }
        assertEquals(0, kod[0]);
    }
}
