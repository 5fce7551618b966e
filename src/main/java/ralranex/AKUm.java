/*
 * Turns a form definition read with JAXB into an editable questionnaire inside an internal frame,
 * and turns the entered answers into an XML report, a PDF printout and a serialized temp file
 * under ./dane. Choice fields become radio groups or checkbox lists. Only the number fields p9 and
 * p10 get a text field; its focus handlers either normalize the typed value or reset it to a
 * single space, which validation and comparison treat as an empty answer. Checking, saving,
 * printing and sending each parse the definition file again. Each of them walks its header
 * sections and then its content sections, and pairs every field element with its registered
 * widgets by id. Saving ends with a snapshot of the answers, and sending first compares the form
 * with that snapshot and stops with a warning on any difference.
 */
package ralranex;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import formularz.Element;
import formularz.Formularz;
import formularz.PoleLiczba;
import formularz.PoleWybor;
import formularz.PoleWyborWartosc;
import formularz.Sekcja;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import sprawozdanie.Elementy;
import sprawozdanie.Pole;
import sprawozdanie.Sprawozdanie;

/**
 * Internal frame for the AKUm report. Its panels are built at run time from the form definition
 * file nazwaFormularza. Each field's widgets are kept as a PoleInfoZapis in
 * ralraNexFrame.daneUzytkownikow under nazwaFormularza and the field id. Validation, the XML
 * report, the PDF printout and the temp file all read answers from there, not from the panels.
 * Sprawdź enables Zapisz XML, and a completed save enables Wyślij.
 */
public class AKUm extends javax.swing.JInternalFrame {

    /**
     * Path of the form definition file, opened relative to the working directory by every action
     * that re-reads the definition. The same string is the key of this form's inner map in
     * ralraNexFrame.daneUzytkownikow, and exportToPdf receives it to choose among the three PDF
     * layouts.
     */
    String nazwaFormularza;
    /**
     * Owner frame whose daneUzytkownikow map holds the registered widgets of the forms. This class
     * reads entries from the inner map for nazwaFormularza and puts new ones into it, but never
     * creates that inner map, so the owner must have added it before the constructor runs.
     */
    RalraNexFrame ralraNexFrame;
    /**
     * Last raw texts read by the p9 and p10 focus-lost handlers, taken before trimming and
     * normalizing. Both start as a single space, the same blank marker the fields themselves use.
     */
    public String tekstPola=" ", tekstPola2=" ";
    /**
     * Characters allowed after the first position of a number: the ten digits plus the dot and
     * comma separators. The focus handlers turn it into a String and test single characters with
     * contains.
     */
    public char[] tablica_znaki={'1','2','3','4','5','6','7','8','9','0','.',','};
    /**
     * Digits only. The first character of p9 and p10 must be one of these, and several positions
     * further on are checked against it too.
     */
    public char[] tablica_cyfry={'1','2','3','4','5','6','7','8','9','0'};
    /**
     * Both decimal separators. Only the p10 handler uses it: a four-character value whose second
     * character is a separator is cut to three characters of output.
     */
    public char[] tablica_kropka={'.',','};
    /**
     * Message label placed beside the p9 field. The focus handler shows it with a range text after
     * a rejected entry and hides it after an accepted one, and validateForm_AKU writes its own
     * range message into it.
     */
    public JLabel komunikat=new JLabel(); 
    /**
     * Message label placed beside the p10 field, used by the p10 focus handler and by the p10
     * range check in validateForm_AKU just as komunikat is used for p9.
     */
    public JLabel komunikat2=new JLabel();
    /**
     * poprawny holds the last result of the comparison before sending. valid and valid2 are
     * scratch flags of the p9 and p10 focus handlers.
     */
    Boolean poprawny=true;
    /**
     * Each success branch of the p9 handler sets valid to true and at once back to false, so
     * between events it is always false. The !valid guard in the error branches therefore always
     * lets the message through; valid2 behaves the same way for p10.
     */
    Boolean valid=false;
    Boolean valid2=false; 
    /**
     * Login dialog, created on the first send whose comparison passes and reused on every later
     * send.
     */
    private Login login;
    /**
     * This map belongs to the frame and does not hold widget state; generujSekcje and all readers
     * use ralraNexFrame.daneUzytkownikow. This one is only tested against null when the frame is
     * hidden or closed.
     */
    public Map<String, Map<String, PoleInfoZapis>> daneUzytkownikow;
    /**
     * Created lazily together with login on the first send that passes the comparison, then kept
     * for the frame's lifetime.
     */
    private sslService sslS;
    /**
     * Holds the answers taken by odpowiedzi() right after a passing save. porownajOdpowiedzi compares the
     * current form with it before sending.
     */
    Map<String, String> odpXML=new HashMap<>();
    /**
     * Source of the reporting unit's name, Regon and e-mail. CzytajDane is called anew at each
     * use, and every caller expects the keys Nazwa, Regon and Email to be present, because the
     * value is dereferenced with toString.
     */
    DaneFirmy dane=new DaneFirmy(); //instancja klasy DaneFirmy
    
