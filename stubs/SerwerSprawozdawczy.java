/*
 * STAND-IN for the reporting server (portal sprawozdawczy) that the program sends akum.xml to.
 * It is not that server: it only lets the program's sending job run on this machine.
 *
 *   java stubs/SerwerSprawozdawczy.java PORT LOGIN HASLO KATALOG
 *
 * It listens on 127.0.0.1:PORT and accepts a POST to any path only with the HTTP Basic
 * credentials it was started with (otherwise 401 and nothing is stored). Each accepted body is
 * stored as a new file in KATALOG, and the reply is a receipt computed from what was received:
 * the form symbol and Regon read from the XML, and its size in bytes.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SerwerSprawozdawczy {

    private static String oczekiwane;
    private static Path katalog;
    private static int licznik;

    public static void main(String[] args) throws IOException {
        oczekiwane = "Basic " + Base64.getEncoder().encodeToString((args[1] + ":" + args[2]).getBytes(StandardCharsets.UTF_8));
        katalog = Files.createDirectories(Paths.get(args[3]));
        HttpServer serwer = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        serwer.createContext("/", SerwerSprawozdawczy::obsluz);
        serwer.start();
        System.out.println("Serwer sprawozdawczy (stand-in) na http://127.0.0.1:" + args[0] + "/");
    }

    private static synchronized void obsluz(HttpExchange wymiana) throws IOException {
        byte[] tresc = wymiana.getRequestBody().readAllBytes();
        if (!"POST".equals(wymiana.getRequestMethod())) {
            odpowiedz(wymiana, 405, "Dozwolona jest tylko metoda POST.");
        } else if (!oczekiwane.equals(wymiana.getRequestHeaders().getFirst("Authorization"))) {
            wymiana.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"sprawozdania\"");
            odpowiedz(wymiana, 401, "Odmowa dostępu: błędny login lub hasło.");
        } else {
            Path plik = katalog.resolve("sprawozdanie-" + (++licznik) + ".xml");
            Files.write(plik, tresc);
            odpowiedz(wymiana, 200, "Potwierdzenie odbioru nr " + licznik + ": " + opis(tresc) + ", " + tresc.length + " bajtów.");
        }
    }

    /**
     * The form symbol (attribute formularzSymbol of the root) and the value of the field regon.
     */
    private static String opis(byte[] tresc) {
        try {
            DocumentBuilderFactory fabryka = DocumentBuilderFactory.newInstance();
            fabryka.setNamespaceAware(true);
            Document dokument = fabryka.newDocumentBuilder().parse(new ByteArrayInputStream(tresc));
            String regon = "brak";
            NodeList pola = dokument.getElementsByTagNameNS("*", "pole");
            for (int i = 0; i < pola.getLength(); i++) {
                Element pole = (Element) pola.item(i);
                if ("regon".equals(pole.getAttribute("id"))) {
                    regon = pole.getTextContent();
                }
            }
            return "formularz " + dokument.getDocumentElement().getAttribute("formularzSymbol") + ", Regon " + regon;
        } catch (Exception e) {
            return "plik nie jest poprawnym XML";
        }
    }

    private static void odpowiedz(HttpExchange wymiana, int kod, String tekst) throws IOException {
        byte[] bajty = tekst.getBytes(StandardCharsets.UTF_8);
        wymiana.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
        wymiana.sendResponseHeaders(kod, bajty.length);
        try (OutputStream out = wymiana.getResponseBody()) {
            out.write(bajty);
        }
    }
}
