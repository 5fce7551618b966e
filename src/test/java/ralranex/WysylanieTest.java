/*
 * Checks the Wyślij job end to end against the reporting server in stubs/SerwerSprawozdawczy.java.
 * The server runs as a separate process, accepts only the login firma with the password tajne, and
 * stores each accepted body as a numbered file in odebrane. Setup first saves a checked, complete
 * akum.xml, which Wyślij needs. Each test then either logs in through the modal Login dialog or
 * changes the form so that sending is blocked.
 */
package ralranex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ralranex.Uzytkownik.klik;
import static ralranex.Uzytkownik.klikPozniej;
import static ralranex.Uzytkownik.komunikaty;
import static ralranex.Uzytkownik.naEdt;
import static ralranex.Uzytkownik.przycisk;
import static ralranex.Uzytkownik.wszystkie;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Wyślij: the saved akum.xml goes through the Login dialog to the reporting server stand-in from
 * stubs/, started on a free loopback port.
 */
public class WysylanieTest {

    private Uzytkownik u;
    private Process serwer;
    /**
     * Directory the server writes received reports to. It is emptied before each test, so file
     * counts start at zero.
     */
    private final File odebrane = new File("odebrane");

    @Before
    public void start() throws Exception {
        Uzytkownik.usun(odebrane);
        int port;
        // Binding port 0 yields a free port, which is released at once for the server process to
        // take.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        serwer = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                System.getProperty("stubs") + "/SerwerSprawozdawczy.java", "" + port, "firma", "tajne", odebrane.getPath())
                .redirectErrorStream(true).start();
        // Blocks until the server prints its first line, which it does only after it starts
        // listening. Because errors are merged into the output, a failed start shows up here as
        // the assertion message.
        String linia = new BufferedReader(new InputStreamReader(serwer.getInputStream())).readLine();
        assertTrue(linia, linia.contains("127.0.0.1:" + port));

        u = Uzytkownik.start();
        u.ustawSerwer("http://127.0.0.1:" + port + "/sprawozdania");
        u.zapiszDaneFirmy("Firma", "12345678901234", "biuro@firma.pl");
        klik(u.menu("Nowy"));
        u.wypelnijPoprawnie();
        u.klik("Sprawdź");
        u.klik("Zapisz XML");
        // Drops the setup's messages so each test sees only its own.
        komunikaty();
    }

    @After
    public void stop() {
        // Killing the process after each test lets the next one start with a new receipt counter.
        serwer.destroy();
    }

    /**
     * Clicks Wyślij on the form, then logs in through the Login dialog.
     */
    private Login zaloguj(String login, String haslo) {
        // Login is modal, so the click is queued with klikPozniej and the dialog is found once
        // shown. Its first text field takes the login and the second the password.
        klikPozniej(przycisk(u.formularz(), "Wyślij"));
        Login l = Uzytkownik.okno(Login.class);
        naEdt(() -> {
            List<JTextField> pola = wszystkie(l, JTextField.class);
            pola.get(0).setText(login);
            pola.get(1).setText(haslo);
        });
        klik(przycisk(l, "Wyślij"));
        return l;
    }

    @Test
    public void wyslijPrzesylaAkumXmlIPokazujePotwierdzenie() throws Exception {
        Login l = zaloguj("firma", "tajne");
        String k = komunikaty();
        // The fresh server numbers its first accepted report 1 and reads the Regon back from the
        // received XML.
        assertTrue(k, k.contains("Potwierdzenie odbioru nr 1: formularz AKUm, Regon 12345678901234"));
        assertFalse(l.isVisible());
        File[] pliki = odebrane.listFiles();
        assertEquals(1, pliki.length);
        // The received body must be byte-identical to the saved akum.xml.
        assertArrayEquals(Files.readAllBytes(new File("dane/akum.xml").toPath()), Files.readAllBytes(pliki[0].toPath()));
    }

    @Test
    public void bledneHasloJestOdrzucone() {
        Login l = zaloguj("firma", "zle");
        // A wrong password gets 401 from the server. The program shows the rejection and keeps
        // Login open for another try, and nothing is stored.
        assertTrue(komunikaty().contains("Serwer odrzucił login lub hasło."));
        assertTrue(l.isVisible());
        assertEquals(0, odebrane.listFiles().length);
        klik(przycisk(l, "Anuluj"));
        assertFalse(l.isVisible());
    }

    @Test
    public void zmianaPoZapisieWstrzymujeWysylke() {
        // Changing an answer after the XML was saved must block sending. Only a message dialog
        // appears, which Uzytkownik's timer closes, so a waiting click returns and no Login dialog
        // is ever shown.
        u.odpowiedz("p1", "1");
        klik(przycisk(u.formularz(), "Wyślij"));
        assertTrue(komunikaty().contains("Dokonano zmian w formularzu po wyprowadzeniu danych do pliku do XML."));
        assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof Login && w.isShowing()));
    }
}
