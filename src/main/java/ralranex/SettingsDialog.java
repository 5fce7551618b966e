/*
 * Lets the user edit the web service address and keeps it in the serialized file
 * ./dane/UstawieniaSerwera.ser. The constructor builds the widgets and puts the AppSettings value
 * into the field. It then calls AnulujZmiany, which clears the field and reloads it from the file,
 * so the field ends up holding the file value or staying empty. Zapisz writes the field text back
 * through ZapiszZmiany and hides the dialog only on success. Anuluj reloads the file before
 * hiding, which discards edits.
 */
package ralranex;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Klasa ustawień programu
 */
public class SettingsDialog
        extends JDialog {

    /**
     * Order matters: initComponents creates txtURL, which both loaders write into. AnulujZmiany
     * runs last, so its result replaces what loadSettings set.
     */
    public SettingsDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        loadSettings();
        AnulujZmiany();
    }

    private void loadSettings() {
        txtURL.setText(AppSettings.getWebServiceUrl());
    }

    private void saveSettings() {
        AppSettings.setWebServiceUrl(txtURL.getText());
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        webServiceUrlLabel = new JLabel();
        txtURL = new JTextField();
        cancelButton = new JButton();
        applyButton = new JButton();
        saveButton = new JButton();
        jSeparator1 = new JSeparator();
        // Closing through the title bar disposes the dialog without writing the file, so unsaved
        // edits are lost.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        webServiceUrlLabel.setText("Adres usługi Web Service:");
        txtURL.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                txtURLActionPerformed(evt);
            }
        });
        cancelButton.setText("Anuluj");
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        // The apply button has no text, border or fill, cannot take focus and is disabled, so it
        // is a blank slot in the button row. A disabled button fires no action, so its handler
        // does not run from clicks.
        applyButton.setBorderPainted(false);
        applyButton.setContentAreaFilled(false);
        applyButton.setDefaultCapable(false);
        applyButton.setEnabled(false);
        applyButton.setFocusPainted(false);
        applyButton.setFocusable(false);
        applyButton.setRequestFocusEnabled(false);
        applyButton.setRolloverEnabled(false);
        applyButton.setVerifyInputWhenFocusTarget(false);
        applyButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });
        saveButton.setText("Zapisz");
        saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The field prefers 391 pixels and stretches with the dialog. The button row ends with a
        // fixed 84-pixel gap, and the separator spans the full width outside the container gaps.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, webServiceUrlLabel)
                .add(GroupLayout.LEADING, txtURL, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                .add(saveButton)
                .add(18, 18, 18)
                .add(applyButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cancelButton)
                .add(84, 84, 84)))
                .addContainerGap())
                .add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
                );
        // Linking gives all three buttons the width of the widest one, so the blank apply button
        // is as wide as Zapisz and Anuluj.
        layout.linkSize(new Component[]{applyButton, cancelButton, saveButton}, GroupLayout.HORIZONTAL);
        // The gap preferring 199 pixels can stretch, which keeps the separator and buttons at the
        // bottom when the dialog grows taller.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(webServiceUrlLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtURL, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 199, Short.MAX_VALUE)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(applyButton)
                .add(cancelButton)
                .add(saveButton))
                .addContainerGap())
                );
        pack();
    }//GEN-END:initComponents

    /**
     * Reloading from the file before hiding means that, when the dialog is shown again, the field
     * holds the stored value rather than the discarded edit.
     */
    private void cancelButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_cancelButtonActionPerformed
        AnulujZmiany();
        setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void applyButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_applyButtonActionPerformed
        if (ZapiszZmiany()) {
            setVisible(false);
        }
    }//GEN-LAST:event_applyButtonActionPerformed

    /**
     * When ZapiszZmiany fails it has already shown an error. The dialog then stays open with the
     * typed text, so the user can retry or cancel.
     */
    private void saveButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_saveButtonActionPerformed
        if (ZapiszZmiany()) {
            setVisible(false);
        }
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Pressing Enter in the field lands here, and the body is empty, so Enter neither saves nor
     * closes.
     */
    private void txtURLActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_txtURLActionPerformed
    }//GEN-LAST:event_txtURLActionPerformed

    /**
     * Clears the field first, so any failure leaves it empty. A missing file or directory raises
     * an IOException. A stored object of an unknown class, or a stored null whose toString call
     * throws NullPointerException, falls into the second handler. Both handlers only print the
     * stack trace. The relative path resolves against the working directory.
     */
    private void AnulujZmiany()
    {
        txtURL.setText("");
        try (ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream("./dane/UstawieniaSerwera.ser"))) {
            txtURL.setText(in.readObject().toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the file with the field text as one serialized String, the format AnulujZmiany
     * reads back. An empty field is stored as an empty string. Returns false, after telling the
     * user, when the file could not be written, so the dialog stays open with the text.
     */
    private boolean ZapiszZmiany()
    {
        // FileOutputStream does not create the dane directory. If it is missing, the write fails
        // with FileNotFoundException.
        try (ObjectOutputStream out =
                    new ObjectOutputStream(
                    new FileOutputStream("./dane/UstawieniaSerwera.ser"))) {
            // Written as a String, so readObject in AnulujZmiany returns the same text.
            // Try-with-resources closes the streams, which flushes the object data to the file.
            out.writeObject(txtURL.getText());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
        // Reached only after one of the handlers above, because a successful write has already
        // returned true.
        JOptionPane.showMessageDialog(this, "Nie udało się zapisać ustawień serwera.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * Standalone launcher that builds the dialog on the event dispatch thread, with a new,
     * never-shown JFrame as owner. Only closing the window from its title bar runs the listener
     * that exits the process; Zapisz and Anuluj just hide the dialog.
     */
    public static void main(String args[])
    {
        EventQueue.invokeLater(new Runnable() {

            public void run()
                                        {
                SettingsDialog dialog = new SettingsDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {

                    public void windowClosing(WindowEvent e)
                                                            {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    private JButton applyButton;
    private JButton cancelButton;
    private JSeparator jSeparator1;
    private JButton saveButton;
    private JTextField txtURL;
    private JLabel webServiceUrlLabel;
}
