package ralranex;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Okno usługi SSL. AKUm tworzy je, pakuje i ustawia przy wysyłce, ale nigdy go nie pokazuje.
 */
public class sslService extends JDialog {

    public sslService(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
