package ralranex;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Ustawienia programu: adres serwera sprawozdawczego, zapisany przez okno Ustawienia serwera
 * w pliku ./dane/UstawieniaSerwera.ser jako jeden serializowany String.
 */
public class AppSettings {

    private static final String PLIK = "./dane/UstawieniaSerwera.ser";

    /**
     * Zwraca zapisany adres albo pusty napis, gdy nic nie zapisano.
     */
    public static String getWebServiceUrl() {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(PLIK))) {
            return in.readObject().toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void setWebServiceUrl(String url) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(PLIK))) {
            out.writeObject(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
