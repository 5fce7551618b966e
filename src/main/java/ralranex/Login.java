/*
 * Shows a dialog that takes a login and password and posts the bytes of ./dane/akum.xml, using
 * HTTP Basic authentication, to the server address from AppSettings. The send handler packs the
 * credentials into AuthenticationInfo, calls wyslij and turns its exceptions into messages:
 * missing file, unusable address, or any other IOException. Rejected credentials and non-2xx
 * statuses arrive as such IOExceptions. Success shows the response body and hides the dialog,
 * while every failure leaves it open for another try. Cancel and the close box only hide it, so
 * the same instance and its typed text can be shown again.
 */
package ralranex;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.Base64;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Okno logowania: po podaniu loginu i hasła wysyła plik ./dane/akum.xml na serwer sprawozdawczy
 * (adres z Ustawień serwera) i pokazuje odpowiedź serwera.
 */
public class Login extends JDialog {

    /**
     * When modal is true, setVisible(true) blocks the caller until the dialog is hidden.
     */
    public Login(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        labelLogin = new JLabel();
        labelHaslo = new JLabel();
        txtLogin = new JTextField();
        txtHaslo = new JPasswordField();
        buttonWyslij = new JButton();
        buttonAnuluj = new JButton();

        // The dialog is hidden rather than disposed, keeping its fields for the next showing.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle("Logowanie");
        labelLogin.setText("Login:");
        labelHaslo.setText("Hasło:");
        txtLogin.setColumns(20);
        buttonWyslij.setText("Wyślij");
        buttonWyslij.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonWyslijActionPerformed(evt);
            }
        });
        buttonAnuluj.setText("Anuluj");
        buttonAnuluj.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setVisible(false);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Both fields start at 220 pixels and stretch with the dialog; the button row aligns with
        // the trailing edge of the field column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelLogin)
                    .add(labelHaslo))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(txtLogin, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(txtHaslo, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(buttonWyslij)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(buttonAnuluj)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelLogin)
                    .add(txtLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelHaslo)
                    .add(txtHaslo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(buttonWyslij)
                    .add(buttonAnuluj))
                .addContainerGap())
        );
        pack();
    }

    /**
     * Przy powodzeniu pokazuje odpowiedź serwera i zamyka okno; przy błędzie mówi, co się nie
     * udało, a okno zostaje otwarte, by można było spróbować ponownie.
     */
    private void buttonWyslijActionPerformed(ActionEvent evt) {
        // getPassword returns a char array, which is turned into a String because
        // AuthenticationInfo stores the password as one.
        AuthenticationInfo authenticationInfo = new AuthenticationInfo();
        authenticationInfo.setLogin(txtLogin.getText());
        authenticationInfo.setHaslo(new String(txtHaslo.getPassword()));
        try {
            String odpowiedz = wyslij(authenticationInfo);
            JOptionPane.showMessageDialog(this, "Wysłano plik akum.xml.\n" + odpowiedz, "Informacja", JOptionPane.INFORMATION_MESSAGE);
            setVisible(false);
        } catch (NoSuchFileException e) {
            // Raised by Files.readAllBytes in wyslij when akum.xml has not been written yet.
            JOptionPane.showMessageDialog(this, "Brak pliku akum.xml w katalogu Dane.\nNależy najpierw zapisać formularz (opcja 'Zapisz XML').", "UWAGA", JOptionPane.ERROR_MESSAGE);
        } catch (MalformedURLException e) {
            // new URL throws this when the stored address lacks a known protocol, including the
            // empty string AppSettings returns when nothing was saved.
            JOptionPane.showMessageDialog(this, "Nieprawidłowy adres serwera: '" + AppSettings.getWebServiceUrl() + "'.\nNależy go podać w menu Ustawienia - Ustawienia serwera.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        } catch (IOException e) {
            // Covers connection failures, timeouts and the two status errors from wyslij, whose
            // message text is shown to the user.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się wysłać pliku akum.xml:\n" + e.getMessage(), "UWAGA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Wysyła ./dane/akum.xml metodą POST z uwierzytelnieniem Basic i zwraca odpowiedź serwera.
     */
    private String wyslij(AuthenticationInfo authenticationInfo) throws IOException {
        // The file is read before any connection is opened, so a missing file fails without any
        // network traffic.
        byte[] plik = Files.readAllBytes(Paths.get("./dane/akum.xml"));
        // openConnection only prepares the connection; nothing goes to the server until the output
        // stream is opened below.
        HttpURLConnection polaczenie = (HttpURLConnection) new URL(AppSettings.getWebServiceUrl()).openConnection();
        // For example, login user and password pass become user:pass, which is encoded as UTF-8
        // and then as Base64 into dXNlcjpwYXNz.
        String dane = authenticationInfo.getLogin() + ":" + authenticationInfo.getHaslo();
        polaczenie.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(dane.getBytes(StandardCharsets.UTF_8)));
        // The file's bytes are sent unchanged, so the windows-1250 charset declared here must
        // match how akum.xml was written.
        polaczenie.setRequestProperty("Content-Type", "application/xml; charset=windows-1250");
        // Connecting may take up to 10 seconds and each read may wait up to 30 seconds. Exceeding
        // either throws SocketTimeoutException, an IOException shown by the generic catch.
        polaczenie.setConnectTimeout(10000);
        polaczenie.setReadTimeout(30000);
        polaczenie.setRequestMethod("POST");
        // Must be set before getOutputStream, which throws when output is not enabled.
        polaczenie.setDoOutput(true);
        // Closing the stream through try-with-resources finishes the request body before
        // getResponseCode waits for the reply.
        try (OutputStream out = polaczenie.getOutputStream()) {
            out.write(plik);
        }
        int kod = polaczenie.getResponseCode();
        // 401 is checked first so that bad credentials get their own message instead of the
        // generic status text.
        if (kod == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new IOException("Serwer odrzucił login lub hasło.");
        }
        // Integer division keeps only the status class: 204 / 100 = 2 passes, while 302 / 100 = 3
        // and 500 / 100 = 5 both throw.
        if (kod / 100 != 2) {
            throw new IOException("Serwer odpowiedział błędem " + kod + ".");
        }
        // Only a 2xx response gets here, so getInputStream returns the body. The body is decoded
        // as UTF-8 whatever charset the server declares.
        try (InputStream in = polaczenie.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private JButton buttonAnuluj;
    private JButton buttonWyslij;
    private JLabel labelHaslo;
    private JLabel labelLogin;
    private JPasswordField txtHaslo;
    private JTextField txtLogin;
}
