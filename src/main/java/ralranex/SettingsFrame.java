/*
 * Shows a top-level window with a labeled text field for the web service address and Zapisz,
 * Zastosuj and Anuluj buttons in a right-aligned row. The field and the Zapisz and Anuluj buttons
 * are wired to handler methods with empty bodies, and Zastosuj has no listener. As a result, the
 * frame displays the widgets but never reads or stores the address. main opens it on the event
 * dispatch thread, and closing it ends the process.
 */
package ralranex;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class SettingsFrame
        extends JFrame {

    /**
     * Builds the widgets only; nothing here fills the field, so it starts empty.
     */
    public SettingsFrame() {
        initComponents();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        webServiceUrlLabel = new JLabel();
        txtURL = new JTextField();
        saveButton = new JButton();
        applyButton = new JButton();
        cancelButton = new JButton();
        jSeparator1 = new JSeparator();
        // Closing this window ends the whole process, whereas SettingsDialog only disposes itself.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        webServiceUrlLabel.setText("Adres usługi Web Service:");
        txtURL.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                txtURLActionPerformed(evt);
            }
        });
        saveButton.setText("Zapisz");
        saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        // Zastosuj gets a label but no action listener, so clicking it runs no code in this class.
        applyButton.setText("Zastosuj");
        cancelButton.setText("Anuluj");
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the field prefers 380 pixels and stretches. The button row is aligned to
        // the trailing edge in the order Zapisz, Zastosuj, Anuluj. The separator spans the full
        // width, preferring 400 pixels, outside the container gaps.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(txtURL, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .add(webServiceUrlLabel)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(saveButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(applyButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cancelButton)))
                .addContainerGap())
                .add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                );
        // Linking gives the three buttons one shared width, the widest preferred width among them.
        layout.linkSize(new Component[]{applyButton, cancelButton, saveButton}, GroupLayout.HORIZONTAL);
        // The stretchable gap preferring 199 pixels pushes the separator and buttons down. The
        // buttons' order in this baseline group does not change their left-to-right order, which
        // the horizontal group sets.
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
                .add(cancelButton)
                .add(applyButton)
                .add(saveButton))
                .addContainerGap())
                );
        // pack sizes the frame from the preferred sizes given above.
        pack();
    }//GEN-END:initComponents

    private void cancelButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_cancelButtonActionPerformed
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void txtURLActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_txtURLActionPerformed
    }//GEN-LAST:event_txtURLActionPerformed

    private void saveButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_saveButtonActionPerformed
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Creating and showing the frame inside invokeLater keeps Swing work on the event dispatch
     * thread.
     */
    public static void main(String args[])
    {
        EventQueue.invokeLater(new Runnable() {

            public void run()
                                        {
                new SettingsFrame().setVisible(true);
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
