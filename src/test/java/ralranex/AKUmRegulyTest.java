/*
 * Checks the form's own rules once Nowy has opened it: a form with chosen wrong answers must make
 * Sprawdź list each expected error and keep Zapisz XML disabled, and the number fields p9 and p10
 * must rewrite typed text when focus leaves them. Each test gets a freshly started program with no
 * saved data, so no Regon is set.
 */
package ralranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ralranex.Uzytkownik.klik;
import static ralranex.Uzytkownik.komunikaty;
import static ralranex.Uzytkownik.przycisk;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the form's jobs rest on: the checks of Sprawdź and the normalisation of p9 and p10.
 */
public class AKUmRegulyTest {

    private Uzytkownik u;

    @Before
    public void start() {
        u = Uzytkownik.start();
        klik(u.menu("Nowy"));
    }

    @Test
    public void sprawdzZglaszaBledyKontroliLogicznej() {
        // Question 5 (check boxes) and the number fields 9 and 10 are set separately, and 12 and
        // 13 are left unanswered so that their two kinds of missing-answer message can be told
        // apart.
        for (int i = 1; i <= 21; i++) {
            if (i != 5 && i != 9 && i != 10 && i != 12 && i != 13) {
                u.odpowiedz("p" + i, "2");
            }
        }
        u.odpowiedz("p1", "1");
        u.odpowiedz("p2", "3");
        u.odpowiedz("p5", "01");
        // Both 01 and 03 stay ticked, the combination the test expects the p5 rule to report.
        u.odpowiedz("p5", "03");
        // 150 is kept as typed, not rewritten to 150.0, yet Sprawdź still reports p9 below.
        assertEquals("150", u.wpisz("p9", "150"));
        assertEquals("101.0", u.wpisz("p10", "101"));
        u.klik("Sprawdź");

        assertTrue(komunikaty().contains("Należy poprawić błędy"));
        String bledy = RalraNexFrameTest.bledy(u.formularz());
        assertTrue(bledy.contains("Błąd: brak numeru Regon"));
        assertTrue(bledy.contains("w pytaniu 1 został wybrany wariant 1"));
        assertTrue(bledy.contains("Jeżeli w pytaniu 5 zaznaczono wariant 01"));
        assertTrue(bledy.contains("Wartość w pytaniu 9 musi być liczbą"));
        assertTrue(bledy.contains("Wartość w pytaniu 10 musi być liczbą"));
        assertTrue(bledy.contains("Nie udzielono odpowiedzi na pytanie Nr: 13\n"));
        // Question 12 must appear only in the discretionary wording, never in the Nr: wording used
        // for question 13.
        assertFalse(bledy.contains("pytanie Nr: 12\n"));
        assertTrue(bledy.contains("Nie udzielono odpowiedzi na pytanie 12\n     błąd uznaniowy"));
        assertFalse(przycisk(u.formularz(), "Zapisz XML").isEnabled());
    }

    @Test
    public void pola9i10SaNormalizowanePoWyjsciu() {
        assertEquals("7.0", u.wpisz("p9", "7"));
        assertEquals("7.0", u.wpisz("p9", "7,"));
        assertEquals("75.5", u.wpisz("p9", "75,5"));
        // Digits after the first decimal are cut, not rounded: 7,58 gives 7.5, and below 99,95
        // gives 99.9.
        assertEquals("7.5", u.wpisz("p9", "7,58"));
        // Malformed or negative input is replaced by a single space, and the komunikat label stays
        // shown until a valid number is typed.
        assertEquals(" ", u.wpisz("p9", "7,,"));
        assertTrue(u.formularz().komunikat.isVisible());
        assertEquals(" ", u.wpisz("p9", "-5"));
        assertEquals("12.0", u.wpisz("p9", "12"));
        assertFalse(u.formularz().komunikat.isVisible());
        // p9 takes at most 4 characters: a longer text is refused and the old one stays
        assertEquals("12.0", u.wpisz("p9", "12345"));

        assertEquals("100.0", u.wpisz("p10", "100,"));
        assertEquals("99.9", u.wpisz("p10", "99,95"));
        assertEquals("1.2", u.wpisz("p10", "1,234"));
        assertEquals("7.5", u.wpisz("p10", "7,55"));
        // Invalid p10 text shows the separate komunikat2 label, and an empty entry also ends as a
        // single space.
        assertEquals(" ", u.wpisz("p10", "a"));
        assertTrue(u.formularz().komunikat2.isVisible());
        assertEquals(" ", u.wpisz("p10", ""));
    }
}
