/*
 * Shows an internal frame for editing the company name, a 14-digit Regon and an e-mail, and
 * persists them as one serialized HashMap keyed Nazwa, Regon and Email. The constructor builds the
 * controls first, then fills them from CzytajDane. CzytajDane lays the file's map over defaults,
 * so any key the file lacks keeps its empty value. Zapisz writes a fresh map built from the three
 * fields, replacing the whole file. The frame closes only when that write succeeds; a failed write
 * shows an error and keeps the edits on screen.
 */
package ralranex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Okno z danymi firmy: nazwa, Regon (14 cyfr) i e-mail. Zapisz zapisuje je na stałe w
 * ./dane/DaneFirmy.ser, Anuluj zamyka okno bez zapisu. Formularz AKUm bierze z nich Regon i
 * e-mail, a wydruk PDF nazwę jednostki.
 */
public class DaneFirmy extends JInternalFrame {

    /**
     * Relative to the working directory. RalraNexFrame creates ./dane at startup, and
     * FileOutputStream would not create the folder itself.
     */
    private static final String PLIK = "./dane/DaneFirmy.ser";
    /**
     * Tak czyta się puste pole Regon z maską 14 cyfr; AKUm zgłasza je jako brak numeru Regon.
     */
    private static final String PUSTY_REGON = "              ";

    /**
     * initComponents must come first because it creates the text fields; without it the setText
     * calls below would hit null fields.
     */
    public DaneFirmy() {
        initComponents();
        Map<String, String> dane = CzytajDane();
        txtNazwa.setText(dane.get("Nazwa"));
        txtRegon.setText(dane.get("Regon"));
        txtEmail.setText(dane.get("Email"));
    }

    /**
     * Zwraca zapisane dane firmy pod kluczami "Nazwa", "Regon" i "Email"; przed pierwszym zapisem
     * są to wartości pustych pól.
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> CzytajDane() {
        // Defaults go in before reading. A missing file on first run, an unreadable file or a
        // saved map lacking a key therefore still gives all three keys, with Regon set to what the
        // empty masked field reads.
        Map<String, String> dane = new HashMap<>();
        dane.put("Nazwa", "");
        dane.put("Regon", PUSTY_REGON);
        dane.put("Email", "");
        // putAll lets saved values override the defaults. Any failure, such as a missing file or
        // an object that is not a Map, is swallowed and leaves the defaults in place.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(PLIK))) {
            dane.putAll((Map<String, String>) in.readObject());
        } catch (Exception e) {
        }
        return dane;
    }

    private void initComponents() {
        labelNazwa = new JLabel();
        labelRegon = new JLabel();
        labelEmail = new JLabel();
        txtNazwa = new JTextField();
        try {
            // Fourteen # characters accept one digit per position. A ParseException here can only
            // come from an invalid mask string, so it is rethrown unchecked instead of being
            // handled.
            txtRegon = new JFormattedTextField(new MaskFormatter("##############"));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        txtEmail = new JTextField();
        buttonZapisz = new JButton();
        buttonAnuluj = new JButton();

        setClosable(true);
        setTitle("Dane firmy");
        labelNazwa.setText("Nazwa");
        labelRegon.setText("Regon");
        labelEmail.setText("E-mail");
        // Fourteen columns fit the mask exactly. The layout keeps this field at its preferred
        // width while the name and e-mail fields stretch.
        txtRegon.setColumns(14);
        txtRegon.setToolTipText("14 cyfr; Regon 9-znakowy należy uzupełnić pięcioma zerami");
        buttonZapisz.setText("Zapisz");
        buttonZapisz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonZapiszActionPerformed(evt);
            }
        });
        buttonAnuluj.setText("Anuluj");
        buttonAnuluj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Closes the frame without touching the file, so unsaved edits are lost.
                dispose();
            }
        });

        // Labels form one column and fields a second; vertically, each label shares a baseline row
        // with its field. The two buttons sit at the trailing edge below them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelNazwa)
                    .add(labelRegon)
                    .add(labelEmail))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtNazwa, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                    .add(txtRegon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtEmail, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(buttonZapisz)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(buttonAnuluj)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelNazwa)
                    .add(txtNazwa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelRegon)
                    .add(txtRegon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelEmail)
                    .add(txtEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(buttonZapisz)
                    .add(buttonAnuluj))
                .addContainerGap())
        );
        pack();
    }

    private void buttonZapiszActionPerformed(ActionEvent evt) {
        // A new map is built from the current text rather than merged with saved data, so the file
        // always holds exactly these three keys.
        Map<String, String> dane = new HashMap<>();
        dane.put("Nazwa", txtNazwa.getText());
        // getText returns the masked text, so an untouched field saves the same spaces that
        // CzytajDane uses as the empty default.
        dane.put("Regon", txtRegon.getText());
        dane.put("Email", txtEmail.getText());
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(PLIK))) {
            out.writeObject(dane);
            // dispose sits inside the try after writeObject, so the frame closes only if no
            // IOException was raised.
            dispose();
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się zapisać danych firmy.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        }
    }

    private JButton buttonAnuluj;
    private JButton buttonZapisz;
    private JLabel labelEmail;
    private JLabel labelNazwa;
    private JLabel labelRegon;
    private JTextField txtEmail;
    private JFormattedTextField txtRegon;
    private JTextField txtNazwa;
}
