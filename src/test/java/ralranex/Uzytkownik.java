package ralranex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Drives the program from its main window as a user would: menu items and buttons found by their
 * text and clicked, fields focused and left, and every message dialog read and closed with its
 * text kept in {@link #komunikaty}. The tests run in target/test-run, a copy of program/.
 */
class Uzytkownik {

    static final List<String> komunikaty = Collections.synchronizedList(new ArrayList<>());
    private static Timer zamykacz;
    RalraNexFrame okno;

    /**
     * Starts the program afresh: earlier windows closed, no saved data, a new main window.
     */
    static Uzytkownik start() {
        usun(new File("dane"));
        usun(new File("archiwum"));
        return restart();
    }

    /**
     * Closes the program's windows and starts it again with the data it saved.
     */
    static Uzytkownik restart() {
        naEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                f.dispose();
            }
        });
        komunikaty.clear();
        if (zamykacz == null) {
            zamykacz = new Timer(50, e -> {
                for (Window w : Window.getWindows()) {
                    JOptionPane p = w instanceof JDialog && w.isShowing() ? znajdz(w, JOptionPane.class, x -> true) : null;
                    if (p != null) {
                        komunikaty.add(String.valueOf(p.getMessage()));
                        w.dispose();
                    }
                }
            });
            zamykacz.start();
        }
        Uzytkownik u = new Uzytkownik();
        naEdt(() -> {
            u.okno = new RalraNexFrame();
            u.okno.setVisible(true);
        });
        return u;
    }

    static void usun(File f) {
        File[] pliki = f.listFiles();
        if (pliki != null) {
            for (File p : pliki) {
                usun(p);
            }
        }
        f.delete();
    }

    static void naEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * Waits until the condition holds on the event thread, at most 20 seconds.
     */
    static <T> T czekaj(Supplier<T> warunek) {
        for (int i = 0; i < 400; i++) {
            Object[] wynik = new Object[1];
            naEdt(() -> wynik[0] = warunek.get());
            if (wynik[0] != null && !Boolean.FALSE.equals(wynik[0])) {
                @SuppressWarnings("unchecked")
                T t = (T) wynik[0];
                return t;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("nie doczekano się stanu okna");
    }

    /**
     * Every component of the type under c, menu items of menus included.
     */
    static <T extends Component> List<T> wszystkie(Component c, Class<T> typ) {
        List<T> wynik = new ArrayList<>();
        if (typ.isInstance(c)) {
            wynik.add(typ.cast(c));
        }
        Component[] dzieci = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component d : dzieci) {
            wynik.addAll(wszystkie(d, typ));
        }
        return wynik;
    }

    static <T extends Component> T znajdz(Component c, Class<T> typ, Predicate<T> warunek) {
        return wszystkie(c, typ).stream().filter(warunek).findFirst().orElse(null);
    }

    /**
     * The button or menu item whose text, without HTML tags, is the given one.
     */
    static AbstractButton przycisk(Component c, String tekst) {
        AbstractButton b = znajdz(c, AbstractButton.class, x -> tekst.equals(String.valueOf(x.getText()).replaceAll("<[^>]*>", "")));
        if (b == null) {
            throw new AssertionError("brak przycisku " + tekst);
        }
        return b;
    }

    JMenuItem menu(String tekst) {
        return znajdz(okno.getJMenuBar(), JMenuItem.class, x -> !(x instanceof JMenu) && tekst.equals(x.getText()));
    }

    static void klik(AbstractButton b) {
        naEdt(b::doClick);
    }

    /**
     * Clicks without waiting, for a button that opens a modal window of the program's own.
     */
    static void klikPozniej(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    void klik(String tekst) {
        klik(przycisk(formularz(), tekst));
    }

    /**
     * The form window that is shown on the desktop.
     */
    AKUm formularz() {
        return czekaj(() -> znajdz(okno, AKUm.class, Component::isVisible));
    }

    PoleInfoZapis pole(String id) {
        return okno.daneUzytkownikow.get(RalraNexFrame.NAZWA_FORMULARZA).get(id);
    }

    /**
     * Clicks the answer with the given code: the radio button or the check box of the question.
     */
    void odpowiedz(String id, String kod) {
        PoleInfoZapis p = pole(id);
        AbstractButton b = p.getCheckBoxList().isEmpty()
                ? Collections.list(p.getFieldRadioGroup().getElements()).stream().filter(x -> kod.equals(x.getActionCommand())).findFirst().get()
                : p.getCheckBoxList().stream().filter(x -> kod.equals(x.getActionCommand())).findFirst().get();
        klik(b);
    }

    /**
     * Focuses the number field, types the text and leaves the field for a button, so that the
     * form's focus handlers run as they do for a user.
     */
    String wpisz(String id, String tekst) {
        JFormattedTextField pole = pole(id).getTextField();
        naEdt(pole::requestFocusInWindow);
        czekaj(pole::isFocusOwner);
        naEdt(() -> pole.setText(tekst));
        AbstractButton dalej = przycisk(formularz(), "Sprawdź");
        naEdt(dalej::requestFocusInWindow);
        czekaj(dalej::isFocusOwner);
        return czekaj(pole::getText);
    }

    /**
     * Answers every question of the form so that it passes the check.
     */
    void wypelnijPoprawnie() {
        for (int i = 1; i <= 21; i++) {
            if (i == 5) {
                odpowiedz("p5", "02");
            } else if (i != 9 && i != 10) {
                odpowiedz("p" + i, "2");
            }
        }
        wpisz("p9", "75,5");
        wpisz("p10", "100");
    }

    /**
     * The shown window of the type, such as a modal dialog of the program's own.
     */
    static <T extends Window> T okno(Class<T> typ) {
        return czekaj(() -> Arrays.stream(Window.getWindows()).filter(w -> typ.isInstance(w) && w.isShowing()).map(typ::cast).findFirst().orElse(null));
    }

    /**
     * Saves the server address through Ustawienia, Ustawienia serwera.
     */
    void ustawSerwer(String adres) {
        klikPozniej(menu("Ustawienia serwera"));
        SettingsDialog d = okno(SettingsDialog.class);
        naEdt(() -> wszystkie(d, JTextField.class).get(0).setText(adres));
        klik(przycisk(d, "Zapisz"));
    }

    /**
     * Saves the company data through Ustawienia, Dane firmy.
     */
    void zapiszDaneFirmy(String nazwa, String regon, String email) {
        klik(menu("Dane firmy"));
        DaneFirmy d = czekaj(() -> znajdz(okno, DaneFirmy.class, Component::isVisible));
        naEdt(() -> {
            List<JTextField> pola = wszystkie(d, JTextField.class);
            pola.get(0).setText(nazwa);
            pola.get(1).setText(regon);
            pola.get(2).setText(email);
        });
        klik(przycisk(d, "Zapisz"));
    }

    /**
     * The text of the message dialogs shown since the last call.
     */
    static String komunikaty() {
        naEdt(() -> { });
        String s = String.join("\n", komunikaty);
        komunikaty.clear();
        return s;
    }
}
