/*
 * Builds the main window: a desktop pane that holds internal frames, and a menu bar that wires
 * each item to a handler. Nowy resets the daneUzytkownikow entry for the AKUm definition to an
 * empty map before opening the form. Otwórz replaces the whole map with the one deserialized from
 * ./dane/temp.ser. Either way, the AKUm window built next sees a blank or a restored set of
 * controls. The settings dialog and help frame are created once and reused, while each Dane firmy
 * choice builds a new frame.
 */
package ralranex;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Główne okno programu: pulpit na okna formularza, danych firmy i pomocy oraz menu Ustawienia,
 * Formularz i Pomoc. Ścieżki ./dane, ./archiwum, ./fonts i plik definicji formularza są względne
 * wobec katalogu, z którego uruchomiono program.
 */
public class RalraNexFrame extends JFrame {

    /**
     * Plik definicji formularza AKUm w katalogu programu.
     */
    static final String NAZWA_FORMULARZA = "formularz_akum.xml";
    /**
     * Kontrolki każdego pola, według pliku definicji formularza i id pola.
     */
    public Map<String, Map<String, PoleInfoZapis>> daneUzytkownikow = new HashMap<>();
    /**
     * Created on first use and kept afterwards, so later openings reuse the same instance and
     * whatever its fields hold.
     */
    private SettingsDialog settingsDialog;
    private Pomoc pomoc;

    public RalraNexFrame() {
        // FileOutputStream nie tworzy katalogów, w które zapisują formularz i ustawienia.
        new File("./dane").mkdirs();
        // mkdirs returns false when a folder already exists, and that result is ignored, so
        // repeated starts are harmless.
        new File("./archiwum").mkdirs();
        initComponents();
        // Must follow initComponents, which creates openMenuItem. Otwórz is enabled only if
        // temp.ser exists at startup, and this is checked nowhere else.
        openMenuItem.setEnabled(new File("./dane/temp.ser").exists());
    }

    private void initComponents() {
        jDesktopPane1 = new JDesktopPane();
        JMenuBar menuBar = new JMenuBar();
        JMenu menuUstawienia = new JMenu();
        JMenuItem daneFirmyMenuItem = new JMenuItem();
        JMenuItem serwerMenuItem = new JMenuItem();
        JMenu menuFormularz = new JMenu();
        newMenuItem = new JMenuItem();
        openMenuItem = new JMenuItem();
        JMenuItem exitMenuItem = new JMenuItem();
        JMenu menuPomoc = new JMenu();
        JMenuItem pomocMenuItem = new JMenuItem();

        // Closing the main window ends the JVM, just as the exit item does through System.exit.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Ankieta koniunktury gospodarczej AKUm");

        menuUstawienia.setText("Ustawienia");
        daneFirmyMenuItem.setText("Dane firmy");
        daneFirmyMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                daneFirmyMenuItemActionPerformed(evt);
            }
        });
        menuUstawienia.add(daneFirmyMenuItem);
        serwerMenuItem.setText("Ustawienia serwera");
        serwerMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                serwerMenuItemActionPerformed(evt);
            }
        });
        menuUstawienia.add(serwerMenuItem);
        menuBar.add(menuUstawienia);

        menuFormularz.setText("Formularz");
        newMenuItem.setText("Nowy");
        newMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newMenuItemActionPerformed(evt);
            }
        });
        menuFormularz.add(newMenuItem);
        openMenuItem.setText("Otwórz");
        openMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });
        menuFormularz.add(openMenuItem);
        menuFormularz.addSeparator();
        exitMenuItem.setText("Koniec pracy z programem");
        exitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                System.exit(0);
            }
        });
        menuFormularz.add(exitMenuItem);
        menuBar.add(menuFormularz);

        menuPomoc.setText("Pomoc");
        pomocMenuItem.setText("Pomoc");
        pomocMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pomocMenuItemActionPerformed(evt);
            }
        });
        menuPomoc.add(pomocMenuItem);
        menuBar.add(menuPomoc);

        setJMenuBar(menuBar);
        getContentPane().add(jDesktopPane1);
        // Fixed 1024x768 size; passing null to setLocationRelativeTo centres the window on the
        // screen.
        setSize(1024, 768);
        setLocationRelativeTo(null);
    }

    /**
     * The frame is added to the desktop before it is shown so it has a container to appear in, and
     * toFront raises it above frames already open.
     */
    private void pokaz(JInternalFrame okno) {
        jDesktopPane1.add(okno);
        okno.setVisible(true);
        okno.toFront();
    }

    private void daneFirmyMenuItemActionPerformed(ActionEvent evt) {
        // A fresh frame each time, so several can be open together, and each reads the file when
        // it is built.
        pokaz(new DaneFirmy());
    }

    private void serwerMenuItemActionPerformed(ActionEvent evt) {
        if (settingsDialog == null) {
            // Modal, so setVisible below blocks until the dialog is hidden.
            settingsDialog = new SettingsDialog(this, true);
            settingsDialog.setLocationRelativeTo(this);
        }
        settingsDialog.setVisible(true);
    }

    private void newMenuItemActionPerformed(ActionEvent evt) {
        // Replaces any earlier controls for this definition so the new form starts blank; entries
        // under other keys are kept.
        daneUzytkownikow.put(NAZWA_FORMULARZA, new HashMap<String, PoleInfoZapis>());
        pokaz(new AKUm(this, NAZWA_FORMULARZA));
    }

    /**
     * Otwiera ostatnio wypełniany formularz: odpowiedzi wracają z kontrolek zapisanych w
     * ./dane/temp.ser przez Zapisz stan i Zapisz XML.
     */
    @SuppressWarnings("unchecked")
    private void openMenuItemActionPerformed(ActionEvent evt) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream("./dane/temp.ser"))) {
            // The whole map is replaced, dropping anything held in memory before, including a form
            // filled in since startup.
            daneUzytkownikow = (Map<String, Map<String, PoleInfoZapis>>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się odczytać ostatnio wypełnianego formularza.", "UWAGA", JOptionPane.ERROR_MESSAGE);
            // Returning here keeps the form from opening when nothing was restored.
            return;
        }
        pokaz(new AKUm(this, NAZWA_FORMULARZA));
    }

    private void pomocMenuItemActionPerformed(ActionEvent evt) {
        // The help frame joins the desktop only once; later choices just show it again and bring
        // it forward.
        if (pomoc == null) {
            pomoc = new Pomoc();
            jDesktopPane1.add(pomoc);
        }
        pomoc.setVisible(true);
        pomoc.toFront();
    }

    public static void main(String args[]) {
        // The frame is built and shown on the event dispatch thread, where Swing components are
        // meant to be created.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new RalraNexFrame().setVisible(true);
            }
        });
    }

    private JDesktopPane jDesktopPane1;
    /**
     * Public and static, so each new frame overwrites them, and code holding the class alone can
     * reach the current menu items.
     */
    public static JMenuItem newMenuItem;
    public static JMenuItem openMenuItem;
}