    /**
     * Konstruktor klasy
     * @param pRalraNexFrame - instancja klasy RalraNexFrame
     * @param pNazwaFormularza - nazwa formularza
     */
    public AKUm (RalraNexFrame pRalraNexFrame, String pNazwaFormularza) {

        ralraNexFrame = pRalraNexFrame;
        nazwaFormularza = pNazwaFormularza;
        daneUzytkownikow = new HashMap<>();
        // initComponents must run first: it creates editRegon, editEmail, the buttons and Scroll,
        // which the following lines fill, disable or replace.
        initComponents();
        // A missing Regon or Email key throws a NullPointerException from toString. That happens
        // before the try below, and the try catches only JAXB and file-not-found errors anyway, so
        // construction fails.
        editRegon.setText(dane.CzytajDane().get("Regon").toString());
        editEmail.setText(dane.CzytajDane().get("Email").toString());
        setLocation(0, 0);
        // Both buttons stay disabled until Sprawdź passes. Nothing in this class disables them
        // again, so once enabled they remain enabled while the form is edited further.
        buttonXML.setEnabled(false);
        buttonWyslij.setEnabled(false);
        try {
            // Vertical box that receives one titled panel per shown section, in the order of the
            // definition.
            JPanel PanelGlowny = new JPanel();
            PanelGlowny.setLayout(new BoxLayout(PanelGlowny, BoxLayout.Y_AXIS));
            // Replaces the tabbed pane that initComponents put into Scroll, so the section panels
            // become the scrolled view.
            Scroll.setViewportView(PanelGlowny);
            // Overrides the always-visible horizontal scroll bar set in initComponents; both bars
            // now appear only when the content needs them.
            Scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            Scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

            // The context is built from the package of the Formularz class, so the definition file
            // must match the classes generated in that package, or unmarshal throws JAXBException.
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();

            // The root element comes back wrapped in a JAXBElement, hence the cast and getValue.
            // The same four-step read recurs in every action method of this class.
            Formularz formularz = (Formularz) ((JAXBElement) u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();
            // The frame title shows the form symbol taken from the definition.
            setTitle(formularz.getSymbol());

            // Header sections come first, then content sections. Only Sekcja elements become
            // panels, and generujSekcje returns null for a section with no choice field. Building
            // a section also registers its widgets, so ralraNexFrame.daneUzytkownikow must already
            // hold a map for nazwaFormularza.
            List<Element> elementyNaglowka = formularz.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();

            for (Element element : elementyNaglowka) {
                if (element instanceof Sekcja) {
                    JPanel panel = generujSekcje((Sekcja) element);
                    if (panel != null) {
                        PanelGlowny.add(panel);
                    }
                }
            }

            List<Element> elementyTresci = formularz.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();

            for (Element element : elementyTresci) {
                if (element instanceof Sekcja) {
                    JPanel panel = generujSekcje((Sekcja) element);
                    if (panel != null) {
                        PanelGlowny.add(panel);
                    }
                }
            }
        } catch (JAXBException ex) {
            // When the definition cannot be parsed or found, the scroll area stays empty and no
            // fields are registered. The error is only logged, under the owner frame's logger
            // name. Other runtime errors, such as a definition without a header, are not caught
            // here.
            Logger.getLogger(RalraNexFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(RalraNexFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Drukuje plik w PDF
     */
    private void exportToPdf (String Nazwa,Boolean dopis) {
        // Reads the definition again for section and field texts; the entered values come from the
        // widgets in ralraNexFrame.daneUzytkownikow. Any failure ends in the dialog below,
        // including ./dane/AKUm.pdf being held open by a viewer.
        try {
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz = (Formularz) ((JAXBElement) u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();
            // Picks the layout by the name passed in. AK-B prints its sections page by page,
            // AK-P(k) prints only the content table, and every other name prints both the header
            // and the content tables.
            if (Nazwa=="formularz_ak_b.xml"){
                PDF_AK_B(formularz,dopis);
            } else if (Nazwa=="formularz_ak_pk.xml"){
                PDF_AK_P_k(formularz,dopis);
            } else {
                PDF_AK_U_H_P_m(formularz,dopis);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się zapisać sprawozdania do pliku pdf.\nPrawdopodobnie otwarty jest poprzedni wydruk.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        }
    }
   
     /**
      * Tworzy plik PDF z nagłówkiem i treścią formularza (formularze inne niż AK-B i AK-P(k))
      * @param formularz1
      * @param linia
      * @throws BadElementException
      * @throws DocumentException
      * @throws HeadlessException
      * @throws IOException
      * @throws FileNotFoundException 
      */
    public void PDF_AK_U_H_P_m(Formularz formularz1,Boolean linia) throws BadElementException, DocumentException, HeadlessException, IOException, FileNotFoundException{
            com.lowagie.text.Document document = new com.lowagie.text.Document();
            // Every variant writes the same ./dane/AKUm.pdf and replaces the previous printout.
            // The path and fonts/wingding.ttf are resolved against the working directory. The
            // file is closed also when the printout fails, for example without the font.
        try (FileOutputStream plikPdf = new FileOutputStream("./dane/AKUm.pdf")) {
            // Binds the document to the file stream; this must happen before open. The margins are
            // set before open, so they apply from the first page on: 30 points left and right, 10
            // at the top and 1 at the bottom.
            PdfWriter.getInstance(document, plikPdf);
            document.setMargins(30, 30, 10, 1);
            document.open();
            // The same bold Times face in the Cp1250 encoding, so that Polish letters in the form
            // texts print, in three sizes: 10 for the form title and Regon, 7 for the body text
            // and 16 for the incompleteness warning.
            Font font = FontFactory.getFont("Times-Bold", "Cp1250", 10.0F);
            Font font1 = FontFactory.getFont("Times-Bold", "Cp1250", 7.0F);
            Font font2 = FontFactory.getFont("Times-Bold", "Cp1250", 16.0F);
//Data
            GregorianCalendar gk = new GregorianCalendar();
            // java.sql.Date prints as yyyy-mm-dd, so the page opens with today's date in that
            // form, indented by spaces.
            java.sql.Date teraz = new java.sql.Date(gk.getTimeInMillis());
            document.add(new com.lowagie.text.Paragraph("              "+teraz.toString(), font1));
//Nazwa sprawozdania i jednostki
            com.lowagie.text.Table datatable1 = new com.lowagie.text.Table(2);
            int[] headerwidths = { 30, 60};
            datatable1.setWidths(headerwidths);
            datatable1.setWidth(90);
            datatable1.setPadding(10);
            datatable1.addCell(new com.lowagie.text.Paragraph("Nazwa jednostki sprawozdawczej: "+"\n"+dane.CzytajDane().get("Nazwa").toString(), font1));
            datatable1.addCell(new com.lowagie.text.Paragraph(formularz1.getSymbol()+" "+formularz1.getNazwa(),font));
            // endHeaders is called after both cells, so the one row of this table is treated as
            // its header row.
            datatable1.endHeaders();
            document.add(datatable1);
            document.add(Chunk.NEWLINE);
//Edit
            document.add(new com.lowagie.text.Paragraph("           "+labelRegon.getText()+" "+editRegon.getText().trim(), font));
            document.add(new com.lowagie.text.Paragraph("                "+labelEmail.getText()+" "+editEmail.getText().trim(), font1));
            document.add(Chunk.NEWLINE);
//Naglowek
            document.add(new com.lowagie.text.Paragraph("               "+pobierzSekcjaNaglowekNazwa(formularz1,"s"), font1));
            // Field table: a narrow column (5) for the question number and a wide one (85) for the
            // question with its answers. rysujSekcje adds exactly two cells for each printed
            // field, so the cells pair up into rows.
            com.lowagie.text.Table datatable2 = new com.lowagie.text.Table(2);
            int[] headerwidths1 = { 5, 85};
            datatable2.setWidths(headerwidths1);
            datatable2.setWidth(90);
            datatable2.setPadding(5);
            datatable2.endHeaders();
            List<Element> elementyNaglowka = formularz1.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst(); 
            // Header fields are drawn from the registered widgets, so the printout shows the
            // current state of the form, not the saved XML.
            rysujSekcje(elementyNaglowka,datatable2,font1);
            document.add(datatable2);
            // The header and the content tables are placed on separate pages.
            document.newPage();
            document.add(Chunk.NEWLINE);
            document.add(Chunk.NEWLINE);
//Tresc
            document.add(new com.lowagie.text.Paragraph("               "+pobierzSekcjaTrescNazwa(formularz1,"s"), font1));
            com.lowagie.text.Table datatable3 = new com.lowagie.text.Table(2);
            int[] headerwidths2 = { 5, 85};
            datatable3.setWidths(headerwidths2);
            datatable3.setWidth(90);
            datatable3.setPadding(5);
            datatable3.endHeaders();
            List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst(); 
            // Content fields go into their own table with the same column split as the header
            // table.
            rysujSekcje(elementyTresci,datatable3,font1);
            document.add(datatable3);
            document.add(Chunk.NEWLINE);
            document.add(Chunk.NEWLINE);
            // linia is true when the print button calls this and false on the save path, so only a
            // printout made outside saving carries this warning line.
            if (linia){
                document.add(new com.lowagie.text.Paragraph("            Wydruk PDF jest niekompletny i niezgodny z plikiem XML !!",font2));
            }
            // close finishes the PDF. The try-with-resources closes the stream only afterwards,
            // and the success dialog appears only if nothing above threw.
            document.close();
            JOptionPane.showMessageDialog(this, "Zapisano wydruk do katalogu Dane pod nazwą AKUm.pdf.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
     /**
      * Tworzy plik PDF dla formularza AK-B
      * @param formularz1
      * @param linia
      * @throws BadElementException
      * @throws DocumentException
      * @throws HeadlessException
      * @throws IOException
      * @throws FileNotFoundException 
      */
    public void PDF_AK_B(Formularz formularz1,Boolean linia) throws BadElementException, DocumentException, HeadlessException, IOException, FileNotFoundException{
            com.lowagie.text.Document document = new com.lowagie.text.Document();
        try (FileOutputStream plikPdf = new FileOutputStream("./dane/AKUm.pdf")) {
            PdfWriter.getInstance(document, plikPdf);
            document.setMargins(30, 30, 10, 1);
            document.open();
            Font font = FontFactory.getFont("Times-Bold", "Cp1250", 10.0F);
            Font font1 = FontFactory.getFont("Times-Bold", "Cp1250", 7.0F);
            Font font2 = FontFactory.getFont("Times-Bold", "Cp1250", 16.0F);
//Data
            GregorianCalendar gk = new GregorianCalendar();
            java.sql.Date teraz = new java.sql.Date(gk.getTimeInMillis());
            document.add(new com.lowagie.text.Paragraph("              "+teraz.toString(), font1));
//Nazwa sprawozdania i jednostki
            com.lowagie.text.Table datatable1 = new com.lowagie.text.Table(2);
            int[] headerwidths = { 30, 60};
            datatable1.setWidths(headerwidths);
            datatable1.setWidth(90);
            datatable1.setPadding(10);
            // Same title table as the other variants; only the part after the Regon and e-mail
            // lines differs.
            datatable1.addCell(new com.lowagie.text.Paragraph("Nazwa jednostki sprawozdawczej: "+"\n"+dane.CzytajDane().get("Nazwa").toString(), font1));
            datatable1.addCell(new com.lowagie.text.Paragraph(formularz1.getSymbol()+" "+formularz1.getNazwa(),font));
            datatable1.endHeaders();
            document.add(datatable1);
            document.add(Chunk.NEWLINE);
//Edit
            document.add(new com.lowagie.text.Paragraph("           "+labelRegon.getText()+" "+editRegon.getText().trim(), font));
            document.add(new com.lowagie.text.Paragraph("                "+labelEmail.getText()+" "+editEmail.getText().trim(), font1));
            document.add(Chunk.NEWLINE);
//Pytania            
            List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            rysujSekcje_AKB(elementyTresci,document,font1);
            document.add(Chunk.NEWLINE);
            document.add(Chunk.NEWLINE);
            // Same warning rule as the other variants: it is present only when the print button
            // requested the PDF.
            if (linia){    
                document.add(new com.lowagie.text.Paragraph("            Wydruk PDF jest niekompletny i niezgodny z plikiem XML !!",font2));
            }
            document.close();
            JOptionPane.showMessageDialog(this, "Zapisano wydruk do katalogu Dane pod nazwą AKUm.pdf.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
        }
    }

     /**
      * Tworzy plik PDF dla formularza AK-P(k)
      * @param formularz1
      * @param linia
      * @throws BadElementException
      * @throws DocumentException
      * @throws HeadlessException
      * @throws IOException
      * @throws FileNotFoundException 
      */
    public void PDF_AK_P_k(Formularz formularz1,Boolean linia) throws BadElementException, DocumentException, HeadlessException, IOException, FileNotFoundException{
            com.lowagie.text.Document document = new com.lowagie.text.Document();
        try (FileOutputStream plikPdf = new FileOutputStream("./dane/AKUm.pdf")) {
            PdfWriter.getInstance(document, plikPdf);
            document.setMargins(30, 30, 10, 1);
            document.open();
            Font font = FontFactory.getFont("Times-Bold", "Cp1250", 10.0F);
            Font font1 = FontFactory.getFont("Times-Bold", "Cp1250", 7.0F);
            Font font2 = FontFactory.getFont("Times-Bold", "Cp1250", 16.0F);
//Data
            GregorianCalendar gk = new GregorianCalendar();
            java.sql.Date teraz = new java.sql.Date(gk.getTimeInMillis());
            document.add(new com.lowagie.text.Paragraph("              "+teraz.toString(), font1));
//Nazwa sprawozdania i jednostki
            com.lowagie.text.Table datatable1 = new com.lowagie.text.Table(2);
            int[] headerwidths = { 30, 60};
            datatable1.setWidths(headerwidths);
            datatable1.setWidth(90);
            datatable1.setPadding(10);
            datatable1.addCell(new com.lowagie.text.Paragraph("Nazwa jednostki sprawozdawczej: "+"\n"+dane.CzytajDane().get("Nazwa").toString(), font1));
            datatable1.addCell(new com.lowagie.text.Paragraph(formularz1.getSymbol()+" "+formularz1.getNazwa(),font));
            datatable1.endHeaders();
            document.add(datatable1);
            document.add(Chunk.NEWLINE);
//Edit
            document.add(new com.lowagie.text.Paragraph("           "+labelRegon.getText()+" "+editRegon.getText().trim(), font));
            document.add(new com.lowagie.text.Paragraph("                "+labelEmail.getText()+" "+editEmail.getText().trim(), font1));
            document.add(Chunk.NEWLINE);
//Tresc
            com.lowagie.text.Table datatable3 = new com.lowagie.text.Table(2);
            int[] headerwidths2 = { 5, 85};
            datatable3.setWidths(headerwidths2);
            datatable3.setWidth(90);
            datatable3.setPadding(5);
            datatable3.endHeaders();
            List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            // The same drawing routine as the default layout, so the fields look identical and
            // only the header part is missing.
            rysujSekcje(elementyTresci,datatable3,font1);
            document.add(datatable3);
            document.add(Chunk.NEWLINE);
            document.add(Chunk.NEWLINE);
            if (linia){ 
                document.add(new com.lowagie.text.Paragraph("            Wydruk PDF jest niekompletny i niezgodny z plikiem XML !!",font2));
            }
            document.close();
            JOptionPane.showMessageDialog(this, "Zapisano wydruk do katalogu Dane pod nazwą AKUm.pdf.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * Rysuje sekcje formularza w tabeli PDF
     * @param elementy
     * @param tabela
     * @param font1
     * @throws BadElementException
     * @throws DocumentException
     * @throws IOException 
     */
    public void rysujSekcje(List<Element> elementy,com.lowagie.text.Table tabela,Font font1)
                             throws BadElementException, DocumentException, IOException{   
        // The marker font is loaded from ./fonts/wingding.ttf on every call, with Identity-H
        // encoding, and embedded. A missing file throws IOException, which ends in the error
        // dialog of exportToPdf.
        Font wingdings1 = new Font(BaseFont.createFont( "./fonts/wingding.ttf" ,
            BaseFont.IDENTITY_H, BaseFont.EMBEDDED),9);
        // Markers for unselected and selected options are the characters o and x in that font. The
        // radio and checkbox markers are separate chunks with the same content.
        Chunk nieRadioB =new Chunk("o", wingdings1);
        Chunk takRadioB =new Chunk("x", wingdings1);
        Chunk nieCheckB =new Chunk("o", wingdings1);
        Chunk takCheckB =new Chunk("x", wingdings1);
        // Only top-level Sekcja elements are printed, and only their direct fields. Other element
        // kinds and any deeper nesting are skipped.
        for(Element element : elementy) {
            if (element instanceof Sekcja) {
                Sekcja sekcja = (Sekcja) element;
                List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();  
                for (Element poleElement:elementySekcji){
                    // Fields with no registered widgets return null and print nothing. This
                    // includes every number field other than p9 and p10, because only those two
                    // are registered.
                    PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                    if (poleInfoZapis != null) {
                        if (poleElement instanceof PoleWybor) {
                            PoleWybor poleWybor = (PoleWybor) poleElement;
                            // First cell: the question number from the definition. The second cell
                            // is the phrase built below.
                            tabela.addCell(new com.lowagie.text.Paragraph(poleWybor.getNumer(),font1));
                            Phrase s1=new Phrase (poleWybor.getNazwa(),font1);  
                            s1.add(Chunk.NEWLINE); 
                            // Options are listed in the order of the definition, and each option's
                            // marker is taken from the widgets.
                            for(PoleWyborWartosc poleWyborWartosc : poleWybor.getWartosci().getPoleWyborWartosc()) {
                                if (poleWybor.isPojedynczy()) {
                                    // Radio field: the option whose code equals the selected
                                    // button's action command gets the x marker. With no
                                    // selection, every option gets o. The options run on in one
                                    // phrase after a single line break, separated only by spaces.
                                    if ((poleInfoZapis.getFieldRadioGroup().getSelection() != null) && (poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand().equals(poleWyborWartosc.getKod()))) {
                                        Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ",font1);  
                                        s.add(takRadioB);                      
                                        s1.add(s);
                                    }else{                       
                                        Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ",font1);  
                                        s.add(nieRadioB); 
                                        s1.add(s);
                                    }  
                                } else {
                                    // Checkbox field: each option is matched to its checkbox by
                                    // code, and a line break comes before every matched option. An
                                    // option without a checkbox of that code is left out of the
                                    // printout.
                                    for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                        if (poleWyborWartosc.getKod().equals(checkBox.getActionCommand())) {
                                            s1.add(Chunk.NEWLINE);
                                            if (checkBox.isSelected()) {
                                                Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ", font1);  
                                                s.add(takCheckB);                      
                                                s1.add(s);
                                            } else {
                                                Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ", font1);  
                                                s.add(nieCheckB);                      
                                                s1.add(s);
                                            }
                                            // Stops at the first checkbox carrying this code, so
                                            // each option is printed at most once.
                                            break;
                                        }
                                    }  
                                } 
                            } 
                            tabela.addCell(s1);
                        } else if (poleElement instanceof PoleLiczba) {
                            // Number field: the name, a blank line, then the widget text exactly
                            // as stored. An empty answer therefore prints its single-space marker.
                            PoleLiczba poleLiczba = (PoleLiczba) poleElement;
                            tabela.addCell(new com.lowagie.text.Paragraph(poleLiczba.getNumer(),font1));
                            Phrase s1 =new Phrase (poleLiczba.getNazwa(),font1);
                            s1.add(Chunk.NEWLINE);
                            s1.add(Chunk.NEWLINE);
                            s1.add(poleInfoZapis.getTextField().getText());
                            tabela.addCell(s1);
                        }
                    }
                }
            }
        }
    }
    
     /**
      * Rysuje sekcję dla formularza AKB
      * @param elementyTresci
      * @param document
      * @param font1
      * @throws BadElementException
      * @throws DocumentException
      * @throws IOException 
      */
    public void rysujSekcje_AKB(List<Element> elementyTresci,Document document,Font font1) 
                                        throws BadElementException, DocumentException, IOException{   
        Font wingdings1 = new Font(BaseFont.createFont( "./fonts/wingding.ttf" ,
            BaseFont.IDENTITY_H, BaseFont.EMBEDDED),9);
        Chunk nieRadioB =new Chunk("o", wingdings1);
        Chunk takRadioB =new Chunk("x", wingdings1);
        Chunk nieCheckB =new Chunk("o", wingdings1);
        Chunk takCheckB =new Chunk("x", wingdings1);
        // Only sections with id s1 and s2 are printed, each as its own titled two-column table.
        // Any other section of the content is skipped.
        for(Element element : elementyTresci) {
            if (element instanceof Sekcja) {
                Sekcja sekcja = (Sekcja) element; 
                if (sekcja.getId().equals("s1")){
                    // Section title in the small font, indented by spaces, printed above the s1
                    // table.
                    document.add(new com.lowagie.text.Paragraph("               "+sekcja.getNazwa(), font1));
                    com.lowagie.text.Table datatable2 = new com.lowagie.text.Table(2);
                    int[] headerwidths1 = { 5, 85};
                    datatable2.setWidths(headerwidths1);
                    datatable2.setWidth(90);
                    datatable2.setPadding(5);
                    datatable2.endHeaders();
                    List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();  
                    for (Element poleElement:elementySekcji){
                        // As in rysujSekcje, unregistered ids print nothing, so only choice fields
                        // and p9 and p10 appear.
                        PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                        if (poleInfoZapis != null) {
                            if (poleElement instanceof PoleWybor) {
                                PoleWybor poleWybor = (PoleWybor) poleElement;
                                datatable2.addCell(new com.lowagie.text.Paragraph(poleWybor.getNumer(),font1));
                                Phrase s1=new Phrase (poleWybor.getNazwa(),font1); 
                                s1.add(Chunk.NEWLINE);
                                for(PoleWyborWartosc poleWyborWartosc : poleWybor.getWartosci().getPoleWyborWartosc()) {
                                    if (poleWybor.isPojedynczy()) {
                                        if ((poleInfoZapis.getFieldRadioGroup().getSelection() != null) && (poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand().equals(poleWyborWartosc.getKod()))) {
                                            Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ",font1);  
                                            s.add(takRadioB);                      
                                            s1.add(s);
                                        }else{                       
                                            Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ",font1);  
                                            s.add(nieRadioB); 
                                            s1.add(s);
                                        }  
                                    } else {
                                        for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                            if (poleWyborWartosc.getKod().equals(checkBox.getActionCommand())) {
                                                s1.add(Chunk.NEWLINE);
                                                if (checkBox.isSelected()) {
                                                    Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ", font1);  
                                                    s.add(takCheckB);                      
                                                    s1.add(s);
                                                } else {
                                                    Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ", font1);  
                                                    s.add(nieCheckB);                      
                                                    s1.add(s);
                                                }
                                                break;
                                            }
                                        }  
                                    } 
                                } 
                                datatable2.addCell(s1);
                            } else if (poleElement instanceof PoleLiczba) {
                                PoleLiczba poleLiczba = (PoleLiczba) poleElement;
                                datatable2.addCell(new com.lowagie.text.Paragraph(poleLiczba.getNumer(),font1));
                                Phrase s1 =new Phrase (poleLiczba.getNazwa(),font1);
                                s1.add(Chunk.NEWLINE);
                                s1.add(Chunk.NEWLINE);
                                s1.add(poleInfoZapis.getTextField().getText());
                                datatable2.addCell(s1);
                            }
                        }
                    } 
                    // The s1 table is followed by a page break and two empty lines, so s2 starts
                    // on its own page.
                    document.add(datatable2);
                    document.newPage();
                    document.add(Chunk.NEWLINE);
                    document.add(Chunk.NEWLINE);
                }else if (sekcja.getId().equals("s2")){
// Strona 2 formularza
                    document.add(new com.lowagie.text.Paragraph("               "+sekcja.getNazwa(), font1));
                    com.lowagie.text.Table datatable3 = new com.lowagie.text.Table(2);
                    int[] headerwidths1 = { 5, 85};
                    datatable3.setWidths(headerwidths1);
                    datatable3.setWidth(90);
                    datatable3.setPadding(5);
                    datatable3.endHeaders();
                    List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();  
                    for (Element poleElement:elementySekcji){
                        PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                        if (poleInfoZapis != null) {
                            if (poleElement instanceof PoleWybor) {
                                PoleWybor poleWybor = (PoleWybor) poleElement;
                                datatable3.addCell(new com.lowagie.text.Paragraph(poleWybor.getNumer(),font1));
                                Phrase s1=new Phrase (poleWybor.getNazwa(),font1);
                                // In s2 every question name is followed by a blank line, and below
                                // the checkbox options are printed without line breaks between
                                // them, unlike in s1.
                                s1.add(Chunk.NEWLINE);
                                s1.add(Chunk.NEWLINE);
                                for(PoleWyborWartosc poleWyborWartosc : poleWybor.getWartosci().getPoleWyborWartosc()) {
                                    if (poleWybor.isPojedynczy()) {
                                        if ((poleInfoZapis.getFieldRadioGroup().getSelection() != null) && (poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand().equals(poleWyborWartosc.getKod()))) {
                                            Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ",font1);  
                                            s.add(takRadioB);                      
                                            s1.add(s);
                                        }else{                       
                                            Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ",font1);  
                                            s.add(nieRadioB); 
                                            s1.add(s);
                                        }  
                                    } else {
                                        for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                            if (poleWyborWartosc.getKod().equals(checkBox.getActionCommand())) {
                                                if (checkBox.isSelected()) {
                                                    Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ", font1);  
                                                    s.add(takCheckB);                         
                                                    s1.add(s);
                                                } else {
                                                    Phrase s=new Phrase("          "+poleWyborWartosc.getNazwa()+"     ", font1);  
                                                    s.add(nieCheckB);                      
                                                    s1.add(s);
                                                }
                                                break;
                                            }
                                        }  
                                    } 
                                } 
                                datatable3.addCell(s1);
                            } else if (poleElement instanceof PoleLiczba) {
                                PoleLiczba poleLiczba = (PoleLiczba) poleElement;
                                datatable3.addCell(new com.lowagie.text.Paragraph(poleLiczba.getNumer(),font1));
                                Phrase s1 =new Phrase (poleLiczba.getNazwa(),font1);
                                s1.add(Chunk.NEWLINE);
                                s1.add(Chunk.NEWLINE);
                                s1.add(poleInfoZapis.getTextField().getText());
                                datatable3.addCell(s1);
                            }
                        }
                    } 
                    // The s2 table is added without a page break, so the closing lines of PDF_AK_B
                    // follow it directly.
                    document.add(datatable3);
                }
            }
        }
    }
    
  /**
   * Pobiera nazwę sekcji z naglówka
   * @param formularz1 - analizowany formularz
   * @param idSekcji -id sekcji
   * @return 
   */
    public String pobierzSekcjaNaglowekNazwa(Formularz formularz1, String idSekcji) {
        // Only top-level Sekcja elements of the header are examined. With none present the result
        // is null, which the caller's string concatenation prints as the text null.
        List<Element> elementySekcji = formularz1.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        for(Element elementSekcja : elementySekcji) {
            if (elementSekcja instanceof Sekcja) {
                Sekcja sekcja = (Sekcja) elementSekcja;
                if(sekcja.getId().equals(sekcja.getId())) {
                    return sekcja.getNazwa();
                }
            }
        }
        return null;
    }
    
  /**
   * Pobiera nazwę sekcji z treści
   * @param formularz1 - analizowany formularz
   * @param idSekcji -id sekcji
   * @return 
   */  
    public String pobierzSekcjaTrescNazwa(Formularz formularz1, String idSekcji) {
        // The same search over the content list, with the same null result when the list holds no
        // section.
        List<Element> elementySekcji = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        for(Element elementSekcja : elementySekcji) {
            if (elementSekcja instanceof Sekcja) {
                Sekcja sekcja = (Sekcja) elementSekcja;
                if(sekcja.getId().equals(sekcja.getId())) {
                    return sekcja.getNazwa();
                }
            }
        }
        return null;
    }
    
  /**
   * Generuje sekcje formularza AKUm
   * @param sekcja - analizowana sekcja
   * @return 
   */
    private JPanel generujSekcje(Sekcja sekcja) {
        JPanel panelSekcji = new JPanel();
        // Titled border carrying the section name in bold 14-point Tahoma.
        panelSekcji.setBorder(BorderFactory.createTitledBorder(null, sekcja.getNazwa(), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 14)));
        List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
        // liczbaPol counts choice fields only; at the end it decides whether the section gets a
        // panel at all.
        int liczbaPol=0;
        for (Element poleElement : elementySekcji) {
            if (poleElement instanceof PoleWybor) {
                // New holder for this field's widgets. Once the options are built, it takes the
                // place of any earlier entry under the same id.
                PoleInfoZapis poleInfoZapis = new PoleInfoZapis(poleElement);
                liczbaPol++;
                PoleWybor poleWybor = (PoleWybor) poleElement;
                JPanel panelPola = new JPanel();
                panelPola.setLayout(new BoxLayout( panelPola, BoxLayout.Y_AXIS));
                JPanel panelPytanie = new JPanel();
                panelPytanie.add(new JLabel(poleWybor.getNumer() + ". " + poleWybor.getNazwa()));
                panelPytanie.setLayout(new FlowLayout(FlowLayout.LEFT));
                JPanel panelRadio = new JPanel();
                panelRadio.setLayout(new FlowLayout(FlowLayout.LEFT));
                // A ButtonGroup is created and stored even for checkbox fields. Readers tell the
                // two kinds apart by isPojedynczy, or in dodajOdpowiedz by the size of the
                // checkbox list.
                ButtonGroup fieldRadioGroup = new ButtonGroup();
                poleInfoZapis.setFieldRadioGroup(fieldRadioGroup);
                // An earlier entry under this id is fetched before the put below, so its
                // selections can be copied onto the new widgets. After the put the old widgets are
                // no longer reachable through the map.
                PoleInfoZapis poleInfoZapisOld = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                JPanel lewypanel=new JPanel();
                JPanel prawypanel=new JPanel();
                lewypanel.setLayout(new BoxLayout(lewypanel,BoxLayout.Y_AXIS));
                prawypanel.setLayout(new BoxLayout(prawypanel,BoxLayout.Y_AXIS));
                // For checkbox fields the options are split into two columns: indices below size/2
                // go left, the rest go right. With 11 options, 11/2 = 5, so options 0 to 4 go left
                // and options 5 to 10 go right.
                int liczbaOdpowiedziWPytaniu = poleWybor.getWartosci().getPoleWyborWartosc().size();
                for (int i = 0; i < liczbaOdpowiedziWPytaniu; i++) {
                    PoleWyborWartosc poleWyborWartosc = poleWybor.getWartosci().getPoleWyborWartosc().get(i);
                    if (poleWybor.isPojedynczy()) {
                        JRadioButton fieldRadio = new JRadioButton();
                        fieldRadioGroup.add(fieldRadio);
                        // Restores the old radio selection by comparing action commands, which
                        // carry option codes. Selecting a button in the group deselects the
                        // others.
                        if ((poleInfoZapisOld != null) && (poleInfoZapisOld.getFieldRadioGroup().getSelection() != null)) {
                            if (poleInfoZapisOld.getFieldRadioGroup().getSelection().getActionCommand().equals(poleWyborWartosc.getKod())) {
                                fieldRadio.setSelected(true);
                            }
                        }
                        fieldRadio.setText(poleWyborWartosc.getNazwa());
                        // The action command carries the option code. Validation, the XML, the PDF
                        // and the comparison all read answers as these codes.
                        fieldRadio.setActionCommand(poleWyborWartosc.getKod());
                        panelRadio.setAlignmentX(0.5f);
                        panelRadio.setAlignmentY(0.5f);
                        panelRadio.add(fieldRadio);
                    } else {
                        // The layout switches to a vertical box and back to a left flow on each
                        // checkbox. Only the last setting, FlowLayout, remains; it places the two
                        // column panels side by side.
                        panelRadio.setLayout(new BoxLayout( panelRadio, BoxLayout.Y_AXIS));
                        JCheckBox fieldCheck = new JCheckBox();
                        fieldCheck.setText(poleWyborWartosc.getNazwa());
                        fieldCheck.setActionCommand(poleWyborWartosc.getKod());
                        // Copies the checked state from the old checkbox with the same code. The
                        // null tests cover an old entry with no list.
                        if ((poleInfoZapisOld != null) && (poleInfoZapisOld.getCheckBoxList() != null)) {
                            for (JCheckBox checkBoxOld : poleInfoZapisOld.getCheckBoxList()) {
                                if(checkBoxOld.getActionCommand().equals(fieldCheck.getActionCommand())){
                                    fieldCheck.setSelected(checkBoxOld.isSelected());
                                }							
                            }
                        }
                        if (i < (liczbaOdpowiedziWPytaniu/2)) {
                            lewypanel.add(fieldCheck);
                        } else {
                            prawypanel.add(fieldCheck);
                        }
                        panelRadio.setLayout(new FlowLayout(FlowLayout.LEFT));
                        // Checkboxes are kept in the holder's list in option order; odpowiedzi and
                        // porownajOdpowiedzi number the answers by this position.
                        poleInfoZapis.getCheckBoxList().add(fieldCheck);
                    }
                }
                // Registration replaces any old entry under the same id, so every later reader
                // sees only the widgets built here.
                ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).put(poleElement.getId(), poleInfoZapis);
                // The two column panels are added for radio fields too, where they stay empty.
                panelRadio.add(lewypanel); 
                panelRadio.add(prawypanel);
                panelPola.add(panelPytanie);
                panelPola.add(panelRadio);
                panelSekcji.add(panelPola);
            } else if (poleElement instanceof PoleLiczba) {
                PoleInfoZapis poleInfoZapis = new PoleInfoZapis(poleElement);
                PoleLiczba poleLiczba = (PoleLiczba) poleElement;
                // The length from the definition is overwritten with 5 before it sizes the text
                // fields, so p9 and p10 both get five columns.
                poleLiczba.setDlugosc(5);
                JPanel panelPola = new JPanel();
                panelPola.setLayout(new BoxLayout( panelPola, BoxLayout.Y_AXIS));
                JPanel panelPytanie = new JPanel();
                panelPytanie.add(new JLabel(poleLiczba.getNumer()+ ". " + poleLiczba.getNazwa()));
                panelPytanie.setLayout(new FlowLayout(FlowLayout.LEFT));
                JPanel panelTextField = new JPanel();

                panelTextField.setLayout(new FlowLayout(FlowLayout.LEFT));
                // Only number fields with id p9 and p10 get widgets. Any other number field is
                // neither shown nor registered, so every reader in this class skips it.
                if ("p9".equals(poleLiczba.getId())) {
                    final JFormattedTextField textField = new JFormattedTextField();         
                    // The single space is the blank marker: validation maps it to 99999, the
                    // comparison reports it as an empty field, and the XML writes it unchanged.
                    textField.setText(" ");
                    // Clears any previous message. komunikat is a single label per frame and is
                    // added to this field's panel below.
                    komunikat.setText("");
                    textField.addFocusListener(new FocusAdapter() {
                        @Override
                        public void focusGained(FocusEvent evt) {
                            JFormattedTextField textField=(JFormattedTextField) evt.getComponent();
                            if (" ".equals( textField.getText())) {
                                textField.setText("");
                            } else {
                                textField.setText(textField.getText());
                                textField.setSelectionStart(0);
                                textField.setSelectionEnd(textField.getText().length());
                                textField.setSelectionColor(Color.GRAY);
                            }
                        }
                    });

//pole max 4 znaki
                    javax.swing.text.AbstractDocument doc = 
                        (javax.swing.text.AbstractDocument) (textField.getDocument());
                    doc.setDocumentFilter(new FixedSizeFilter(4));                
                    // po opuszczeniu pola sprawdza znak po znaku, czy wpisano liczbę, i ją normalizuje
                    textField.addFocusListener(new FocusAdapter() { 
                        @Override
                        public void focusLost(FocusEvent evt) {
                            float liczba=0;
                            JFormattedTextField textField=(JFormattedTextField)evt.getComponent();
                            tekstPola=textField.getText();
                            textField.setSelectionStart(0);
                            textField.setSelectionEnd(textField.getText().length());
                            textField.setSelectionColor(Color.GRAY);
                            textField.setCaretPosition(textField.getText().length());
                            // Accepted shapes, each parsed with the comma turned into a dot and
                            // shown as Float's text: 7 becomes 7.0, 45 becomes 45.0 and 4, becomes
                            // 4.0. A first character that is not a digit shows the message and
                            // resets the field to the blank marker. An empty field is reset
                            // silently.
                            String ss = tekstPola.trim();
                            String znaki=new String(tablica_znaki);
                            String cyfry=new String(tablica_cyfry);
                            if (ss.length()>0) {
                                String znak1=ss.substring(0,1);
                                if (cyfry.contains(znak1)) {  
                                    if (ss.length()>1) {
                                        String znak2=ss.substring(1,2);
                                        if(znaki.contains(znak2))  {    
                                            if (ss.length()>2) {
                                                String znak3=ss.substring(2,3); 
                                                // Third character: a digit after a separator, or a
                                                // digit or separator after two digits. Three
                                                // characters parse whole, so 4,5 becomes 4.5, 12,
                                                // becomes 12.0 and 123 becomes 123.0; 4,, fails
                                                // here.
                                                if(cyfry.contains(znak3)&& !cyfry.contains(znak2)|| znaki.contains(znak3)&& cyfry.contains(znak2)) {
                                                    if (ss.length()>3) {
                                                        String znak4=ss.substring(3,4);  
                                                        // Four characters starting with two digits parse
                                                        // whole: 12,5 becomes 12.5 and 1234 becomes 1234.0.
                                                        // Values of 100 and more pass this handler and are
                                                        // rejected only by the range check in
                                                        // validateForm_AKU.
                                                        if (cyfry.contains(znak4)&& cyfry.contains(znak2) && znaki.contains(znak3) && cyfry.contains(znak4) ) {
                                                            valid=true;
                                                            String przecinek = ss.trim();
                                                            przecinek = przecinek.replace(",", ".");
                                                            liczba = Float.parseFloat(przecinek);
                                                            String pole=String.valueOf(liczba);
                                                            textField.setText(pole);
                                                            if (valid) {
                                                                komunikat.setVisible(false);
                                                                valid=false;
                                                            }
                                                        } else if(cyfry.contains(znak1)&& znaki.contains(znak2)&& cyfry.contains(znak3)&& cyfry.contains(znak4)) {
                                                            valid=true;
                                                            String przecinek = ss.trim();
                                                            przecinek = przecinek.replace(",", ".");
                                                            liczba = Float.parseFloat(przecinek);
                                                            String pole=String.valueOf(liczba);
                                                            textField.setText(pole.substring(0, 3));
                                                            if (valid) {
                                                                komunikat.setVisible(false);
                                                                valid=false;
                                                            }
                                                        } else {
                                                            if (!valid) {
                                                                komunikat.setVisible(true);
                                                                komunikat.setText("Wartość powinna być liczbą z zakresu od 0 do 99.9 lub pole można pozostawić niewypełnione");
                                                                komunikat.setForeground(new Color(255, 0 ,0));
                                                                valid=false; 
                                                            }
                                                            textField.setText(" ");
                                                        }         
                                                    } else {
                                                        valid=true;
                                                        String przecinek = ss.trim();
                                                        przecinek = przecinek.replace(",", ".");
                                                        liczba = Float.parseFloat(przecinek);
                                                        String pole=String.valueOf(liczba);
                                                        textField.setText(pole);
                                                        if (valid) {
                                                            komunikat.setVisible(false);
                                                            valid=false;
                                                        }
                                                    }
                                                } else {
                                                    if (!valid) {
                                                        komunikat.setVisible(true);
                                                        komunikat.setText("Wartość powinna być liczbą z zakresu od 0 do 99.9 lub pole można pozostawić niewypełnione");
                                                        komunikat.setForeground(new Color(255, 0 ,0));
                                                        valid=false; 
                                                    }
                                                    textField.setText(" ");
                                                }
                                            } else {
                                                valid=true;
                                                String przecinek = ss.trim();
                                                przecinek = przecinek.replace(",", ".");
                                                liczba = Float.parseFloat(przecinek);
                                                String pole=String.valueOf(liczba);
                                                textField.setText(pole);
                                                if (valid) {
                                                    komunikat.setVisible(false);
                                                    valid=false;
                                                }
                                            }
                                        } else {
                                            if (!valid) {
                                                komunikat.setVisible(true);
                                                komunikat.setText("Wartość powinna być liczbą z zakresu od 0 do 99.9 lub pole można pozostawić niewypełnione");
                                                komunikat.setForeground(new Color(255, 0 ,0));
                                                valid=false; 
                                            }
                                            textField.setText(" ");
                                        }
                                    } else {
                                        valid=true;
                                        String przecinek = ss.trim();
                                        przecinek = przecinek.replace(",", ".");
                                        liczba = Float.parseFloat(przecinek);
                                        String pole=String.valueOf(liczba);
                                        textField.setText(pole);
                                        if (valid) {
                                            komunikat.setVisible(false);
                                            valid=false;
                                        }
                                    }
                                } else {
                                    if (!valid) {
                                        komunikat.setVisible(true);
                                        komunikat.setText("Wartość powinna być liczbą z zakresu od 0 do 99.9 lub pole można pozostawić niewypełnione");
                                        komunikat.setForeground(new Color(255, 0 ,0));
                                        valid=false; 
                                    }
                                    textField.setText(" ");
                                }
                            } else {
                                textField.setText(" ");
                            }
                        }
                    });
                    // Five columns, from the length set above. The text is right-aligned, like the
                    // normalized numbers the handler writes back.
                    textField.setColumns(poleLiczba.getDlugosc());
                    textField.setHorizontalAlignment(SwingConstants.RIGHT);
                    poleInfoZapis.setTextField(textField);
                    PoleInfoZapis poleInfoZapisOld = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                    // An earlier p9 widget passes its text on, so rebuilding the form keeps the
                    // value that was typed before. The new field is then registered under the same
                    // id.
                    if ((poleInfoZapisOld != null) && (poleInfoZapisOld.getTextField().getText() != null)) {
                        textField.setText(poleInfoZapisOld.getTextField().getText());
                    }
                    panelTextField.add(textField);
                    // Adding the shared label here moves it out of any panel it was in before,
                    // since a Swing component has only one parent.
                    panelTextField.add(komunikat);
                    ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).put(poleElement.getId(), poleInfoZapis);
                    panelPola.add(panelPytanie);
                    panelPola.add(panelTextField);
                    panelSekcji.add(panelPola);
                }
                // A separate test rather than an else: ids other than p9 and p10 match neither
                // branch and get no widget.
                if ("p10".equals(poleLiczba.getId())) {  
                    final JFormattedTextField textField = new JFormattedTextField();
                    textField.setText(" ");
                    // Clears any previous message in the p10 label, which is added beside this
                    // field below.
                    komunikat2.setText("");
                    textField.addFocusListener(new FocusAdapter() {
                        @Override
                        public void focusGained(FocusEvent evt) {
                            JFormattedTextField textField=(JFormattedTextField) evt.getComponent();
                            if (" ".equals(textField.getText())) {
                                textField.setText("");
                            } else {
                                textField.setText(textField.getText());
                                textField.setSelectionStart(0);
                                textField.setSelectionEnd(textField.getText().length());
                                textField.setSelectionColor(Color.GRAY);
                            }
                        }
                    });
                    javax.swing.text.AbstractDocument doc = 
                        (javax.swing.text.AbstractDocument) (textField.getDocument());
                    // p10 accepts one character more than p9, so values up to 100,0 can be typed.
                    doc.setDocumentFilter(new FixedSizeFilter(5));                
                    // po opuszczeniu pola sprawdza znak po znaku, czy wpisano liczbę, i ją normalizuje
                    textField.addFocusListener(new FocusAdapter() {  
                        @Override
                        public void focusLost(FocusEvent evt) {
                            float liczba=0;
                            JFormattedTextField textField=(JFormattedTextField)evt.getComponent();
                            tekstPola2=textField.getText();
                            textField.setSelectionStart(0);
                            textField.setSelectionEnd(textField.getText().length());
                            textField.setSelectionColor(Color.GRAY);
                            textField.setCaretPosition(textField.getText().length());
                            String ss = tekstPola2.trim();
                            System.out.println("3  "+tekstPola2);
                            String znaki=new String(tablica_znaki);
                            String cyfry=new String(tablica_cyfry);
                            String separatory =new String(tablica_kropka);
                            // Accepted p10 shapes are one character longer than those of p9, with
                            // up to three digits before an optional separator: 7 becomes 7.0, 100
                            // becomes 100.0, 99,5 becomes 99.5. An empty field is reset silently;
                            // anything else shows komunikat2 and resets the field to the blank
                            // marker.
                            if (ss.length()>0) {
                                String znak1=ss.substring(0,1);
                                if (cyfry.contains(znak1)) {
                                    if (ss.length()>1) {
                                        String znak2=ss.substring(1,2);
                                        if(cyfry.contains(znak1)&& znaki.contains(znak2)) {
                                            if (ss.length()>2) {
                                                String znak3=ss.substring(2,3);
                                                // Three characters: digit, separator or digit,
                                                // digit; or two digits followed by a digit or a
                                                // separator. 1,5 becomes 1.5 and 10, becomes 10.0,
                                                // while 1,, fails.
                                                if(cyfry.contains(znak1)&& znaki.contains(znak2)&&cyfry.contains(znak3)||cyfry.contains(znak1)&& cyfry.contains(znak2)&& znaki.contains(znak3)) {
                                                    if (ss.length()>3) {
                                                        String znak4=ss.substring(3,4);
                                                        // Four characters of the form DD?D, DDD? or D?DD,
                                                        // where ? is a digit or a separator, continue.
                                                        // Anything else, such as 1,2, or 12x5, is rejected.
                                                        if (cyfry.contains(znak1)&& cyfry.contains(znak2)&& znaki.contains(znak3)&&cyfry.contains(znak4)
                                                                || cyfry.contains(znak1)&& cyfry.contains(znak2)&&cyfry.contains(znak3)&&znaki.contains(znak4)
                                                                || cyfry.contains(znak1)&& znaki.contains(znak2)&& cyfry.contains(znak3)&&cyfry.contains(znak4)) {
                                                            if (ss.length()>4) {
                                                                String znak5=ss.substring(4,5);
                                                                // Five characters with three digits, then a digit or
                                                                // separator, then a digit parse whole: 100,0 becomes
                                                                // 100.0, while 123,4 becomes 123.4 and is later
                                                                // rejected by validation as above 100.
                                                                if (cyfry.contains(znak1)&& cyfry.contains(znak2)&& cyfry.contains(znak3)&&znaki.contains(znak4)&& cyfry.contains(znak5)) {
                                                                    valid2=true;
                                                                    String przecinek = ss.trim();
                                                                    przecinek = przecinek.replace(",", ".");
                                                                    liczba = Float.parseFloat(przecinek);
                                                                    String pole=String.valueOf(liczba);
                                                                    textField.setText(pole);
                                                                    if (valid2) {
                                                                        komunikat2.setVisible(false);
                                                                        valid2=false;
                                                                    }
                                                                } else if (cyfry.contains(znak1)&& cyfry.contains(znak2)&& znaki.contains(znak3)&&cyfry.contains(znak4)&& cyfry.contains(znak5)) {
                                                                    // DD.DD is cut to four characters, again truncating:
                                                                    // "99,95" gives "99.95" and is shown as "99.9". A
                                                                    // leading zero gives a shorter result, "05,50" gives
                                                                    // "5.5", which is shown whole.
                                                                    valid2=true;
                                                                    String przecinek = ss.trim();
                                                                    przecinek = przecinek.replace(",", ".");
                                                                    liczba = Float.parseFloat(przecinek);
                                                                    String pole=String.valueOf(liczba);
                                                                    textField.setText(pole.substring(0, Math.min(4, pole.length())));
                                                                    if (valid2) {
                                                                        komunikat2.setVisible(false);
                                                                        valid2=false;
                                                                    }
                                                                } else if (cyfry.contains(znak1)&& znaki.contains(znak2)&& cyfry.contains(znak3)&&cyfry.contains(znak4)&& cyfry.contains(znak5)) {
                                                                    valid2=true;
                                                                    String przecinek = ss.trim();
                                                                    przecinek = przecinek.replace(",", ".");
                                                                    liczba = Float.parseFloat(przecinek);
                                                                    String pole=String.valueOf(liczba);
                                                                    textField.setText(pole.substring(0, 3));
                                                                    if (valid2) {
                                                                        komunikat2.setVisible(false);
                                                                        valid2=false;
                                                                    }
                                                                } else {
                                                                    if (!valid2) {
                                                                        komunikat2.setVisible(true);
                                                                        komunikat2.setText("Wartość powinna być liczbą z zakresu od 0 do 100,0 lub pole można pozostawić niewypełnione");
                                                                        komunikat2.setForeground(new Color(255, 0 ,0));
                                                                        valid2=false; 
                                                                    }
                                                                    textField.setText(" ");
                                                                }
                                                            } else {
                                                                valid2=true;
                                                                String przecinek = ss.trim();
                                                                przecinek = przecinek.replace(",", ".");
                                                                liczba = Float.parseFloat(przecinek);
                                                                String pole=String.valueOf(liczba);
                                                                // Four characters with a separator in second place
                                                                // are cut to three, so 1,25 gives 1.2. Other
                                                                // four-character values are shown whole: 12,5
                                                                // becomes 12.5, 100, becomes 100.0 and 1000 becomes
                                                                // 1000.0, the last rejected later by validation.
                                                                if(separatory.contains(znak2)) {
                                                                    textField.setText(pole.substring(0, 3));
                                                                } else {
                                                                    textField.setText(pole);
                                                                }
                                                                if (valid2) {
                                                                    komunikat2.setVisible(false);
                                                                    valid2=false;
                                                                }
                                                            }
                                                        } else {
                                                            if (!valid2) {
                                                                komunikat2.setVisible(true);
                                                                komunikat2.setText("Wartość powinna być liczbą z zakresu od 0 do 100,0 lub pole można pozostawić niewypełnione");
                                                                komunikat2.setForeground(new Color(255, 0 ,0));
                                                                valid2=false; 
                                                            }
                                                            textField.setText(" ");
                                                        }
                                                    } else {
                                                        valid2=true;
                                                        String przecinek = ss.trim();
                                                        przecinek = przecinek.replace(",", ".");
                                                        liczba = Float.parseFloat(przecinek);
                                                        String pole=String.valueOf(liczba);
                                                        textField.setText(pole);
                                                        if (valid2) {
                                                            komunikat2.setVisible(false);
                                                            valid2=false;
                                                        }
                                                    }
                                                } else {
                                                    if (!valid2) {
                                                        komunikat2.setVisible(true);
                                                        komunikat2.setText("Wartość powinna być liczbą z zakresu od 0 do 100,0 lub pole można pozostawić niewypełnione");
                                                        komunikat2.setForeground(new Color(255, 0 ,0));
                                                        valid2=false; 
                                                    }
                                                    textField.setText(" ");
                                                }
                                            } else {
                                                valid2=true;
                                                String przecinek = ss.trim();
                                                przecinek = przecinek.replace(",", ".");
                                                liczba = Float.parseFloat(przecinek);
                                                String pole=String.valueOf(liczba);
                                                textField.setText(pole);
                                                if (valid2) {
                                                    komunikat2.setVisible(false);
                                                    valid2=false;
                                                }
                                            }
                                        } else {
                                            if (!valid2) {
                                                komunikat2.setVisible(true);
                                                komunikat2.setText("Wartość powinna być liczbą z zakresu od 0 do 100,0 lub pole można pozostawić niewypełnione");
                                                komunikat2.setForeground(new Color(255, 0 ,0));
                                                valid2=false; 
                                            }
                                            textField.setText(" ");
                                        }
                                    } else {
                                        valid2=true;
                                        String przecinek = ss.trim();
                                        przecinek = przecinek.replace(",", ".");
                                        liczba = Float.parseFloat(przecinek);
                                        String pole=String.valueOf(liczba);
                                        textField.setText(pole);
                                        if (valid2) {
                                            komunikat2.setVisible(false);
                                            valid2=false;
                                        }
                                    }
                                } else {
                                    if (!valid2) {
                                        komunikat2.setVisible(true);
                                        komunikat2.setText("Wartość powinna być liczbą z zakresu od 0 do 100,0 lub pole można pozostawić niewypełnione");
                                        komunikat2.setForeground(new Color(255, 0 ,0));
                                        valid2=false; 
                                    }
                                    textField.setText(" ");
                                }
                            } else {
                                textField.setText(" ");
                            }
                        }
                    });
                    // As with p9, five columns and right-aligned text.
                    textField.setColumns(poleLiczba.getDlugosc());
                    textField.setHorizontalAlignment(SwingConstants.RIGHT);
                    poleInfoZapis.setTextField(textField);
                    // An earlier p10 widget passes its text on before the new widget replaces it
                    // in the map.
                    PoleInfoZapis poleInfoZapisOld = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                    if ((poleInfoZapisOld != null) && (poleInfoZapisOld.getTextField().getText() != null)) {
                        textField.setText(poleInfoZapisOld.getTextField().getText());
                    }
                    panelTextField.add(textField);
                    // The p10 label joins this field's panel, moving out of any earlier parent.
                    panelTextField.add(komunikat2);
                    ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).put(poleElement.getId(), poleInfoZapis);
                    panelPola.add(panelPytanie);
                    panelPola.add(panelTextField);
                    panelSekcji.add(panelPola);
                }
            }
        }
        // A section without a choice field gets no panel, although any p9 or p10 widgets built in
        // it were registered above.
        if (liczbaPol == 0) {
            return null;
        }
        panelSekcji.setLayout(new BoxLayout( panelSekcji, BoxLayout.Y_AXIS));
        return panelSekcji;
    }
    
     /**
     * Wypełnia mapę  (odpowiedź/mapa) odpowiedzmi wprowadzonymi przez użytkownika
     * @param form
     * @param elementy
     * @param mapaRobocza
     * @param mapaRobocza1
     * @param mapaRobocza2 
     */
    public void WypelnijMapeOdpowiedziUzytkownika(Formularz form, List<Element> elementy,  Map<String,String> mapaRobocza, Map<String,String> mapaRobocza1,Map<String,Float> mapaRobocza2){ 
        // Fills three maps for validateForm_AKU, which calls it once for the header and once for
        // the content, so both parts land in the same maps. Radio answers map field id to option
        // code, checked boxes map option code to field id, and number answers map field id to a
        // float.
        if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {		
            for (Element element : elementy) {
                if (element != null && element instanceof Sekcja) {
                    Sekcja sekcja = (Sekcja) element;
                    List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                    if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                        for (Element poleElement : elementySekcji) {
                            // ralraNexFrame.daneUzytkownikow must hold a map for nazwaFormularza;
                            // every reader in this class dereferences it without a check.
                            PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                            if (poleInfoZapis != null) {
                                if (poleElement instanceof PoleWybor) {
                                    PoleWybor poleWybor = (PoleWybor) poleElement;
                                    if (poleWybor.isPojedynczy()) {
                                        if (poleInfoZapis.getFieldRadioGroup().getSelection() != null) {
                                            // An unanswered radio field leaves no key. A later get
                                            // returns null, so no rule that compares against a
                                            // code fires for it.
                                            mapaRobocza.put( poleWybor.getId(), poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand());
                                        }
                                    } else if (!poleWybor.isPojedynczy()) {
                                        for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                            if (checkBox.isSelected()) {
                                                // Keyed by option code rather than by field id: a
                                                // later field's checked box with the same code
                                                // replaces the earlier entry. The p5 rule looks up
                                                // codes 01 to 11 and checks that the stored id is
                                                // p5.
                                                mapaRobocza1.put( checkBox.getActionCommand(), poleWybor.getId());
                                            }
                                        }
                                    }
                                } else if (poleElement instanceof PoleLiczba) {
                                    // The blank marker is tested before parsing, so a field left
                                    // empty never reaches parseFloat.
                                    if ( !(" ".equals(poleInfoZapis.getTextField().getText())) ){
                                        // Any other text must parse as a float. Otherwise
                                        // parseFloat throws NumberFormatException, which reaches
                                        // the button handler's catch and its error dialog.
                                        float liczba=Float.parseFloat( poleInfoZapis.getTextField().getText())  ;                        
                                        mapaRobocza2.put(poleElement.getId(), liczba);
                                    } else {
                                        // puste pole oznaczane jest wartością 99999
                                        float liczba=99999.0f;
                                        // 99999 lies outside both accepted ranges, so the range
                                        // checks in validateForm_AKU exclude it explicitly.
                                        mapaRobocza2.put(poleElement.getId(), liczba);                        
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        System.out.println(mapaRobocza2);
    }
     
     /**
      * Wypełnia mapę odpowiedzi na podstawie wprowadzonych w formularzu odpowiedzi
      * @param form
      * @return 
      */
    private Map  odpowiedzi (Formularz form) {
        // Snapshot of every registered answer as strings. Radio fields map id to the selected
        // code, with no key when nothing is selected. Checkbox fields map id plus position to the
        // code or an empty string. Number fields map id to the raw text, blank marker included.
        Map<String, String> odpowiedzi = new HashMap<>();
        
        List<Element> elementyNaglowka = form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        if (form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
            for (Element element : elementyNaglowka) {
                if (element != null && element instanceof Sekcja) {
                    Sekcja sekcja = (Sekcja) element;
                    List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                    if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                        for (Element poleElement : elementySekcji) {
                            PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                            if (poleInfoZapis != null) {
                                if (poleElement instanceof PoleWybor) {
                                    PoleWybor poleWybor = (PoleWybor) poleElement;
                                    if (poleWybor.isPojedynczy()) {
                                        if (poleInfoZapis.getFieldRadioGroup().getSelection() != null) {
                                            odpowiedzi.put( poleWybor.getId(), poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand());
                                        }
                                    } else if (!poleWybor.isPojedynczy()) {
                                        int i=0;
                                        for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                            if (checkBox.isSelected()) {
                                                // Position suffix example: for p5 with 11 boxes the
                                                // keys are p50, p51 up to p510. Each holds the box's
                                                // code when checked and an empty string when not.
                                                odpowiedzi.put( poleWybor.getId()+i, checkBox.getActionCommand());
                                            } else {
                                                odpowiedzi.put( poleWybor.getId()+i, "");
                                            }
                                            i++;
                                        }
                                    }
                                } else {
                                    if (poleElement instanceof PoleLiczba) {
                                        odpowiedzi.put(poleElement.getId(), poleInfoZapis.getTextField().getText());
                                    }
                                }   
                            }
                        }
                    }
                }
            }
        }

        // Content answers go into the same map after the header answers, using the same key
        // scheme.
        List<Element> elementyTresci = form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
            for (Element element : elementyTresci) {
                if (element != null && element instanceof Sekcja) {
                    Sekcja sekcja = (Sekcja) element;
                    List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                    if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                        for (Element poleElement : elementySekcji) {
                            PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                            if (poleInfoZapis != null) {
                                if (poleElement instanceof PoleWybor) {
                                    PoleWybor poleWybor = (PoleWybor) poleElement;
                                    if (poleWybor.isPojedynczy()) {
                                        if (poleInfoZapis.getFieldRadioGroup().getSelection() != null) {
                                            odpowiedzi.put( poleWybor.getId(), poleInfoZapis .getFieldRadioGroup() .getSelection().getActionCommand());
                                        }
                                    } else if (!poleWybor.isPojedynczy()) {
                                        int i=0;
                                        for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                            if (checkBox.isSelected()) {
                                                odpowiedzi.put(poleWybor .getId()+i, checkBox .getActionCommand());
                                            } else {
                                                odpowiedzi.put(poleWybor.getId()+i, "");
                                            }
                                            i++;
                                        }
                                    }
                                } else {
                                    if (poleElement instanceof PoleLiczba) {
                                        odpowiedzi.put( poleElement.getId(), poleInfoZapis.getTextField().getText() )  ;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return odpowiedzi;
    }
   
    /**
     * Porównuje odpowiedzi z formularza z odpowiedziami zapisanymi do pliku XML
     * @param form
     * @return 
     */
    private Boolean porownajOdpowiedzi (Formularz form){
        // This local poprawny shadows the field. buttonWyslijActionPerformed copies the returned
        // value into the field.
        Boolean poprawny=true;
        // zmiany collects pairs of lines, the question followed by the two differing values, and
        // they are shown in txtBledy at the end.
        List<String> zmiany = new ArrayList<>();
        Map<String,String> odpowiedzi = new HashMap<>();
        List<Element> elementyNaglowka = form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        if (form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
            for (Element element : elementyNaglowka) {
                if (element != null && element instanceof Sekcja) {
                    Sekcja sekcja = (Sekcja) element;
                    List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                    if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                        for (Element poleElement : elementySekcji) {
                            PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                            if (poleInfoZapis != null) {
                                if (poleElement instanceof PoleWybor) {
                                    PoleWybor poleWybor = (PoleWybor) poleElement;
                                    if (poleWybor.isPojedynczy()) {
                                        // Radio fields are compared only while a button is
                                        // selected; an unselected radio field adds neither a key
                                        // nor a message.
                                        if (poleInfoZapis.getFieldRadioGroup().getSelection() != null) {
                                            odpowiedzi.put( poleWybor.getId(), poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand());
                                            System.out.println("A "+poleWybor.getId()+" - "+odpXML.get(poleWybor.getId()));
                                            System.out.println("B "+poleWybor.getId()+" - "+odpowiedzi.get(poleWybor.getId()));        
                                            if (odpXML.get(poleWybor.getId())!=odpowiedzi.get(poleWybor.getId())) {
                                                poprawny=false;
                                                System.out.println("poprawny "+poprawny);
                                                zmiany.add("Pytanie nr "+ poleWybor.getNumer()+". "+poleWybor.getNazwa()+" "+"\n");
                                                zmiany.add("                 wartość odpowiedzi w pliku XML równa się "+odpXML.get(poleWybor.getId())+" a na formularzu "+odpowiedzi.get(poleWybor.getId())+"\n");    
                                                System.out.println("zmiany "+zmiany);
                                            }
                                        }
                                    } else if (!poleWybor.isPojedynczy()) {
                                        // Boxes are numbered by their position in the holder's
                                        // list, which follows the option order of the definition.
                                        // The keys therefore line up with those in odpXML as long
                                        // as the same definition built the form.
                                        int i=0;
                                        for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                            if (checkBox.isSelected()) {
                                                odpowiedzi.put( poleWybor.getId()+i, checkBox.getActionCommand())   ;
                                            } else {
                                                odpowiedzi.put( poleWybor.getId()+i, "");
                                            }
                                            if ( odpXML.get(poleWybor.getId()+i )!=odpowiedzi.get(poleWybor.getId()+i)) {
                                                poprawny=false;
                                                System.out.println("poprawny "+poprawny);
                                                zmiany.add("Pytanie nr "+ poleWybor.getNumer()+". "+poleWybor.getNazwa()+" "+"\n");
                                                zmiany.add("                 wartość odpowiedzi w pliku XML równa się "+odpXML.get(poleWybor.getId()+i)+" a na formularzu "+odpowiedzi.get(poleWybor.getId()+i)+"\n");
                                            }   
                                            i++;
                                        }
                                    }
                                } else {
                                    if (poleElement instanceof PoleLiczba) {
                                        // a is the saved text and b the current text; both still
                                        // contain the blank marker when the field is empty.
                                        String a=odpXML.get(poleElement.getId())   ;
                                        odpowiedzi.put(poleElement.getId(), poleInfoZapis.getTextField().getText() );
                                        String b=odpowiedzi.get(poleElement.getId() );
        
                                        System.out.println("xml: "+odpXML.get(poleElement.getId())) ;
                                        System.out.println("odp: "+odpowiedzi.get(poleElement.getId()));
                                        // The message depends on which side holds the blank
                                        // marker: blank in the snapshot, blank on the form, or two
                                        // different values.
                                        if (a.compareTo(b)!=0) {
                                            poprawny=false;
                                            if ( ( " ".equals(a))&&(!(" ".equals(b)) )) {
                                                zmiany.add("Pytanie nr "+ poleElement.getNumer()+". "+poleElement.getNazwa()+" "+"\n");
                                                zmiany.add("                 odpowiedź w pliku XML jest polem pustym"+odpXML.get(poleElement.getId())+" a na formularzu równa się "+ odpowiedzi.get(poleElement.getId())+"\n");
                                            } else if ( (!(" ".equals(a))&&(" ".equals(b)) )) {
                                                zmiany.add("Pytanie nr "+ poleElement.getNumer()+". "+poleElement.getNazwa()+" "+"\n");
                                                zmiany.add("                 odpowiedź w pliku XML równa się "+odpXML.get(poleElement.getId())+" a na formularzu jest polem pustym"+odpowiedzi.get(poleElement.getId())+"\n");
                                            } else if ( (!(" ".equals(a))&&(!(" ".equals(b)) ))) {  
                                                zmiany.add("Pytanie nr "+ poleElement.getNumer()+". "+poleElement.getNazwa()+" "+"\n");
                                                zmiany.add("                 odpowiedź w pliku XML równa się "+odpXML.get(poleElement.getId())+" a na formularzu równa się "+ odpowiedzi.get(poleElement.getId())+"\n");
                                            }
                                        } 
                                    }
                                }   
                            }
                        }
                    }
                }
            }
        }

        List<Element> elementyTresci = form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
            for (Element element : elementyTresci) {
                if (element != null && element instanceof Sekcja) {
                    Sekcja sekcja = (Sekcja) element;
                    List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                    if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                        for (Element poleElement : elementySekcji) {
                            PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                            if (poleInfoZapis != null) {
                                if (poleElement instanceof PoleWybor) {
                                    PoleWybor poleWybor = (PoleWybor) poleElement;
                                    if (poleWybor.isPojedynczy()) {
                                        if (poleInfoZapis.getFieldRadioGroup().getSelection() != null) {
                                            odpowiedzi.put( poleWybor.getId(), poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand());
                                            System.out.println("A "+poleWybor.getId()+" - "+odpXML.get(poleWybor.getId()));
                                            System.out.println("B "+poleWybor.getId()+" - "+odpowiedzi.get(poleWybor.getId()));        
                                            if (odpXML.get(poleWybor.getId())!=odpowiedzi.get(poleWybor.getId())) {
                                                poprawny=false;
                                                System.out.println("poprawny "+poprawny);
                                                zmiany.add("Pytanie nr "+ poleWybor.getNumer()+". "+poleWybor.getNazwa()+" "+"\n");
                                                zmiany.add("                 wartość odpowiedzi w pliku XML równa się "+odpXML.get(poleWybor.getId())+" a na formularzu "+odpowiedzi.get(poleWybor.getId())+"\n");    
                                                System.out.println("zmiany "+zmiany);
                                            }
                                        }
                                    } else if (!poleWybor.isPojedynczy()) {
                                        int i=0;
                                        for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                            if (checkBox.isSelected()) {
                                                odpowiedzi.put( poleWybor.getId()+i, checkBox.getActionCommand())   ;
                                            } else {
                                                odpowiedzi.put( poleWybor.getId()+i, "");
                                            }
                                            if ( odpXML.get(poleWybor.getId()+i )!=odpowiedzi.get(poleWybor.getId()+i)) {
                                                poprawny=false;
                                                System.out.println("poprawny "+poprawny);
                                                zmiany.add("Pytanie nr "+ poleWybor.getNumer()+". "+poleWybor.getNazwa()+" "+"\n");
                                                zmiany.add("                 wartość odpowiedzi w pliku XML równa się "+odpXML.get(poleWybor.getId()+i)+" a na formularzu "+odpowiedzi.get(poleWybor.getId()+i)+"\n");
                                            }   
                                            i++;
                                        }
                                    }
                                } else {
                                    if (poleElement instanceof PoleLiczba) {
                                        // Content number fields are compared with equals, and
                                        // every difference gets the same message form, whether or
                                        // not a side is blank.
                                        odpowiedzi.put(poleElement.getId(), poleInfoZapis.getTextField().getText() );
                                        if ( !odpowiedzi.get(poleElement.getId()).equals(odpXML.get(poleElement.getId()))) {
                                            poprawny=false;
                                            System.out.println("poprawny "+poprawny);
                                            zmiany.add("Pytanie nr "+ poleElement.getNumer()+". "+poleElement.getNazwa()+" "+"\n");
                                            zmiany.add("                 odpowiedź w pliku XML równa się "+odpXML.get(poleElement.getId())+" a na formularzu równa się "+ odpowiedzi.get(poleElement.getId())+"\n");
                                        }
                                    }
                                }   
                            }
                        }
                    }
                }
            }
        }

        // txtBledy is cleared and set to red on every comparison. It is filled, and its panel made
        // visible, only when differences were found.
        txtBledy.setText("");
        txtBledy.setForeground(new Color(255, 51, 51));
        if (!zmiany.isEmpty()) {
            panelBledow.setVisible(true);
            txtBledy.setVisible(true);
            for (String zmiana : zmiany) {
                txtBledy.append(zmiana);
            }    
        }             
             
        return poprawny;
    }
    /**
     * Sprawdza poprawność formularza
     * @param form
     * @param uznaniowy
     * @return 
     */
    private Boolean validateForm_AKU (Formularz form,Boolean uznaniowy) {
        // validation collects the blocking result. uznaniowe collects discretionary notes, which
        // never change the returned value.
        Boolean validation = true;
        List<String> errors = new ArrayList<>();
        List<String> uznaniowe = new ArrayList<>();
        Map<String,String> mapaRobocza = new HashMap<>();
        Map<String,String> mapaRobocza1 = new HashMap<>();
        Map<String,Float> mapaRobocza2 = new HashMap<>();
        // The Regon counts as missing when the field contains a run of fourteen spaces.
        if (editRegon.getText().contains("              ")) {
            errors.add("Błąd: brak numeru Regon\n");
            validation = false;
        }
        List<Element> elementyNaglowka = form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        // Both calls fill the same three maps, so the rules below see header and content answers
        // together.
        WypelnijMapeOdpowiedziUzytkownika(form,elementyNaglowka,mapaRobocza,mapaRobocza1,mapaRobocza2);
        List<Element> elementyTresci = form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        WypelnijMapeOdpowiedziUzytkownika(form,elementyTresci,mapaRobocza,mapaRobocza1,mapaRobocza2);
        if (form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
            for (Element element : elementyNaglowka) {
                if (element != null && element instanceof Sekcja) {
                    Sekcja sekcja = (Sekcja) element;
                    List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                    if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                        for (Element poleElement : elementySekcji) {
                            PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                            if (poleInfoZapis != null) {
                                if (poleElement instanceof PoleWybor) {
                                    PoleWybor poleWybor = (PoleWybor) poleElement;
                                    if (poleWybor.isPojedynczy()) {
                                        // In the header every radio field except p12 must have a
                                        // selection. p12 gets only a discretionary note further
                                        // down, and only when uznaniowy is set.
                                        if (!poleWybor.getId().equals("p12")&& (poleInfoZapis.getFieldRadioGroup().getSelection() == null) ) {
                                            errors.add("Nie udzielono odpowiedzi na pytanie Nr: "+ poleWybor.getNumer()+"\n");
                                            validation = false;
                                        }
                                    } else if (!poleWybor.isPojedynczy()) {
                                        // A checkbox field needs at least one checked box; the
                                        // loop stops at the first one found.
                                        boolean czyzaznaczone = false;
                                        for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                            if (checkBox.isSelected()) {
                                                czyzaznaczone = true;
                                                break;
                                            }
                                        }
                                        if (!czyzaznaczone) {
                                            errors.add("Nie udzielono odpowiedzi na pytanie Nr: "+ poleWybor.getNumer() +"\n");
                                            validation = false;
                                        }
                                    }
                                }
                            } 
                        }
                    }
                }
            }
            // Content pass with the same tests as the header pass; here p21 is the radio field
            // exempt from the required check.
            if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                for (Element element : elementyTresci) {
                    if (element != null && element instanceof Sekcja) {
                        Sekcja sekcja = (Sekcja) element;
                        List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                        if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null) {
                            for (Element poleElement : elementySekcji) {
                                PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                                if (poleInfoZapis != null) {
                                    if (poleElement instanceof PoleWybor) {
                                        PoleWybor poleWybor = (PoleWybor) poleElement;
                                        if (poleWybor.isPojedynczy()) {
                                            if (!poleWybor.getId().equals("p21") && (poleInfoZapis.getFieldRadioGroup().getSelection() == null) ) {
                                                errors.add("Nie udzielono odpowiedzi na pytanie Nr: "+poleWybor.getNumer()+"\n");
                                                validation = false;
                                            }
                                        } else if (!poleWybor.isPojedynczy()) {
                                            boolean czyzaznaczone = false;
                                            for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                                if (checkBox.isSelected()) {
                                                    czyzaznaczone = true;
                                                    break;
                                                }
                                            }
                                            if (!czyzaznaczone) {
                                                errors.add("Nie udzielono odpowiedzi na pytanie Nr: "+poleWybor.getNumer()+"\n");
                                                validation = false;
                                            }
                                        }
                                    }
                                } 
                            }
                        }
                    }
                }
            }
        }
        // Both number fields must have produced an entry in the map. Unboxing a missing entry
        // throws NullPointerException, which the calling button handler catches.
        float wartoscP9=mapaRobocza2.get("p9")   ;
        System.out.println(wartoscP9);
        // p9 must satisfy 0 ≤ value < 100 unless it holds the blank sentinel: 99.9 passes, while
        // 100.0 and 123.0 fail.
        if (( (wartoscP9>=100.0) || (wartoscP9<0) ) && (wartoscP9!=99999) ) {
            System.out.println("iiii");
            errors.add("Błąd: Wartość w pytaniu 9 musi być liczbą"+" "+"z zakresu od 0 do 99.9"+"\n");
            // The range message also goes into the label beside p9, replacing the focus handler's
            // text.
            komunikat.setText(" Wartość w pytaniu 9 musi być liczbą z zakresu od 0 do 99,9"+"\n");
            komunikat.setForeground(new Color(255, 0 ,0));
            validation = false;
        }
        float wartoscP10=mapaRobocza2.get("p10")   ;
        System.out.println(wartoscP10);
        // Unlike p9, p10 accepts 100 itself: 0 ≤ wartoscP10 ≤ 100.
        if (((wartoscP10>100.0)|| (wartoscP10<0)) && (wartoscP10!=99999.0)) {
            errors.add("Błąd: Wartość w pytaniu 10 musi być liczbą"+"\n"+"             "
                    + "z zakresu od 0 do 100.0"+"\n");
            komunikat2.setText(" Wartość w pytaniu 10 musi być liczbą z zakresu od 0 do 100,0"+"\n");
            komunikat2.setForeground(new Color(255, 0 ,0));
            validation=false;
        }
     
        // Cross-field rules compare option codes as strings. An unanswered field gives null and
        // never matches, so a rule fires only when all its fields carry the listed codes.
        if ("1".equals(mapaRobocza.get("p1"))&&
                ("3".equals(mapaRobocza.get("p2"))))  {
            errors.add("Błąd: Jeżeli w pytaniu 1 został wybrany wariant 1 odpowiedzi"+"\n"+"            "
                    + "(poprawiła się) to w pytaniu 2 nie powinien wystąpić wariant 3 "+"\n"+"            "
                    + "odpowiedzi (spadł) "+"\n "
                    );  
            validation = false;
        }
    
        // All four conditions must hold together: p4 = 1 while p6, p7 and p11 all equal 3.
        if ("1".equals(mapaRobocza.get("p4"))&&
                "3".equals(mapaRobocza.get("p6"))&&  
                "3".equals(mapaRobocza.get("p7"))&&  
                "3".equals(mapaRobocza.get("p11")))   {
            errors.add("Błąd: Jeżeli w pytaniu 4 (sytuacja jednostki) został "+"\n"+"            "
                    + "wybrany wariant 1 odpowiedzi (dobra), to w pytaniach"+"\n"+"            "
                    + "6 (popyt na usługi), 7 (sprzedaż usług) i 11 (sytuacja"+"\n"+"            "
                    + "finansowa) jednocześnie nie powinien wystąpić wariant 3"+"\n"+"            "
                    + "odpowiedzi (spada, spada, pogarsza się)"+"\n"
                    );  
            validation = false;
        }
    
        // p4 = 1 together with p12 = 1 is an error. Because p12 may stay unanswered, this rule is
        // skipped when p12 is empty.
        if ("1".equals(mapaRobocza.get("p4"))&&
                "1".equals(mapaRobocza.get("p12")))    {
            errors.add("Błąd: Jeżeli "+" w pytaniu 4 (sytuacja jednostki) został wybrany "+"\n"+"             "
                    + "wariant 1 odpowiedzi (dobra), to w pytaniu 12 (opóźnienia "+"\n"+"             "
                    + "płatności) nie powinien wystąpić 1 wariant odpowiedzi (zwiększają się)"+"\n"
                    );  
            validation = false;
        }
    
        if ("1".equals(mapaRobocza.get("p11"))&&
                ("1".equals(mapaRobocza.get("p12"))))  {
            errors.add("Błąd: Jeżeli w pytaniu 11 (sytuacja finansowa) został wybrany "+"\n"+"             "
                    + "wariant 1 odpowiedzi (poprawia się), to w pytaniu 12 (opóźnienia"+"\n"+"             "
                    + "płatności) nie powinien wystąpić wariant 1 odpowiedzi (zwiększają "+"\n"+"             "
                    + "się )"+"\n"
                    );
            validation = false;
        }
    
        // Forward-looking pair of rules: p14 = 1 with p15, p16 and p18 all equal to 3, or p14 = 3
        // with all three equal to 1, is an error.
        if ("1".equals(mapaRobocza.get("p14"))&&  
                "3".equals(mapaRobocza.get("p15"))&&      
                "3".equals(mapaRobocza.get("p16")) && 
                "3".equals(mapaRobocza.get("p18")) )     {
            errors.add("Błąd: Jeżeli  w pytaniu 14 (przewidywana sytuacja jednostki) został"+"\n"+"             "
                    + "wybrany wariant 1 odpowiedzi (poprawi się), to w pytaniu 15 (przewidywany"+"\n"+"             "
                    + "popyt), 16 (przewidywana sprzedaż) i 18 ( przewidywna sytuacja finansowa)"+"\n"+"             "
                    + "jednocześnie nie powinien wystąpić wariant 3 odpowiedzi (spadanie, spadnie"+"\n"+"             "
                    + "pogorszy się)"+"\n"
                    );   
            validation = false;
        }
    
        if ("3".equals(mapaRobocza.get("p14")) && 
                "1".equals(mapaRobocza.get("p15"))&&      
                "1".equals(mapaRobocza.get("p16"))&&
                "1".equals(mapaRobocza.get("p18"))  )    {
            errors.add("Błąd: Jeżeli w pytaniu 15 (przewidywany popyt), 16 (przewidywana"+"\n"+"             "
                    + "sprzedaż) i 18 (przewidywana sytuacja finansowa) wystąpi jednocześnie"+"\n"+"             "
                    + "wariant 1 odpowiedzi (wzrośnie, wzrośnie, poprawi się), to w pytaniu "+"\n"+"             "
                    + "14 (przewidywana sytuacja jednostki) nie powinien wystąpić wariant 3"+"\n"+"             "
                    + "odpowiedzi (pogorszy się)"+"\n"
                    );    
            validation = false;
        }
    
        // Checkbox rule: box 01 of p5 checked together with any of 02 to 11 is an error, for
        // example 01 and 04 both checked.
        if ("p5".equals(mapaRobocza1.get("01")) &&
                ("p5".equals(mapaRobocza1.get("02"))||
                "p5".equals(mapaRobocza1.get("03"))||
                "p5".equals(mapaRobocza1.get("04"))||
                "p5".equals(mapaRobocza1.get("05"))||
                "p5".equals(mapaRobocza1.get("06"))||
                "p5".equals(mapaRobocza1.get("07"))||
                "p5".equals(mapaRobocza1.get("08"))||
                "p5".equals(mapaRobocza1.get("09"))||
                "p5".equals(mapaRobocza1.get("10"))||
                "p5".equals(mapaRobocza1.get("11")))) {
            errors.add("Błąd: Jeżeli w pytaniu 5 zaznaczono wariant 01 odpowiedzi "
                    + "„brak barier”, "+"\n"+"         "
                    + "to nie powinien w tym ptaniu być zaznaczony żaden inny wariant odpowiedzi"+"\n"
                    );
            validation = false;
        }
        // An empty p9 or p10 is only a discretionary note. It goes into uznaniowe, but
        // the return value depends on validation alone, so it never blocks saving.
        if ((wartoscP9==99999.0 )) {
            uznaniowe.add("Nie udzielono odpowiedzi na pytanie 9"+"\n"+"     błąd uznaniowy - można zapisać sprawozdanie"+"\n");
        }
        if (wartoscP10==99999.0 ) {
            uznaniowe.add("Nie udzielono odpowiedzi na pytanie 10"+"\n"+"     błąd uznaniowy - można zapisać sprawozdanie"+"\n");
        }

        // p12 counts as unanswered unless its code is 1, 2 or 3. This note is added only when
        // uznaniowy is true, which happens for Sprawdź.
        if ((!("1".equals(mapaRobocza.get("p12")))) && (!("2".equals(mapaRobocza.get("p12"))))  &&   (!("3".equals(mapaRobocza.get("p12")))) && (uznaniowy) ) {
            uznaniowe.add("Nie udzielono odpowiedzi na pytanie 12"+"\n"+"     błąd uznaniowy - można zapisać sprawozdanie"+"\n");
        }
        if ((!("1".equals(mapaRobocza.get("p21")))) && (!("2".equals(mapaRobocza.get("p21"))))  &&   (!("3".equals(mapaRobocza.get("p21")))) && (uznaniowy) ) {
            uznaniowe.add("Nie udzielono odpowiedzi na pytanie 21"+"\n"+"     błąd uznaniowy - można zapisać sprawozdanie"+"\n");
        }

        txtBledy.setText("");
        // Text is written when there are errors, and always on Sprawdź, so discretionary notes
        // appear even on a passing check. A save without errors leaves txtBledy empty.
        if (( !errors.isEmpty() ) || (uznaniowy)) {
            StringBuilder sb = new StringBuilder();
            for (String error : errors) {
                sb.append(error);
            }
            for (String error : uznaniowe) {
                sb.append(error);
            }
            txtBledy.append(sb.toString());   
            // The dialog appears only for blocking errors. Discretionary notes alone never raise
            // it.
            if (!validation)   {
                JOptionPane.showMessageDialog(this, "Należy poprawić błędy i ponownie"+"\n"+" sprawdzić poprawność danych", "UWAGA", JOptionPane.ERROR_MESSAGE);      
            }
        } 
        return validation;
    }
    /**
     * Zapisuje formularz do pliku XML
     */
    private void saveToFile() {
        try {
            // The definition is read again for its symbol and version, which identify the report
            // in the XML.
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz = (Formularz) ((JAXBElement) u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();
            Sprawozdanie sprawozdanie = new Sprawozdanie();
            sprawozdanie.setFormularzSymbol(formularz.getSymbol());
            sprawozdanie.setFormularzWersja(formularz.getWersja());

            Elementy elementy = new Elementy();
            List<Object> polaList = elementy.getPoleOrSekcjaOrMultiSekcja();

            // Regon comes first in the element list and the e-mail last, with all answers between
            // them in header-then-content order. The marshaller writes the list in this order.
            Pole poleRegon = new Pole();
            // The automatic flag is set only on the Regon and e-mail fields; answer fields leave
            // it unset.
            poleRegon.setAutomatyczne(true);
            poleRegon.setId("regon");
            poleRegon.setWartosc(editRegon.getText().trim());
            polaList.add(poleRegon);
            pobierzOdpowiedzi(formularz, polaList);
            Pole poleEmail = new Pole();
            poleEmail.setAutomatyczne(true);
            poleEmail.setId("email_o");
            poleEmail.setWartosc(editEmail.getText().trim());
            polaList.add(poleEmail);

            sprawozdanie.setElementy(elementy);
            
            // The report is written to ./dane/akum.xml, replacing any earlier save.
            BufferedWriter out = new BufferedWriter(new FileWriter("./dane/akum.xml"));
            JAXBContext context = JAXBContext.newInstance(Sprawozdanie.class.getPackage().getName());
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // The output declares a schemaLocation for the sprawozdanie schema and the
            // windows-1250 encoding, and is indented.
            marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://ps.stat.gov.pl/ps/schema/sprawozdanie sprawozdanie.xsd");
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "windows-1250");
            marshaller.marshal(sprawozdanie, out);
            out.close();
   
            java.util.Date  data = new java.util.Date( );
            // An archive copy goes into ./archiwum under a name built from Date.getMonth, which
            // counts 0 to 11. Saves in the same month of any year therefore share, and overwrite,
            // one file.
            BufferedWriter outArch = new BufferedWriter(new FileWriter("./archiwum/akbm"+data.getMonth()+".xml"));
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://ps.stat.gov.pl/ps/schema/sprawozdanie sprawozdanie.xsd");
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "windows-1250");
            marshaller.marshal(sprawozdanie, outArch);
            outArch.close();
         
            JOptionPane.showMessageDialog(this, "Zapisano sprawozdanie do katalogu Dane pod nazwą akum.xml.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
            // Wyślij is enabled only after both files were written. Any exception above skips this
            // step and shows the error dialog instead.
            buttonWyslij.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się zapisać sprawozdania.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Walks the header elements in definition order and appends their answers.
     */
    private void dodajOdpowiedziZNaglowka(Formularz form, List<Object> polaList) {
        List<Element> elementyNaglowka = form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();

        for (Element element : elementyNaglowka) {
            dodajOdpowiedziZSekcji(element, polaList);
        }
    }

    /**
     * Header answers are appended before content answers, so the XML lists them in the same order
     * as the form.
     */
    private void pobierzOdpowiedzi(Formularz form, List<Object> polaList) {
        dodajOdpowiedziZNaglowka(form, polaList);
        dodajOdpowiedziZTresci(form, polaList);
    }

    /**
     * Elements that are not sections are skipped, and only the direct children of a section are
     * visited.
     */
    private void dodajOdpowiedziZSekcji(Element element, List<Object> polaList) {
        if (element instanceof Sekcja) {
            Sekcja sekcja = (Sekcja) element;
            List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();

            for (Element poleElement : elementySekcji) {
                dodajOdpowiedz(poleElement, polaList);
            }
        }
    }

    /**
     * Walks the content elements in definition order, after the header elements.
     */
    private void dodajOdpowiedziZTresci(Formularz form, List<Object> polaList) {
        List<Element> elementyTresci = form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();

        for (Element element : elementyTresci) {
            dodajOdpowiedziZSekcji(element, polaList);
        }
    }

    private void dodajOdpowiedz(Element poleElement, List<Object> polaList) {
        // Ids without registered widgets, such as number fields other than p9 and p10, add
        // nothing.
        PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
        if (poleInfoZapis != null) {
            if (poleElement instanceof PoleWybor) {
                // A non-empty checkbox list marks a multiple-choice field: one Pole per checked
                // box, each with the field's id, and none when nothing is checked. A radio field
                // always adds exactly one Pole, with an empty value when nothing is selected.
                if (poleInfoZapis.getCheckBoxList().size() > 0) {
                    for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                        if (checkBox.isSelected()) {
                            polaList.add(getPole(poleElement.getId(), checkBox.getActionCommand()));
                        }
                    }
                } else {
                    if (poleInfoZapis.getFieldRadioGroup().getSelection() != null) {
                        polaList.add(getPole(poleElement.getId(), poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand()));
                    } else {
                        polaList.add(getPole(poleElement.getId(), ""));
                    }
                }
            } else {	
                // Only p9 and p10 are written. A comma is replaced by a dot, and the blank marker
                // goes out as a single space.
                if (poleElement instanceof PoleLiczba)
                    if (poleInfoZapis.getTextField().getText() != null) {
                        if("p9".equals(poleElement.getId())){
                            String odpowiedz_p9 = poleInfoZapis.getTextField().getText();
                            String odpowiedz_p9_good = odpowiedz_p9.replace(",",".");
                            polaList.add(getPole("p9", odpowiedz_p9_good));
                        }
                        if("p10".equals(poleElement.getId())){
                            String odpowiedz_p10 = poleInfoZapis.getTextField().getText();
                            String odpowiedz_p10_good = odpowiedz_p10.replace(",",".");
                            polaList.add(getPole("p10", odpowiedz_p10_good));
                        }
                    }
            }
        }
    }

    /**
     * Answer fields carry only id and value; the automatic flag is left unset.
     */
    private Pole getPole(String id, String wartosc) {
        Pole pole = new Pole();
        pole.setId(id);
        pole.setWartosc(wartosc);
        return pole;
    }

    /**
     * Zapisuje dane o formularzu w pliku tymczasowym
     * @param daneUzytkownikow 
     */
    private void serializacja(Map<String, Map<String, PoleInfoZapis>> daneUzytkownikow) {
        try {
            // Writes the map of every form, widgets included, to ./dane/temp.ser, replacing the
            // previous file. Every stored object must be Serializable, or writeObject throws and
            // the error dialog appears.
            try (ObjectOutput out = new ObjectOutputStream(new FileOutputStream("./dane/temp.ser"))) {
                out.writeObject(daneUzytkownikow);
            }
            JOptionPane.showMessageDialog(this, "Zapisano dane w pliku tymczasowym", "Informacja", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się zapisać danych.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        
        jPanel1 = new JPanel();
        panelGora = new JPanel();
        editRegon = new JTextField();
        editEmail = new JTextField();
        labelRegon = new JLabel();
        labelEmail = new JLabel();
        panelDol = new JPanel();
        // buttonPDF is local; after layout only its listener and its parent panel refer to it.
        JButton buttonPDF = new JButton();
        buttonXML = new JButton();
        buttonTemp = new JButton();
        buttonSprawdz = new JButton();
        buttonZamknij = new JButton();
        buttonWyslij = new JButton();
        Scroll = new JScrollPane();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        panelBledow = new JScrollPane();
        txtBledy = new JTextArea();

        // The frame can be closed by its own close control. Closing runs formInternalFrameClosed
        // through the listener below, while the Zamknij button only hides the frame.
        setClosable(true);
        setResizable(true);
        setFocusTraversalPolicyProvider(true);
        setMinimumSize(new Dimension(0, 0));
        setPreferredSize(new Dimension(850, 650));
        // Showing the frame disables New and Open in the main frame.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        // Of all the internal-frame events, only the closed event is acted on.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });

        jPanel1.setBackground(new Color(153, 153, 255));
        jPanel1.setPreferredSize(new Dimension(900, 600));

        editRegon.setBackground(new Color(236, 233, 216));
        editRegon.setColumns(14);
        // Read-only fields. The constructor fills them from the company data, and validation
        // checks Regon for the run of spaces.
        editRegon.setEditable(false);
        editRegon.setFont(new java.awt.Font("Arial", 1, 12));
        editRegon.setToolTipText("Pole wypełniane jest automatycznie na podstawie wprowadzonych danych firmy");
        editRegon.setBorder(null);
        editRegon.setName("regon");

        editEmail.setBackground(new Color(236, 233, 216));
        editEmail.setColumns(50);
        editEmail.setEditable(false);
        editEmail.setFont(new java.awt.Font("Arial", 1, 12));
        editEmail.setToolTipText("Pole wypełniane jest automatycznie na podstawie wprowadzonych danych firmy");
        editEmail.setBorder(null);

        labelRegon.setText("Regon");

        labelEmail.setText("e-mail");

        GroupLayout panelGoraLayout = new GroupLayout(panelGora);
        panelGora.setLayout(panelGoraLayout);
        panelGoraLayout.setHorizontalGroup(
            panelGoraLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelGoraLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelGoraLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelRegon)
                    .add(labelEmail))
                .add(19, 19, 19)
                .add(panelGoraLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(editRegon, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .add(editEmail, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE))
                .addContainerGap())
        );
        panelGoraLayout.setVerticalGroup(
            panelGoraLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelGoraLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelGoraLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(editRegon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(labelRegon))
                .add(11, 11, 11)
                .add(panelGoraLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(editEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(labelEmail))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        buttonPDF.setFont(new java.awt.Font("Arial", 0, 10));
        // Icons are loaded from the classpath folder /grafika. A missing resource makes
        // getResource return null, and the ImageIcon constructor then throws.
        buttonPDF.setIcon(new ImageIcon(getClass().getResource("/grafika/Drukuj.PNG")));
        buttonPDF.setText("<html><center>Zapisz do wydruku</center></html>");
        buttonPDF.setToolTipText("Wydruk do PDF");
        buttonPDF.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonPDF.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonPDF.setMargin(new Insets(1, 1, 1, 1));
        buttonPDF.setMaximumSize(new Dimension(87, 23));
        buttonPDF.setMinimumSize(new Dimension(87, 23));
        buttonPDF.setPreferredSize(new Dimension(87, 23));
        buttonPDF.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonPDF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The print button produces a PDF flagged as incomplete.
                DrukujPDF(evt);
            }
        });

        buttonXML.setFont(new java.awt.Font("Arial", 0, 10));
        buttonXML.setIcon(new ImageIcon(getClass().getResource("/grafika/ZapiszXML.PNG")));
        buttonXML.setText("Zapisz XML");
        buttonXML.setToolTipText("Zapis do pliku XML");
        buttonXML.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonXML.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonXML.setMargin(new Insets(1, 1, 1, 1));
        buttonXML.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonXML.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Validates, then saves the XML, the PDF and the temp file, and takes the
                // snapshot.
                zapiszFormularz(evt);
            }
        });

        buttonTemp.setFont(new java.awt.Font("Arial", 0, 10));
        buttonTemp.setIcon(new ImageIcon(getClass().getResource("/grafika/Zapisz.PNG")));
        buttonTemp.setText("Zapisz stan");
        buttonTemp.setToolTipText("Zapis do pliku tymczasowego");
        buttonTemp.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonTemp.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonTemp.setMargin(new Insets(1, 1, 1, 1));
        buttonTemp.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonTemp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Serializes the current widgets without any validation.
                ZapiszTemp(evt);
            }
        });

        buttonSprawdz.setFont(new java.awt.Font("Arial", 0, 10));
        buttonSprawdz.setIcon(new ImageIcon(getClass().getResource("/grafika/Sprawdz.PNG")));
        buttonSprawdz.setText("Sprawdź");
        buttonSprawdz.setToolTipText("Sprawdza poprawność wprowadzonych danych");
        buttonSprawdz.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonSprawdz.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonSprawdz.setMargin(new Insets(1, 1, 1, 1));
        buttonSprawdz.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonSprawdz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonSprawdzActionPerformed(evt);
            }
        });

        buttonZamknij.setFont(new java.awt.Font("Arial", 0, 10));
        buttonZamknij.setIcon(new ImageIcon(getClass().getResource("/grafika/Zamknij.PNG")));
        buttonZamknij.setText("Zamknij");
        buttonZamknij.setToolTipText("Zamyka formularz");
        buttonZamknij.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonZamknij.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonZamknij.setMargin(new Insets(1, 1, 1, 1));
        buttonZamknij.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonZamknij.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonZamknijActionPerformed(evt);
            }
        });

        buttonWyslij.setFont(new java.awt.Font("Arial", 0, 10));
        buttonWyslij.setIcon(new ImageIcon(getClass().getResource("/grafika/Wyslij.PNG")));
        buttonWyslij.setText("Wyślij");
        buttonWyslij.setToolTipText("Wysyła plik XML na PS");
        buttonWyslij.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonWyslij.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonWyslij.setMargin(new Insets(1, 1, 1, 1));
        buttonWyslij.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonWyslij.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonWyslijActionPerformed(evt);
            }
        });

        GroupLayout panelDolLayout = new GroupLayout(panelDol);
        panelDol.setLayout(panelDolLayout);
        // Button order, left to right: print, temp save, check, save XML, send, close, each 60
        // wide and 50 high.
        panelDolLayout.setHorizontalGroup(
            panelDolLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelDolLayout.createSequentialGroup()
                .addContainerGap()
                .add(buttonPDF, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(buttonTemp, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(buttonSprawdz, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(buttonXML, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(buttonWyslij, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(buttonZamknij, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelDolLayout.setVerticalGroup(
            panelDolLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panelDolLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelDolLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(buttonTemp, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .add(buttonPDF, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .add(buttonSprawdz, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .add(buttonXML, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .add(buttonWyslij, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .add(buttonZamknij, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        Scroll.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        // This policy is overridden by the constructor, which switches both bars to as-needed.
        Scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        Scroll.setAutoscrolls(true);
        Scroll.setFocusTraversalPolicyProvider(true);

        jTabbedPane1.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

        // The tabbed pane is only a placeholder view; the constructor replaces it with the panel
        // of sections.
        Scroll.setViewportView(jTabbedPane1);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 820, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        txtBledy.setBackground(new Color(236, 233, 216));
        txtBledy.setColumns(20);
        txtBledy.setForeground(new Color(255, 52, 52));
        txtBledy.setRows(5);
        // txtBledy is the shared output for the errors of validateForm_AKU and the differences
        // found by porownajOdpowiedzi.
        panelBledow.setViewportView(txtBledy);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, panelBledow, GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, Scroll, GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(panelGora, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(panelDol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelGora, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panelDol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(Scroll, GroupLayout.PREFERRED_SIZE, 403, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelBledow, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .add(22, 22, 22))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, 840, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
        );

        // pack sizes the frame to its preferred size of 850 by 650.
        pack();
    }

    private void DrukujPDF(ActionEvent evt) {
        // Always true here, so every printout made with this button carries the incompleteness
        // warning. Only the save path prints without it.
        Boolean czyNiekompletny=true;
        exportToPdf(nazwaFormularza,czyNiekompletny);
    }

    private void zapiszFormularz(ActionEvent evt) {
        try {
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz = (Formularz) ((JAXBElement) u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();
            Boolean czyNiekompletny=false;
            // uznaniowy is false: discretionary notes are not shown and the p12 and p21 notes are
            // skipped, so only blocking errors can stop the save.
            Boolean uznaniowy=false;
            if (validateForm_AKU(formularz,uznaniowy)) {
                // Order: XML, PDF, temp file, then the snapshot. saveToFile, exportToPdf and
                // serializacja catch their own failures, so the later steps and the snapshot still
                // run when an earlier write fails.
                saveToFile();
                exportToPdf(nazwaFormularza,czyNiekompletny);
                serializacja(ralraNexFrame.daneUzytkownikow);
    
                // Replaces any earlier snapshot, so each save resets what Wyślij compares against.
                odpXML=odpowiedzi(formularz); 
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się zapisać sprawozdania.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void ZapiszTemp(ActionEvent evt) {
        serializacja(ralraNexFrame.daneUzytkownikow);
    }
   
    private void buttonSprawdzActionPerformed(ActionEvent evt) {
        try {
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz = (Formularz) ((JAXBElement) u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();
            // uznaniowy is true: discretionary notes are shown and the p12 and p21 notes are
            // added, without affecting the result.
            Boolean uznaniowy=true;
            if (validateForm_AKU(formularz,uznaniowy)) {
                // Zapisz XML stays enabled from here on even if the form is edited again; saving
                // validates anew anyway.
                buttonXML.setEnabled(true);
                JOptionPane.showMessageDialog(this, "Plik poprawny. Można dokonać Zapisu do XML.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się sprawdzić poprawności danych.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void buttonWyslijActionPerformed(ActionEvent evt) {
        AuthenticationInfo authenticationInfo = new AuthenticationInfo();
        // Reset before each comparison; the result of porownajOdpowiedzi then decides whether the
        // login dialog opens.
        poprawny=true;
        try {
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz = (Formularz) ((JAXBElement) u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();
            poprawny=porownajOdpowiedzi(formularz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Wyślij - poprawny "+poprawny);
        if (poprawny){
            // Both dialogs are created on the first send that passes and kept for later sends;
            // only login is shown here.
            if (sslS == null) {
                sslS = new sslService(ralraNexFrame, true);
                sslS.pack();
                sslS.setLocationRelativeTo(this);
            }
            if (login == null) {
                login = new Login(ralraNexFrame, true);
                login.pack();
                login.setLocationRelativeTo(this);
            }
            login.setVisible(true);
        }else 
            JOptionPane.showMessageDialog(this, "Dokonano zmian w formularzu po wyprowadzeniu danych do pliku do XML."+"\n"
                    + " Przed wysyłką należy stworzyć poprawny plik XML (opcja 'Zapisz XML')", "Ostrzeżenie", JOptionPane.WARNING_MESSAGE);       
    }

    private void buttonZamknijActionPerformed(ActionEvent evt) {
        // Hides the frame instead of closing it, so formInternalFrameClosed does not run. The menu
        // items are set here instead, and the location is reset for the next showing.
        setVisible(false);
        // New becomes available again once the frame is hidden.
        RalraNexFrame.newMenuItem.setEnabled(true);
        File f=new File("./dane/temp.ser");
        // Open is disabled when ./dane/temp.ser does not exist or this frame's own map is null.
        if(!f.exists() || daneUzytkownikow == null ){
            RalraNexFrame.openMenuItem.setEnabled(false);
        }
        else
            RalraNexFrame.openMenuItem.setEnabled(true);
        setLocation(100,10);                
    }
   
    private void formComponentShown(ComponentEvent evt) {
        // While the frame is visible, neither New nor Open is available in the main frame.
        RalraNexFrame.newMenuItem.setEnabled(false);
        RalraNexFrame.openMenuItem.setEnabled(false);
    }
   
    private void formInternalFrameClosed(InternalFrameEvent evt) {

        // The same menu handling as the Zamknij button, run when the frame is really closed.
        RalraNexFrame.newMenuItem.setEnabled(true);
        File f=new File("./dane/temp.ser");
        if(!f.exists() || daneUzytkownikow == null ){
            RalraNexFrame.openMenuItem.setEnabled(false);
        }
        else
            RalraNexFrame.openMenuItem.setEnabled(true);
    }
   
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTabbedPane jTabbedPane1;
    private JLabel labelEmail;
    private JLabel labelRegon;
    private JPanel panelDol;
    private JButton buttonSprawdz;
    private JButton buttonTemp;
    private JButton buttonWyslij;
    private JButton buttonXML;
    private JButton buttonZamknij;
    private JScrollPane Scroll;
    private JPanel panelGora;
    /**
     * Static, so every AKUm instance shares these two fields, and the instance built last owns the
     * widgets they point to. Other classes can reach them through the class name.
     */
    public static JTextField editEmail;
    public static JTextField editRegon;
    private JScrollPane panelBledow;
    private JTextArea txtBledy;
}
